/*
 * Keeps references to the views of one experience list row plus the adapter that created it. Every
 * view field is optional, so the same holder works for both the pinned header layout and the
 * problem row layout, and fields a layout lacks stay null. The constructor binds the fields at
 * once, so they are ready when the adapter binds data.
 */
package com.dralera.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dralera.android.view.CircleBlueProgress;

class ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder
  extends RecyclerView.ViewHolder
{
  @InjectView(2131624249)
  @Optional
  View header;
  @InjectView(2131624628)
  @Optional
  TextView list_title_one;
  @InjectView(2131624636)
  @Optional
  TextView list_title_three;
  @InjectView(2131624632)
  @Optional
  TextView list_title_two;
  @InjectView(2131624193)
  @Optional
  CircleBlueProgress loading;
  @InjectView(2131624626)
  @Optional
  View one;
  @InjectView(2131624623)
  @Optional
  TextView qAnswer;
  @InjectView(2131624572)
  @Optional
  TextView qContent;
  @InjectView(2131624565)
  @Optional
  ImageView qHead;
  @InjectView(2131624573)
  @Optional
  ImageView qImage;
  @InjectView(2131624568)
  @Optional
  TextView qName;
  @InjectView(2131624571)
  @Optional
  TextView qReply;
  @InjectView(2131624622)
  @Optional
  TextView qSolve;
  @InjectView(2131624575)
  @Optional
  TextView qTag;
  @InjectView(2131624569)
  @Optional
  TextView qTime;
  @InjectView(2131624576)
  @Optional
  TextView qTitle;
  @InjectView(2131624627)
  @Optional
  TextView tag_one;
  @InjectView(2131624635)
  @Optional
  TextView tag_three;
  @InjectView(2131624631)
  @Optional
  TextView tag_two;
  @InjectView(2131624633)
  @Optional
  View three;
  @InjectView(2131624629)
  @Optional
  View two;
  /**
   * Adapter that created this holder. It is set before injection and never reassigned.
   */
  final ExperienceListFragment$ExperienceListAdapter adapter;
  
  public ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder(ExperienceListFragment$ExperienceListAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    // Injection runs after super(view) has stored itemView, and fills the annotated fields from
    // this row's view.
    ButterKnife.inject(this, view);
  }
}
