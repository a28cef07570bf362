/*
 * Fills a RecyclerView with a fixed palette of colors in one row or one column and reports each
 * tap to an optional listener. The two static build methods are the only way to create it: they
 * pick the orientation, which decides the item view class, divider direction and leading padding.
 * A tap stores the position in the static sCurPos, which both item view classes read when binding,
 * then rebinds the whole list so only that swatch shows the selected border. Because sCurPos is
 * static, every helper and every list shares one selected position.
 */
package com.jalvetec.standard.ui.creative.draw;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class ColorPickerHelper {
    /**
     * Packed ARGB ints whose list order is the adapter order, so sCurPos and the pos handed to
     * listeners index straight into this list.
     */
    final List<Integer> DATA = Arrays.asList(
            -16777216, -8355712, -4144960, -856345,
            -1, -14895, -1343845, -2072955,
            -5160297, -4101401, -5748501, -10217542,
            -15781232, -13738817, -12874545, -8867111,
            -6829366, -16162291, -11494604, -5254587,
            -3154921, -858287, -540137, -943334,
            -1157879, -2615800, -6027264);

    /**
     * Computed once when the class loads; used both as the divider size and as the leading
     * padding, so the gap before the first swatch equals the gap between swatches.
     */
    public static final int DIVIDER_W = ViewUtils.dip2px(10);

    public interface OnItemColorPickedListener {
        void onItemColorPicked(int color, int pos);
    }

    private RecyclerView mRecyclerView;
    private OnItemColorPickedListener mOnItemColorPickedListener;

    /**
     * Starts at the first palette entry and changes only on a tap; a new helper does not reset
     * sCurPos, so the two can point at different entries.
     */
    private int mCurColor;

    private ColorPickerHelper(Activity activity, final RecyclerView recyclerView, int orientation) {
        mCurColor = DATA.get(0);
        mRecyclerView = recyclerView;

        // The orientation passed in must be one of LinearLayoutManager's HORIZONTAL or VERTICAL;
        // anything other than HORIZONTAL takes the vertical branches below.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(getItemDecoration(activity, orientation));

        // With clipping off, swatches stay drawn while they scroll through the padding instead of
        // being cut at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        Class classz;
        // Horizontal lists get vertical dividers, left padding and the large swatch view; vertical
        // lists get horizontal dividers, top padding and ColorPickerSmallItemView.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            ViewUtils.setPaddingLeft(mRecyclerView, DIVIDER_W);
            classz = ColorPickerItemView.class;
        } else {
            ViewUtils.setPaddingTop(mRecyclerView, DIVIDER_W);
            classz = ColorPickerSmallItemView.class;
        }

        final RecyclerAdapter adapter = RecyclerAdapter.create(activity)
                .putItemClass(classz)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<Integer>(itemView) {
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                // Set before the listener runs, so a listener that rebinds or
                                // reads the list already sees the new selection.
                                sCurPos = getPosition();
                                if (mOnItemColorPickedListener != null) {
                                    mOnItemColorPickedListener.onItemColorPicked(getItemData(), getPosition());
                                }
                                // Looks the color up again by position instead of using
                                // getItemData.
                                mCurColor = DataUtils.getValidItem(DATA, getPosition());
                                // Rebinds every row, so the previously selected swatch drops its
                                // highlight and the tapped one gains it.
                                notifyDataSetChanged();
                            }
                        }.setItemClick(true);
                    }
                }).build();

        mRecyclerView.setAdapter(adapter);
        adapter.setData(DATA);


    }

    /**
     * Shared by all instances and read by ColorPickerItemView and ColorPickerSmallItemView when
     * they pick a border color.
     */
    public static int sCurPos = 0;

    private RecyclerView.ItemDecoration getItemDecoration(Activity activity, int orientation) {
        // Dividers are transparent and only add spacing; showLastDivider adds the same gap after
        // the last swatch to match the leading padding.
        return (orientation == LinearLayoutManager.HORIZONTAL ?
                new VerticalDividerItemDecoration.Builder(activity)
                        .color(Color.TRANSPARENT)
                        .showLastDivider()
                        .size(DIVIDER_W)
                        .build() :
                new HorizontalDividerItemDecoration.Builder(activity)
                        .color(Color.TRANSPARENT)
                        .showLastDivider()
                        .size(DIVIDER_W)
                        .build());
    }

    public void setOnItemColorPickedListener(OnItemColorPickedListener onItemColorPickedListener) {
        this.mOnItemColorPickedListener = onItemColorPickedListener;
    }

    public int getCurColor() {
        return mCurColor;
    }

    /**
     * A null listener is skipped here, and setOnItemColorPickedListener can still attach one later
     * because taps check for null.
     */
    public static ColorPickerHelper buildVertical(Activity activity, RecyclerView recyclerView, @Nullable OnItemColorPickedListener onItemColorPickedListener) {
        ColorPickerHelper colorPickerHelper = new ColorPickerHelper(activity, recyclerView, LinearLayoutManager.VERTICAL);
        if (onItemColorPickedListener != null) {
            colorPickerHelper.setOnItemColorPickedListener(onItemColorPickedListener);
        }
        return colorPickerHelper;
    }

    public static ColorPickerHelper buildHorizontal(Activity activity, RecyclerView recyclerView, @Nullable OnItemColorPickedListener onItemColorPickedListener) {
        ColorPickerHelper colorPickerHelper = new ColorPickerHelper(activity, recyclerView, LinearLayoutManager.HORIZONTAL);
        if (onItemColorPickedListener != null) {
            colorPickerHelper.setOnItemColorPickedListener(onItemColorPickedListener);
        }
        return colorPickerHelper;
    }
}
