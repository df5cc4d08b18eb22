/*
 * Lays out one question and its answers as a flat list of rows. Row 0 is the question header, and
 * each answer in fragment.solutions then takes two rows: the answer itself and a CommentsView of
 * its comments. getItemViewType and getItemCount encode that mapping, and onBindViewHolder inverts
 * it to find the answer index. All data and state live on the fragment, which the adapter reads
 * and, in one case, writes while binding. Click handling goes to listener objects built from the
 * adapter, holder, index or fragment.
 */
package com.dralera.android.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.dralera.android.entity.Question;
import com.dralera.android.listener.UserProfileClickListener;
import com.dralera.android.view.CommentsView;
import com.dralera.image.ImageLoader;

class AnswerExperienceFragment$ExperienceAnswerAdapter extends android.support.v7.widget.RecyclerView.Adapter<AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder> {

	final AnswerExperienceFragment fragment;
	
	// 条目类型: 0 问题, 1 回答, 2 回答的评论
	@Override
	public int getItemViewType(int position) {
		// Odd positions are answers and even positions after 0 are comment blocks. For example,
		// position 3 gives type 1 and position 4 gives type 2, both for answer index 1.
		int itemViewType = 0;
		switch (position) {
		case 0:
			itemViewType = 0;
			break;
		default:
			itemViewType = position % 2 == 0 ? 2 : 1;
			break;
		}
		return itemViewType;
	}
	
	AnswerExperienceFragment$ExperienceAnswerAdapter(AnswerExperienceFragment fragment) {
		this.fragment = fragment;
	}

	// 创建 ViewHolder
	@Override
	public AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types 0 and 1 inflate different layouts against parent without attaching them; type 2
		// builds a CommentsView in code. getItemViewType only yields 0, 1 or 2, so one of these
		// cases always sets vh.
		AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder vh = null;
		switch (viewType) {
		case 0:
			View container = LayoutInflater.from(
					parent.getContext()).inflate(2130968724,
					parent, false);
			vh = new AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder(this, container);
			break;
		case 1:
			container = LayoutInflater.from(parent.getContext())
					.inflate(2130968723,
							parent, false);
			vh = new AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder(this, container);
			break;
		case 2:
			CommentsView commentsView = new CommentsView(fragment.getActivity());
			vh = new AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder(this, commentsView);
			break;
		}
		return vh;
	}	

	// 绑定数据
	@Override
	public void onBindViewHolder(AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder vh, int position) {
		boolean isMySolutionUser;
		switch (getItemViewType(position)) {
		case 0:
			// Until the problem is fully loaded the header shows only the loading view; once
			// isInit is true, every header view is filled.
			if (!fragment.problem.isInit()){
				vh.layout_content.setVisibility(View.INVISIBLE);
				vh.loading.setVisibility(View.VISIBLE);
			}else {
				vh.layout_content.setVisibility(View.VISIBLE);
				vh.loading.setVisibility(View.GONE);

				ImageLoader.displayHead(vh.qHead, fragment.problem.getHeadIcon());
				vh.qHead.setOnClickListener(new UserProfileClickListener(fragment.problem));
				vh.tv_comments_count.setText(fragment.problem.getSolutionsTotal());
				// The total arrives as a string. Exactly "0" shows the no-answers panel; any other
				// value shows the answer header with the count in it.
				if ("0".equals(fragment.problem.getSolutionsTotal())){
					vh.ll_bottom.setVisibility(View.GONE);
					vh.rl_no_comments.setVisibility(View.VISIBLE);
				}else {
					vh.ll_bottom.setVisibility(View.VISIBLE);
					vh.tv_comments_count2.setText("回答（"+fragment.problem.getSolutionsTotal()+"）");
					vh.rl_no_comments.setVisibility(View.GONE);
				}
				vh.qName.setText(fragment.problem.getUserName());
				vh.qTime.setText(fragment.problem.getTime());

				String imgUrl = fragment.problem.getImgUrl();
				if (TextUtils.isEmpty(imgUrl)) {
					vh.qImage.setVisibility(View.GONE);
				} else {
					vh.qImage.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(vh.qImage, ImageLoader.resizeUrl(imgUrl, fragment.imageWidth, fragment.imageHeight));
					vh.qImage.setOnClickListener(new SolutionImageClickListener(this, vh, imgUrl));
				}

				String title = fragment.problem.getTitle();
				// When a loaded answer is accepted, the title gets the prefix "已解决" plus two
				// spaces. An ImageSpan over just the prefix's three characters draws defaultIcon
				// there, sized iconWidth by iconHeight pixels.
				if (fragment.hasAccepted) {
					String solved = "已解决";
					SpannableString sp = SpannableString.valueOf(solved + "  " + title);
					fragment.defaultIcon.setBounds(0, 0, (int) fragment.iconWidth, (int) fragment.iconHeight);
					sp.setSpan(new ImageSpan(fragment.defaultIcon, ImageSpan.ALIGN_BASELINE), 0, solved.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					vh.qTitle.setText(sp);
				} else {
					vh.qTitle.setText(title);
				}
				vh.qContent.setText(fragment.problem.getContent());
				vh.qTag.setText(fragment.problem.getTag());
            }

			break;
		case 1:
			// Answer rows sit at 2k+1, so position 5 maps to solutions index 2.
			int index = (position - 1) / 2;
            Question solution = fragment.solutions.get(index);
			isMySolutionUser = fragment.isMySolutionUser(solution.getUserCode());
			// Binding the current user's own answer records its image URL and hasImage on the
			// fragment. The edit-mode input bar and sendSolution read these values, so they are
			// current only after that row has been bound.
			if (isMySolutionUser) {
				fragment.solutionImgUrl = solution.getImgUrl();
				fragment.hasImage = TextUtils.isEmpty(fragment.solutionImgUrl) ? false
						: true;
			}
				
			ImageLoader.displayHead(vh.qHead, solution.getHeadIcon());
			vh.qHead.setOnClickListener(new UserProfileClickListener(solution));
			vh.qName.setText(solution.getUserName());
			vh.qTime.setText(solution.getTime());

			// 回答菜单，编辑或者删除
			vh.itemView
					.setOnClickListener(new SolutionMenuClickListener(this,
							isMySolutionUser, solution, index));
			String quizContent = solution.getContent();
			
			if (TextUtils.isEmpty(quizContent)) {
				vh.qContent.setVisibility(View.GONE);
			} else {
				vh.qContent.setVisibility(View.VISIBLE);
				vh.qContent.setText(quizContent);
			}

			String imgUrl = solution.getImgUrl();
			if (TextUtils.isEmpty(imgUrl)) {
				vh.qImage.setVisibility(View.GONE);
			} else {
				vh.qImage.setVisibility(View.VISIBLE);
				ImageLoader.displayImage(vh.qImage, ImageLoader.resizeUrl(imgUrl, fragment.imageWidth, fragment.imageHeight));
				vh.qImage.setOnClickListener(new ReplyImageClickListener(this, vh, imgUrl));
			}
			if (fragment.hasAccepted) {
				vh.qAccept.setVisibility(View.GONE);
				vh.qAccept.setOnClickListener(null);
				if (solution.isAccepted()) {
					vh.qStatus.setVisibility(View.VISIBLE);
				} else {
					vh.qStatus.setVisibility(View.GONE);
				}
			} else {
				vh.qStatus.setVisibility(View.GONE);
				// With no accepted answer yet, the accept button appears only on someone else's
				// answer, and only when the current user asked the question.
				if (!fragment.isMySolutionUser(solution.getUserCode())
						&& fragment.isMySolutionUser(fragment.problem
								.getUserCode())) {
					vh.qAccept.setVisibility(View.VISIBLE);
					vh.qAccept.setOnClickListener(new AcceptClickListener(fragment, index));
				} else {
					vh.qAccept.setVisibility(View.GONE);
					vh.qAccept.setOnClickListener(null);
				}
			}
			vh.qReply.setOnClickListener(new ReplyClickListener(this,
					isMySolutionUser, index, solution));

			vh.zan.setText(solution.getZan());
			// The like icon and text color are picked by isZan; updateZanView on the fragment uses
			// the same resource pairs when toggling.
			Drawable d = fragment.getResources().getDrawable(
					solution.isZan() ? 2130837791
							: 2130837790);
			vh.zan.setCompoundDrawablesWithIntrinsicBounds(d, null, null,
					null);
			vh.zan.setTextColor(fragment.getResources().getColor(
					solution.isZan() ? 2131558530
							: 2131558538));
			vh.zan.setOnClickListener(new ZanClickListener(this,
					isMySolutionUser, index, vh));
 		break;
		case 2:
			// Comment blocks sit at 2k+2, so position 6 maps to index 2, the same answer as
			// position 5.
			index = (position - 2) / 2;
            solution = fragment.solutions.get(index);

			ArrayList<Question> comments = solution.getComments();
			// A recycled CommentsView may still show another answer's comments, so a null or empty
			// list clears it explicitly.
			if (comments != null && comments.size() > 0) {
				vh.commentsView.setComments(solution);
				vh.commentsView.setOnReplyItemClickListener(new ReplyItemClickListener(this,index, position));
			} else {
				vh.commentsView.clearComments();
			}		
			break;
		}
	}

	// 条目数量
	@Override
	public int getItemCount() {
		// One header plus two rows per answer: 3 answers give 7 rows, and an empty list still
		// shows the header.
		return fragment.solutions.size() * 2 + 1;
	}	
}
