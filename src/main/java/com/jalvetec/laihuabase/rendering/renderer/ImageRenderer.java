/*
 * Renders an image element. Each call loads the source image sized to the view box, rounded up.
 * Before the frame range nothing is drawn. Inside the range the bitmap goes to ScratchRenderer for
 * the animated reveal and the hand. After endFrame the whole image is drawn at the element matrix
 * with no hand.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TElementModel;

public class ImageRenderer extends ScratchRenderer {


    public ImageRenderer(long startFrame, long endFrame, TElementModel elementModal, float canvasWidth, float canvasHeight) {
        super(startFrame, endFrame, elementModal, canvasWidth, canvasHeight);

    }

    @Override
    public void render(long curFrame, Canvas canvas) {

        String path = TemplateTools.getImageCacheFile(element.getSourcePath());
        RectF viewBox = element.getViewBox();
        if(viewBox!=null){
            Bitmap bitmap = ImageUtils.getImageFromPath(path,(int)Math.ceil(viewBox.width()),(int)Math.ceil(viewBox.height()));
            if(curFrame>getEndFrame()){
                if(bitmap!=null){
                    canvas.drawBitmap(bitmap,element.getMatrix(),null);
                }

            }else if(containFrame(curFrame)){
                setBitmap(bitmap);
                super.render(curFrame,canvas);

            }
            // Runs after drawing on every path, so the next call loads the image again.
            ImageUtils.recycle(bitmap);
        }

    }
}
