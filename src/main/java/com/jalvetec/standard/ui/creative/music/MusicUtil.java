/*
 * Builds and checks per-work music paths under the current work's audio cache folder, where the
 * work ID comes from SceneEntitySetMgr. The file names reuse the work ID and keep the source URL's
 * extension. hasMusicFile instead checks whether the global music's cached file is in the shared
 * music cache folder.
 */
package com.jalvetec.standard.ui.creative.music;

import android.text.TextUtils;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;

import java.io.File;

public class MusicUtil {

    /**
     * Only the last extension of the last URL segment is kept. For example, "a/b/song.v2.wav"
     * splits into ["song", "v2", "wav"] and gives "<workID>.wav". An empty URL, or a segment with
     * no dot, falls back to "<workID>.mp3".
     */
    public static String getMusicFileName(String url) {
        if(!TextUtils.isEmpty(url)) {
            String[] bg = url.substring(url.lastIndexOf('/') + 1).split("\\.");
            if (bg.length > 1) {
                return SceneEntitySetMgr.getInstance().getWorkID() + "." + bg[bg.length - 1];
            }
        }
        return SceneEntitySetMgr.getInstance().getWorkID() + ".mp3";
    }

    public static String getMusicDir() {
        // mkdir creates only the final "music" level, and the path is returned whether or not
        // creation succeeded.
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/music/";
        File dir = new File(workPath);
        if(!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    public static String getMusicFilePath(String url) {
        // This builds the same folder path as getMusicDir but does not create it.
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/music/";
        File mp3File = new File(workPath, getMusicFileName(url));
        return mp3File.getAbsolutePath();
    }

    public static void clearFile() {
        String workPath = StorageConstants.getWorksAudioCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()) + "/music/";
        // Deletes the whole music folder of the current work, not just one file.
        FileTools.deleteDir(workPath);
    }

    /**
     * Returns true only when the global music's cached audio file sits directly in
     * StorageConstants.getMusicCachePath(). For example, "/cache/music/x.mp3" gives the parent
     * "/cache/music", which is compared with that path.
     */
    public static boolean hasMusicFile() {
        String globalMusicUrl = SceneEntitySetMgr.getInstance().getGlobalMusic();
        if(!LhStringUtils.isBlank(globalMusicUrl)) {
            String musicPath = TemplateTools.getAudioCacheFile(globalMusicUrl);
            if(!TextUtils.isEmpty(musicPath)) {
                String fileDirPath = "";
                int lastIndex = musicPath.lastIndexOf("/");
                // A slash at index 0 leaves the parent empty, so it never matches a non-empty save
                // folder.
                if(lastIndex != -1 && lastIndex > 0) {
                    fileDirPath = musicPath.substring(0, lastIndex);
                }
                String saveDirPath = StorageConstants.getMusicCachePath();
                if(!TextUtils.isEmpty(saveDirPath) && saveDirPath.equals(fileDirPath)) {
                    return true;
                }
            }
        }
        return false;
    }
}
