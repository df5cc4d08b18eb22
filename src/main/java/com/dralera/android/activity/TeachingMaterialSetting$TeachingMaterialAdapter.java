/*
 * Shows one row per entry in the activity's materials list: the subject's label in one view and
 * the textbook text in the other. Tapping a row opens MaterialSetting with both values and asks
 * for a result under request code 795. The adapter keeps no copy of the data and reads
 * activity.materials on every count and bind, so the activity must call notifyDataSetChanged after
 * changing that list.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.Subjects;
import com.dralera.android.entity.SubjectTextbook;

class TeachingMaterialSetting$TeachingMaterialAdapter extends RecyclerView.Adapter {

        final TeachingMaterialSetting activity;

        TeachingMaterialSetting$TeachingMaterialAdapter(TeachingMaterialSetting activity) {
            this.activity = activity;
        }

        @Override
        public TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }
        /**
         * The raw adapter type passes a plain ViewHolder; the cast holds because createHolder only
         * ever builds TMViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder) viewHolder, i);
        }

        /**
         * Inflates the row with the parent for its layout params but with attachToRoot false,
         * since the RecyclerView attaches rows itself.
         */
        public TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder createHolder(ViewGroup viewGroup, int viewType) {
            return new TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teaching_material_item, viewGroup, false));
        }

        public void bindHolder(TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder holder, int i) {
            // m is final so the click listener below captures this row's entry; the listener is
            // replaced on every bind, so a recycled row opens the entry it currently shows.
            final SubjectTextbook m = activity.materials.get(i);
            holder.tag.setText(Subjects.getSubjectLabel(m.kemu));
            holder.desc.setText(m.jiaocai);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MaterialSetting.class);
                    intent.putExtra(MaterialSetting.EXTRA_KEMU, m.kemu);
                    intent.putExtra(MaterialSetting.EXTRA_TEACHINGMATERIAL, m.jiaocai);
                    // 795 must match the request code that
                    // TeachingMaterialSetting.onActivityResult checks; changing only one side
                    // stops the list from refreshing after an edit.
                    activity.startActivityForResult(intent, 795);
                }
            });
        }

    @Override
    public int getItemCount() {
        return activity.materials.size();
    }
}
