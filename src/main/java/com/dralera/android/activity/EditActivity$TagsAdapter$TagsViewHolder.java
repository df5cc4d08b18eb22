/*
 * Wraps one inflated tag row for the tag grid, keeping the adapter that created it and binding tv
 * from the row view during construction, so tv is usable as soon as the holder exists.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;

class EditActivity$TagsAdapter$TagsViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv)
    TextView tv;
    final EditActivity$TagsAdapter adapter;

    public EditActivity$TagsAdapter$TagsViewHolder(EditActivity$TagsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
    }
}
