/* Stand-in for Matisse (not served): working replacement that picks images/videos from MediaStore, written from its callers in this project. */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;
import com.zhihu.matisse.internal.utils.PathUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a grid of the images and videos that the current SelectionSpec allows, newest
 * first. A tap picks or unpicks an item (filters and the maximum apply); "Done" returns the Uris
 * and paths picked, in the order they were picked.
 */
public class MatisseActivity extends FragmentActivity implements AlbumMediaCollection.AlbumMediaCallbacks {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static final int SPAN = 4;

    private final SelectionSpec mSpec = SelectionSpec.getInstance();
    private final AlbumMediaCollection mCollection = new AlbumMediaCollection();
    private final List<Item> mItems = new ArrayList<>();
    /**
     * The picks are kept only in this field, so they are lost when the activity is recreated,
     * whereas Matisse saves its selection in the instance state.
     */
    private final List<Item> mSelected = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Matisse's own picker also offers an album list, item preview and an original-size
        // toggle, but this stub shows only the All grid and ignores originalable and
        // originalMaxSize.
        if (mSpec.themeId != 0) setTheme(mSpec.themeId);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN));
        int spacing = Math.round(4 * getResources().getDisplayMetrics().density);
        grid.addItemDecoration(new MediaGridInset(SPAN, spacing, false));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        mDone = new Button(this);
        mDone.setOnClickListener(v -> done());
        bar.addView(cancel);
        bar.addView(mDone);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateDone();
        mCollection.onCreate(this, this);
        mCollection.load(new Album(Album.ALBUM_ID_ALL, null, Album.ALBUM_NAME_ALL, 0));
    }

    @Override
    protected void onDestroy() {
        mCollection.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mItems.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) mItems.add(Item.valueOf(cursor));
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumMediaReset() {
    }

    private void toggle(Item item) {
        if (mSelected.remove(item)) {
            updateDone();
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, "You can pick at most " + mSpec.maxSelectable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSpec.showSingleMediaType && !mSelected.isEmpty() && mSelected.get(0).isVideo() != item.isVideo()) {
            Toast.makeText(this, "Pick images or videos, not both", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Filter filter : mSpec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                return;
            }
        }
        mSelected.add(item);
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText("Done (" + mSelected.size() + "/" + mSpec.maxSelectable + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    /**
     * This stub returns only the Uris and paths, whereas Matisse also puts into the result whether
     * original size was chosen.
     */
    private void done() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : mSelected) {
            uris.add(item.getContentUri());
            paths.add(PathUtils.getPath(this, item.getContentUri()));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareFrameLayout cell = new SquareFrameLayout(parent.getContext());
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.DKGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0xAA1E8AE8);
            mark.setGravity(Gravity.CENTER);
            int size = Math.round(24 * parent.getResources().getDisplayMetrics().density);
            cell.addView(mark, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item item = mItems.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            int resize = Math.max(1, getResources().getDisplayMetrics().widthPixels / SPAN);
            if (mSpec.imageEngine != null) mSpec.imageEngine.loadThumbnail(MatisseActivity.this, resize, image, item.getContentUri());
            int index = mSelected.indexOf(item);
            mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            mark.setText(mSpec.countable ? String.valueOf(index + 1) : "\u2713");
            cell.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
