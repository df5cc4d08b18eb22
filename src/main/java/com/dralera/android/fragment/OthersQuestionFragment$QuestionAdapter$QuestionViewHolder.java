/*
 * Holds the views for one question row. Its constructor hands the inflated row to ButterKnife,
 * which fills the five optional view fields, and it also keeps a reference to the adapter that
 * created it.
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

class OthersQuestionFragment$QuestionAdapter$QuestionViewHolder extends RecyclerView.ViewHolder {
         @Optional
         @InjectView(R.id.img_header)
         ImageView img_header;
         @Optional
         @InjectView(R.id.tv_name)
         TextView tv_name;
         @Optional
         @InjectView(R.id.tv_time)
         TextView tv_time;
         @Optional
         @InjectView(R.id.tv_reply)
         TextView tv_reply;
         @Optional
         @InjectView(R.id.tv_content)
         TextView tv_content;
         final OthersQuestionFragment$QuestionAdapter adapter;
         public OthersQuestionFragment$QuestionAdapter$QuestionViewHolder(OthersQuestionFragment$QuestionAdapter adapter,View v) {
             super(v);
             this.adapter = adapter;
             // Fills the annotated fields from the row view; because each is marked @Optional, an
             // id missing from the layout leaves its field null instead of throwing.
             ButterKnife.inject(this, v);
         }
     }
