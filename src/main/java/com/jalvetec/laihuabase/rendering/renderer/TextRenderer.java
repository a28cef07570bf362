/*
 * Renders a text element as a bitmap that ScratchRenderer draws during the element's frames, and
 * draws that bitmap whole once the last frame has passed. initPaint builds a text paint sized to
 * fit the element, and createBitmap lays the text out into an element-sized bitmap with that
 * paint. createPaths turns each text line into a row of one-pixel stroke segments, resizing the
 * same paint to the view box. setHandDraw places the hand by rotating the given point by the
 * element's angle and adding the element's translation.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;

public class TextRenderer extends ScratchRenderer {
    private Bitmap bitmap;
    private float viewHeight = 0;
    private TextPaint mTextPaint;

    public TextRenderer(long startFrame, long endFrame, TElementModel element,float mCanvWidth,float mCanvHeight) {
        super(startFrame, endFrame, element,mCanvWidth,mCanvHeight);
        // createBitmap reads mTextPaint, which only initPaint sets, so initPaint must have run
        // before this line; this constructor never calls it directly.
        bitmap = createBitmap();
        setBitmap(bitmap);
        viewHeight = element.getViewBox().height();
    }

    @Override
    public void render(long currentFrame, Canvas canvas) {
        // With a null bitmap, render draws nothing at any frame.
        if (bitmap != null) {
            if (currentFrame > getEndFrame()) {
                canvas.drawBitmap(bitmap, element.getMatrix(), null);
            } else if (containFrame(currentFrame)) {
                setBitmap(bitmap);
                super.render(currentFrame, canvas);
            }
        }
    }

    @Override
    protected void setHandDraw(float x, float y) {
        // An empty rect at the point is rotated by the element angle and moved by its translation;
        // its bounds give the hand's on-canvas position.
        RectF rectf = new RectF(x, y, x, y);
        Path path = new Path();
        path.addRect(rectf, Path.Direction.CW);
        Matrix tempMatrix = new Matrix();
        float curRotate = element.getAngle();
        float[] v = new float[9];
        element.getMatrix().getValues(v);
        float tx = v[Matrix.MTRANS_X];
        float ty = v[Matrix.MTRANS_Y];
        // postRotate without a pivot turns the point about the origin. For example, at 90° the
        // point (10,0) goes to (0,10), and a translation of (100,50) then gives (100,60).
        tempMatrix.postRotate(curRotate);
        tempMatrix.postTranslate(tx, ty);
        path.transform(tempMatrix);
        path.computeBounds(rectf, false);
        //矫正位置
        mHandX = rectf.left - mHandOffsetX;
        mHandY = rectf.top - mHandOffsetY;
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The color comes from the element's font color string. The size is first computed from
        // the text and the element height, then adjusted against the width and height.
        mTextPaint.setColor(LhStringUtils.parseColor(element.getFontColor()));
        float textSize = ViewUtils.INSTANCE.computeTextSize(element.getSourcePath(), element.getHeight());
        textSize = ViewUtils.INSTANCE.adjustTextSize(element.getSourcePath(), textSize, element.getWidth(), element.getHeight());
        mTextPaint.setTextSize(textSize);
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = ImageUtils.createTransparentBitmap(element.getWidth(), element.getHeight());
        Canvas canvas = new Canvas(bitmap);
        // Text wraps at the element width, with single spacing and font padding. Lines that extend
        // past the element height fall outside the bitmap and are cut off.
        StaticLayout staticLayout = new StaticLayout(element.getSourcePath(), mTextPaint, element.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        staticLayout.draw(canvas);
        return bitmap;
    }

    @Override
    protected void createPaths(RectF viewBox){
        // Resizes the shared text paint to the view box, replacing the size set in initPaint for
        // any createBitmap call that runs afterwards.
        float textSize = ViewUtils.INSTANCE.computeTextSize(element.getSourcePath(), Math.round(viewBox.height()));
        textSize = ViewUtils.INSTANCE.adjustTextSize(element.getSourcePath(), textSize, viewBox.width(), viewBox.height());
        mTextPaint.setTextSize(textSize);
        // String.split drops trailing empty lines. An empty line in the middle measures 0 and
        // still gets one segment below.
        String[] ss = element.getSourcePath().split("\n");
        // Ascent is negative, so descent minus ascent is the full line height.
        float itemTextHeight = mTextPaint.getFontMetrics().descent -  mTextPaint.getFontMetrics().ascent;
        for(int i = 0 ; i < ss.length ; i++){
            // The segment count is the line's pixel width, capped at the view-box width and never
            // below 1. For example, 150.7 px gives 150.
            int len = (int) Math.max(Math.min(mTextPaint.measureText(ss[i]), viewBox.width()),1);
            for(int j = 0; j < len ; j++){
                Path path = new Path();
                path.moveTo(j, i * itemTextHeight + itemTextHeight / 2f);
                path.lineTo(j + 1, i * itemTextHeight + itemTextHeight / 2f);
                // A one-segment line is stroked at twice the line height, while longer lines use
                // the line height.
                if(len == 1){
                    mPaint.setStrokeWidth(itemTextHeight * 2);
                }else {
                    mPaint.setStrokeWidth(itemTextHeight);
                }
                // Every segment is given the same mPaint object and no fill paint.
                SVGPath svgPath = new SVGPath(path, mPaint,null);
                addPath(svgPath);
            }
        }
    }
}
