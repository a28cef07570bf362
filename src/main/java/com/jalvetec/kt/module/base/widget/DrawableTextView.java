/*
 * A text view whose four compound drawables (left, top, right, bottom) are drawn at configured
 * pixel sizes instead of their intrinsic sizes. The constructor reads drawables and sizes from XML
 * attributes, fills any unset per-side size from a shared width or height, then the shared size,
 * and finally the default of 50 px. It then draws the icons. Every later change goes through
 * setIconSize or setIcon, which update the drawables, mWidths and mHeights arrays and redraw all
 * four sides. The overridden setCompoundDrawablesWithIntrinsicBounds applies the stored sizes to
 * whatever drawables it receives.
 */
package com.jalvetec.kt.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvetec.kt.module.base.R;

public class DrawableTextView extends AppCompatTextView {

    /**
     * Fallback size in pixels used for any width or height that is left unset or set to 0.
     */
    private int mDrawableSize = 50;
    /**
     * Index 0 to 3 means left, top, right and bottom here and in mHeights and drawables.
     */
    private final int[] mWidths = new int[4];
    private final int[] mHeights = new int[4];
    private int mDrawableWidth;
    private int mDrawableHeight;
    private final Drawable[] drawables = new Drawable[4];

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int  attr = typedArray.getIndex(i);
            if (attr == R.styleable.DrawableTextView_drawableSize) {
                // getIndex only yields attributes that are present, so when drawableSize is simply
                // absent mDrawableSize keeps its initial value of 50.
                mDrawableSize = typedArray.getDimensionPixelSize(attr, 50);
            } else if (attr == R.styleable.DrawableTextView_drawableLeft) {
                drawables[0] = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DrawableTextView_drawableTop) {
                drawables[1] = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DrawableTextView_drawableRight) {
                drawables[2] = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DrawableTextView_drawableBottom) {
                drawables[3] = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.DrawableTextView_drawableWidth) {
                mDrawableWidth = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_drawableHeight) {
                mDrawableHeight = typedArray.getDimensionPixelSize(attr, 0);
            }
        }

        // This pass reads only the per-side width and height overrides; a side left unset or given
        // 0 keeps 0 and is filled in below.
        for (int i = 0; i < n; i++) {
            int  attr = typedArray.getIndex(i);
            if (attr == R.styleable.DrawableTextView_leftWidth) {
                mWidths[0] = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_topWidth) {
                mWidths[1] = typedArray.getDimensionPixelSize(attr,0);
            } else if (attr == R.styleable.DrawableTextView_rightWidth) {
                mWidths[2] = typedArray.getDimensionPixelSize(attr,0);
            } else if (attr == R.styleable.DrawableTextView_bottomWidth) {
                mWidths[3] = typedArray.getDimensionPixelSize(attr,0);
            } else if (attr == R.styleable.DrawableTextView_leftHeight) {
                mHeights[0] = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_topHeight) {
                mHeights[1] = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_rightHeight) {
                mHeights[2] = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.DrawableTextView_bottomHeight) {
                mHeights[3] = typedArray.getDimensionPixelSize(attr, 0);
            }
        }
        typedArray.recycle();
        // A value of 0, whether absent or set to 0 in XML, counts as unset. For example, with
        // drawableSize 24 px, drawableWidth absent and leftWidth 30 px, mWidths becomes {30, 24,
        // 24, 24} and every height becomes 24.
        if (mDrawableWidth == 0) {
            mDrawableWidth = mDrawableSize;
        }
        if (mDrawableHeight == 0) {
            mDrawableHeight = mDrawableSize;
        }
        for (int i = 0; i < mWidths.length; i++) {
            if (mWidths[i] == 0) {
                mWidths[i] = mDrawableWidth;
            }
        }
        for (int i = 0; i < mHeights.length; i++) {
            if (mHeights[i] == 0) {
                mHeights[i] = mDrawableHeight;
            }
        }
        // Applies the drawables parsed from XML, which has to wait until all the size arrays are
        // filled, because the override reads them.
        setCompoundDrawablesWithIntrinsicBounds();
    }

    private void setCompoundDrawablesWithIntrinsicBounds() {
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                drawables[2], drawables[3]);
    }

    /**
     * The super call sets intrinsic bounds, and these are then replaced with the stored sizes;
     * each drawable is drawn from (0, 0) at its side's width and height. A null side stays empty.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // The super constructor can call this before the size arrays are initialised.
        if (mWidths != null && mHeights != null) {
            if (left != null) {
                left.setBounds(0, 0, mWidths[0], mHeights[0]);
            }
            if (top != null) {
                top.setBounds(0, 0, mWidths[1], mHeights[1]);
            }
            if (right != null) {
                right.setBounds(0, 0, mWidths[2], mHeights[2]);
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, mWidths[3], mHeights[3]);
            }
        }
        // setCompoundDrawables keeps the bounds the drawables already have, so the sizes set just
        // above take effect rather than the intrinsic ones.
        setCompoundDrawables(left, top, right, bottom);
    }

    public void setIconLeftSize(int w, int h) {
        setIconSize(w, h, 0);
    }

    public void setIconTopSize(int w, int h) {
        setIconSize(w, h, 1);
    }

    public void setIconRightSize(int w, int h) {
        setIconSize(w, h, 2);
    }

    public void setIconBottomSize(int w, int h) {
        setIconSize(w, h, 3);
    }

    /**
     * Changes only one side but redraws all four from the drawables array; a drawable passed
     * straight to the public override by outside code is not stored there and is dropped at the
     * next call. pos must be 0 to 3.
     */
    private void setIconSize(int w, int h, int pos){
        mWidths[pos] = w;
        mHeights[pos] = h;
        setCompoundDrawablesWithIntrinsicBounds();
    }

    public void setIconLeft(int resId) {
        setIcon(resId, 0);
    }

    public void setIconTop(int resId) {
        setIcon(resId, 1);
    }

    public void setIconRight(int resId) {
        setIcon(resId, 2);
    }

    public void setIconBottom(int resId) {
        setIcon(resId, 3);
    }

    private void setIcon(int resId, int pos){
        // Loads the drawable with a null theme, so theme attribute references inside it are not
        // resolved; the previous drawable for this side is replaced.
        drawables[pos] = getResources().getDrawable(resId, null);
        setCompoundDrawablesWithIntrinsicBounds();
    }

    /**
     * The icon is first drawn at the old top size and then redrawn at the size in s, which must be
     * non-null.
     */
    public void setTopIconAnSize(int resId, Size s) {
        setIconTop(resId);
        setIconTopSize(s.getWidth(), s.getHeight());
    }

    public void setLeftIconAnSize(int resId, Size s) {
        setIconLeft(resId);
        setIconLeftSize(s.getWidth(), s.getHeight());
    }
}
