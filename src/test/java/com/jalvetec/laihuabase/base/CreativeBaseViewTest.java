/*
 * Checks two element views. viewWith builds a CreativeImageView from a model whose first animation
 * has the given type and duration, and the test reads back the animation's class and its
 * animator's duration. stroke feeds a DrawBoardView down, move and up touches. A hand stroke and a
 * line are drawn, then the exported SVG is read under a German default locale, where number
 * formatting would otherwise put commas in decimals. The default locale is restored in finally.
 */
package com.jalvetec.laihuabase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.jalvetec.laihuabase.creative.effect.BaseAnimation;
import com.jalvetec.laihuabase.creative.effect.TopEnterAnimation;
import com.jalvetec.laihuabase.creative.effect.handdraw.ScratchAnimator;
import com.jalvetec.laihuabase.creative.widght.CreativeImageView;
import com.jalvetec.laihuabase.creative.widght.DrawBoardView;
import com.jalvetec.laihuabase.template.model.TElementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** An element view of the older family plays the entry animation that its model names, for the model's milliseconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreativeBaseViewTest {

    /**
     * get(0) requires a new TElementModel to come with at least one animation entry. Only the
     * first entry is set.
     */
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
        // Type 1 gives TopEnterAnimation and type 5 gives ScratchAnimator, each with the model's
        // milliseconds as its animator duration.
        BaseAnimation top = viewWith(1, 3000).getElementAnimation();
        assertTrue(top instanceof TopEnterAnimation);
        assertEquals(3000, top.getAnimator().getDuration());

        BaseAnimation scratch = viewWith(5, 2000).getElementAnimation();
        assertTrue(scratch instanceof ScratchAnimator);
        assertEquals(2000, scratch.getAnimator().getDuration());
    }

    /**
     * xy holds flat x,y pairs: the first pair goes down, each later pair moves, and the last pair
     * also lifts. For example, 10,10,30,20,60,40 goes down at 10,10, moves to 30,20 and then
     * 60,40, and lifts at 60,40.
     */
    private static void stroke(DrawBoardView board, float... xy) {
        board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** A drawing with a hand stroke and a dragged line exports, with SVG numbers written with dots in any locale. */
    @Test
    public void aDrawingWithAShapeExportsItsSvg() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so locale-sensitive formatting would
        // produce 10,000000 instead of 10.000000.
        Locale.setDefault(Locale.GERMANY);
        try {
            DrawBoardView board = new DrawBoardView(RuntimeEnvironment.getApplication());
            stroke(board, 10, 10, 30, 20, 60, 40);
            // Only the second stroke is drawn with the LINE type; the first one uses the board's
            // starting type.
            board.setDrawType(DrawBoardView.DrawType.LINE);
            stroke(board, 20, 80, 50, 80, 90, 80);
            assertNotNull(board.complete());
            String svg = new String(Files.readAllBytes(new File(board.getSvgFilePath("w")).toPath()), StandardCharsets.UTF_8);
            // The first stroke's down point appears with six decimals and a dot, and the comma
            // form must not appear anywhere in the file.
            assertTrue(svg, svg.contains("M10.000000 10.000000 "));
            assertFalse(svg, svg.contains("10,000000"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
