/*
 * Runs the dialog shown once a work is saved, where the user picks a share target, goes on
 * creating or goes back. newInstance stores the export flag and work id as arguments, and init
 * reads them back, so the dialog has to be built through newInstance. Clicks on the share icons
 * and the back icon arrive through the annotated onClick. The continue and go-back rows are wired
 * by hand in init. Every click path ends at the one listener given to setListener, and onDismiss
 * clears that listener. When the export flag is false, the share bar is hidden and a tips text
 * takes its place.
 */
package com.jalvetec.standard.ui.creative.save;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.widget.ShareBottomBar;

public class SaveShareDialog extends BaseDialogFragment implements View.OnClickListener {

    private final static String KEY_EXPORT_URL = "export_url";

    private final static String KEY_WORK_ID = "work_id";

    @BindView(R.id.iv_save_share_dialog_back)
    ImageView mIvBack;

    @BindView(R.id.ll_save_share_dialog_continue)
    LinearLayout mLlContinue;

    @BindView(R.id.ll_save_share_dialog_goback)
    LinearLayout mLlGoback;

    String mWorkId;

    boolean isExportUrl;

    @BindView(R.id.textView2)
    TextView mShareTips;

    @BindView(R.id.cl_save_share_bar)
    ConstraintLayout mShareBar;

    @BindView(R.id.tv_save_share_dialog_title)
    TextView mTvTitle;

    /**
     * onLeftClick belongs to the continue row and onRightClick to the go-back row, and the dialog
     * dismisses itself after each of them; onShare leaves the dialog open.
     */
    public interface IShareListener {
        void onLeftClick();

        void onRightClick();

        void onShare(ShareBottomBar.SHARE_TYPE type);
    }

    public static SaveShareDialog newInstance(boolean expotUrl, String workId) {
        SaveShareDialog dialog = new SaveShareDialog();
        Bundle bd = new Bundle();
        bd.putBoolean(KEY_EXPORT_URL, expotUrl);
        bd.putString(KEY_WORK_ID, workId);
        dialog.setArguments(bd);
        return dialog;
    }

    private IShareListener listener;

    @Override
    @OnClick({R.id.iv_save_share_moments, R.id.iv_save_share_qq, R.id.iv_save_share_qzone, R.id.iv_save_share_wechat, R.id.iv_save_share_weibo, R.id.iv_save_share_dialog_back})
    public void onClick(View v) {
        // Stays null for the back, continue and go-back views, so only the five share icons reach
        // goShare; tapping the QQ icon, for example, sets QQ and calls goShare(QQ).
        ShareBottomBar.SHARE_TYPE type = null;
        switch (v.getId()) {
            case R.id.iv_save_share_dialog_back:
                onBack();
                break;
            case R.id.ll_save_share_dialog_continue:
                goContinue();
                break;
            case R.id.ll_save_share_dialog_goback:
                goHome();
                break;
            case R.id.iv_save_share_moments:
                type = ShareBottomBar.SHARE_TYPE.MOMENTS;
                break;
            case R.id.iv_save_share_qq:
                type = ShareBottomBar.SHARE_TYPE.QQ;
                break;
            case R.id.iv_save_share_qzone:
                type = ShareBottomBar.SHARE_TYPE.QZONE;
                break;
            case R.id.iv_save_share_wechat:
                type = ShareBottomBar.SHARE_TYPE.WECHAT;
                break;
            case R.id.iv_save_share_weibo:
                type = ShareBottomBar.SHARE_TYPE.WEIBO;
                break;
        }
        if (type != null) {
            goShare(type);
        }
    }

    private void goContinue() {
        StatisHelper.INSTANCE.onEvent("manage_page_perview_save_create");
        // The listener can be null if none was set or after onDismiss; the event is still logged
        // and the dialog still closes.
        if (listener != null) {
            listener.onLeftClick();
        }
        dismiss();
    }

    private void goHome() {
        StatisHelper.INSTANCE.onEvent("manage_page_perview_save_back_home");
        if (listener != null) {
            listener.onRightClick();
        }
        dismiss();
    }

    private void goShare(ShareBottomBar.SHARE_TYPE type) {
        if (listener != null) {
            listener.onShare(type);
        }
    }

    public void setListener(IShareListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResId() {
        return R.layout.dialog_creative_save_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // getArguments returns null unless the dialog came from newInstance, and these reads would
        // then throw.
        mWorkId = bd.getString(KEY_WORK_ID);
        isExportUrl = bd.getBoolean(KEY_EXPORT_URL);
        if (!isExportUrl) {
           showShareTips();
        }
        // With cancelling off, neither the back key nor an outside tap closes the dialog, so it
        // closes only through its own rows.
        setCancelable(false);
        // These two rows are not in the @OnClick list, so they need an explicit listener for the
        // continue and go-back cases in onClick to fire.
        mLlContinue.setOnClickListener(this);
        mLlGoback.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void showShareTips() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the tips text does
        // not shift other views.
        mShareBar.setVisibility(View.INVISIBLE);
        mShareTips.setVisibility(View.VISIBLE);
        mTvTitle.setText("视频已保存成功");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener stops later clicks from calling back into a host after dismissal.
        listener = null;
    }
}
