/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import com.zhihu.matisse.internal.entity.Album;
import java.lang.ref.WeakReference;

/** Loads the items of one album, newest first. */
public class AlbumMediaCollection {
    private WeakReference<Context> mContext;
    private AlbumMediaCallbacks mCallbacks;
    private int mGeneration;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        mContext = new WeakReference<>(context);
        mCallbacks = callbacks;
    }

    /**
     * Unlike Matisse, which restarts a LoaderManager loader, this stub queries on MediaQuery's
     * background thread, and a newer load or onDestroy makes older results close unseen.
     */
    public void load(Album target) {
        final Context context = mContext == null ? null : mContext.get();
        if (context == null || target == null) return;
        final String bucket = target.isAll() ? null : target.id;
        final int generation = ++mGeneration;
        MediaQuery.run(() -> MediaQuery.query(context, bucket), cursor -> {
            if (generation != mGeneration || mCallbacks == null) {
                if (cursor != null) cursor.close();
                return;
            }
            mCallbacks.onAlbumMediaLoad(cursor);
        });
    }

    public void onDestroy() {
        mGeneration++;
        if (mCallbacks != null) mCallbacks.onAlbumMediaReset();
        mCallbacks = null;
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
