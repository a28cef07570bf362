/*
 * Shows a full-screen white dialog that hosts a BgFragment in its child container and closes on
 * the back button or on an RxBus event with code 367. Its background calls are passed up to the
 * parent, which must be a CreativeFragment.
 */
package com.jalvetec.standard.ui.creative;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.fragment.CreativeFragment;

public class ChooseBgFragment extends BaseDialogFragment {
    @Override
    public int getResId() {
        return R.layout.fragment_choose_bg;
    }

    @Override
    protected void initFragmentConfig(DialogFragmentConfig fragmentConfig) {
        super.initFragmentConfig(fragmentConfig);
        // Enabled so this dialog takes part in the RxBus, which the @Subscribe handler below
        // relies on.
        fragmentConfig.isApplyRxBus = true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // commitAllowingStateLoss lets the child be added even if the state has already been
        // saved, without throwing.
        fragmentTransaction.add(R.id.layout_fragment_container_choose,new BgFragment()).commitAllowingStateLoss();
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.white;
    }

    @OnClick(R.id.img_bg_back)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.img_bg_back:
                onBack();
                break;
        }
    }

    /**
     * When an event with this code arrives, the dialog closes the same way as the back button.
     */
    @Subscribe(code = 367)
    public void handleEvent() {
        onBack();
    }

    /**
     * Both background calls delegate to the parent fragment, so this dialog must be shown as a
     * child of a CreativeFragment for the cast to hold.
     */
    public void resetBackground(){
        ((CreativeFragment) getParentFragment()).resetBackground();
    }

    public void setBackground(){
        ((CreativeFragment) getParentFragment()).setBackground();
    }
}
