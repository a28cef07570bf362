/*
 * Supplies the material library's category list: a singleton function object whose invoke builds
 * twelve MaterialCategoryModel entries in a fixed order. Each entry takes its label from its
 * element type's tabName.
 */
package com.jalvetec.standard.ui.creative.widgets

import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType.*
import com.jalvetec.laihuabase.model.MaterialCategoryModel

internal object EditMaterialLibLayoutCategoryListFactory : () -> ArrayList<MaterialCategoryModel> {
    override fun invoke(): ArrayList<MaterialCategoryModel> {
        // A new list is built on every call, so a caller can change it without affecting later
        // calls. Every entry passes true as the third argument, and only BACKGROUND_IMG and
        // SPECIAL_EFFECTS pass true as the fourth.
        return arrayListOf(
            MaterialCategoryModel(IMAGE_IMAGE.tabName, IMAGE_IMAGE, true, false),
            MaterialCategoryModel(SCENES.tabName, SCENES, true, false),
            MaterialCategoryModel(BACKGROUND_IMG.tabName, BACKGROUND_IMG, true, true),
            MaterialCategoryModel(PERSON_LOTTIE.tabName, PERSON_LOTTIE, true, false),
            MaterialCategoryModel(TEXT_IMG.tabName, TEXT_IMG, true, false),
            MaterialCategoryModel(PHOTO_FRAME_SVG.tabName, PHOTO_FRAME_SVG, true, false),
            MaterialCategoryModel(PROP_IMG.tabName, PROP_IMG, true, false),
            MaterialCategoryModel(SHAPE_IMAGE.tabName, SHAPE_IMAGE, true, false),
            MaterialCategoryModel(PICTURE.tabName, PICTURE, true, false),
            MaterialCategoryModel(GIF.tabName, GIF, true, false),
            MaterialCategoryModel(SPECIAL_EFFECTS.tabName, SPECIAL_EFFECTS, true, true),
            MaterialCategoryModel(COLLECT.tabName, COLLECT, true, false)
        )
    }
}
