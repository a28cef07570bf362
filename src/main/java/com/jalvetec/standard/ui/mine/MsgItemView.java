/*
 * Renders one system message row. The row shows a formatted date, then the message text followed
 * by a clickable blue link that opens the page given by the message's action. onCreateView keeps
 * the activity for that navigation, onCreate prepares the content TextView so spans receive taps,
 * and showItem rebuilds the spannable text for each bound message.
 */
package com.jalvetec.standard.ui.mine;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.time.DateTools;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.MsgEntity;
import com.jalvetec.standard.utils.ActivityHelper;

public class MsgItemView extends AbsItemView<ItemBusiness, MsgEntity> {

    private TextView mTvContent;
    private Activity mActivity;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        mActivity = activity;
        return LayoutInflater.from(activity).inflate(R.layout.item_mine_msg, parent, false);
    }

    @Override
    protected void onCreate(Activity activity, ViewGroup parent, ItemBusiness itemBusiness, View itemView) {
        super.onCreate(activity, parent, itemBusiness, itemView);
        mTvContent = (TextView) mHolderHelper.getView(R.id.tv_item_mine_msg_content);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive
        // taps; the transparent highlight hides the tint shown on press.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void showItem(MsgEntity itemData) {
        // createTime is treated as seconds. Multiplying by the long 1000L gives milliseconds in
        // long arithmetic, so large values do not overflow an int.
        mHolderHelper.setText(R.id.tv_item_mine_msg_date, DateTools.INSTANCE.formatTimeDefault(itemData.createTime * 1000L));
        mTvContent.setText(getClickableSpan(itemData.getAndroidContent(),itemData));
    }

    private SpannableString getClickableSpan(String content,MsgEntity itemData) {
        // The same LhStringUtils.getString(content) result is used for both the text and the span
        // offset, so they agree; two spaces separate the body from the link text.
        SpannableString spanStr = new SpannableString(TextUtils.concat(LhStringUtils.getString(content), "  ","查看详情"));
        // The span starts after the body and the two spaces and runs to the end, so only the link
        // text is clickable. For example, a 10-character body gives a span from 12 to 16.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LhStringUtils.parseColor("#177ced"));
            }

            @Override
            public void onClick(View widget) {
                // Uses the activity kept in onCreateView and the message captured when this span
                // was built.
                ActivityHelper.gotoPageWithType(mActivity,itemData.action);
            }
        }, LhStringUtils.getString(content).length() + 2, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
