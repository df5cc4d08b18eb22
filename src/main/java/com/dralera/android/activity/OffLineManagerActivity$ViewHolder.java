/*
 * Holds the six views of one offline-record row, which ButterKnife fills from the row's item view.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;

class OffLineManagerActivity$ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.date)
		TextView time;
        
        @InjectView(R.id.kemu)
		TextView kemu;
        
        @InjectView(R.id.type)
		TextView type;
        
        @InjectView(R.id.item_content)
		TextView count;
        
        @InjectView(R.id.first_line)
		TextView zhangJie;
        
        @InjectView(R.id.root)
		LinearLayout root;

		public OffLineManagerActivity$ViewHolder(View itemView) {
			super(itemView);
			// Injection runs in the constructor, so every holder has all six fields set before any
			// bind code touches them.
			ButterKnife.inject(this, itemView);
		}
		
	}
