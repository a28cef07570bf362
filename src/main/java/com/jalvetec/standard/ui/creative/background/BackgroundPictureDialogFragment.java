/*
 * Supplies the dialog_creative_background_picture layout to BaseDialogFragment and answers every
 * other sizing, gravity, animation and background hook with zero or false, so those choices fall
 * to whatever the base class does with such values.
 */
package com.jalvetec.standard.ui.creative.background;

import android.os.Bundle;

import com.jalvetec.standard.R;
import com.jalvetec.standard.ui.base.BaseDialogFragment;

public class BackgroundPictureDialogFragment extends BaseDialogFragment {

    @Override
    public int getResId() {
        return R.layout.dialog_creative_background_picture_layout;
    }

    /**
     * Left empty, so no view of the inflated layout is looked up or wired here.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getBackgroundRes() {
        return 0;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getHeight() {
        return 0;
    }
}
