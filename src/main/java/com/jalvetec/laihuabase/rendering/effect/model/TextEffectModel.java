/*
 * Model for text elements; the text, color and size come from elementModel.
 */
package com.jalvetec.laihuabase.rendering.effect.model;

import com.jalvetec.laihuabase.template.model.TElementModel;

public class TextEffectModel extends BaseEffectModel {
    public TextEffectModel(TElementModel elementModel) {
        super(elementModel);
    }
}
