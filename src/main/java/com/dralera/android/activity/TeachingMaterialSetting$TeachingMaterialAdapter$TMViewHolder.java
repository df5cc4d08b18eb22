/*
 * Holds one list row's two text views and the adapter that built it. The constructor hands the
 * inflated row to the RecyclerView holder, keeps the adapter and then fills the annotated fields
 * through ButterKnife.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;

    class TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_tag)
        TextView tag;
        @InjectView(R.id.tv_desc)
        TextView desc;
        final TeachingMaterialSetting$TeachingMaterialAdapter adapter;
        public TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder(TeachingMaterialSetting$TeachingMaterialAdapter adapter, View itemView) {
            super(itemView);
            this.adapter=adapter;
            // Must come after super(itemView); tag and desc stay null until this returns, and
            // bindHolder relies on them being set.
            ButterKnife.inject(this, itemView);
        }
    }
