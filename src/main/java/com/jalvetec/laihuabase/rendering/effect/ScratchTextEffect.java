/*
 * Scratch-reveal effect over text: the element's source string is laid out in its font colour into
 * a transparent bitmap of the element's size, and that bitmap becomes the one the scratch mask
 * reveals.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;

public class ScratchTextEffect extends ScratchEffect {
    private BaseEffectModel model;
    private Bitmap bitmap;

    @Override
    public void setup(BaseEffectModel effectModel) {
        super.setup(effectModel);

        this.model = effectModel;
        bitmap = createBitmap();
        setBitmap(bitmap);
    }

    public Bitmap createBitmap() {


        TextPaint mTextPaint;
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(LhStringUtils.parseColor(model.elementModel.getFontColor()));
        // Text size is computed from the string and the element height, and lines wrap at the
        // element width.
        float defaultTextSize = ViewUtils.INSTANCE.computeTextSize(model.elementModel.getSourcePath(), model.elementModel.getHeight());

        mTextPaint.setTextSize(defaultTextSize);
        Bitmap bitmap = ImageUtils.createTransparentBitmap(model.elementModel.getWidth(), model.elementModel.getHeight());

        Canvas canvas = new Canvas(bitmap);

        StaticLayout
                staticLayout = new StaticLayout(model.elementModel.getSourcePath(), mTextPaint, model.elementModel.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        staticLayout.draw(canvas);

        return bitmap;

    }
}
