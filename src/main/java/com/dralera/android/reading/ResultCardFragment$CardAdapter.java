/*
 * Fills the result grid from the fragment's items list. Each cell is a 60dp square built in code,
 * with a centred 38dp icon showing whether that answer was omitted, right or wrong. Tapping a cell
 * passes its position back to the fragment through ResultCardFragment.showQuestion.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralera.android.view.CheckIconRenderer;
import com.dralera.jlatex.question.CheckState;
import com.dralera.jlatex.question.QuestionItem;

class ResultCardFragment$CardAdapter extends RecyclerView.Adapter<ResultCardFragment$CardAdapter$CardViewHolder> {
        final ResultCardFragment fragment;

        public ResultCardFragment$CardAdapter(ResultCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public ResultCardFragment$CardAdapter$CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The cell is built in code, so the icon's id must be set to R.id.image for the view
            // holder's injection to find it.
            RelativeLayout root = new RelativeLayout(viewGroup.getContext());

            ImageView iconView = new ImageView(viewGroup.getContext());
            iconView.setScaleType(ImageView.ScaleType.CENTER);
            // Sizes are converted from dp to pixels by screen density: at density 3.0, 38dp is
            // 114px and 60dp is 180px.
            int iconSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, fragment.getResources().getDisplayMetrics());
            int viewSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, fragment.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);


            iconView.setLayoutParams(params);
            iconView.setId(R.id.image);
            root.addView(iconView, params);

            root.setLayoutParams(new RecyclerView.LayoutParams(viewSize, viewSize));

            return new ResultCardFragment$CardAdapter$CardViewHolder(this, root);
        }

        @Override
        public void onBindViewHolder(ResultCardFragment$CardAdapter$CardViewHolder viewHolder, final int i) {
            // The order of checks matters: a null userAnswer counts as omitted before isCorrect is
            // consulted, and every other non-correct answer shows INCORRECT.
            QuestionItem item = fragment.items.get(i);


            // The content description is the 1-based question number, e.g. "1" for position 0.
            viewHolder.image.setContentDescription(String.valueOf(i+1));
            if (item.userAnswer == null) {
            	CheckIconRenderer.render(viewHolder.image, CheckState.OMIT);
            } else if (item.isCorrect()){
            	CheckIconRenderer.render(viewHolder.image, CheckState.RIGHT);
            } else {
            	CheckIconRenderer.render(viewHolder.image, CheckState.INCORRECT);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ResultCardFragment.showQuestion(fragment, i);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 until onViewCreated has set items.
            return fragment.items == null ? 0 : fragment.items.size();
        }
    }
