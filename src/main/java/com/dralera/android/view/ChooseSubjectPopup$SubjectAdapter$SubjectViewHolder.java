/*
 * Wraps one subject cell in the chooser grid and keeps the owning adapter. ButterKnife.inject runs
 * in the constructor, so tv is bound as soon as the holder exists.
 */
package com.dralera.android.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.chuzhong.R;

class ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.subject_txt)
        SizeAdjustingTextView tv;

        final ChooseSubjectPopup$SubjectAdapter adapter;

        public ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder(ChooseSubjectPopup$SubjectAdapter adapter, View item) {
            super(item);
            this.adapter = adapter;
            ButterKnife.inject(this, item);
        }
    }
