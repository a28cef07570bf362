/*
 * Base for side panels that slide in from the left edge and back out. show() and hide() check the
 * shared show flag, flip it before animating, and run a ViewCompat translation on the view that
 * subclasses supply through getView(). Subclasses also implement refreshStatus to load a model
 * into their controls.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.jalvetec.laihuabase.template.model.TElementModel;

public abstract class AbsMaterialManager implements IMaterialManager {
    /**
     * Holds the requested state, not the animation's progress. It changes as soon as show or hide
     * begins.
     */
    public boolean show;

    public AbsMaterialManager() {
    }

    @Override
    public boolean isShowing() {
        return this.show;
    }

    @Override
    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Does nothing when there is no view or the flag already says shown, so repeated calls while
     * sliding in are ignored. Example: with width 300 and left 20, x is placed at -320, which puts
     * the right edge at -20. translationX then animates back to 0, so x returns to 20.
     */
    public void show() {
        final View view = this.getView();
        if (view != null && !this.isShowing()) {
            this.setShow(true);
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            // Start off-screen to the left, then slide in
            ViewCompat.setX(view, -(view.getWidth() + view.getLeft()));
            ViewCompat.animate(view).translationX(0.0F).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View animView) {
                }

                @Override
                public void onAnimationEnd(View animView) {
                    if (animView.getVisibility() != View.VISIBLE) {
                        animView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onAnimationCancel(View animView) {
                }
            }).start();
        }
    }

    /**
     * Slides translationX to minus (width plus left), then makes the view INVISIBLE on end or
     * cancel. INVISIBLE keeps the view laid out, so its width and left stay measured for the next
     * show.
     */
    public void hide() {
        final View view = this.getView();
        if (view != null && this.isShowing()) {
            this.setShow(false);
            ViewCompat.animate(view).translationX(-(view.getWidth() + view.getLeft())).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View animView) {
                }

                @Override
                public void onAnimationEnd(View animView) {
                    if (animView.getVisibility() != View.INVISIBLE) {
                        animView.setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onAnimationCancel(View animView) {
                    if (animView.getVisibility() != View.INVISIBLE) {
                        animView.setVisibility(View.INVISIBLE);
                    }

                }
            }).start();
        }
    }

    public abstract void refreshStatus(TElementModel model);
}
