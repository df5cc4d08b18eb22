/*
 * Builds a single-choice list from the "jiaocai" array of the subject's textbook info and checks
 * the row whose name equals the passed current textbook. A tap stores that name through
 * TextbookDataManager.setJiaocai, returns RESULT_OK and closes. Back closes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralera.android.Subjects;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.data.TextbookDataManager;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The textbooks of one subject (EXTRA_KEMU, a subject code), the current one (EXTRA_TEACHINGMATERIAL)
 * checked; the one tapped becomes the subject's textbook.
 */
public class MaterialSetting extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_KEMU = "kemu";
	public static final String EXTRA_TEACHINGMATERIAL = "teaching_material";

	/**
	 * Row names in adapter order, so a tapped position maps straight back to its textbook name.
	 */
	private final ArrayList<String> names = new ArrayList<String>();
	private String kemu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		kemu = getIntent().getStringExtra(EXTRA_KEMU);
		setTitle(Subjects.getSubjectLabel(kemu) + "教材");
		JSONArray array = TextbookDataManager.getTextbookInfo(kemu).optJSONArray("jiaocai");
		// A missing "jiaocai" array leaves the list empty instead of failing.
		for (int i = 0; array != null && i < array.length(); i++) {
			names.add(array.optString(i));
		}
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		// indexOf gives the first equal name's row, or -1 when the current textbook is null or not
		// listed.
		list.setItemChecked(names.indexOf(getIntent().getStringExtra(EXTRA_TEACHINGMATERIAL)), true);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextbookDataManager.setJiaocai(kemu, names.get(position));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}
}
