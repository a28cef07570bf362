/* Stand-in for BlurView (not served): working replacement, written from its callers in this project. */
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap in place and returns it. */
    Bitmap blur(Bitmap bitmap, float radius);
}
