/*
 * Writes two four-byte PCM files through WavProvider and reads the result back. It checks the RIFF
 * header fields at their little-endian offsets and that the PCM bytes follow in list order.
 */
package com.jalvetec.business.creative.wav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The recorder's PCM segments joined into one WAV file behind a RIFF header. */
public class WavProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pcmSegmentsAreJoinedBehindAWavHeader() throws Exception {
        File a = tmp.newFile("a.pcm");
        File b = tmp.newFile("b.pcm");
        Files.write(a.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(b.toPath(), new byte[]{5, 6, 7, 8});
        // The out directory is not created here, so the provider has to make it for the call to
        // return true.
        File wav = new File(tmp.getRoot(), "out/record.wav");

        assertTrue(new WavProvider().providerByPcmFiles(
                Arrays.asList(a.getPath(), b.getPath()), wav.getPath(), (short) 2, 44100, (short) 16));

        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals(44 + 8, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the 8 data bytes. At offset 28 the byte rate is 44100 samples
        // times 2 channels times 2 bytes per 16-bit sample, which is 176400.
        assertEquals(36 + 8, header.getInt(4));
        assertEquals(44100, header.getInt(24));
        assertEquals(44100 * 2 * 2, header.getInt(28));
        assertEquals(8, header.getInt(40));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Arrays.copyOfRange(bytes, 44, 52));
    }
}
