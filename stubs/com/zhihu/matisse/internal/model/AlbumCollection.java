/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.internal.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import com.zhihu.matisse.internal.entity.Album;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums: first "All" (every item allowed), then one per folder, each with its newest
 * item as cover and its item count.
 */
public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private WeakReference<Context> mContext;
    private AlbumCallbacks mCallbacks;
    private int mCurrentSelection;
    private int mGeneration;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        mContext = new WeakReference<>(activity);
        mCallbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) mCurrentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, mCurrentSelection);
    }

    /**
     * Matisse loads albums through a LoaderManager; this stub runs the query on MediaQuery's
     * single background thread and drops any result that arrives after a newer load or after
     * onDestroy, closing its cursor unseen.
     */
    public void loadAlbums() {
        final Context context = mContext == null ? null : mContext.get();
        if (context == null) return;
        final int generation = ++mGeneration;
        MediaQuery.run(() -> albums(context), cursor -> {
            if (generation != mGeneration || mCallbacks == null) {
                if (cursor != null) cursor.close();
                return;
            }
            mCallbacks.onAlbumLoad(cursor);
        });
    }

    private static Cursor albums(Context context) {
        String[] columns = {"bucket_id", "bucket_display_name", "uri", "count"};
        MatrixCursor result = new MatrixCursor(columns);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        Uri allCover = null;
        long total = 0;
        try (Cursor c = MediaQuery.query(context, null)) {
            if (c != null) {
                while (c.moveToNext()) {
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    String mime = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                    Uri base = mime != null && mime.startsWith("video/")
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Uri uri = ContentUris.withAppendedId(base, id);
                    if (allCover == null) allCover = uri;
                    total++;
                    String bucketId = c.getString(c.getColumnIndexOrThrow("bucket_id"));
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        row = new Object[]{bucketId, c.getString(c.getColumnIndexOrThrow("bucket_display_name")), uri.toString(), 0L};
                        buckets.put(bucketId, row);
                    }
                    row[3] = (Long) row[3] + 1;
                }
            }
        }
        result.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover == null ? null : allCover.toString(), total});
        for (Object[] row : buckets.values()) result.addRow(row);
        return result;
    }

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        mCurrentSelection = currentSelection;
    }

    public void onDestroy() {
        mGeneration++;
        if (mCallbacks != null) mCallbacks.onAlbumReset();
        mCallbacks = null;
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
