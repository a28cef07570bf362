package com.jalvetec.framework.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One kind of row of a RecyclerAdapter: D is the data it shows, B the ItemBusiness that handles
 * its taps. The adapter makes one instance per row view (a public no-argument constructor is
 * needed): onCreateView, then onCreate, then showItem for each bind.
 */
public abstract class AbsItemView<B extends ItemBusiness, D> {

    protected ViewHolderHelper mHolderHelper;
    private B mItemBusiness;
    private View mRootView;
    private D mItemData;

    protected abstract View onCreateView(Activity activity, ViewGroup parent);

    public abstract void showItem(D itemData);

    /** Called once after the row view is made and its ItemBusiness is set. */
    protected void onCreate(Activity activity, ViewGroup parent, ItemBusiness itemBusiness, View itemView) {
    }

    @SuppressWarnings("unchecked")
    final View create(Activity activity, ViewGroup parent, ItemBusiness.Factory factory) {
        mRootView = onCreateView(activity, parent);
        mHolderHelper = new ViewHolderHelper(mRootView);
        ItemBusiness business = factory != null ? factory.create(this) : null;
        mItemBusiness = (B) (business != null ? business : new ItemBusiness<D>(this));
        onCreate(activity, parent, mItemBusiness, mRootView);
        mItemBusiness.onCreated(mRootView);
        return mRootView;
    }

    final void bind(D itemData) {
        mItemData = itemData;
        showItem(itemData);
    }

    public B getItemBusiness() {
        return mItemBusiness;
    }

    public View getRootView() {
        return mRootView;
    }

    public D getItemData() {
        return mItemData;
    }

    /** Whether the row now shows data of this class. */
    public boolean isMatch(Class<?> dataClass) {
        return dataClass != null && dataClass.isInstance(mItemData);
    }
}
