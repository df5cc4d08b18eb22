/*
 * Holds the views of one row in the answer list. The row is either a set of optional views
 * injected from an inflated layout or a whole CommentsView.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dralera.android.view.CommentsView;

class AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    @InjectView(2131624565)
    @Optional
    ImageView qHead;

    @InjectView(2131624568)
    @Optional
    TextView qName;

    // 时间
    @InjectView(2131624569)
    @Optional
    TextView qTime;

    // 题目
    @InjectView(2131624576)
    @Optional
    TextView qTitle;

    // 描述
    @InjectView(2131624572)
    @Optional
    TextView qContent;

    // 图片
    @InjectView(2131624573)
    @Optional
    ImageView qImage;

    // 知识点
    @InjectView(2131624575)
    @Optional
    TextView qTag;

    // 回答的数量
    @InjectView(2131624577)
    @Optional
    TextView tv_comments_count;

    // 回答的数量
    @InjectView(2131624551)
    @Optional
    TextView tv_comments_count2;

    // list显示
    @InjectView(2131624578)
    @Optional
    LinearLayout ll_bottom;

    @InjectView(2131624562)
    @Optional
    RelativeLayout rl_no_comments;

    @InjectView(2131624571)
    @Optional
    TextView qReply;

    @InjectView(2131624567)
    @Optional
    Button qAccept;

    @InjectView(2131624566)
    @Optional
    ImageView qStatus;

    @InjectView(2131624570)
    @Optional
    TextView zan;

    @Optional
    @InjectView(2131624574)
    View layout_content;

    @Optional
    @InjectView(2131624193)
    View loading;


    /**
     * Set only when the row itself is a CommentsView; it stays null for inflated rows.
     */
    CommentsView commentsView;

    /**
     * The adapter that created this holder, passed in by onCreateViewHolder.
     */
    final AnswerExperienceFragment$ExperienceAnswerAdapter adapter;

    public AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder(AnswerExperienceFragment$ExperienceAnswerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        if (itemView instanceof CommentsView) {
            commentsView = (CommentsView) itemView;
        } else {
            ButterKnife.inject(this, itemView);
        }
    }

}
