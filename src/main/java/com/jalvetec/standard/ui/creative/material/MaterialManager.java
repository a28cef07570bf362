/*
 * Coordinates the material editing area: it binds a MaterialLayout container, builds the
 * navigation bar, and creates the animation, hand and order managers when they are first needed.
 * Selection changes flow from the container, the order list and RxBus into shared refreshes: the
 * order list is notified, the navigation bar is shown and the open settings panel is resynced with
 * the current element. The element state itself lives in the SceneEntitySetMgr singleton, which
 * the container, the order list and the settings panels all read. init must bind views before
 * anything touches mContainerLayout, and the RxBus registration it makes is dropped by onDestory
 * or release.
 */
package com.jalvetec.standard.ui.creative.material;

import android.content.Context;
import android.graphics.RectF;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.rxbus2.event.ChangeCreativeTextEvent;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

/**
 * Handles the navigation bar's buttons and the animation panel's callbacks, and forwards select,
 * delete and back events to an IMaterialLayoutListener.
 */
public class MaterialManager implements MaterialNavigationBar.OnNavigationClickListener, MaterialAnimManager.OnAnimClickListener {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.ff_layout_material_container)
    MaterialLayout mContainerLayout;

    private MaterialNavigationBar mMaterialNavigationBar;

    private MaterialAnimManager mMaterialAnimManager;

    private MaterialHandManager mMaterialHandManager;

    private MaterialOrderManager mMaterialOrderManager;

    private Context mContext;

    private RecyclerView mOrderRecycler;

    private View mLayoutParent;

    private FragmentManager supportFragmentManager;

    /**
     * The settings panel (animation or hand) that was shown last; it is only ever assigned in this
     * class and never reset to null.
     */
    private AbsMaterialManager mCurrentShowSettingView;

    /**
     * May be null; every call site checks it, and it is set directly or through
     * setOnSelectedListener.
     */
    public IMaterialLayoutListener mMaterialListener;

    public MaterialManager(Context context, View layoutParent) {
        init(context, layoutParent);
    }

    private void init(Context context, View layoutParent) {
        mContext = context;
        mLayoutParent = layoutParent;
        // Binding must come first, because mContainerLayout is used a few lines below; the manager
        // does not exist until this call.
        ButterKnife.bind(this, layoutParent);
        // With any other Context the fragment manager stays null, and the navigation bar gets that
        // null for showing its delete dialog.
        if (mContext instanceof AppCompatActivity) {
            supportFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        }
        mMaterialNavigationBar = new MaterialNavigationBar(layoutParent, supportFragmentManager);
        mMaterialNavigationBar.setOnNavigationClickListener(this);
        // On every container selection change, the listener is told first, then the navigation bar
        // and panels are synced, then the order list and the open panel are refreshed from the
        // current element in SceneEntitySetMgr.
        mContainerLayout.setOnViewSelectListener(new MaterialLayout.OnViewSelectedListener() {
            @Override
            public void onSelect(int position, boolean isSelect) {
                if (mMaterialListener != null) {
                    mMaterialListener.onSelect(isSelect);
                }
                showOperationBar();
                if (mMaterialOrderManager != null) {
                    mMaterialOrderManager.notifyData();
                }
                if (mCurrentShowSettingView != null) {
                    TElementModel elementEntity = SceneEntitySetMgr.getInstance().getCurrentElement();
                    mCurrentShowSettingView.refreshStatus(elementEntity);
                }
            }
        });

        // After this, RxBus delivers events to the @Subscribe methods below until onDestory or
        // release unregisters.
        RxBus.getDefault().register(this);
    }

    /**
     * Called by RxBus for events posted with this code once init has registered; it refreshes the
     * order list and then the container.
     */
    @Subscribe(code = 1012)
    public void changeElement() {
        if (mMaterialOrderManager != null) {
            mMaterialOrderManager.notifyData();
        }
        mContainerLayout.changeElement();
    }

    /**
     * Shows the navigation bar before inserting, so a newly added element arrives with its
     * operation bar visible; the order list is refreshed only if updateOrderBar has created it.
     */
    public void addMaterialView(TElementModel elementEntity) {
        mMaterialNavigationBar.show();
        mContainerLayout.insertItem(elementEntity, true);
        mContainerLayout.notifyCheckedItem();
        if (mMaterialOrderManager != null) {
            mMaterialOrderManager.notifyData();
        }
    }

    public void stopCurrAnimation() {
        if (mContainerLayout != null) {
            mContainerLayout.stopCurrAnim();
        }
    }

    /**
     * Also creates the order manager on first use, passing this RecyclerView to it.
     */
    public void setOrderRecyclerView(RecyclerView orderRecyclerView) {
        mOrderRecycler = orderRecyclerView;
        updateOrderBar();
    }

    /**
     * Hides only one thing: the current settings panel if one has ever been shown, otherwise the
     * navigation bar. Because mCurrentShowSettingView is never cleared, once any panel has been
     * shown the navigation bar is not hidden here.
     */
    public void hideShowSettingView() {
        if (mCurrentShowSettingView != null)
            mCurrentShowSettingView.hide();
        else
            mMaterialNavigationBar.hide();
    }

    public MaterialNavigationBar getMaterialNavigationBar() {
        return mMaterialNavigationBar;
    }

    public void clearAllSelected() {
        mContainerLayout.clearSelected();
        if (mMaterialOrderManager != null) {
            mMaterialOrderManager.notifyData();
        }
    }

    public void setCurrentMaterialViewSelect(boolean isSelect) {

    }

    /**
     * Positions from the order list are shifted by one before indexing the container's children.
     * For example, from 0 to 2 removes child 1 and re-adds it at index 3 of the shortened child
     * list; a missing child leaves the layout untouched.
     */
    public void swapChildView(int fromPosition, int toPosition) {
        toPosition = toPosition + 1;
        fromPosition = fromPosition + 1;
        View itemFrom = mContainerLayout.getChildAt(fromPosition);
        if (itemFrom != null) {
            mContainerLayout.removeView(itemFrom);
            mContainerLayout.addView(itemFrom, toPosition);
        }
    }

    /**
     * Back closes the panel (or the bar), then the bar, clears the selection and stops the running
     * animation, and only then notifies the listener.
     */
    @Override
    public void onBack() {
        hideShowSettingView();
        hideOperationBar();
        clearAllSelected();
        mContainerLayout.stopCurrAnim();
        if (mMaterialListener != null) {
            mMaterialListener.onSettingViewBack();
        }
    }

    public void onDestory(){
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDelete() {
        deleteMaterial();
    }

    @Override
    public void onCheckAnimSetting() {
        // Hides the other panel only when it is not the animation one. Re-tapping the same button
        // therefore does not hide and reshow the panel, and the isShowing check below skips a
        // second show.
        hideCurrentShowSettingView(mMaterialAnimManager);
        TElementModel elementEntity = mContainerLayout.getCurrentElement();
        // With no current element, nothing opens, although the other panel was already hidden
        // above.
        if (elementEntity != null) {
            if (mMaterialAnimManager == null) {
                // Created once with the first element's values; later calls just push the current
                // element's values in through setMaterialAnimation.
                mMaterialAnimManager = new MaterialAnimManager(mLayoutParent, elementEntity.getDuration(), elementEntity.getAnimType());
                mMaterialAnimManager.setOnAnimClickListener(this);
            }
            mMaterialAnimManager.setMaterialAnimation(elementEntity.getDuration(), elementEntity.getAnimType());
            if (!mMaterialAnimManager.isShowing()) {
                mCurrentShowSettingView = mMaterialAnimManager;
                mCurrentShowSettingView.show();
            }
        }
    }

    @Override
    public void onCheckHandSetting() {
        hideCurrentShowSettingView(mMaterialHandManager);
        if (mMaterialHandManager == null) {
            // Created lazily; its change callback replays the preview animation so the edit is
            // visible at once.
            mMaterialHandManager = new MaterialHandManager(mContext, mLayoutParent);
            mMaterialHandManager.setOnHandChangeListener(new MaterialHandManager.OnHandChangeListener() {
                @Override
                public void onHandChange() {
                    showPreviewsAnim();
                }
            });
        }

        if (!mMaterialHandManager.isShowing()) {
            mCurrentShowSettingView = mMaterialHandManager;
            mCurrentShowSettingView.show();
        }

    }

    /**
     * Builds the order manager only on its first call, with the RecyclerView held at that moment;
     * later calls keep the existing manager and recycler.
     */
    public void updateOrderBar() {
        if (mMaterialOrderManager == null) {
            mMaterialOrderManager = new MaterialOrderManager(mContext, mOrderRecycler);
            mMaterialOrderManager.setOnOrderChangeListener(new MaterialOrderManager.OnOrderChangeListener() {
                @Override
                public void onItemMoved(int oldPostion, int newPosition) {
                    swapChildView(oldPostion, newPosition);
                }

                @Override
                public void onItemMovedEnd() {
                    // When a drag ends, the current sticker's model is looked up in the scene, and
                    // its new index becomes the current element index, so the selection follows
                    // the moved item.
                    CreativeBaseView baseView = mContainerLayout.getCurrentStickerView();
                    if (baseView != null) {
                        TElementModel model = baseView.getElementModel();
                        int pos = SceneEntitySetMgr.getInstance().getCurSceneEntity().indexOfChild(model);
                        if (mMaterialOrderManager != null) {
                            mMaterialOrderManager.notifyData();
                        }
                        SceneEntitySetMgr.getInstance().setCurrentElementIndex(pos);
                    }
                }

                @Override
                public void onChecked(int position) {
                    stopCurrAnimation();
                    if (mContainerLayout != null) {
                        // The list position is mapped to a container child index through
                        // SceneEntitySetMgr, not used directly; any child that is not a
                        // CreativeBaseView is ignored.
                        View view = mContainerLayout.getChildAt(SceneEntitySetMgr.getInstance().getCurrentSceneElement(position));
                        if (view instanceof CreativeBaseView) {
                            mContainerLayout.setCurrentPostion((CreativeBaseView) view, position);
                            mContainerLayout.notifyCheckedItem();
                            if (mMaterialListener != null) {
                                mMaterialListener.onSelect(true);
                            }
                            showOperationBar();
                        }
                    }
                }
            });
        }
    }


    /**
     * A null manager counts as different, so any showing panel is hidden.
     */
    private void hideCurrentShowSettingView(AbsMaterialManager manager) {
        if (mCurrentShowSettingView != null && !mCurrentShowSettingView.equals(manager)) {
            mCurrentShowSettingView.hide();
        }
    }

    @Override
    public void onAnimClick(int position, long duration) {
        // An index of -1 skips the model update, but the preview still plays; the clicked position
        // is stored as the animation type.
        if (SceneEntitySetMgr.getInstance().getCurrentElementIndex() != -1) {
            SceneEntitySetMgr.getInstance().getCurrentElement().getAnimation().setType(position);
        }
        showPreviewsAnim();
    }

    public void showPreviewsAnim() {
        mContainerLayout.showPreviewsAnim();
    }

    public void changeCurCreativeText(ChangeCreativeTextEvent event) {
        if (event != null) {
            TElementModel itemEntity = mContainerLayout.getCurrentElement();
            if (itemEntity != null) {
                // Integer.toHexString gives no padding; an opaque red 0xFFFF0000 becomes
                // "#ffff0000".
                itemEntity.setFontColor("#" + Integer.toHexString(event.mNewColor));
                itemEntity.setSourcePath(event.mNewText);
                TextPaint paint = new TextPaint();
                // The font size string is parsed by LhStringUtils, with 12 dp converted to pixels
                // passed as the second argument.
                paint.setTextSize(LhStringUtils.parseFloat(itemEntity.getFontSize(), ViewUtils.dip2px(12.0F)));
                int[] size = ViewUtils.measureText(event.mNewText, paint);
                // The view box is reset to start at the origin and to span the measured text width
                // and height of the new text.
                itemEntity.setViewBox(new RectF(0, 0, size[0], size[1]));
                mContainerLayout.notifyItem(mContainerLayout.getCurrentStickerView(), itemEntity);
                if (mMaterialOrderManager != null) {
                    mMaterialOrderManager.notifyData();
                }

            }
        }
    }

    @Override
    public void onChangeDuration(long duration) {
        // Unlike onAnimClick, changing the duration does not replay the preview.
        if (SceneEntitySetMgr.getInstance().getCurrentElementIndex() != -1) {
            SceneEntitySetMgr.getInstance().getCurrentElement().getAnimation().setDuration(duration);
        }
    }

    public void setOnSelectedListener(IMaterialLayoutListener selectedListener) {
        this.mMaterialListener = selectedListener;
    }

    public boolean isShowSettingView() {
        return mCurrentShowSettingView == null ? false : mCurrentShowSettingView.isShowing();
    }

    public void removeAllBaseViews() {
        mContainerLayout.removeAllBaseView();
    }

    /**
     * The order list is notified before the container deletes. When no material children remain
     * afterwards, the panels and the bar are hidden and the listener hears onDeleted.
     */
    private void deleteMaterial() {
        if (mMaterialOrderManager != null) {
            mMaterialOrderManager.notifyData();
        }
        mContainerLayout.delete();
        if (!isContainMaterialView()) {
            hideShowSettingView();
            hideOperationBar();
            if (mMaterialListener != null) {
                mMaterialListener.onDeleted();
            }
        }
    }

    public boolean isOperationShow() {
        return mMaterialNavigationBar.isShowing();
    }

    public void hideOperationBar() {
        mMaterialNavigationBar.hide();
    }

    public void showOperationBar() {
        if (mMaterialNavigationBar != null) {
            mMaterialNavigationBar.show();
        }
        // Pushes the selected element's duration, animation type and hand state into whichever
        // panels already exist, so they match the selection when reopened.
        if (SceneEntitySetMgr.getInstance().getCurrentElementIndex() != -1) {
            TElementModel elementEntity = SceneEntitySetMgr.getInstance().getCurrentElement();
            if (elementEntity != null) {
                if (mMaterialAnimManager != null)
                    mMaterialAnimManager.setMaterialAnimation(elementEntity.getDuration(), elementEntity.getAnimType());
                if (mMaterialHandManager != null)
                    mMaterialHandManager.refreshStatus(elementEntity);
            }
        }
    }

    public void resetSceneBg() {
        TSceneModel sceneEntity = SceneEntitySetMgr.getInstance().getCurSceneEntity();
        // The model's background path is reset first, so the container redraws from the reset
        // value.
        sceneEntity.resetBgPath();
        setSceneBg();
    }

    public void setSceneBg() {
        mContainerLayout.notifyBackground();
    }

    public boolean isContainMaterialView() {
        // Counts only children beyond the container's default ones; for example, 3 children with 1
        // default child gives true.
        return mContainerLayout.getChildCount() - mContainerLayout.getDefaultChild() > 0;
    }

    public void release() {
        RxBus.getDefault().unregister(this);
    }

    /**
     * Returns true when a visible navigation bar consumed the back press through onBack, and false
     * so the caller handles it otherwise.
     */
    public boolean handleBackPress() {
        if (mMaterialNavigationBar != null && mMaterialNavigationBar.isShowing()) {
            onBack();
            return true;
        }
        return false;
    }


    public interface IMaterialLayoutListener {
        void onSelect(boolean isUserOperation);

        void onDeleted();

        void onSettingViewBack();
    }
}
