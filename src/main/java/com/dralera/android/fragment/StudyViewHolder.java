/*
 * A single view holder used for every row type of the study list: each field is optional and is
 * filled only when the inflated layout contains that view. The adapter therefore reads only the
 * fields that belong to the row type it is binding.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dralera.android.R;
import com.dralera.widget.circlescrollerv2.CircleScrollView;
import com.dralera.widget.circlescrollerv2.PagingIndicator;

class StudyViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that created this holder.
     */
    final StudyAdapter owner;

    @InjectView(R.id.title)
    @Optional
    TextView title;

    @InjectView(R.id.desc)
    @Optional
    TextView desc;

    @InjectView(R.id.submit)
    @Optional
    TextView submit;

    @InjectView(R.id.tv)
    @Optional
    TextView tv;

    @InjectView(R.id.course_flag)
    @Optional
    ImageView course_flag;

    @InjectView(R.id.circleScrollView)
    @Optional
    CircleScrollView circleScrollView;
    @InjectView(R.id.indicator)
    @Optional
    PagingIndicator indicator;

    public StudyViewHolder(StudyAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Injection runs in the constructor, so the fields are ready as soon as inflateViewHolder
        // returns the holder.
        ButterKnife.inject(this, itemView);
    }
}
