/*
 * Item classes are turned into data classes once, in the constructor, and kept in two lists that
 * share an index. getItemViewType returns that index, onCreateViewHolder uses it to instantiate
 * the item class and give its ItemBusiness the adapter and holder, and onBindViewHolder passes the
 * row's data to it. The tags in mTags are read by each ItemBusiness through getTag.
 */
package com.jalvetec.framework.ui.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are AbsItemView classes: each row goes to the first item class
 * whose data type (its AbsItemView type argument D) takes the row's data, or to the first class.
 * Built with create(activity).putItemClass(..).setItemBusinessFactory(..).build().
 */
public class RecyclerAdapter<D> extends RecyclerView.Adapter<RecyclerAdapter.Holder> implements IAdapter {

    private final Activity mActivity;
    private final List<Class<? extends AbsItemView>> mItemClasses;
    private final List<Class<?>> mDataClasses = new ArrayList<>();
    private final ItemBusiness.Factory mFactory;
    private final SparseArray<Object> mTags = new SparseArray<>();
    /**
     * Replaced only by setData, which never stores null, so getItemCount can read it directly.
     */
    private List<Object> mData = new ArrayList<>();

    private RecyclerAdapter(Activity activity, List<Class<? extends AbsItemView>> itemClasses, ItemBusiness.Factory factory) {
        mActivity = activity;
        mItemClasses = itemClasses;
        mFactory = factory;
        // An entry is null when the data type cannot be resolved; such a class is then never
        // matched by type.
        for (Class<? extends AbsItemView> c : itemClasses) mDataClasses.add(dataClassOf(c));
    }

    public static <D> Builder<D> create(Activity activity) {
        return new Builder<>(activity);
    }

    public static class Builder<D> {
        private final Activity mActivity;
        private final List<Class<? extends AbsItemView>> mItemClasses = new ArrayList<>();
        private ItemBusiness.Factory mFactory;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder<D> putItemClass(Class<? extends AbsItemView> itemClass) {
            mItemClasses.add(itemClass);
            return this;
        }

        public Builder<D> setItemBusinessFactory(ItemBusiness.Factory factory) {
            mFactory = factory;
            return this;
        }

        public RecyclerAdapter<D> build() {
            // Rows whose data matches no class fall back to index 0, so at least one class must
            // exist.
            if (mItemClasses.isEmpty()) throw new IllegalStateException("no item class");
            return new RecyclerAdapter<>(mActivity, mItemClasses, mFactory);
        }
    }

    /** Shows this list (the adapter keeps the list itself, not a copy). */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends D> data) {
        // A null list shows an empty list instead of failing in getItemCount.
        mData = data == null ? new ArrayList<>() : (List<Object>) data;
        notifyDataSetChanged();
    }

    @Override
    public List<Object> getDataList() {
        return mData;
    }

    public RecyclerAdapter<D> setTag(int id, Object tag) {
        mTags.put(id, tag);
        return this;
    }

    @Override
    public Object getTag(int id) {
        return mTags.get(id);
    }

    /** notifyItemChanged, only for a position in range. */
    public void notifyItemChangedSafe(int position, Object payload) {
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position, payload);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mData.get(position);
        // Order decides ties: with classes for String then Object, item "x" gets 0 and item 5 gets
        // 1, but putting Object first would send every row to 0.
        for (int i = 0; i < mDataClasses.size(); i++) {
            Class<?> c = mDataClasses.get(i);
            if (c != null && c.isInstance(item)) return i;
        }
        // Also reached for a null item, since isInstance(null) is false.
        return 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsItemView itemView;
        try {
            // Needs a public no-argument constructor; any reflection failure becomes an
            // IllegalStateException naming the class.
            itemView = mItemClasses.get(viewType).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + mItemClasses.get(viewType), e);
        }
        View root = itemView.create(mActivity, parent, mFactory);
        Holder holder = new Holder(root, itemView);
        // Until this runs the business has no holder, so its getPosition gives NO_POSITION and its
        // count 0.
        itemView.getItemBusiness().attach(this, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // bind stores the data before showItem, so getItemData is current inside showItem.
        holder.mItemView.bind(mData.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AbsItemView mItemView;

        Holder(View root, AbsItemView itemView) {
            super(root);
            mItemView = itemView;
        }
    }

    private static Class<?> dataClassOf(Class<?> itemClass) {
        Class<?> c = itemClass;
        // Walks up from the item class until it finds the superclass written as AbsItemView with
        // type arguments.
        while (c != null && c != AbsItemView.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == AbsItemView.class) {
                // Index 1 is D in AbsItemView<B, D>.
                Type d = ((ParameterizedType) t).getActualTypeArguments()[1];
                if (d instanceof Class) return (Class<?>) d;
                // A parameterized D such as List<String> resolves to List.
                if (d instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) d).getRawType();
                // A type variable or wildcard gives no class.
                return null;
            }
            c = c.getSuperclass();
        }
        // A raw subclass that never names the type arguments also ends here.
        return null;
    }
}
