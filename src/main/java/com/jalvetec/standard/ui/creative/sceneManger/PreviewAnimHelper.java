/*
 * Builds the Android animator chains that play scenes back inside a PreviewLayout. For one scene,
 * the layout creates a view for each element and that view's own animator is cloned; the clones
 * run one after another, followed by a plain timer when the scene's total time is longer than its
 * element entry time. Each element view is attached to the layout only when its animator starts.
 * For the whole project, every scene from SceneEntitySetMgr is chained in order, with a transition
 * animator before each scene after the first. The listeners built here call back into the layout
 * to reset the scene, drive the transition, and pause, resume or clear video playback.
 */
package com.jalvetec.standard.ui.creative.sceneManger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.animation.LinearInterpolator;

import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.base.CreativeBaseView;
import com.jalvetec.laihuabase.creative.widght.CreativeVideoView;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.IjkVideoView;

public class PreviewAnimHelper {
    /**
     * Creates every element view and receives every callback from the listeners built here.
     */
    private PreviewLayout mPreviewLayout;

    public PreviewAnimHelper(@NonNull PreviewLayout previewLayout) {
        mPreviewLayout = previewLayout;
    }

    /**
     * Returns null when the scene has no elements. Elements the layout cannot build a view for are
     * skipped. Example: a total time of 5000 ms with 3000 ms of element entry time appends a 2000
     * ms filler, so the set lasts the full scene time.
     */
    public AnimatorSet getSceneAnimSet(@NonNull TSceneModel sceneModel) {
        List<TElementModel> elements = sceneModel.getElements();
        AnimatorSet animatorSet = null;
        // Both callers treat null as having nothing to play: PreviewLayout.checkSceneAnimNullable
        // and getGlobalAnim.
        if (DataUtils.isEmptyList(elements)) return animatorSet;
        animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (TElementModel element : elements) {
            Animator animator = generateElementAnim(element);
            if (animator != null) {
                animators.add(animator);
            }
        }

        ValueAnimator fixValueAnimator = tryGetFixTimeAnimtor(sceneModel);
        if (fixValueAnimator != null) {
            animators.add(fixValueAnimator);
        }

        // Sequential play makes the element order in the model the order of entry on screen; each
        // element starts only after the previous one finishes.
        animatorSet.playSequentially(animators);
        // The set's interpolator is applied to all of its child animators, so every element
        // animation runs at a linear pace.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setStartDelay(1);

        //bind listener
        animatorSet.addListener(new PreviewAnimListener(sceneModel));

        // Removing before adding keeps the shared pause listener registered only once on this set.
        animatorSet.removePauseListener(mScenePauseListener);
        animatorSet.addPauseListener(mScenePauseListener);
        return animatorSet;
    }

    @Nullable
    private Animator generateElementAnim(TElementModel element) {
        // Returns null for a null element or a type the layout cannot build, and the caller then
        // leaves that element out.
        CreativeBaseView baseView = mPreviewLayout.generateCreativeView(element);
        if (baseView == null) return null;
        // The listeners added below go onto this clone, not onto the view's own animator.
        Animator animator1 = baseView.getElementAnimation().getAnimator().clone();
        if (baseView instanceof CreativeVideoView) {
            CreativeVideoView videoView = (CreativeVideoView) baseView;
            // Video elements also start their player once their entrance animation has ended.
            animator1.addListener(new VideoAnimEndListener(videoView));
        }
        // Attaching the view only when its turn starts keeps later elements off screen while
        // earlier ones animate.
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mPreviewLayout.addMaterialChildView(baseView);
            }
        });
        return animator1;
    }

    /**
     * Returns null when element entry already fills or exceeds the scene's total time. Otherwise
     * the filler only uses up the remaining time and updates nothing.
     */
    private ValueAnimator tryGetFixTimeAnimtor(@NonNull TSceneModel sceneModel) {
        long childEnterTime = sceneModel.getAllChildEnterTime();
        long totalTime = sceneModel.getTotalTime();
        long gapTime = totalTime - childEnterTime;
        if (gapTime <= 0) return null;

        ValueAnimator fixValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(gapTime);
        fixValueAnimator.setInterpolator(new LinearInterpolator());
        return fixValueAnimator;
    }


    /**
     * Scene i contributes its transition (when i > 0 and one applies) and then its scene set.
     * Example: scenes A, B, C where B is flagged isNoneAnim give A's set, B's set, C's transition,
     * C's set. A scene with no elements contributes only its transition.
     */
    public AnimatorSet getGlobalAnim() {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setInterpolator(new LinearInterpolator());
        List<TSceneModel> entities = SceneEntitySetMgr.getInstance().getEntities();
        List<Animator> globalAnims = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            TSceneModel tSceneModel = entities.get(i);
            AnimatorSet animatorSet1 = getSceneAnimSet(tSceneModel);
            Animator transformAnim = getTransformAnim(tSceneModel, i);
            if (transformAnim != null) {
                globalAnims.add(transformAnim);
            }


            if (animatorSet1 != null) {
                // Animator.clone copies the listener lists, so each cloned scene still resets the
                // layout at start and clears video at end.
                globalAnims.add(animatorSet1.clone());
            }
        }
        animatorSet.setStartDelay(88);

        animatorSet.playSequentially(globalAnims);
        return animatorSet;
    }

    /**
     * Returns null for the first scene, a null model, or a scene flagged isNoneAnim. The 0→1 value
     * runs for the scene's enter animation time and is fed to onTransformUpdate on each frame.
     */
    private Animator getTransformAnim(TSceneModel sceneModel, int position) {
        if (position == 0 || sceneModel == null || sceneModel.isNoneAnim()) return null;
        ValueAnimator animator = ObjectAnimator.ofFloat(0, 1).setDuration(sceneModel.getEnterAnimationTimeMs());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                mPreviewLayout.onTransformUpdate(sceneModel, animatedValue);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the transition ends, the offsets are undone and the fake background is
                // removed; the scene set that follows then redraws the real background.
                mPreviewLayout.resetOrignalStatus();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The incoming scene's background is shown in a fake view above the content, and
                // the update listener slides that view in.
                mPreviewLayout.trySetFakeSceneBg(sceneModel);
            }
        });

        return animator;
    }

    /**
     * Shared by every scene set: pausing or resuming the animation pauses or resumes each
     * IjkVideoView that is a direct child of the layout's content.
     */
    private Animator.AnimatorPauseListener mScenePauseListener = new Animator.AnimatorPauseListener() {
        @Override
        public void onAnimationPause(Animator animation) {
            mPreviewLayout.tryToPauseVideoPlay();
        }

        @Override
        public void onAnimationResume(Animator animation) {
            mPreviewLayout.tryToResumeVideoPlay();
        }
    };

    /**
     * After a video element's entrance animation, deselects the view and adds its player view. It
     * then starts the player stored under the creative_video_ijk_play tag, if one exists, and
     * makes it visible 220 ms later.
     */
    private class VideoAnimEndListener extends AnimatorListenerAdapter {
        private CreativeVideoView mCreativeVideoView;

        public VideoAnimEndListener(CreativeVideoView creativeVideoView) {
            mCreativeVideoView = creativeVideoView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mCreativeVideoView.setSelected(false);
            mCreativeVideoView.tryAddVideoPlayView();
            IjkVideoView ijkVideoView = (IjkVideoView) mCreativeVideoView.getTag(R.id.creative_video_ijk_play);
            if (ijkVideoView != null) {
                ijkVideoView.start();
                ijkVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.INSTANCE.setViewVisible(ijkVideoView, true);
                    }
                }, 220);
            }
        }
    }

    /**
     * Holds the scene that this set plays, so the layout can reset to that scene's background when
     * the set starts.
     */
    private class PreviewAnimListener extends AnimatorListenerAdapter {
        private TSceneModel mTSceneModel;

        public PreviewAnimListener(TSceneModel sceneModel) {
            mTSceneModel = sceneModel;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            mPreviewLayout.resetSceneStatus(mTSceneModel);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            mPreviewLayout.tryToCleanVideoPlayView();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            mPreviewLayout.tryToCleanVideoPlayView();
        }
    }
}
