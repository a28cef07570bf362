/*
 * Runs a two-stage save dialog. First it collects a title, a draft-or-video choice and an
 * export-link checkbox; once a save starts, it switches to a progress view with continue and
 * go-back rows. saveWorks validates the input, hands it to the listener through onSave and then
 * calls showSavingView, which hides the input controls and resets progress to 0%. From then on the
 * host pushes progress through setProgress. The static isDown is false from init until
 * onDestroyView, and the listener is released in onDestroy.
 */
package com.jalvetec.standard.ui.creative.save;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.StandardApplication;
import com.jalvetec.standard.ui.base.BaseDialogFragment;

public class SavingDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = SavingDialog.class.getSimpleName();

    private static final String KEY_TITLE = "title";

    private ISavingDialogListener mListener;

    @BindView(R.id.iv_saving_dialog_back)
    ImageView mIvBack;

    @BindView(R.id.tv_saving_dialog_title)
    TextView mTvTitle;

    @BindView(R.id.ed_saving_dialog_title)
    EditText mEdTitle;

    @BindView(R.id.ll_saving_dialog_continue)
    LinearLayout mLlContinue;

    @BindView(R.id.ll_saving_dialog_goback)
    LinearLayout mLlGoBack;

    @BindView(R.id.ll_saving_dialog_save_video)
    LinearLayout mLlSaveVideo;

    @BindView(R.id.ll_saving_dialog_save_draft)
    LinearLayout mLlSaveDraft;

    @BindView(R.id.cb_export_url)
    CheckBox mCbExportUrl;

    @BindView(R.id.ff_saving_dialog_layout)
    FrameLayout mFfSavingLayout;

    @BindView(R.id.pg_saving_dialog_progress)
    ProgressBar mPgSavingProgress;

    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    /**
     * Static, so it is shared by every instance and shows the state of whichever dialog last ran
     * init or onDestroyView.
     */
    public static boolean isDown = false;

    public interface ISavingDialogListener {
        void onCloseSavingDialog();

        void goContinue();

        void goMineWork();

        void onSave(String term, boolean draft, boolean isExportUrl);
    }

    public static SavingDialog newInstance(String title) {
        SavingDialog dialog = new SavingDialog();
        Bundle bd = new Bundle();
        bd.putString(KEY_TITLE, title);
        dialog.setArguments(bd);
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.dialog_creative_saving;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // Fills in a title passed to newInstance and places the cursor at the position given by
        // LhStringUtils.getSecurityStringLength(title).
        if (bd.containsKey(KEY_TITLE)) {
            String title = bd.getString(KEY_TITLE);
            if (!FormatValidationTools.isEmpty(title)) {
                mEdTitle.setText(title);
                mEdTitle.setSelection(LhStringUtils.getSecurityStringLength(title));
            }
        }
        // The dialog stays non-cancelable until the back icon turns cancelling on.
        setCancelable(false);
        setCancelable(false);
        mIvBack.setOnClickListener(this);
        // Neither the @OnClick list nor the binding class wires the continue and go-back rows, so
        // their onClick cases depend on these listeners.
        mLlContinue.setOnClickListener(this);
        mLlGoBack.setOnClickListener(this);
        // Cleared each time the view is initialized, so a value left over from an earlier dialog
        // does not remain.
        isDown = false;
    }

    public void setListener(ISavingDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.translucent_dark;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @OnClick({R.id.ll_saving_dialog_save_video, R.id.ll_saving_dialog_save_draft, R.id.iv_saving_dialog_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_saving_dialog_save_video:
                saveWorks(false);
                break;
            case R.id.ll_saving_dialog_save_draft:
                saveWorks(true);
                break;
            case R.id.iv_saving_dialog_back:
                StatisHelper.onEvent("manage_page_perview_save_back");
                // This has to come before goBack, because goBack does nothing while the dialog is
                // not cancelable.
                setCancelable(true);
                goBack();
                break;
            case R.id.ll_saving_dialog_continue:
                goContinue();
                break;
            case R.id.ll_saving_dialog_goback:
                goMineWork();
                break;
        }
    }

    private void saveWorks(boolean isdraft) {
        // Trimming makes a title of only spaces count as empty, so the method stops with a toast
        // and no save starts.
        String title = mEdTitle.getText().toString().trim();
        if (FormatValidationTools.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }
        // The checkbox decides both the analytics event and the isExportUrl flag passed to onSave.
        boolean isExportUrl = mCbExportUrl.isChecked();
        StatisHelper.onEvent(isExportUrl ? "Save_link_video" : "Save_link");
        if (isdraft) {
            StatisHelper.onEvent("Save_save drafts");
        } else {
            // Only video saves are refused while the application reports an export in progress;
            // draft saves go ahead regardless.
            if (StandardApplication.getInstance().isExportWork()) {
                showToast("上一个任务正在保存中，请稍后");
                return;
            }
        }
        if (mListener != null) {
            mListener.onSave(title, isdraft, isExportUrl);
        }
        // The progress view appears even when no listener is set, so nothing would advance it in
        // that case.
        showSavingView();
    }

    private void goBack() {
        // This guard relies on the click handler having made the dialog cancelable first.
        if (isCancelable()) {
            onBack();
            if (mListener != null) {
                mListener.onCloseSavingDialog();
            }
        }
    }

    private void showSavingView() {
        hideSaveView();
        mTvTitle.setText("作品正在保存中");
        mPgSavingProgress.setProgress(0);
        mTvProgress.setText("0%");
        mFfSavingLayout.setVisibility(View.VISIBLE);
        mLlGoBack.setVisibility(View.VISIBLE);
        mLlContinue.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        // Values above 99 are ignored, so a call with 100 leaves the bar and label at the last
        // value of 99 or less; values of zero or below are applied as given.
        if (progress <= 99) {
            mPgSavingProgress.setProgress(progress);
            mTvProgress.setText(progress + "%");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host so that later setProgress or click paths cannot reach it.
        mListener = null;
    }

    private void goContinue() {
        StatisHelper.onEvent("manage_page_perview_save_create");
        if (mListener != null) {
            mListener.goContinue();
        }
    }

    private void goMineWork() {
        if (mListener != null) {
            mListener.goMineWork();
        }
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.slide_enter;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks that this dialog's views are gone, which code reading the static flag can check.
        isDown = true;
    }

    private void hideSaveView() {
        // With the back icon hidden, the saving view offers only the continue and go-back rows to
        // leave.
        mIvBack.setVisibility(View.GONE);
        mLlSaveDraft.setVisibility(View.GONE);
        mLlSaveVideo.setVisibility(View.GONE);
        mEdTitle.setVisibility(View.GONE);
        mCbExportUrl.setVisibility(View.GONE);
    }
}
