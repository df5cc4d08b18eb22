/*
 * Holds the views of one row in the community question list, together with the adapter that
 * created it. The constructor binds the annotated fields from the row view at once, so they are
 * set before the first bind.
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

class CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Back reference to the owning adapter, set once in the constructor.
     */
    final CommunityModuleFragment$AskParallaxRecyclerAdapter adapter;

    @InjectView(R.id.iv_problem_image)
    @Optional
    ImageView qImage;

    @InjectView(R.id.tv_problem_content)
    @Optional
    TextView qContent;

    @InjectView(R.id.tv_solution_count)
    @Optional
    TextView qReply;

    @InjectView(R.id.tv_userName)
    @Optional
    TextView qName;

    @InjectView(R.id.iv_headIcon)
    @Optional
    ImageView qHead;

    @InjectView(R.id.tv_community_time)
    @Optional
    TextView qTime;

    @InjectView(R.id.tv_problem_title)
    @Optional
    TextView qTitle;

    @InjectView(R.id.layout_content)
    @Optional
    View layout_content;

    @InjectView(R.id.tv_problem_tag)
    @Optional
    TextView qTag;

    public CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder(CommunityModuleFragment$AskParallaxRecyclerAdapter askParallaxRecyclerAdapter, View itemView) {
        super(itemView);
        this.adapter = askParallaxRecyclerAdapter;
        ButterKnife.inject(this, itemView);

    }
}
