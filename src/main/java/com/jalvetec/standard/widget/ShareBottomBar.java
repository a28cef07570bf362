/*
 * Shows a titled bar of five share targets and reports which one was tapped. initView inflates the
 * layout, sends clicks on every target icon to this view and keeps the title view for setTitle.
 * onClick maps the tapped id to a SHARE_TYPE and passes it to the listener if one is set.
 */
package com.jalvetec.standard.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvetec.standard.R;

public class ShareBottomBar extends LinearLayout implements View.OnClickListener {

    /**
     * One constant per share icon in the layout, matched by view id in onClick.
     */
    public enum SHARE_TYPE {
        MOMENTS,
        QQ,
        QZONE,
        WECHAT,
        WEIBO;
    }

    private final String TAG = getClass().getSimpleName();
    private TextView mShareTitle;
    private IShareListener mListener;

    public ShareBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public ShareBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_share_bottom_bar, null, false);
        // The layout is inflated without a parent, so its root gets explicit params here: full
        // width and the height of its content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.findViewById(R.id.iv_share_moments).setOnClickListener(this);
        view.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.iv_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
        mShareTitle = view.findViewById(R.id.tv_share_bottom_title);
        addView(view);
    }

    public void setListener(IShareListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mShareTitle.setText(title);
    }
    /**
     * Takes a string resource id, while the String overload takes literal text.
     */
    public void setTitle(@StringRes int resId){
        mShareTitle.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // MOMENTS is the starting value, so an id not matched below is also reported as MOMENTS.
        SHARE_TYPE type = SHARE_TYPE.MOMENTS;
        switch (v.getId()) {
            case R.id.iv_share_moments:
                type = SHARE_TYPE.MOMENTS;
                break;
            case R.id.iv_share_qq:
                type = SHARE_TYPE.QQ;

                break;
            case R.id.iv_share_qzone:
                type = SHARE_TYPE.QZONE;

                break;
            case R.id.iv_share_wechat:
                type = SHARE_TYPE.WECHAT;

                break;
            case R.id.iv_share_weibo:
                type = SHARE_TYPE.WEIBO;

                break;
            default:
        }

        // Without a listener the tap is dropped.
        if (mListener != null) {
            mListener.onShareClick(type);
        }
    }

    /**
     * Receives the chosen target each time a share icon is tapped.
     */
    public interface IShareListener {
        void onShareClick(SHARE_TYPE type);
    }
}
