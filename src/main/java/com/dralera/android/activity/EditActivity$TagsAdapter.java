/*
 * Feeds the tag strings into the tag grid and highlights the one currently shown as selected. The
 * constructor matches the activity's selected-tag text against the tags to set selectedIndex, so
 * that text must already be set when the adapter is built. Each bind sets a row's text, a fresh
 * click listener carrying its position, and the theme or base text colour depending on whether the
 * position equals selectedIndex.
 */
package com.dralera.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;

class EditActivity$TagsAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no tag matched, so every row gets the base colour.
     */
    int selectedIndex = -1;
    String[] tags;
    final EditActivity activity;

    public EditActivity$TagsAdapter(EditActivity activity, String[] tags) {
        super();
        this.activity = activity;
        this.tags = tags;
        String selected = activity.tv_seleced_tag.getText().toString().trim();
        // The loop does not stop at a match, so with duplicates the last one wins: tags
        // {"A","B","A"} and selected text "A" give selectedIndex 2.
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(selected)) {
                selectedIndex = i;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindTagViewHolder((EditActivity$TagsAdapter$TagsViewHolder) holder, i);
    }

    public EditActivity$TagsAdapter$TagsViewHolder createTagViewHolder(ViewGroup viewGroup, int type) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.item_rv_tag, viewGroup, false);
        return new EditActivity$TagsAdapter$TagsViewHolder(this, view);
    }

    public void bindTagViewHolder(final EditActivity$TagsAdapter$TagsViewHolder holder, final int pos) {
        holder.tv.setText(tags[pos]);
        holder.tv.setOnClickListener(new TagClickListener(this, pos));
        if (pos == selectedIndex) {
            holder.tv.setTextColor(activity.getResources().getColor(R.color.theme_color));
        } else {
            holder.tv.setTextColor(activity.getResources().getColor(R.color.base_text1));
        }
    }

    @Override
    public int getItemCount() {
        return tags.length;
    }
}
