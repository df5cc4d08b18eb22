/*
 * Feeds the fragment's problems list into the community RecyclerView, one row per question. It
 * reads the list, the solved icon and the size values straight from the fragment, so the fragment
 * must set them before the first bind. Each bind fills the texts and picks which lines show by
 * problem type. Solved questions get an inline icon, and the image shows only when a URL exists.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.entity.Question;
import com.dralera.image.ImageLoader;

class CommunityModuleFragment$AskParallaxRecyclerAdapter extends RecyclerView.Adapter<CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder> {
    final CommunityModuleFragment fragment;

    CommunityModuleFragment$AskParallaxRecyclerAdapter(CommunityModuleFragment communityModuleFragment) {
        this.fragment = communityModuleFragment;
    }

    @Override
    public void onBindViewHolder(CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder holder, int position) {
        int length = this.fragment.problems.size();
        holder.layout_content.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
        Question problem = this.fragment.problems.get(position);
        String type = problem.getProblemType();

        ImageLoader.displayHead(holder.qHead, problem.getHeadIcon());
        holder.qName.setText(problem.getUserName());
        holder.qTime.setText(problem.getTime());

        // Type "timu" shows only the title line, filled from the content and tagged with getKemu.
        // Every other type shows both title and body, tagged with getTag.
        if ("timu".equals(type)) {
            holder.qTitle.setVisibility(View.VISIBLE);
            holder.qContent.setVisibility(View.GONE);
            holder.qTag.setText(problem.getKemu());
            String title = problem.getContent();
            if (problem.isSolved()) {
                // The prefix and two spaces come before the title. The image span covers
                // characters 0 to 3, exactly the prefix, so the icon is drawn in place of that
                // text.
                SpannableString ss = SpannableString.valueOf("已解决  " + title);
                // The drawable is shared by all rows, so its bounds are set on each bind; at
                // density 3 they come to 135 by 60 pixels.
                this.fragment.solvedIcon.setBounds(0, 0, (int) this.fragment.solvedIconWidth, (int) this.fragment.solvedIconHeight);
                ss.setSpan(new ImageSpan(this.fragment.solvedIcon, ImageSpan.ALIGN_BASELINE), 0, "已解决".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.qTitle.setText(ss);
            } else
                holder.qTitle.setText(problem.getContent());
        } else {
            holder.qTitle.setVisibility(View.VISIBLE);
            holder.qContent.setVisibility(View.VISIBLE);
            String title = problem.getTitle();
            if (problem.isSolved()) {
                SpannableString ss = SpannableString.valueOf("已解决  " + title);
                this.fragment.solvedIcon.setBounds(0, 0, (int) this.fragment.solvedIconWidth, (int) this.fragment.solvedIconHeight);
                ss.setSpan(new ImageSpan(this.fragment.solvedIcon, ImageSpan.ALIGN_BASELINE), 0, "已解决".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.qTitle.setText(ss);
            } else
                holder.qTitle.setText(title);
            holder.qTag.setText(problem.getTag());
            holder.qContent.setText(problem.getContent());
        }
        holder.qReply.setText(String.valueOf(problem.getSolutionsTotal()));

        final String imgUrl = problem.getImgUrl();
        // A null or empty URL hides the image; both branches set visibility because a holder can
        // be bound again.
        if (TextUtils.isEmpty(imgUrl)) {
            holder.qImage.setVisibility(View.GONE);
        } else {
            holder.qImage.setVisibility(View.VISIBLE);
            // Max height is half the screen width less the margin: a 1080 px width with a 72 px
            // margin gives (1080 - 72) / 2 = 504.
            holder.qImage.setMaxHeight((int) (((float) this.fragment.screenWidth - this.fragment.imageMargin) / 2.0f));
            holder.qImage.setOnClickListener(new ImageClickListener(this, imgUrl));
            ImageLoader.displayImage(holder.qImage, ImageLoader.resizeUrl(problem.getImgUrl(), this.fragment.screenWidth, this.fragment.imageHeight));
        }
        holder.qReply.setOnClickListener(new ReplyClickListener2(this, type, problem, position));
    }

    @Override
    public CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // The row is inflated with attachToRoot false, since RecyclerView attaches it itself. The
        // item click listener is set once per holder here, not on each bind.
        CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder holder = new CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_community, viewGroup, false));
        holder.itemView.setOnClickListener(new ItemClickListener3(this, holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.fragment.problems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // created at.
        return position;
    }


}
