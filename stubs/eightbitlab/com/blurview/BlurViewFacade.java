/* Stand-in for BlurView (not served): working replacement, written from its callers in this project. */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/** The settings of a BlurView, chained after setupWith. */
public interface BlurViewFacade {
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
