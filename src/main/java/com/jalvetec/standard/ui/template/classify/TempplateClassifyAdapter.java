/*
 * Adapter for a sectioned list of template categories, where each SectionItemEntity is either a
 * header row or a selectable row. getItemViewType picks the row kind from isSection, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder casts the entity's item to
 * CategoryEntity for headers or CategoryDetailEntity for rows and shows its name. Taps on rows
 * report the adapter position to the listener given to setOnItemClickListener.
 */
package com.jalvetec.standard.ui.template.classify;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.CategoryDetailEntity;
import com.jalvetec.standard.data.entity.CategoryEntity;
import com.jalvetec.standard.data.entity.SectionItemEntity;

import java.util.List;

/**
 * @ClassName TempplateClassifyAdapter
 * @Description 应用模板标签分类
 */
public class TempplateClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller's later changes show up after a notify call.
     */
    private List<SectionItemEntity> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public TempplateClassifyAdapter(List<SectionItemEntity> data) {
        mDatas = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, so SECTION builds a header holder and any other
        // value a row holder.
        if (viewType == Type.SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_template_classify, null, false);
            holder = new TempplateClassifySectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_classify, null, false);
            holder = new TempplateClassifyItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == Type.SECTION) {
            TempplateClassifySectionViewHolder sectionViewHolder = (TempplateClassifySectionViewHolder) holder;
            SectionItemEntity sectionItemEntity = mDatas.get(position);
            // Header rows must carry a CategoryEntity; any other item type fails this cast.
            CategoryEntity categoryEntity = (CategoryEntity) sectionItemEntity.getItem();
            sectionViewHolder.sectionName.setText(categoryEntity.getName());
        } else {
            final TempplateClassifyItemViewHolder itemViewHolder = (TempplateClassifyItemViewHolder) holder;
            // The listener is attached at bind time, so rows bound before setOnItemClickListener
            // is called get no click handler until they are bound again.
            if (mOnItemClickListener != null) {
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when the row was bound, not one read at
                        // click time.
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }
            SectionItemEntity sectionItemEntity = mDatas.get(position);
            // Non-section rows must carry a CategoryDetailEntity.
            CategoryDetailEntity categoryDetailEntity = (CategoryDetailEntity) sectionItemEntity.getItem();
            itemViewHolder.name.setText(categoryDetailEntity.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        SectionItemEntity sectionItemEntity = mDatas.get(position);
        // isSection true gives 1 (SECTION), false gives 0 (ITEN).
        return sectionItemEntity.isSection() ? Type.SECTION : Type.ITEN;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * ITEN is the selectable row type and SECTION the header type returned by getItemViewType.
     */
    interface Type {
        int ITEN = 0;
        int SECTION = 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class TempplateClassifySectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionName;

        public TempplateClassifySectionViewHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.section_name);
        }
    }

    public static class TempplateClassifyItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public TempplateClassifyItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
