/*
 * Translate effect whose bitmap is loaded from LhBitmapManager after the start offset is set: the
 * first split frame for element type 4, otherwise the cached copy of the element's source image.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;

import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;

public class TranslateImageEffect extends TranslateEffect {

    @Override
    public void setup(BaseEffectModel effectModel) {
        super.setup(effectModel);
        Bitmap bitmap;
        if (effectModel.elementModel.getType() == 4) {
            String outPath = StorageConstants.getWorksFramesSplitTempFolder(effectModel.workId, effectModel.elementModel.getElementId());
            // Picks the first frame, frames1.jpg, in the work's and element's split folder.
            String picPath = String.format("%s/frames%d.jpg", outPath, 1);

            bitmap = LhBitmapManager.getInstance().getBitmap(picPath);
        } else {
            String filePath = TemplateTools.getImageCacheFile(effectModel.elementModel.getSourcePath());
            bitmap = LhBitmapManager.getInstance().getBitmap(filePath);
        }

        setBitmap(bitmap);

    }
}
