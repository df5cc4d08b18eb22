/*
 * Shows a header card followed by one row per course item name in the activity's items list. The
 * row count is therefore the list size plus one, and position p maps to items.get(p - 1). Creation
 * picks the layout from the view type. Binding either wires the header buttons to the activity's
 * shared click listener or fills a course row. Course rows consult CourseState's current item: the
 * first row bound sets it when none exists, and the row whose name matches it shows its flag.
 */
package com.dralera.android.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.course.CourseState;
import com.dralera.widget.ViewBackgrounds;

class CourseListActivity$CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final CourseListActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type from getItemViewType, not a position: 0 inflates
        // the header layout and 1 a course layout.
        return createStudyViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindStudyViewHolder((CourseListActivity$CourseListAdapter$StudyViewHolder) viewHolder, position);

    }

    private Context context;

    public CourseListActivity$CourseListAdapter(CourseListActivity activity,
                            Context today_mode) {
        this.activity = activity;
        this.context = today_mode;
    }

    public CourseListActivity$CourseListAdapter$StudyViewHolder createStudyViewHolder(
            ViewGroup viewGroup, int i) {
        int layoutId = i == 0 ? R.layout.list_item_header
                : R.layout.list_item_course;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                layoutId, viewGroup, false);
        CourseListActivity$CourseListAdapter$StudyViewHolder holder = new CourseListActivity$CourseListAdapter$StudyViewHolder(this, view);

        return holder;
    }

    // Position 0 is the header card, the course items follow it
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }


    public  void bindStudyViewHolder(CourseListActivity$CourseListAdapter$StudyViewHolder holder, int position) {



        // Header row: all three clickable areas share the activity's one listener, so that
        // listener must tell them apart itself. These fields are null unless the header layout
        // contains their ids.
        if (getItemViewType(position) == 0) {

            holder.cardButtonLayout.setOnClickListener(activity.clickListener);
            holder.rl_button_left.setOnClickListener(activity.clickListener);
            holder.rl_button_right.setOnClickListener(activity.clickListener);


        } else {
            // Offset by one for the header: position 3 reads items.get(2).
            String text = activity.items.get(position - 1);
            String title =  CourseState.getCurrentItem();
            // With no current item yet, whichever course row is bound first becomes the current
            // one, and that row is flagged.
            if(title == null){
                title = text;
                CourseState.setCurrentItem(text);
            }
            // INVISIBLE rather than GONE keeps the flag's space, so text stays aligned across
            // flagged and unflagged rows.
            if(text.equals(title)) {
                holder.course_flag.setVisibility(View.VISIBLE);
            }else {
                holder.course_flag.setVisibility(View.INVISIBLE);
            }
            holder.tv.setText(text);
            int leftDrawable = R.drawable.default_course_ic_study;
            // Two specific item names get their own left icon, and every other name keeps the
            // default study icon. The right side always shows the arrow icon.
            if("模块综合练习".equals(text))leftDrawable =R.drawable.course_ic_study_module;
            else if("模块大题精选".equals(text))leftDrawable = R.drawable.course_ic_study_bigquestion;
            holder.tv.setCompoundDrawablesWithIntrinsicBounds(ViewBackgrounds.getDrawable(context, leftDrawable), null,
                    ViewBackgrounds.getDrawable(context, R.drawable.course_item_ic_right), null);
            // A fresh listener carrying this row's name is attached on every bind, so a recycled
            // holder never keeps an earlier item's text.
            holder.itemView.setOnClickListener(new CourseItemClickListener(this, text));
        }

    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty items list still shows the header card.
        return activity.items.size() + 1;
    }
}
