package com.jalvetec.imgselector.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GIF view of the image selector's layouts: the gifDrawable module's GifImageView, which shows
 * a GifDrawable set with setImageDrawable.
 */
public class GifImageView extends com.jalvetec.gifDrawable.GifImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
