/*
 * Connects a MaterialAnimationDialog to the views under a source view. Each required view is
 * looked up by id, cast to its type and stored in a field of the dialog. Clicks on five image
 * items go to the dialog's one onClick handler through debouncing listeners. Those five views are
 * also kept in this object so that unbind can later detach their listeners. unbind nulls every
 * field it set and clears those listeners, and may run only once.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class MaterialAnimationDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog: non-null from construction until unbind, which uses null to detect a second
   * call.
   */
  private MaterialAnimationDialog target;

  /**
   * The clickable views are held here as well as in the dialog's fields, so unbind can still reach
   * them to remove their listeners after the dialog's fields are nulled.
   */
  private View handDrawView;

  private View enterLeftView;

  private View enterRightView;

  private View enterTopView;

  private View enterBottomView;

  @UiThread
  public MaterialAnimationDialog_ViewBinding(MaterialAnimationDialog target, View source) {
    this.target = target;

    target.mTvSceneAniTitle = Utils.findRequiredViewAsType(source, R.id.tv_scene_ani_title, "field 'mTvSceneAniTitle'", TextView.class);
    View view;
    // The view is fetched as a plain View first so the same instance can be cast into the dialog's
    // field and also kept for listener cleanup; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.item_hand_draw, "field 'mItemHandDraw' and method 'onClick'");
    target.mItemHandDraw = Utils.castView(view, R.id.item_hand_draw, "field 'mItemHandDraw'", ImageView.class);
    handDrawView = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so a burst
    // of taps reaches onClick once; onClick gets the clicked view and must tell the items apart by
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHandDraw = Utils.findRequiredViewAsType(source, R.id.tv_hand_draw, "field 'mTvHandDraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_enter_left, "field 'mItemEnterLeft' and method 'onClick'");
    target.mItemEnterLeft = Utils.castView(view, R.id.item_enter_left, "field 'mItemEnterLeft'", ImageView.class);
    enterLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEnterLeft = Utils.findRequiredViewAsType(source, R.id.tv_enter_left, "field 'mTvEnterLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_enter_right, "field 'mItemEnterRight' and method 'onClick'");
    target.mItemEnterRight = Utils.castView(view, R.id.item_enter_right, "field 'mItemEnterRight'", ImageView.class);
    enterRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enter_top, "field 'mItemEnterTop' and method 'onClick'");
    target.mItemEnterTop = Utils.castView(view, R.id.item_enter_top, "field 'mItemEnterTop'", ImageView.class);
    enterTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enter_bottom, "field 'mItemEnterBottom' and method 'onClick'");
    target.mItemEnterBottom = Utils.castView(view, R.id.item_enter_bottom, "field 'mItemEnterBottom'", ImageView.class);
    enterBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEnterBottom = Utils.findRequiredViewAsType(source, R.id.tv_enter_bottom, "field 'mTvEnterBottom'", TextView.class);
    // The time labels and the seek bar are bound without listeners, so unbind only has to null
    // them.
    target.mTvSceneAniTime = Utils.findRequiredViewAsType(source, R.id.tv_scene_ani_time, "field 'mTvSceneAniTime'", TextView.class);
    target.mTvMinAnimTime = Utils.findRequiredViewAsType(source, R.id.tv_min_anim_time, "field 'mTvMinAnimTime'", TextView.class);
    target.mTvCurrentAnimTime = Utils.findRequiredViewAsType(source, R.id.tv_current_anim_time, "field 'mTvCurrentAnimTime'", TextView.class);
    target.mTvMaxAnimTime = Utils.findRequiredViewAsType(source, R.id.tv_max_anim_time, "field 'mTvMaxAnimTime'", TextView.class);
    target.mSeekbarAnimTime = Utils.findRequiredViewAsType(source, R.id.seekbar_anim_time, "field 'mSeekbarAnimTime'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAnimationDialog target = this.target;
    // A second unbind fails loudly instead of silently dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSceneAniTitle = null;
    target.mItemHandDraw = null;
    target.mTvHandDraw = null;
    target.mItemEnterLeft = null;
    target.mTvEnterLeft = null;
    target.mItemEnterRight = null;
    target.mItemEnterTop = null;
    target.mItemEnterBottom = null;
    target.mTvEnterBottom = null;
    target.mTvSceneAniTime = null;
    target.mTvMinAnimTime = null;
    target.mTvCurrentAnimTime = null;
    target.mTvMaxAnimTime = null;
    target.mSeekbarAnimTime = null;

    // The listeners are removed through this object's own view fields, so nulling the dialog's
    // fields above does not affect this step.
    handDrawView.setOnClickListener(null);
    handDrawView = null;
    enterLeftView.setOnClickListener(null);
    enterLeftView = null;
    enterRightView.setOnClickListener(null);
    enterRightView = null;
    enterTopView.setOnClickListener(null);
    enterTopView = null;
    enterBottomView.setOnClickListener(null);
    enterBottomView = null;
  }
}
