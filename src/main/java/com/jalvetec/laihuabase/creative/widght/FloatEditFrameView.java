/*
 * A StickerView subtype that only forwards the three standard view constructors and adds no
 * behaviour of its own.
 */
package com.jalvetec.laihuabase.creative.widght;

import android.content.Context;
import android.util.AttributeSet;

public class FloatEditFrameView extends StickerView {

    public FloatEditFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatEditFrameView(Context context) {
        super(context);
    }

    public FloatEditFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
