/*
 * Runs LocalMediaLoader against a test ContentProvider registered at MediaStore's authority, which
 * returns the same four files for any query. They are a JPEG and an MP4 in DCIM, a GIF in Pictures
 * and a 60 s MP4 in Movies. The loader returns folders: the first holds every matching file, and
 * the others group files by directory. The second test checks the picture filter with the GIF left
 * out, and the duration bounds on videos.
 */
package com.jalvetec.imgselector.model;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvetec.imgselector.config.PictureMimeType;
import com.jalvetec.imgselector.entity.LocalMediaFolder;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;

import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picture selector's listing of the device's media, over Robolectric's content resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalMediaLoaderTest {

    /**
     * Taken from the application after MediaProvider is registered, so its queries reach the test
     * rows.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registered before each test so that every loader built in it queries MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The device's media store as the test serves it: four files, in a fresh cursor each query. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A new cursor for each query, so each loader reads from the first row even when one
            // test runs several loaders.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration",
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{1L, "/sdcard/DCIM/a.jpg", "image/jpeg", 100, 200, 0L, 10L, "a.jpg"});
            cursor.addRow(new Object[]{2L, "/sdcard/DCIM/b.mp4", "video/mp4", 1920, 1080, 4000L, 99L, "b.mp4"});
            cursor.addRow(new Object[]{3L, "/sdcard/Pictures/c.gif", "image/gif", 10, 10, 0L, 5L, "c.gif"});
            // At 60000 ms this video falls outside the 10000 and 1000 bounds used in the second
            // test.
            cursor.addRow(new Object[]{4L, "/sdcard/Movies/d.mp4", "video/mp4", 640, 480, 60000L, 500L, "d.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void allFolderFirstThenOneFolderADirectory() {
        List<LocalMediaFolder> folders = new LocalMediaLoader(resolver, PictureMimeType.ofAll(), true, 0, 0).loadAllMedia();
        // The first folder spans all four files of every kind.
        assertEquals(4, folders.get(0).getImageNum());
        // The all folder, then DCIM, Pictures and Movies: one folder per parent directory.
        assertEquals(4, folders.size());
        assertEquals("DCIM", folders.get(1).getName());
        // DCIM holds a.jpg and b.mp4.
        assertEquals(2, folders.get(1).getImageNum());
    }

    @Test
    public void kindGifAndVideoLengthFilter() {
        // Pictures only, with the flag false: the GIF is left out, so a.jpg is the one file kept.
        List<LocalMediaFolder> pictures = new LocalMediaLoader(resolver, PictureMimeType.ofImage(), false, 0, 0).loadAllMedia();
        assertEquals(1, pictures.get(0).getImageNum());
        assertEquals("/sdcard/DCIM/a.jpg", pictures.get(0).getImages().get(0).getPath());

        // Bounds of 10000 and 1000 ms keep the 4000 ms b.mp4 and drop the 60000 ms d.mp4.
        List<LocalMediaFolder> shortVideos = new LocalMediaLoader(resolver, PictureMimeType.ofVideo(), false, 10000, 1000).loadAllMedia();
        List<LocalMedia> videos = shortVideos.get(0).getImages();
        assertEquals(1, videos.size());
        assertEquals(4000L, videos.get(0).getDuration());
        // The kept video's duration and width come straight from its cursor row.
        assertEquals(1920, videos.get(0).getWidth());
    }
}
