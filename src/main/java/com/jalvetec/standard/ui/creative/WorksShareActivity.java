/*
 * Shows a share screen for a finished work. init connects the ShareBottomBar to this activity as
 * its listener, and the back button finishes the activity. Picking a share option only shows a
 * toast naming the chosen type.
 */
package com.jalvetec.standard.ui.creative;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.standard.R;
import com.jalvetec.standard.business.creative.CreativeContract;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.widget.ShareBottomBar;

public class WorksShareActivity extends BaseActivity<CreativeContract.IPresenter> implements CreativeContract
        .ICreativeView, View.OnClickListener, ShareBottomBar.IShareListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.layout_share)
    ShareBottomBar mSharebar;

    @Override
    @OnClick(R.id.btn_works_share_back)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_works_share_back) {
            goBack();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_works_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSharebar.setListener(this);
    }

    @Override
    public void onShareClick(ShareBottomBar.SHARE_TYPE type) {
        // The toast text is built from the enum's default toString, so it shows the constant name.
        showToast("click:" + type);
    }

    private void goBack() {
        finish();
    }

}
