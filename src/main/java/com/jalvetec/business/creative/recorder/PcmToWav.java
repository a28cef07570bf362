package com.jalvetec.business.creative.recorder;

import com.jalvetec.business.creative.wav.WavProvider;

import java.io.IOException;

/**
 * Joins the PCM segments that RecordTool records (stereo, 16 bit, RecordTool.AUDIO_SAMPLE_RATE)
 * into one WAV file.
 */
public class PcmToWav {

    /**
     * @return false when the file could not be written
     */
    public static boolean mergePCMFilesToWAVFile(java.util.List<String> filePaths, String destinationPath) {
        try {
            return new WavProvider().providerByPcmFiles(filePaths, destinationPath, (short) 2,
                    RecordTool.AUDIO_SAMPLE_RATE, (short) 16);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
