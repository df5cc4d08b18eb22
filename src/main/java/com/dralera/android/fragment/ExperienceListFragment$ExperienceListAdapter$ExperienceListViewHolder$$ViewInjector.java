/*
 * Fills a list row holder's fields from a row view by numeric id, using optional lookups
 * throughout. A view absent from the inflated layout leaves its field null instead of failing. One
 * holder type serves both the pinned header row and ordinary problem rows, so a given layout may
 * supply only some of these fields, and callers must touch only the fields their row's layout has.
 * reset nulls every field again.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralera.android.view.CircleBlueProgress;

public class ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder$$ViewInjector<T extends ExperienceListFragment$ExperienceListAdapter$ExperienceListViewHolder>
  implements ButterKnife.Injector<T>
{
  /**
   * Plain View fields come straight from findOptionalView. Typed fields also go through castView,
   * which lets a null view through unchanged but fails with the field's description when a found
   * view has the wrong class.
   */
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    // The description is null because an absent optional view raises no error that would need
    // describing.
    holder.one = ((View)finder.findOptionalView(source, 2131624626, null));
    holder.tag_one = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624627, null), 2131624627, "field 'tag_one'"));
    holder.list_title_one = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624628, null), 2131624628, "field 'list_title_one'"));
    holder.two = ((View)finder.findOptionalView(source, 2131624629, null));
    holder.tag_two = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624631, null), 2131624631, "field 'tag_two'"));
    holder.list_title_two = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624632, null), 2131624632, "field 'list_title_two'"));
    holder.three = ((View)finder.findOptionalView(source, 2131624633, null));
    holder.tag_three = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624635, null), 2131624635, "field 'tag_three'"));
    holder.list_title_three = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624636, null), 2131624636, "field 'list_title_three'"));
    holder.header = ((View)finder.findOptionalView(source, 2131624249, null));
    // The view at this id in a row layout must be a CircleBlueProgress or a subclass, otherwise
    // the cast fails.
    holder.loading = ((CircleBlueProgress)finder.castView((View)finder.findOptionalView(source, 2131624193, null), 2131624193, "field 'loading'"));
    holder.qHead = ((ImageView)finder.castView((View)finder.findOptionalView(source, 2131624565, null), 2131624565, "field 'qHead'"));
    holder.qName = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624568, null), 2131624568, "field 'qName'"));
    holder.qTime = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624569, null), 2131624569, "field 'qTime'"));
    holder.qSolve = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624622, null), 2131624622, "field 'qSolve'"));
    holder.qTitle = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624576, null), 2131624576, "field 'qTitle'"));
    holder.qContent = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624572, null), 2131624572, "field 'qContent'"));
    holder.qTag = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624575, null), 2131624575, "field 'qTag'"));
    holder.qReply = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624571, null), 2131624571, "field 'qReply'"));
    holder.qAnswer = ((TextView)finder.castView((View)finder.findOptionalView(source, 2131624623, null), 2131624623, "field 'qAnswer'"));
    holder.qImage = ((ImageView)finder.castView((View)finder.findOptionalView(source, 2131624573, null), 2131624573, "field 'qImage'"));
  }
  
  /**
   * Nulls all twenty-one fields so the holder drops its references to the row's views. No
   * listeners are removed.
   */
  public void reset(T holder)
  {
    holder.one = null;
    holder.tag_one = null;
    holder.list_title_one = null;
    holder.two = null;
    holder.tag_two = null;
    holder.list_title_two = null;
    holder.three = null;
    holder.tag_three = null;
    holder.list_title_three = null;
    holder.header = null;
    holder.loading = null;
    holder.qHead = null;
    holder.qName = null;
    holder.qTime = null;
    holder.qSolve = null;
    holder.qTitle = null;
    holder.qContent = null;
    holder.qTag = null;
    holder.qReply = null;
    holder.qAnswer = null;
    holder.qImage = null;
  }
}
