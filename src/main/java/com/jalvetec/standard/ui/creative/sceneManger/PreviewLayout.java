/*
 * A touch-consuming preview FrameLayout that plays either the current scene or every scene, using
 * animators from the PreviewAnimHelper it owns. Element views, a background image view and video
 * players live in an inner content layout; during scene transitions a separate fake background
 * view is laid over that content. Each toggle method builds its animation lazily, then pauses,
 * resumes or restarts it on each call. The helper's listeners call back here to reset the scene,
 * add element views, slide the content and fake background, and pause or remove video. releaseAll
 * ends both animations and empties the content, and the next toggle builds a new animation.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.material.MaterialViewHelper;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.List;

import tcking.github.com.giraffeplayer.IjkVideoView;

public class PreviewLayout extends FrameLayout {
    private static final String TAG = "PreviewLayout";
    /**
     * Holds the background view tagged TAG, the element views and the players; it is translated
     * during transitions.
     */
    private FrameLayout mContentLayout;
    /**
     * The fake view is created at the first transition and reused after that. The content
     * background view is told apart from element views by its TAG tag.
     */
    private ImageView mFakeBgView,mContentBgView;
    private PreviewAnimHelper mPreviewAnimHelper;
    /**
     * The scene set is cached and rebuilt when the element count changes. The global set is built
     * once and kept until releaseAll.
     */
    private AnimatorSet mSceneAnim;
    private AnimatorSet mGlobalAnim;
    /**
     * Element count at the last scene build, compared in checkSceneAnimNullable to detect a
     * change.
     */
    private int mLastElementSize = 0;

    public PreviewLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Filled by addMaterialChildView, cleared on each scene reset, and set to null by releaseAll,
     * which is why its users check for null.
     */
    private HashSet<CreativeBaseView> mUsedViewSet;

    private void init(Context context) {
        mUsedViewSet = new HashSet<>();

        setBackgroundColor(Color.WHITE);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch that reaches this layout keeps it from passing through to
                // views behind the preview.
                return true;
            }
        });

        mContentLayout = new FrameLayout(context);
        mContentBgView = new ImageView(context);
        mContentBgView.setAdjustViewBounds(true);
        mContentBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // removeAllBaseView keeps any child whose tag equals TAG, so this view survives scene
        // resets.
        mContentBgView.setTag(TAG);

        // The background view is not added here; resetSceneStatus inserts it at index 0 when a
        // scene starts.
        addView(mContentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mPreviewAnimHelper = new PreviewAnimHelper(this);
    }

    //<editor-fold desc="scene anim method">
    //<editor-fold desc="scene anim play">

    public void toggleSceneAnim() {
        if (checkSceneAnimNullable()) return;

        // Running and not paused → pause; paused → resume; otherwise (never started or finished)
        // end, then start again from the first element.
        if (mSceneAnim.isRunning() && !mSceneAnim.isPaused()) {
            mSceneAnim.pause();
        } else if (mSceneAnim.isPaused()) {
            mSceneAnim.resume();
        } else {
            mSceneAnim.end();
            mSceneAnim.start();
        }
    }

    /**
     * Returns true when there is nothing to play: no current elements, or the helper returned
     * null. Example: a set built for 3 elements is rebuilt once there are 4, but edits that keep
     * the count at 3 reuse the old set.
     */
    private boolean checkSceneAnimNullable() {
        List<TElementModel> currentElements = SceneEntitySetMgr.getInstance().getCurrentElements();
        if (DataUtils.isEmptyList(currentElements)) return true;

        if (mSceneAnim == null || DataUtils.getCollectionSize(currentElements) != mLastElementSize) {
            mLastElementSize = DataUtils.getCollectionSize(currentElements);
            mSceneAnim = mPreviewAnimHelper.getSceneAnimSet(SceneEntitySetMgr.getInstance().getCurSceneEntity());
        }

        return mSceneAnim == null;
    }
    //</editor-fold>

    public void bindSceneAnimListener(@Nullable AnimatorListenerAdapter listenerAdapter) {
        if (checkSceneAnimNullable()) return;
        if (listenerAdapter == null) return;
        // Removing first means that binding the same adapter again still leaves a single
        // registration for both end and pause events.
        mSceneAnim.removeListener(listenerAdapter);
        mSceneAnim.removePauseListener(listenerAdapter);
        mSceneAnim.addListener(listenerAdapter);
        mSceneAnim.addPauseListener(listenerAdapter);
    }

    public void tryToPauseVideoPlay() {
        if (mContentLayout == null || mContentLayout.getChildCount() == 0) return;
        // Only direct children of the content layout are checked, which is where players are
        // expected after tryAddVideoPlayView.
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            View child = mContentLayout.getChildAt(i);
            if (child instanceof IjkVideoView) {
                IjkVideoView ijkVideoView = (IjkVideoView) child;
                ijkVideoView.pause();
            }
        }
    }

    /**
     * Starts again each IjkVideoView that is a direct child of the content layout, to match the
     * resumed animation.
     */
    public void tryToResumeVideoPlay() {
        if (mContentLayout == null || mContentLayout.getChildCount() == 0) return;
        for (int i = 0; i < mContentLayout.getChildCount(); i++) {
            View child = mContentLayout.getChildAt(i);
            if (child instanceof IjkVideoView) {
                IjkVideoView ijkVideoView = (IjkVideoView) child;
                ijkVideoView.start();
            }
        }
    }


    /**
     * Each release also removes the child, which shifts later children down; the children are
     * walked in reverse so no player is skipped in this pass.
     */
    public void tryToCleanVideoPlayView() {
        if (mContentLayout == null || mContentLayout.getChildCount() == 0) return;
        for (int i = mContentLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mContentLayout.getChildAt(i);
            if (child instanceof IjkVideoView) {
                IjkVideoView ijkVideoView = (IjkVideoView) child;
                ijkVideoView.stopPlayback();
                ijkVideoView.release(true);
                mContentLayout.removeView(child);
            }
        }
    }

    /**
     * Clears the previous scene's views but keeps the background view. If that view is detached
     * (as after releaseAll), it is added back at index 0 so elements draw above it.
     */
    public void resetSceneStatus(TSceneModel sceneModel) {
        removeAllBaseView();
        if (mUsedViewSet != null) {
            mUsedViewSet.clear();
        }
        if (mContentBgView.getParent() == null) {
            mContentBgView.setVisibility(VISIBLE);
            mContentLayout.addView(mContentBgView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setSceneBackground(sceneModel);
    }

    private void removeAllBaseView() {
        int childCount = mContentLayout.getChildCount();
        if (childCount == 0) return;
        // Walking backwards keeps the indices still to visit valid while children are removed.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = mContentLayout.getChildAt(i);
            // A child with no tag cannot be the background view, and it is checked separately
            // because calling equals on a null tag would throw.
            if (child.getTag() == null) {
                mContentLayout.removeView(child);
            } else if (!child.getTag().equals(TAG)) {
                mContentLayout.removeView(child);
            }
        }
    }

    /**
     * Returns null for a null element or a type MaterialViewHelper cannot create. The view is
     * returned with no parent; the helper attaches it when its animator starts.
     */
    public CreativeBaseView generateCreativeView(TElementModel element) {
        if (element == null) return null;
        CreativeBaseView baseView = MaterialViewHelper.createBaseView(getContext(), element.getType());
        if (baseView == null) return null;
        baseView.setDrag(false);
        baseView.setElementModel(element);
        // Reads the hand style from the shared project model, which must be loaded before any view
        // is generated.
        baseView.setGlobalHandModel(SceneEntitySetMgr.getInstance().getTCreativeModel().getHandStyle());
        bindViewData(baseView, element);
        baseView.setEdit(false);

        return baseView;
    }

    private void bindViewData(CreativeBaseView view, TElementModel tElementModel) {
        MaterialViewHelper.setData(view, tElementModel);
    }


    public void addMaterialChildView(CreativeBaseView view) {
        // A view that already has a parent cannot be added again; addView would throw, so the view
        // is detached first.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(view, layoutParams);
        if (mUsedViewSet != null) {
            mUsedViewSet.add(view);
        }

    }

    private void setSceneBackground(TSceneModel sceneModel) {
        // Resetting to white with no image first stops the previous scene's image or colour from
        // showing through when this scene sets less.
        resetContentBackground();
        trySetViewBackground(mContentBgView, sceneModel);
    }


    //</editor-fold>
    //<editor-fold desc="global anim method">
    //<editor-fold desc="global anim toggle">
    public void toggleGlobalAnim() {
        checkGlobalAnimNonnull();
        // The layout only logs and skips the toggle when the global animation could not be built.
        if (mGlobalAnim == null) {
            Logger.t(TAG).d("globalAnim is null  ");
            return;
        }

        // Same pause, resume or restart cycle as toggleSceneAnim, applied to the chain of all
        // scenes.
        if (mGlobalAnim.isRunning() && !mGlobalAnim.isPaused()) {
            mGlobalAnim.pause();
        } else if (mGlobalAnim.isPaused()) {
            mGlobalAnim.resume();
        } else {
            mGlobalAnim.end();
            mGlobalAnim.start();
        }
    }

    public void bindGlobalAnimListener(@Nullable AnimatorListenerAdapter listenerAdapter) {
        if (listenerAdapter == null) return;

        // Builds the global animation if needed, so a listener can be bound before the first
        // toggle.
        checkGlobalAnimNonnull();
        mGlobalAnim.removeListener(listenerAdapter);
        mGlobalAnim.removePauseListener(listenerAdapter);
        mGlobalAnim.addListener(listenerAdapter);
        mGlobalAnim.addPauseListener(listenerAdapter);
    }

    private void checkGlobalAnimNonnull() {
        // Once built, the chain is not rebuilt when scenes change; only releaseAll clears it.
        if (mGlobalAnim == null) {
            mGlobalAnim = mPreviewAnimHelper.getGlobalAnim();
        }
    }
    //</editor-fold>

    public void onTransformUpdate(TSceneModel sceneModel, float animatedValue) {
        // Nothing is drawn before trySetFakeSceneBg has created the fake view at the start of the
        // first transition.
        if (mFakeBgView == null) return;

        /*
         * enter animation type:
         * 3: from left
         * 4: from right
         * 1: from top
         * otherwise: from bottom
         */

        int type = sceneModel.getEnterAnimationType();
        Logger.t(TAG).d("onTransformUpdate : " + type);
        // Example: type 3, width 1000, value 0.25 → the fake background sits at −750 (entering
        // from the left) and the content at +250; at value 1 the fake view covers the screen and
        // the content is a full width away.
        int width = getWidth();
        int height = getHeight();
        if (type == 3) {
            ViewUtils.INSTANCE.setTranslationX(mFakeBgView, -width * (1 - animatedValue));
            ViewUtils.INSTANCE.setTranslationX(mContentLayout, width * animatedValue);
        } else if (type == 4) {
            ViewUtils.INSTANCE.setTranslationX(mFakeBgView, width * (1 - animatedValue));
            ViewUtils.INSTANCE.setTranslationX(mContentLayout, -width * animatedValue);
        } else if (type == 1) {
            ViewUtils.INSTANCE.setTranslationY(mFakeBgView, -height * (1 - animatedValue));
            ViewUtils.INSTANCE.setTranslationY(mContentLayout, height * animatedValue);
        } else {
            ViewUtils.INSTANCE.setTranslationY(mFakeBgView, height * (1 - animatedValue));
            ViewUtils.INSTANCE.setTranslationY(mContentLayout, -height * animatedValue);
        }
    }

    public void resetOrignalStatus() {
        // Both axes are reset because the next transition may use a different direction.
        ViewUtils.INSTANCE.setTranslationY(mContentLayout, 0);
        ViewUtils.INSTANCE.setTranslationX(mContentLayout, 0);
        resetContentBackground();

        if (mFakeBgView != null) {
            // The fake view is only detached, not discarded, so trySetFakeSceneBg reuses it.
            removeView(mFakeBgView);
        }
    }

    public void trySetFakeSceneBg(TSceneModel sceneModel) {
        if (mFakeBgView == null) {
            mFakeBgView = new ImageView(getContext());
            mFakeBgView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Clears the previous scene's image, because trySetViewBackground leaves the view
        // unchanged when a scene sets nothing.
        mFakeBgView.setImageResource(0);
        trySetViewBackground(mFakeBgView, sceneModel);
        // Re-adding as the last child draws the fake view above the content layout.
        if (mFakeBgView.getParent() != null) {
            removeView(mFakeBgView);
        }
        addView(mFakeBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void resetContentBackground() {
        // Resets to a white background with no image, the starting point before each scene's own
        // background is applied.
        if (mContentBgView != null) {
            mContentBgView.setBackgroundColor(Color.WHITE);
            mContentBgView.setImageResource(0);
        }
    }

    private void trySetViewBackground(@NonNull ImageView bgView, TSceneModel sceneModel) {
        // The scene's own image or colour takes precedence, and the global settings apply only
        // when the scene has neither. With both, the colour becomes the background and the image
        // is drawn over it. With neither at either level, the view is left as it is.
        if (!sceneModel.hasImageBackground() && !sceneModel.hasColorBackground()) {
            //使用全局配置
            TCreativeModel tCreativeModel = SceneEntitySetMgr.getInstance().getTCreativeModel();
            if (tCreativeModel.hasGlobalImageBackground() && !tCreativeModel.hasGlobalColorBackground()) {
                //use global image
                setViewBackground(bgView, tCreativeModel.getPictureSourcePath());
            } else if (!tCreativeModel.hasGlobalImageBackground() && tCreativeModel.hasGlobalColorBackground()) {
                //use global color
                setViewBackColor(bgView, tCreativeModel.getColor());
            } else if (tCreativeModel.hasGlobalImageBackground() && tCreativeModel.hasGlobalColorBackground()) {
                //use global color and image
                setViewBackColor(bgView, tCreativeModel.getColor());
                setViewBackground(bgView, tCreativeModel.getPictureSourcePath());
            }

        } else {
            //只使用场景配置
            if (!sceneModel.hasImageBackground() && sceneModel.hasColorBackground()) {
                setViewBackColor(bgView, sceneModel.getColor());
            } else if (sceneModel.hasImageBackground() && !sceneModel.hasColorBackground()) {
                setViewBackground(bgView, sceneModel.getPictureSourcePath());
            } else if (sceneModel.hasImageBackground() && sceneModel.hasColorBackground()) {
                setViewBackColor(bgView, sceneModel.getColor());
                setViewBackground(bgView, sceneModel.getPictureSourcePath());
            }
        }
    }

    private void setViewBackground(@NonNull ImageView bgView, String url) {
        // The URL is mapped to its image cache path, and the bitmap is fetched through
        // LhBitmapManager; when no bitmap is returned, the view keeps its current image.
        String sourcePath = TemplateTools.getImageCacheFile(url);
        Bitmap bitmap = LhBitmapManager.getInstance().getBitmap(sourcePath);
        if (bitmap != null) {
            bgView.setImageBitmap(bitmap);
        }
    }

    private void setViewBackColor(@NonNull ImageView bgView, String color) {
        // The colour string is parsed with white passed as the fallback.
        bgView.setBackgroundColor(LhStringUtils.parseColor(color, Color.WHITE));
    }

    //</editor-fold>


    public void releaseAll() {
        if (mSceneAnim != null) {
            // Listeners are removed before end() so that ending does not fire the reset,
            // video-cleanup or bound callbacks into this layout.
            mSceneAnim.removeAllListeners();
            mSceneAnim.end();
        }
        if (mGlobalAnim != null) {
            mGlobalAnim.removeAllListeners();
            mGlobalAnim.end();
        }

        // This also detaches the background view, which resetSceneStatus adds back when a scene
        // next starts.
        mContentLayout.removeAllViews();

        if (mUsedViewSet != null) {
            mUsedViewSet.clear();
        }
        mUsedViewSet = null;
        // With both animations set to null, the next toggle or bind builds them again from the
        // current scenes.
        mSceneAnim = null;
        mGlobalAnim = null;

        System.gc();

    }
}
