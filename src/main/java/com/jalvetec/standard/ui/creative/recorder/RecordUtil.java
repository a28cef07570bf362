/*
 * Builds and checks the recording WAV of the current work at "<works audio
 * cache>/wav/<workID>.wav". That is the same path RecordTool produces when its uuid is the work
 * ID.
 */
package com.jalvetec.standard.ui.creative.recorder;

import android.text.TextUtils;

import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

import java.io.File;

public class RecordUtil {

    public static String getRecordFileName(String uuid) {
        return uuid + ".wav";
    }

    /**
     * Compares only paths: this returns true when the global music is exactly this WAV path,
     * whether or not the file exists.
     */
    public static boolean hasRecordFile() {
        String globalMusicUrl = SceneEntitySetMgr.getInstance().getGlobalMusic();
        if(!TextUtils.isEmpty(globalMusicUrl)) {
            String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/wav/";
            File mp3File = new File(workPath, getRecordFileName(SceneEntitySetMgr.getInstance().getWorkID()));
            String musicUrl = mp3File.getAbsolutePath();
            if (!TextUtils.isEmpty(musicUrl) && musicUrl.equals(globalMusicUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasRecordFile, this checks the disk and ignores the global music setting.
     */
    public static boolean recordFileExist() {
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/wav/";
        File mp3File = new File(workPath, getRecordFileName(SceneEntitySetMgr.getInstance().getWorkID()));
        return mp3File.exists();
    }

    public static String getRecordFilePath() {
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/wav/";
        File mp3File = new File(workPath, getRecordFileName(SceneEntitySetMgr.getInstance().getWorkID()));
        return mp3File.getAbsolutePath();
    }

    public static void clearFile() {
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/wav/";
        File mp3File = new File(workPath, getRecordFileName(SceneEntitySetMgr.getInstance().getWorkID()));
        // A directory at that path is left in place, and only a regular file is deleted.
        if(mp3File.exists() && mp3File.isFile()) {
            mp3File.delete();
        }
    }
}
