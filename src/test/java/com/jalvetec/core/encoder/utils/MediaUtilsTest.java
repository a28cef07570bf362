/*
 * Writes small MP4 files box by box into a temporary folder, runs MediaUtils.writeMp4Metadata on
 * them and reads the bytes back. With the movie box after the media box, the movie box must stay
 * last, still start at byte 144, and grow to hold a udta box with the label. With the movie box
 * first, the call must throw IllegalStateException.
 */
package com.jalvetec.core.encoder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AIGC label written into an exported MP4's movie box, leaving the media where it was. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each box is a 4-byte big-endian size that counts the 8-byte header, then the 4-character
     * type, then the body; for example an mvhd box with a 20-byte body gets size 28.
     */
    private static byte[] box(String type, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).putInt(8 + body.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).put(body).array();
    }

    private File mp4(String... order) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every box except mdat gets one 28-byte mvhd child as its body, so ftyp and moov are
            // 36 bytes each; mdat holds 100 zero bytes and is 108 bytes in all.
            for (String type : order) out.write(box(type, type.equals("mdat") ? new byte[100] : box("mvhd", new byte[20])));
        }
        return file;
    }

    @Test
    public void addsUserDataToTheLastMovieBox() throws Exception {
        File file = mp4("ftyp", "mdat", "moov");
        long before = file.length();
        String label = "{\"AIGC\":{\"Label\":\"1\"}}";
        MediaUtils.writeMp4Metadata(file.getPath(), label, label);
        byte[] data = Files.readAllBytes(file.toPath());
        ByteBuffer buf = ByteBuffer.wrap(data);
        int moovAt = 36 + 108; // after ftyp (8 + 28) and mdat (8 + 100)
        assertEquals("moov", new String(data, moovAt + 4, 4, StandardCharsets.ISO_8859_1));
        // The size read at the movie box must reach exactly to the end of the file, so the added
        // user data is counted in its header and no box follows it.
        assertEquals(data.length - moovAt, buf.getInt(moovAt));
        assertTrue(data.length > before);
        assertTrue(new String(data, StandardCharsets.UTF_8).contains("udta"));
        assertTrue(new String(data, StandardCharsets.UTF_8).contains(label));
    }

    @Test(expected = IllegalStateException.class)
    public void refusesAMovieBoxBeforeTheMedia() throws Exception {
        MediaUtils.writeMp4Metadata(mp4("ftyp", "moov", "mdat").getPath(), "a", "b");
    }
}
