/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The MediaStore query of the items that the current SelectionSpec allows, newest first. */
final class MediaQuery {
    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATA,
            "bucket_id",
            "bucket_display_name",
            MediaStore.Files.FileColumns.MEDIA_TYPE,
    };

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediaQuery() {
    }

    static Cursor query(Context context, String bucketId) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        selection.append(MediaStore.MediaColumns.SIZE).append(">0 AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        int n = 0;
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            selection.append(n++ == 0 ? "?" : ",?");
            args.add(type.getMimeTypeName());
        }
        selection.append(")");
        if (bucketId != null) {
            selection.append(" AND bucket_id=?");
            args.add(bucketId);
        }
        // The items come sorted by date modified, newest first, whereas Matisse's own media loader
        // sorts by date taken.
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    interface Result {
        void deliver(Cursor cursor);
    }

    /** Runs the work off the main thread and delivers its cursor on it. */
    static void run(java.util.concurrent.Callable<Cursor> work, Result result) {
        // The stub catches an exception thrown by the query and delivers it as a null cursor on
        // the main thread, which the callers here treat as no items.
        EXECUTOR.execute(() -> {
            Cursor cursor;
            try {
                cursor = work.call();
            } catch (Exception e) {
                cursor = null;
            }
            final Cursor delivered = cursor;
            MAIN.post(() -> result.deliver(delivered));
        });
    }
}
