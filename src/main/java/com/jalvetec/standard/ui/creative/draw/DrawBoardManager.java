/*
 * Drives the freehand drawing screen inside a given ConstraintLayout: it binds the board, the tool
 * buttons, a vertical color list built by ColorPickerHelper and a vertical paint-size slider with
 * a popup preview. Touching the board slides the navigation and paint bars away, and lifting
 * slides them back in. Tapping complete turns the strokes into a TElementModel that is registered
 * with SceneEntitySetMgr and shown through MaterialManager; cancel, or a complete that returns no
 * bounds, clears the board. An optional IDrawBoardListener hears both outcomes, and the context
 * passed in must be an Activity because it is cast for the color list.
 */
package com.jalvetec.standard.ui.creative.draw;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.creative.widght.DrawBoardView;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.widget.CircleView;
import com.jalvetec.laihuabase.widget.PureVerticalSeekBar;
import com.jalvetec.laihuabase.widget.refreshlayout.util.DensityUtil;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.material.MaterialManager;
import com.orhanobut.logger.Logger;

import java.util.List;

public class DrawBoardManager implements LineRectColorPicker.OnColorCheckListener,
        DrawBoardView.OnTouchListener,
        SeekBar.OnSeekBarChangeListener,
        PureVerticalSeekBar.OnSlideChangeListener {

    private final String TAG = DrawBoardManager.class.getSimpleName();

    /**
     * Read once in the constructor, so the work id at construction time names the saved SVG file
     * even if the current work changes later.
     */
    private String WORK_ID = "";
    private Context mCtx;
    private IDrawBoardListener mListener;

    @BindView(R.id.draw_board)
    DrawBoardView mDrawBoardView;
    @BindView(R.id.line_color_picker)
    RecyclerView mLineRectColorPicker;
    @BindView(R.id.btn_cancel)
    ImageButton mBtnCancel;
    @BindView(R.id.btn_complete)
    ImageButton mBtnComplete;
    @BindView(R.id.btn_revoke)
    ImageButton mBtnRevoke;
    @BindView(R.id.btn_recovery)
    ImageButton mBtnRecovery;
    @BindView(R.id.btn_paint_size)
    ImageView mBtnPaintSize;
    @BindView(R.id.btn_paint_color)
    CircleView mBtnPaintColor;
    @BindView(R.id.paint_layout)
    ConstraintLayout mPaintLayout;
    @BindView(R.id.navigation_layout)
    ConstraintLayout mNavigationLayout;

    @BindView(R.id.seekbar_bg)
    View mSeekBarBg;
    @BindView(R.id.seekbar_paint_size)
    PureVerticalSeekBar mRangeSeekBar;

    private static final int PAINT_COLOR = 1;
    private static final int PAINT_SIZE = 0;
    private MaterialManager mMaterialManager;

    public DrawBoardManager(Context context, MaterialManager materialManager, ConstraintLayout layout) {
        mCtx = context;
        mMaterialManager = materialManager;
        WORK_ID = SceneEntitySetMgr.getInstance().getWorkID();

        // Must run before anything below touches the @BindView fields, which stay null until it
        // does.
        ButterKnife.bind(this, layout);

        mRangeSeekBar.setOnSlideChangeListener(this);

        // Picking a color updates the button swatch, the stroke color and the slider's own color
        // together so all three stay in step.
        ColorPickerHelper.buildVertical((Activity) mCtx, mLineRectColorPicker, new ColorPickerHelper.OnItemColorPickedListener() {
            @Override
            public void onItemColorPicked(int color, int pos) {
                mBtnPaintColor.setBackgroundColor(color);
                mDrawBoardView.setPaintColor(color);
                mRangeSeekBar.setPaintColor(color);
            }
        });

        mDrawBoardView.setOnTouchListener(this);
        mDrawBoardView.setPaintSize(DensityUtil.dp2px(5));

        // Runs once after the first layout pass and then removes itself; the progress of 20
        // matches the 5 dp starting size under the slider's mapping, since 20 / 5 + 1 = 5.
        mRangeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRangeSeekBar.setProgress(20);
                mRangeSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mRangeSeekBar.setVisibility(View.VISIBLE);
        mRangeSeekBar.setPaintColor(0XFF000000);
        mBtnPaintColor.setBackgroundColor(0XFF000000);
        initPopup();
    }

    //---------------随着seekbar拖动的显示大小效果图---------begin----------
    private FrameLayout popupView;
    PaintView mPaintView;
    private PopupWindow mPopupWindow;

    /**
     * The popup is built once and reused, and it only moves, resizes and dismisses after that; it
     * is 50 by 40 dp with a fully transparent background so only PaintView's preview shows.
     */
    private void initPopup() {
        mPopupWindow = new PopupWindow(mCtx);
        popupView = (FrameLayout) LayoutInflater.from(mCtx).inflate(R.layout.popup_paint_size, null);
        mPaintView = popupView.findViewById(R.id.paint_preview_view);
        mPopupWindow.setContentView(popupView);
        mPopupWindow.setWidth(DensityUtil.dp2px(50));
        mPopupWindow.setHeight(DensityUtil.dp2px(40));
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
    }
    //----------------随着seekbar拖动的显示大小效果图--------end------------


    @OnClick({R.id.btn_cancel, R.id.btn_complete, R.id.btn_revoke, R.id.btn_recovery, R.id.btn_paint_size_background, R.id.btn_paint_color_background})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                StatisHelper.onEvent("create_painting_back");
                mDrawBoardView.clear();
                hideDrawBoardBar();
                if (mListener != null) {
                    mListener.onDrawBoardCancel();
                }
                break;
            case R.id.btn_complete:
                StatisHelper.onEvent("create_painting_finish");
                // A null result is treated like cancel; otherwise the rectangle becomes the
                // element's view box.
                RectF viewPart = mDrawBoardView.complete();
                hideDrawBoardBar();
                if (viewPart == null) {
                    mDrawBoardView.clear();
                    if (mListener != null) {
                        mListener.onDrawBoardCancel();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onDrawBoardComplete();
                    }
                    // The SVG path and stroke list are read before clear() at the end of this
                    // branch, which would discard what they come from.
                    String path = mDrawBoardView.getSvgFilePath(WORK_ID);
                    Logger.t(TAG).d("保存的SVG文件路径:%s", path);
                    TElementModel elementModel = new TElementModel();
                    List<SVGPath> paths = mDrawBoardView.getSvgPath();
                    elementModel.setPaths(paths);
                    elementModel.setSourcePath(path);
                    elementModel.setSvgType(1);
                    elementModel.setViewBox(viewPart);
                    elementModel.setType(1);
                    SceneEntitySetMgr.getInstance().addElement(elementModel);
                    mMaterialManager.addMaterialView(elementModel);
                    mDrawBoardView.clear();
                    mMaterialManager.showOperationBar();
                }
                break;
            case R.id.btn_revoke:
                mDrawBoardView.revoke();
                break;
            case R.id.btn_recovery:
                mDrawBoardView.unrevoke();
                break;
            // clearSelect first shrinks both tool buttons to 27 dp and hides both panels; then
            // only the chosen tool is widened to 36 dp and its panel shown, so at most one panel
            // is open at a time.
            case R.id.btn_paint_size_background:
                clearSelect();
                StatisHelper.onEvent("create_painting_paint");
                mBtnPaintSize.setImageResource(R.drawable.icon_paint_pressed);
                ConstraintLayout.LayoutParams sizeParams = (ConstraintLayout.LayoutParams) mBtnPaintSize.getLayoutParams();
                sizeParams.width = ViewUtils.dip2px(36.0F);
                mBtnPaintSize.setLayoutParams(sizeParams);
                mRangeSeekBar.setVisibility(View.VISIBLE);
                ViewUtils.setViewVisible(mSeekBarBg, true);
                break;
            case R.id.btn_paint_color_background:
                clearSelect();
                StatisHelper.onEvent("create_painting_color");
                ConstraintLayout.LayoutParams colorParams = (ConstraintLayout.LayoutParams) mBtnPaintColor.getLayoutParams();
                colorParams.width = ViewUtils.dip2px(36.0F);
                mBtnPaintColor.setLayoutParams(colorParams);
                mLineRectColorPicker.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void clearSelect() {
        mRangeSeekBar.setVisibility(View.GONE);
        ViewUtils.setViewVisible(mSeekBarBg, false);
        mLineRectColorPicker.setVisibility(View.GONE);
        mBtnPaintSize.setImageResource(R.drawable.icon_paint_normal);
        ConstraintLayout.LayoutParams colorParams = (ConstraintLayout.LayoutParams) mBtnPaintColor.getLayoutParams();
        colorParams.width = ViewUtils.dip2px(27.0F);
        mBtnPaintColor.setLayoutParams(colorParams);

        ConstraintLayout.LayoutParams sizeParams = (ConstraintLayout.LayoutParams) mBtnPaintSize.getLayoutParams();
        sizeParams.width = ViewUtils.dip2px(27.0F);
        mBtnPaintSize.setLayoutParams(sizeParams);
    }

    private long startTime = 0;

    /**
     * Stamps the start time that hideDrawBoardBar reports as time spent on the screen.
     */
    public void showDrawBoardBar() {
        startTime = System.currentTimeMillis();
        mDrawBoardView.setVisibility(View.VISIBLE);
        mPaintLayout.setVisibility(View.VISIBLE);
        mNavigationLayout.setVisibility(View.VISIBLE);
        // Each bar is first placed off screen, the navigation bar past the left edge and the paint
        // bar past the right, then animated back to translation 0 after 250 ms.
        ViewCompat.setX(mNavigationLayout, -mNavigationLayout.getWidth());
        ViewCompat.animate(mNavigationLayout)
                .translationX(0)
                .setStartDelay(250)
                .start();
        ViewCompat.setX(mPaintLayout, ViewUtils.getScreenWidth() + mPaintLayout.getWidth());
        ViewCompat.animate(mPaintLayout)
                .translationX(0)
                .setStartDelay(250)
                .start();
    }

    public void hideDrawBoardBar() {
        // If showDrawBoardBar has not run yet, startTime is still 0 and the reported value is the
        // whole current time in milliseconds.
        long time = System.currentTimeMillis();
        long stayTime = time - startTime;
        StatisHelper.onEventValue("create_painting_stay_time", null, stayTime);
        ViewCompat.animate(mNavigationLayout)
                .translationX(-mNavigationLayout.getWidth())
                .start();
        // The bars slide out with no delay, while showDrawBoardBar waits 250 ms before sliding
        // them back in.
        ViewCompat.animate(mPaintLayout)
                .translationX(mPaintLayout.getWidth())
                .start();
        mDrawBoardView.setVisibility(View.GONE);
    }

    @Override
    public void onColorCheck(int color) {
        mBtnPaintColor.setBackgroundColor(color);
        mDrawBoardView.setPaintColor(color);
    }

    @Override
    public void onTounchDown() {
        hideDrawBoardBar();
        // hideDrawBoardBar sets the board to GONE, so it is made visible again at once to keep
        // drawing while the bars slide out.
        mDrawBoardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTounchUp() {
        showDrawBoardBar();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float size = (float) progress;
        // Here progress maps straight to dp, which differs from OnSlideChangeListener's progress /
        // 5 + 1 mapping.
        mDrawBoardView.setPaintSize(DensityUtil.dp2px(size));

        int left = seekBar.getPaddingLeft();
        int max = seekBar.getMax();
        int seekW = seekBar.getWidth();
        int padL = seekBar.getPaddingLeft();
        int padR = seekBar.getPaddingRight();
        int centOffset = DensityUtil.dp2px(25);
        float rate = progress * 1.0f / max;
        // Places the popup over the thumb: the track width times progress/max, plus the left
        // padding, minus 25 dp, which is half the 50 dp popup width. With a 300 px bar, 20 px
        // padding on each side, max 100, progress 50 and 25 dp equal to 50 px, the offset is 130 -
        // 50 + 20 = 100 px.
        int offset = (int) ((seekW - padL - padR) * 1.0f * rate) - centOffset + left;

        int height = mPopupWindow.getHeight();
        int padV = seekBar.getHeight();

        // The first change shows the popup above the bar, its height plus the bar height upward;
        // later changes move the open popup with update instead of showing it again.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(seekBar, offset, -(height + padV));
        } else {
            mPopupWindow.update(seekBar, offset, -(height + padV), DensityUtil.dp2px(50), DensityUtil.dp2px(40));
        }
        mPaintView.setPaintSizeAndColor(DensityUtil.dp2px(size), mDrawBoardView.getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the preview as soon as the drag ends; the next change shows it again.
        mPopupWindow.dismiss();
    }

    public boolean isDrawBoardBarHide() {
        // Reports hidden from the drawing board's visibility, which hideDrawBoardBar sets to GONE
        // and showDrawBoardBar sets back to VISIBLE.
        return mDrawBoardView.getVisibility() != View.VISIBLE;
    }


    @Override
    public void OnSlideChangeListener(View leftSlide, float progress) {
        Logger.d("progress = " + progress);
        // Integer steps of five: progress 0 to 4.9 gives 1 dp, 20 gives 5 dp, and 100 gives 21 dp.
        int pro = (int) (progress / 5) + 1;
        mDrawBoardView.setPaintSize(DensityUtil.dp2px(pro));
        // The preview redraws with the board's current color, so a color change appears at the
        // next slide.
        mPaintView.setPaintSizeAndColor(DensityUtil.dp2px(pro), mDrawBoardView.getColor());
    }

    @Override
    public void onSlideStopTouch(View leftSlide, float progress) {

    }

    @Override
    public void onSlideStartTouch(View leftSlide) {

    }

    public interface IDrawBoardListener {
        void onDrawBoardComplete();

        void onDrawBoardCancel();
    }

    /**
     * Optional; every callback checks for null, so leaving it unset just skips the notifications.
     */
    public void setListener(IDrawBoardListener listener) {
        mListener = listener;
    }
}
