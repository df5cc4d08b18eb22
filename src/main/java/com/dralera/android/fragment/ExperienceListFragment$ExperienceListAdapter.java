/*
 * Feeds the fragment's RecyclerView from two lists the fragment owns: row 0 shows up to three
 * pinned problems from hotProblems, and each later row shows problems.get(position - 1). Creating
 * a holder picks one of two layouts by type. Binding fills the holder's views, sets visibilities,
 * and attaches click and long-click listeners that capture the problem or its index. Because rows
 * are recycled, binding overwrites the listeners and visibilities left by an earlier use of the
 * same holder. The fragment must notify this adapter whenever either list changes.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.entity.Question;
import com.dralera.android.listener.UserProfileClickListener;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.image.ImageLoader;

class ExperienceListFragment$ExperienceListAdapter
        extends RecyclerView.Adapter<ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder> {
    /**
     * Type of row 0, the pinned block.
     */
    static final int VIEW_TYPE_PIN_PROBLEM = 0;
    static final int VIEW_TYPE_PROBLEM = 1;
    final ExperienceListFragment fragment;

    ExperienceListFragment$ExperienceListAdapter(ExperienceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the pinned header. For example, position 3 is type 1 and shows
        // problems.get(2).
        return (position != 0) ? VIEW_TYPE_PROBLEM : VIEW_TYPE_PIN_PROBLEM;
    }

    @Override
    public ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder;
        switch (viewType) {
            // An unknown view type falls through to the ordinary problem layout.
            default:
            case VIEW_TYPE_PROBLEM:
                holder = new ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder(this, LayoutInflater
                        .from(parent.getContext()).inflate(
                                R.layout.list_item_exp_problem, parent, false));
                break;
            case VIEW_TYPE_PIN_PROBLEM:
                holder = new ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder(this, LayoutInflater
                        .from(parent.getContext()).inflate(
                                R.layout.list_item_exp_problem_hot, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder holder, int position) {
        Question problem;
        int startIndex;
        switch (getItemViewType(position)) {
            default:
            case VIEW_TYPE_PROBLEM:
                // Subtracts one for the header row. This index is also what the long-click and
                // answer listeners receive, so it indexes problems, not adapter positions.
                startIndex = position - 1;
                problem = fragment.problems.get(startIndex);
                ImageLoader.displayHead(holder.qHead, problem.getHeadIcon());
                holder.qHead.setOnClickListener(new UserProfileClickListener(problem));
                holder.qName.setText(problem.getUserName());
                // Problems whose type is "timu" show getKemu() in the tag view; all others show
                // getTag().
                if ("timu".equals(problem.getProblemType())) {
                    holder.qTag.setText(problem.getKemu());
                } else {
                    holder.qTag.setText(problem.getTag());
                }
                holder.qTime.setText(problem.getTime());
                holder.qContent.setText(problem.getContent());
                holder.qTitle.setText(problem.getTitle());
                holder.qReply.setText(problem.getSolutionsTotal() + " 回答");
                String imgUrl = problem.getImgUrl();
                // Without an image URL the image view is hidden. Its earlier click listener stays,
                // but a GONE view receives no taps.
                if (TextUtils.isEmpty(imgUrl))
                    holder.qImage.setVisibility(View.GONE);
                else {
                    holder.qImage.setVisibility(View.VISIBLE);
                    // The image is requested at the fragment's photoWidth and photoHeight, which
                    // onViewCreated computes from the screen width.
                    ImageLoader.displayImage(holder.qImage, ImageLoader.resizeUrl(
                            imgUrl, fragment.photoWidth, fragment.photoHeight));
                    holder.qImage.setOnClickListener(new ProblemImageClickListener(this, holder, problem));
                }
                holder.qSolve.setVisibility(problem.isSolved() ? View.VISIBLE
                        : View.GONE);
                holder.qReply.setOnClickListener(new ReplyClickListener(this, holder));

                holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

                // Only the author of a problem gets a long-click action. Other rows set it to null
                // so a recycled holder keeps no earlier author's listener.
                if (UserProfile.isSameUser(UserProfile.getUserCode(), problem.getUserCode())) {
                    holder.itemView.setOnLongClickListener(new ItemLongClickListener(fragment, startIndex));
                }
                else
                    holder.itemView.setOnLongClickListener(null);
                holder.qAnswer.setOnClickListener(new AnswerClickListener(this, problem, startIndex));
                break;
            case VIEW_TYPE_PIN_PROBLEM:
                // n decides which of the three slots show. For example, n = 2 shows one and two
                // and hides three.
                int n = fragment.hotProblems.size();
                // Listeners are cleared first so a slot hidden on this bind keeps no listener for
                // an earlier problem.
                holder.one.setOnClickListener(null);
                holder.two.setOnClickListener(null);
                holder.three.setOnClickListener(null);
                // An empty hotProblems, as right after fetchHotRecommend clears it, shows the
                // loading spinner instead of the header.
                if (n == 0) {
                    holder.header.setVisibility(View.GONE);
                    holder.loading.setVisibility(View.VISIBLE);
                } else {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.loading.setVisibility(View.GONE);
                    if (n > 0) {
                        holder.one.setVisibility(View.VISIBLE);
                        problem = fragment.hotProblems.get(0);
                        holder.one.setOnClickListener(new PinnedItemClickListener(this, problem));
                        holder.tag_one.setText("置顶");
                        holder.list_title_one.setText(problem.getTitle());
                    }

                    if (n > 1) {
                        holder.two.setVisibility(View.VISIBLE);
                        problem = fragment.hotProblems.get(1);
                        holder.two.setOnClickListener(new PinnedItemClickListener(this, problem));
                        holder.tag_two.setText("置顶");
                        holder.list_title_two.setText(problem.getTitle());

                        if (n > 2) {
                            holder.three.setVisibility(View.VISIBLE);
                            problem = fragment.hotProblems.get(2);
                            holder.three.setOnClickListener(new PinnedItemClickListener(this, problem));
                            holder.tag_three.setText("置顶");
                            holder.list_title_three.setText(problem.getTitle());
                        } else {
                            holder.three.setVisibility(View.GONE);
                        }
                    } else {
                        holder.two.setVisibility(View.GONE);
                        holder.three.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is 1 even when there are no problems.
        return fragment.problems.size() + 1;
    }
}
