/*
 * Model for image and video elements; it adds no fields, so its effects read only the base model.
 */
package com.jalvetec.laihuabase.rendering.effect.model;

import com.jalvetec.laihuabase.template.model.TElementModel;

public class ImageEffectModel extends BaseEffectModel {


    public ImageEffectModel(TElementModel elementModel) {
        super(elementModel);
    }

    public ImageEffectModel(String workId) {
        super(workId);
    }
}
