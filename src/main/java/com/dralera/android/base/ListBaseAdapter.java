/*
 * Base list adapter over a generic backing list. It answers count, item and id queries straight
 * from that list and hands view creation to subclasses through getItemView.
 */
package com.dralera.android.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter extends BaseAdapter {

    // Instance fields
    protected List<?> items;
    protected Context context;

    /**
     * Constructor.
     *
     * @param items   The items list.
     * @param context The context from the activity.
     */
    public ListBaseAdapter(final List<?> items, final Context context) {

        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {

        // Unlike isEmpty, this calls size() on items directly, so items must be non-null whenever
        // the list view asks for a count.
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {

        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Try to determine whether the backing list(items) is empty.
     */
    @Override
    public boolean isEmpty() {

        // Treats both a null list and a zero-size list as empty.
        return this.items == null || this.items.size() == 0;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Passes the recycled convertView through unchanged, so reuse is up to the subclass.
        return getItemView(position, convertView, parent);
    }
}
