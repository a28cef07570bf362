/*
 * Writes a three-slide PPTX with Apache POI and opens it through SlideShowSDK. It records each
 * read count, each drawn slide's index and bitmap size, and each end call. It then checks that
 * slides come in order 0, 1, 2 with a count of 3, that the end is reported once, and that the
 * bitmap is 720 by 540. The last read count must equal the file's length.
 */
package com.jalvetec.slideshowkit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A PPTX deck is opened, each slide drawn to a bitmap of the page size, then the end reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideShowSDKTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void drawsEverySlideOfAPptx() throws Exception {
        File deck = tmp.newFile("deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(deck)) {
            show.createSlide();
            show.createSlide();
            show.createSlide();
            // Closing the stream at the end of this block leaves the file complete before the SDK
            // reads it.
            show.write(out);
        }
        List<Integer> indexes = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // Single-element arrays act as counters, since a Java lambda can only capture effectively
        // final locals.
        int[] ends = {0};
        int[] size = new int[2];
        SlideShowSDK.Companion.load(deck, tmp.newFolder("cache"), SlideShowType.PPTX)
                .preProcess((read, total) -> {
                    progress.add(read);
                    // The Kotlin callbacks return Unit, so each Java lambda must return
                    // Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                })
                .start((Bitmap bitmap, Integer index, Integer count) -> {
                    indexes.add(index);
                    assertEquals(3, (int) count);
                    size[0] = bitmap.getWidth();
                    size[1] = bitmap.getHeight();
                    return kotlin.Unit.INSTANCE;
                }, () -> {
                    ends[0]++;
                    return kotlin.Unit.INSTANCE;
                });
        assertEquals(java.util.Arrays.asList(0, 1, 2), indexes);
        assertEquals(1, ends[0]);
        // A new POI deck has a 720 by 540 point page, and each bitmap takes that size.
        assertEquals(720, size[0]);
        assertEquals(540, size[1]);
        assertEquals((int) deck.length(), (int) progress.get(progress.size() - 1));
    }
}
