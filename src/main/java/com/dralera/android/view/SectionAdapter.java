/*
 * Abstract RecyclerView adapter that shows one header row followed by the subclass's content rows.
 * View types act as ranges: values from 0 to 999 build a header holder and values from 2000 to
 * 2999 build a content holder. Subclasses supply the holders, the content count and the content
 * binding.
 */
package com.dralera.android.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private int headerCount;
  private int contentCount;
  private int footerCount;

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewgroup, final int position) {
    if (position >= 0 && position < 1000) {
      return this.createHeaderHolder(viewgroup);
    }
    else if (position >= 1000 && position < 2000) {
      return null;
    }
    else if (position >= 2000 && position < 3000) {
      return this.createContentHolder(viewgroup);
    }
    else {
      throw new IllegalStateException();
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    if (this.headerCount > 0 && position < this.headerCount) {
      this.bindHeaderHolder(viewHolder);
    }
    else if (this.contentCount > 0 && position - this.headerCount < this.contentCount) {
      // Content holders get the index within the content, so with the single header, adapter
      // position 3 binds content item 2.
      this.bindContentHolder(viewHolder, position - this.headerCount);
    }
    else if (this.footerCount > 0 && position - this.headerCount - this.contentCount < this
        .footerCount) {}
  }

  @Override
  public final int getItemCount() {
    // Besides returning the total, this refreshes the counts that onBindViewHolder and
    // getItemViewType read: the header count is always 1, the footer count always 0 and the
    // content count comes from the subclass. Example: 5 content items give 6.
    return (this.headerCount = 1) + (this.contentCount = this.getContentCount()) + (this
        .footerCount = 0);
  }

  @Override
  public final int getItemViewType(final int n) {
    if (this.headerCount > 0 && n < this.headerCount) {
      return 0;
    }
    else if (this.contentCount > 0 && n - this.headerCount < this.contentCount) {
      return 2000;
    }
    else if (this.footerCount > 0 && n - this.headerCount - this.contentCount < this.footerCount) {
      return 1000;
    }
    else {
      return 1000;
    }
  }

  protected abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup p0);

  protected abstract void bindHeaderHolder(RecyclerView.ViewHolder p0);

  protected abstract RecyclerView.ViewHolder createContentHolder(ViewGroup p0);

  protected abstract int getContentCount();

  protected abstract void bindContentHolder(RecyclerView.ViewHolder p0, int p1);
}
