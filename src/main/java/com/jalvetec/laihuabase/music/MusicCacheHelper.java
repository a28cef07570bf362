/*
 * Maps music file names to files in a cache directory that is read once from StorageConstants when
 * the class loads. A name is taken from a url with parseFileNameByUrl, then checked or resolved
 * against that directory.
 */
package com.jalvetec.laihuabase.music;

import com.jalvetec.laihuabase.constants.StorageConstants;

import java.io.File;

public class MusicCacheHelper {

    public static String musicCachePath = StorageConstants.getMusicCachePath();

    public static boolean exist(String fileName) {
        File file = new File(musicCachePath, fileName);
        return file.exists();
    }

    public static String getFilePath(String fileName) {
        File file = new File(musicCachePath, fileName);
        return file.getAbsolutePath();
    }

    public static String parseFileNameByUrl(String url) {
        String fileName = null;
        // "a/b/c.mp3" gives "c.mp3". For "/", split drops the trailing empty strings and leaves an
        // empty array, so the result is null.
        String[] result = url.split("/");
        if (result != null && result.length > 0) {
            fileName = result[result.length - 1];
        }
        return fileName;
    }

}
