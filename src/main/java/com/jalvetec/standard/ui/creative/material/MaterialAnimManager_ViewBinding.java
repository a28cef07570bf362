/*
 * Connects MaterialAnimManager's annotated fields to views found under a source view, and routes
 * clicks on its seven clickable views to the manager's onClick. ButterKnife.bind finds this class
 * by the target's class name, so the constructor runs inside MaterialAnimManager's constructor.
 * unbind reverses the work: it nulls each bound field and detaches the listeners, and it may run
 * only once.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class MaterialAnimManager_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already cleared.
   */
  private MaterialAnimManager target;

  /**
   * Clickable views are kept so that unbind can remove their click listeners after the target's
   * fields are nulled.
   */
  private View viewItemHandDraw;
  private View viewItemEnterLeft;
  private View viewItemEnterRight;
  private View viewItemEnterTop;
  private View viewItemEnterBottom;
  private View viewBtnSub;
  private View viewBtnAdd;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong class
   * throws, and the quoted description names the field and method in that error.
   */
  @UiThread
  public MaterialAnimManager_ViewBinding(final MaterialAnimManager target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field, remembered and given a listener.
    // Plain fields are bound in one step with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.item_hand_draw, "field 'mItemHandDraw' and method 'onClick'");
    target.mItemHandDraw = Utils.castView(view, R.id.item_hand_draw, "field 'mItemHandDraw'", ImageView.class);
    viewItemHandDraw = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable step has
    // run on the main thread. That gate is shared by all such listeners, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels with no click handling get no listener and no remembered view.
    target.mTvHandDraw = Utils.findRequiredViewAsType(source, R.id.tv_hand_draw, "field 'mTvHandDraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_enter_left, "field 'mItemEnterLeft' and method 'onClick'");
    target.mItemEnterLeft = Utils.castView(view, R.id.item_enter_left, "field 'mItemEnterLeft'", ImageView.class);
    viewItemEnterLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEnterLeft = Utils.findRequiredViewAsType(source, R.id.tv_enter_left, "field 'mTvEnterLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_enter_right, "field 'mItemEnterRight' and method 'onClick'");
    target.mItemEnterRight = Utils.castView(view, R.id.item_enter_right, "field 'mItemEnterRight'", ImageView.class);
    viewItemEnterRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enter_top, "field 'mItemEnterTop' and method 'onClick'");
    target.mItemEnterTop = Utils.castView(view, R.id.item_enter_top, "field 'mItemEnterTop'", ImageView.class);
    viewItemEnterTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enter_bottom, "field 'mItemEnterBottom' and method 'onClick'");
    target.mItemEnterBottom = Utils.castView(view, R.id.item_enter_bottom, "field 'mItemEnterBottom'", ImageView.class);
    viewItemEnterBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEnterBottom = Utils.findRequiredViewAsType(source, R.id.tv_enter_bottom, "field 'mTvEnterBottom'", TextView.class);
    target.mTvSceneAniTime = Utils.findRequiredViewAsType(source, R.id.tv_scene_ani_time, "field 'mTvSceneAniTime'", TextView.class);
    target.mTvCurrentAnimTime = Utils.findRequiredViewAsType(source, R.id.tv_current_anim_time, "field 'mTvCurrentAnimTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'mBtnSub' and method 'onClick'");
    target.mBtnSub = Utils.castView(view, R.id.btn_sub, "field 'mBtnSub'", ImageButton.class);
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", ImageButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout and progress bar are bound last. The manager's constructor uses both right after
    // bind returns.
    target.mAnimSettingLayout = Utils.findRequiredViewAsType(source, R.id.anim_setting_layout, "field 'mAnimSettingLayout'", ConstraintLayout.class);
    target.mAnimProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_material_anim, "field 'mAnimProgressBar'", ProgressBar.class);
  }

  /**
   * Overrides must call this. A second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MaterialAnimManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are nulled, refreshStatus would throw, while show and hide find no view and
    // do nothing.
    target.mItemHandDraw = null;
    target.mTvHandDraw = null;
    target.mItemEnterLeft = null;
    target.mTvEnterLeft = null;
    target.mItemEnterRight = null;
    target.mItemEnterTop = null;
    target.mItemEnterBottom = null;
    target.mTvEnterBottom = null;
    target.mTvSceneAniTime = null;
    target.mTvCurrentAnimTime = null;
    target.mBtnSub = null;
    target.mBtnAdd = null;
    target.mAnimSettingLayout = null;
    target.mAnimProgressBar = null;

    // Removing the listeners stops the views from reaching the manager's onClick.
    viewItemHandDraw.setOnClickListener(null);
    viewItemHandDraw = null;
    viewItemEnterLeft.setOnClickListener(null);
    viewItemEnterLeft = null;
    viewItemEnterRight.setOnClickListener(null);
    viewItemEnterRight = null;
    viewItemEnterTop.setOnClickListener(null);
    viewItemEnterTop = null;
    viewItemEnterBottom.setOnClickListener(null);
    viewItemEnterBottom = null;
    viewBtnSub.setOnClickListener(null);
    viewBtnSub = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
