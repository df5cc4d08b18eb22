package com.dralera.android.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralera.android.R;
import com.dralera.android.SubjectHelper;
import com.dralera.android.entity.SubjectMaterial;

class TeachingMaterialSetting$TeachingMaterialAdapter extends RecyclerView.Adapter {

        final TeachingMaterialSetting activity;

        TeachingMaterialSetting$TeachingMaterialAdapter(TeachingMaterialSetting activity) {
            this.activity = activity;
        }

        @Override
        public TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder) viewHolder, i);
        }

        public TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder createHolder(ViewGroup viewGroup, int viewType) {
            return new TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teaching_material_item, viewGroup, false));
        }

        public void bindHolder(TeachingMaterialSetting$TeachingMaterialAdapter$TMViewHolder holder, int i) {
            final SubjectMaterial m = activity.materials.get(i);
            holder.tag.setText(SubjectHelper.getSubjectName(m.getKemu()));
            holder.desc.setText(m.getTeachingMaterial());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MaterialSetting.class);
                    if (m.getKemu() != null)
                        intent.putExtra(MaterialSetting.EXTRA_KEMU, SubjectHelper.getSubjectBykemu(m.getKemu()).name());
                    if (m.getTeachingMaterial() != null)
                        intent.putExtra(MaterialSetting.EXTRA_TEACHINGMATERIAL, m.getTeachingMaterial());
                    activity.startActivityForResult(intent, 795);
                }
            });
        }

    @Override
    public int getItemCount() {
        return activity.materials.size();
    }
}
