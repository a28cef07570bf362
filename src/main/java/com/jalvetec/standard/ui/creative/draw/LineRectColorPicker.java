/*
 * Horizontally scrolling row of color swatches from a fixed palette, where one swatch at a time
 * can be selected and the chosen color is reported to a listener. The swatches are inflated on the
 * first measure pass, in palette order, so a swatch's child index, tag and id all equal its
 * palette index. A tap hides the check icon of the previous swatch, shows it on the tapped one and
 * calls OnColorCheckListener with that palette color.
 */
package com.jalvetec.standard.ui.creative.draw;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvetec.standard.R;

public class LineRectColorPicker extends HorizontalScrollView {

  /**
   * Palette order fixes each swatch's position, and the click handler reads colors back from here
   * by that position.
   */
  private static final int[] COLORS = {
      0xFF000000,
      0xFF808080,
      0xFFC0C0C0,
      0xFFF2EEE7,
      0xFFFFFFFF,
      0xFFFFC5D1,
      0xFFEB7E9B,
      0xFFE05E85,
      0xFFB14297,
      0xFFC16AE7,
      0xFFA848EB,
      0xFF6417BA,
      0xFF0F3290,
      0xFF2E5CBF,
      0xFF3B8CCF,
      0xFF78B2D9,
      0xFF97CACA,
      0xFF09620D,
      0xFF509B34,
      0xFFAFD245,
      0xFFCFDC17,
      0xFFF2E751,
      0xFFF7C217,
      0xFFF19B1A,
      0xFFEE5509,
      0xFFD81608,
      0xFFA40800
  };
  private Context mContext;
  private Paint   mPaint;
  private int     width, height;
  private LinearLayout mContentLayout;
  private int  mRectWidth = 100;
  /**
   * Index of the swatch now showing its check icon, or -1 while none has been picked.
   */
  private int  mLastPositon = -1;
  private int childCount;
  private OnColorCheckListener mOnColorCheckListener;

  public LineRectColorPicker(Context context) {
    this(context, null);
  }

  public LineRectColorPicker(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LineRectColorPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setStrokeWidth(15);
    mContentLayout = new LinearLayout(context);
    mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
    // A single inner row holds all swatches, since HorizontalScrollView accepts only one direct
    // child.
    addView(mContentLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    height = getMeasuredHeight();
    // This runs on every measure, but addChildView adds swatches only while the row is empty, so
    // the height captured on the first measure fixes the swatch widths.
    addChildView(height);
  }

  private void addChildView(int height) {
    if (mContentLayout.getChildCount() == 0) {
      for (int i = 0; i < COLORS.length; i++) {
        addColorRectView(height, COLORS[i], i);
      }
    }
  }

  private void addColorRectView(int height, int color, int postion) {
    RelativeLayout colorChild = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_color_picker, null, false);
    colorChild.setClipChildren(false);
    colorChild.setClipToPadding(false);
    ImageView iconCheck = colorChild.findViewById(R.id.icon_check);
    iconCheck.setVisibility(View.GONE);
    colorChild.setBackgroundColor(color);
    // The tag carries the palette index to the click handler, which uses it both to index COLORS
    // and to find the child in the row.
    colorChild.setTag(postion);
    colorChild.setId(postion);
    colorChild.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        int postion = (int) v.getTag();
        // Tapping the swatch that is already selected does nothing and does not call the listener
        // again.
        if (postion != mLastPositon) {
          if (mLastPositon >= 0 && mLastPositon < COLORS.length) {
            View view = mContentLayout.getChildAt(mLastPositon);
            ImageView iconCheck = view.findViewById(R.id.icon_check);
            iconCheck.setVisibility(View.GONE);
          }
          if (postion >= 0 && postion < COLORS.length) {
            View view = mContentLayout.getChildAt(postion);
            ImageView iconCheck = view.findViewById(R.id.icon_check);
            iconCheck.setVisibility(View.VISIBLE);
            mLastPositon = postion;
            if (mOnColorCheckListener != null) {
              mOnColorCheckListener.onColorCheck(COLORS[postion]);
            }
          }
        }
      }
    });
    // Each swatch's width equals the row's measured height, so a full-height swatch is square. For
    // example, a 60 px tall picker gives 27 swatches of 60 px each, 1620 px to scroll.
    mContentLayout.addView(colorChild, new ViewGroup.LayoutParams(height, LayoutParams.MATCH_PARENT));
  }

  public OnColorCheckListener getOnColorCheckListener() {
    return mOnColorCheckListener;
  }

  public void setOnColorCheckListener(OnColorCheckListener onColorCheckListener) {
    mOnColorCheckListener = onColorCheckListener;
  }

  public interface OnColorCheckListener {
    void onColorCheck(int color);
  }
}
