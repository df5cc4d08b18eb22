/*
 * Shows the items of one course as a vertical list under a toolbar titled with the course name.
 * onCreate inflates the layout, injects the views and reads the course from the launching intent.
 * It then sets up the list and loads the item names only when a course was passed. Those names go
 * into the items list, which the adapter reads directly, followed by a full data-change
 * notification.
 */
package com.dralera.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.entity.Course;
import com.dralera.widget.support.SpacingItemDecoration;

import java.util.Arrays;
import java.util.LinkedList;

public class CourseListActivity extends BaseActivity {

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	Course course;

	private LinearLayoutManager layoutManager;

	// Shared by the buttons of the header card
	View.OnClickListener clickListener = new CourseListHeaderClickListener(this);

	CourseListActivity$CourseListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_course_list);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The course comes as a Parcelable under the "parameter" key; with no extras it stays
			// null.
			course = extras.getParcelable("parameter");
		}
		// With no course, the title is empty and the list shows only the header card.
		getSupportActionBar().setTitle(course == null ? "" : course.name);
		mToolbar.setLogoDescription("");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		// The back arrow uses the same listener as the header card buttons.
		mToolbar.setNavigationOnClickListener(clickListener);
		// Initialize recycler view
		layoutManager = new LinearLayoutManager(this,
				OrientationHelper.VERTICAL, false);
		layoutManager.setReverseLayout(false);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new CourseListActivity$CourseListAdapter(this, this);
		// Converts 16dp to pixels: at density 2.0 this gives 32px, and a quarter of it, 8px, is
		// passed as the third spacing value.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
				getResources().getDisplayMetrics());
		mRecyclerView.addItemDecoration(new SpacingItemDecoration(px, px, px / 4, 1, 0));
		mRecyclerView.setAdapter(adapter);

		if (course != null) {

			loadItems();
		}
	}

	/**
	 * Final and filled in place, so the adapter's reads through activity.items always see the
	 * current contents.
	 */
	final LinkedList<String> items = new LinkedList<String>();

	private void loadItems() {
		String[] array = AppConfig2.ApiUrls.getItemNames(course.pageKemu, course.index);
		// Clearing first replaces any earlier items instead of appending to them; the notify call
		// then rebinds every row.
		items.clear();
		items.addAll(Arrays.asList(array));

		adapter.notifyDataSetChanged();

	}



}
