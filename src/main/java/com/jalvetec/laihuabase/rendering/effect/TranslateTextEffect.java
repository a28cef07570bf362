/*
 * Renders an element's text once into a transparent bitmap of the element's width and height, and
 * gives it to the parent translate effect to move. The text, its color and its size come from
 * elementModel, with the size derived from the text and the element height.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.TextEffectModel;

public class TranslateTextEffect extends TranslateEffect {

    private TextEffectModel model;
    private Bitmap textBitmap;

    @Override
    public void setup(BaseEffectModel md) {
        super.setup(md);
        model = (TextEffectModel) md;
        textBitmap = createBitmap();
        setBitmap(textBitmap);
    }

    /**
     * Needs the model stored by setup. StaticLayout wraps lines at the element width with start
     * alignment and no extra line spacing; lines beyond the bitmap height are cut off by its
     * bounds.
     */
    public Bitmap createBitmap() {
        TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(LhStringUtils.parseColor(model.elementModel.getFontColor()));
        float textSize = ViewUtils.INSTANCE.computeTextSize(model.elementModel.getSourcePath(), model.elementModel.getHeight());
        mTextPaint.setTextSize(textSize);
        Bitmap bitmap = ImageUtils.createTransparentBitmap(model.elementModel.getWidth(), model.elementModel.getHeight());
        Canvas canvas = new Canvas(bitmap);
        StaticLayout staticLayout = new StaticLayout(model.elementModel.getSourcePath(), mTextPaint, model.elementModel.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        staticLayout.draw(canvas);
        return bitmap;
    }


}
