/*
 * Holds one result card's icon view and the adapter that created it. The constructor injects
 * image, so the root view passed in must contain a child with id R.id.image.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class ResultCardFragment$CardAdapter$CardViewHolder extends RecyclerView.ViewHolder {
        final ResultCardFragment$CardAdapter adapter;
        @InjectView (R.id.image)
        ImageView image;

        public ResultCardFragment$CardAdapter$CardViewHolder(ResultCardFragment$CardAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }
