package com.jalvetec.laihuabase.rendering;

import static org.junit.Assert.assertEquals;

import com.jalvetec.AppHarness;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import org.junit.Test;

/** The template ratio is the render canvas over the template. */
public class RenderingTest extends AppHarness {

    @Test
    public void templateRatioIsTheRenderCanvasOverTheTemplate() {
        TCreativeModel model = new TCreativeModel();
        model.setWidth(1280);
        model.setHeight(720);
        new RenderingConf.RenderingConfBuilder(model, null, null).build();

        float[] ratio = RenderingConf.getXYTemplateRatio(new int[]{640, 360});
        assertEquals(2f, ratio[0], 0f);
        assertEquals(2f, ratio[1], 0f);
    }
}
