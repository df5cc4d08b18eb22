/*
 * Displays the fragment's question list by reading the fragment's shared items list directly
 * instead of keeping a copy. Each row is inflated from the question item layout, and each bind
 * fills the header image, name, content, reply count and time from the Question at that position,
 * then sets a click listener that holds that question.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.entity.Question;
import com.dralera.image.ImageLoader;

class OthersQuestionFragment$QuestionAdapter extends RecyclerView.Adapter<OthersQuestionFragment$QuestionAdapter$QuestionViewHolder> {
        final OthersQuestionFragment fragment;
        OthersQuestionFragment$QuestionAdapter(OthersQuestionFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public OthersQuestionFragment$QuestionAdapter$QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // RecyclerView without adding it, since the RecyclerView attaches rows itself.
            return new OthersQuestionFragment$QuestionAdapter$QuestionViewHolder(this,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false));
        }

        @Override
        public void onBindViewHolder(OthersQuestionFragment$QuestionAdapter$QuestionViewHolder holder, int position) {
            Question question = fragment.items.get(position);
            ImageLoader.displayHead(holder.img_header,question.getHeadIcon());
            holder.tv_name.setText(question.getUserName());
            holder.tv_content.setText(question.getContent());
            // Shows the count followed by the reply word, for example a total of 3 gives "3 回答".
            holder.tv_reply.setText((question.getSolutionsTotal()+" 回答"));
            holder.tv_time.setText(question.getTime());
            holder.itemView.setOnClickListener(new ItemClickListener2(this, question));
        }

        @Override
        public int getItemCount() {
            return fragment.items.size();
        }

    }
