/*
 * Feeds the popup's subject array into the grid, one cell per entry in key order, and highlights
 * the cell whose subject index matches the selected one. setSelectedSubject turns a name into an
 * index and rebinds every cell. onBindViewHolder styles each cell and attaches a click listener
 * that carries its subject. Empty or missing entries stay blank and cannot be clicked.
 */
package com.dralera.android.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.Subjects;
import com.dralera.android.entity.Subject;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.util.Logger;
import com.dralera.chuzhong.R;

class ChooseSubjectPopup$SubjectAdapter extends RecyclerView.Adapter<ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder> {

        final ChooseSubjectPopup popup;
        private int selectedIndex;

        private RoundedDrawable roundedBgSelected;
        private int colorTxtSelected;

        public ChooseSubjectPopup$SubjectAdapter(ChooseSubjectPopup popup) {
            super();

            this.popup = popup;

            // 13dp is converted to pixels and truncated to int (26 on a density-2 screen), then
            // passed with the blue selection color.
            int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    13, popup.context.getResources().getDisplayMetrics());

            roundedBgSelected =
                    new RoundedDrawable(i, false, popup.context.getResources().getColor(R.color.ti_blue));
            colorTxtSelected = popup.context.getResources().getColor(R.color.state_normal);
        }

        public void setSelectedSubject(String selectedSubjectName) {
            this.selectedIndex = Subjects.getSubjectIndex(selectedSubjectName);
            notifyItemRangeChanged(0, popup.subjects.size());
        }

        @Override
        public ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder onCreateViewHolder(ViewGroup p, int v) {
            View view = LayoutInflater.from(popup.context)
                    .inflate(R.layout.recycler_item_subject, p, false);

            ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder vh = new ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder(this, view);

            return vh;
        }

        @Override
        public void onBindViewHolder(ChooseSubjectPopup$SubjectAdapter$SubjectViewHolder h, int p) {
            // Every bind resets the row background, because holders are recycled between
            // positions.
            h.itemView.setBackgroundColor(0xffffffff);

            // valueAt takes an index into the array's sorted keys, not a key, so position p maps
            // to the p-th smallest key.
            Subject s = popup.subjects.valueAt(p);

            // A null entry (an id that allData did not contain) and the empty-named placeholder
            // both show no text. Both also drop any listener left over from a recycled holder.
            if (null == s || s.getName().isEmpty()) {
                Logger.log("return  position = " + p);
                h.tv.setText("");
                h.itemView.setOnClickListener(null);
                return;
            }

            // sync styles
            if (this.selectedIndex == s.getIndex()) {
                // The last setTextColor call wins, so selected cells end with white text on the
                // shared rounded background.
                h.tv.setTextColor(popup.context.getResources().getColorStateList(R.color.dashboard_text));
                h.tv.setBackgroundDrawable(roundedBgSelected);
                h.tv.setTextColor(0xffffffff);
            } else {
                // Unselected cells get a transparent background and, after the second call,
                // colorTxtSelected as their text color.
                h.tv.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                h.tv.setTextColor(
                        popup.context.getResources().getColorStateList(R.color.dashboard_text));

                h.tv.setTextColor(colorTxtSelected);
            }

            h.tv.setText(s.getName());

            h.itemView.setOnClickListener(new SubjectClickListener2(this, s));
        }

        @Override
        public int getItemCount() {
            return popup.subjects.size();
        }

    }
