package com.jalvetec.laihuabase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.creative.effect.TopEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.handdraw.ScratchAnimator;
import com.jalvetec.laihuabase.creative.widght.CreativeImageView;
import com.jalvetec.laihuabase.template.model.TElementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An element view of the older family plays the entry animation that its model names, for the model's milliseconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreativeBaseViewTest {

    private CreativeImageView viewWith(int animType, float durationMs) {
        TElementModel model = new TElementModel();
        model.getAnimations().get(0).setType(animType);
        model.getAnimations().get(0).setDuration(durationMs);
        model.setViewBox(new RectF(0, 0, 100, 50));
        CreativeImageView view = new CreativeImageView(RuntimeEnvironment.getApplication());
        view.setElementModel(model);
        return view;
    }

    @Test
    public void elementAnimationFollowsTheModel() {
        BaseAnimation top = viewWith(1, 3000).getElementAnimation();
        assertTrue(top instanceof TopEnterAnimation);
        assertEquals(3000, top.getAnimator().getDuration());

        BaseAnimation scratch = viewWith(5, 2000).getElementAnimation();
        assertTrue(scratch instanceof ScratchAnimator);
        assertEquals(2000, scratch.getAnimator().getDuration());
    }
}
