/*
 * Shows a fixed list of seven subjects, each with an icon and a question count, and opens the
 * exercise history screen for the tapped subject. The page type read from the fragment arguments
 * picks both which count is shown and which mode the history screen gets. The list view and
 * adapter are built in onCreateView and the type is read in onViewCreated. The records are rebuilt
 * on every onResume, so the counts pick up changes made on other screens.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.activity.ExerciseHistoryActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.util.LogUtils;
import com.dralera.lib.R;

import java.util.ArrayList;

public class ChooseSubjectFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	public static ChooseSubjectFragment newInstance(Bundle args) {
		ChooseSubjectFragment cs = new ChooseSubjectFragment();
		cs.setArguments(args);
		return cs;
	}

	/**
	 * Page kind from the "type" argument: 1, 2 and 3 each select a count source and a launch mode,
	 * while any other value shows 0 for every subject and makes taps do nothing.
	 */
	private int pageType;

	/**
	 * Backing list shared with the adapter by reference; it is refilled in place, so the adapter
	 * sees the new records without being recreated.
	 */
	private ArrayList<ExerciseRecord> subjects = new ArrayList<ExerciseRecord>();

	private ListView listView;

	private ChooseSubjectAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is built in code, not from a layout, and this fragment handles its item clicks.
		listView = new ListView(getActivity());
		listView.setBackgroundColor(getResources().getColor(
				R.color.day_wholepage_bg_color));
		listView.setSelector(R.drawable.home_item_selector);
		listView.setDivider(getResources().getDrawable(
				R.drawable.home_list_item_divider_bg));
		listView.setSmoothScrollbarEnabled(true);
		listView.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		listView.setOnItemClickListener(this);
		adapter = new ChooseSubjectAdapter(subjects, getActivity());
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = this.getArguments();
		// The arguments must be non-null; a missing "type" key yields 0, which falls into the
		// default branches.
		pageType = args.getInt("type");
		String message = "onViewCreated type is " + pageType;
		LogUtils.logDebug3();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onViewCreated, so pageType is already set when the counts are computed.
		initDate();
	}

	private void initDate() {
		// Removing the list from itself empties it, so repeated resumes don't append duplicate
		// rows.
		subjects.removeAll(subjects);

		AppContext.config.reload();

		ExerciseRecord enr = new ExerciseRecord();
		// The elapsed field carries the icon's drawable id, and the score carries the subject code
		// that is passed to the count query and later to the launched screen.
		enr.setElapsed(R.drawable.list_shuxue);
		enr.setName("数学");
		enr.setLabel(getQuestionCount(2));
		enr.setScore(2);

		ExerciseRecord enr1 = new ExerciseRecord();
		enr1.setElapsed(R.drawable.list_wuli);
		enr1.setName("物理");
		enr1.setLabel(getQuestionCount(3));
		enr1.setScore(3);

		ExerciseRecord enr2 = new ExerciseRecord();
		enr2.setElapsed(R.drawable.list_huaxue);
		enr2.setName("化学");
		enr2.setLabel(getQuestionCount(4));
		enr2.setScore(4);

		ExerciseRecord enr3 = new ExerciseRecord();
		enr3.setElapsed(R.drawable.list_yuwen);
		enr3.setName("语文");
		enr3.setLabel(getQuestionCount(7));
		enr3.setScore(7);

		ExerciseRecord enr4 = new ExerciseRecord();
		enr4.setElapsed(R.drawable.list_yingyu);
		enr4.setName("英语");
		enr4.setLabel(getQuestionCount(8));
		enr4.setScore(8);

		ExerciseRecord enr5 = new ExerciseRecord();
		enr5.setElapsed(R.drawable.list_zhengzhi);
		enr5.setName("政治");
		enr5.setLabel(getQuestionCount(10));
		enr5.setScore(10);

		ExerciseRecord enr6 = new ExerciseRecord();
		enr6.setElapsed(R.drawable.list_lishi);
		enr6.setName("历史");
		enr6.setLabel(getQuestionCount(9));
		enr6.setScore(9);

		// Display order differs from construction order: by subject code the rows read 2, 7, 8, 3,
		// 4, 9, 10.
		subjects.add(enr);
		subjects.add(enr3);
		subjects.add(enr4);
		subjects.add(enr1);
		subjects.add(enr2);
		subjects.add(enr6);
		subjects.add(enr5);

		// Needed because the list was changed in place after the adapter was attached.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Returns the count as text for the row label; the starting 50 is overwritten by whichever
	 * branch runs.
	 */
	private String getQuestionCount(int k) {
		int count = 50;
		String message;

		switch (pageType) {
		case 1:
			count = FavoriteProxy.countFavorites(k);
			message = "QuestionCount real size is " + count;
			LogUtils.logDebug2();
			break;
		case 2:
			// Example: 73 wrong items for a subject are shown as "50", while 12 are shown as "12".
			count = ItemHistoryProxy.countWrongItems(k);
			message = "QuestionCount real size is " + count;
			LogUtils.logDebug2();
			// shown count is capped at 50
			if (pageType != 1 && count > 50) {
				count = 50;
			}
			break;
		case 3:
			count = ItemHistoryProxy.countItems(k);
			message = "QuestionCount real size is " + count;
			LogUtils.logDebug2();
			break;
		default:
			count = 0;
			break;
		}

		return String.valueOf(count);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's score is its subject code.
		ExerciseRecord record = (ExerciseRecord) adapter.getItem(position);
		startExercise(record.getScore());
	}

	private void startExercise(int k) {
		Intent i;
		// Page type 1 opens mode 2, type 2 opens mode 1 and type 3 opens mode 3, each with the
		// subject code under "kemu".
		switch (pageType) {
		case 1:
			i = new Intent(this.getActivity(), ExerciseHistoryActivity.class);
			i.putExtra("mode", 2);
			i.putExtra("kemu", k);
			startActivity(i);
			break;
		case 2:
			i = new Intent(this.getActivity(), ExerciseHistoryActivity.class);
			i.putExtra("mode", 1);
			i.putExtra("kemu", k);
			startActivity(i);
			break;
		case 3:
			i = new Intent(this.getActivity(), ExerciseHistoryActivity.class);
			i.putExtra("mode", 3);
			i.putExtra("kemu", k);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	/**
	 * Binds each record to a row of icon, subject name and count label.
	 */
	final class ChooseSubjectAdapter extends ListBaseAdapter {

		public ChooseSubjectAdapter(ArrayList<?> list, Context context) {
			super(list, context);
		}

		@Override
		public final View getItemView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			final ExerciseRecord item = (ExerciseRecord) items.get(position);
			// A recycled row already holds its cached child views in its tag, so inflation and
			// view lookups happen only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_item_choosesubject, null);
				holder.icon = ((ImageView) convertView
						.findViewById(R.id.icon));

				holder.title = (TextView) convertView.findViewById(R.id.text);

				holder.questionCount = ((TextView) convertView
						.findViewById(R.id.question_count));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setImageResource(item.getElapsed());
			holder.title.setText(item.getName());
			holder.questionCount.setText(item.getLabel());
			// A zero score makes the row grow from nothing about its centre over 800 ms.
			if (item.getScore() == 0) {
				final Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(800);
				convertView.startAnimation(anim);
			}
			return convertView;
		}

		/**
		 * Caches a row's three child views so they are looked up only once.
		 */
		final class ViewHolder {
			private ImageView icon;
			private TextView title;
			private TextView questionCount;
		}

	}
}
