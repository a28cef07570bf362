/* Stand-in for BlurView (not served): working replacement, written from its callers in this project. */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shows, behind its children, a blurred picture of what the root view draws where this view
 * stands. The picture is taken at an eighth of the size, blurred, and drawn scaled back up.
 */
public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final float SCALE = 8f;

    private ViewGroup mRoot;
    private Drawable mFrameClearDrawable;
    private BlurAlgorithm mAlgorithm;
    private float mRadius = 16f;
    private boolean mAutoUpdate = true;
    private boolean mCapturing;
    private Bitmap mBitmap;
    private final int[] mRootLocation = new int[2];
    private final int[] mLocation = new int[2];
    private final Rect mDst = new Rect();

    private final ViewTreeObserver.OnPreDrawListener mPreDraw = () -> {
        if (mAutoUpdate && isShown()) update();
        return true;
    };

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        mRoot = rootView;
        if (isAttachedToWindow()) getViewTreeObserver().addOnPreDrawListener(mPreDraw);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRoot != null) getViewTreeObserver().addOnPreDrawListener(mPreDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        super.onDetachedFromWindow();
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        mFrameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        mAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        mRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        mAutoUpdate = enabled;
        return this;
    }

    /**
     * The flag is ignored in this stub, which always recomputes the capture offset and scale from
     * the current screen positions; the library's BlurView stores the flag and uses it to skip
     * that work when the view is not moved or scaled.
     */
    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    private void update() {
        if (mRoot == null || mAlgorithm == null || getWidth() == 0 || getHeight() == 0) return;
        int w = Math.max(1, (int) (getWidth() / SCALE));
        int h = Math.max(1, (int) (getHeight() / SCALE));
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mBitmap);
        mRoot.getLocationOnScreen(mRootLocation);
        getLocationOnScreen(mLocation);
        canvas.scale(w / (float) getWidth(), h / (float) getHeight());
        canvas.translate(mRootLocation[0] - mLocation[0], mRootLocation[1] - mLocation[1]);
        if (mFrameClearDrawable != null) {
            mFrameClearDrawable.setBounds(0, 0, mRoot.getWidth(), mRoot.getHeight());
            mFrameClearDrawable.draw(canvas);
        }
        mCapturing = true;
        try {
            mRoot.draw(canvas);
        } finally {
            mCapturing = false;
        }
        mAlgorithm.blur(mBitmap, mRadius / SCALE);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCapturing) return;
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            mDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBitmap, null, mDst, null);
        }
        super.onDraw(canvas);
    }
}
