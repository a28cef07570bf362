// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.creative.sceneManger;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the scene-animation dialog to its layout: five icons, top, bottom, left, right and none,
 * are stored on the dialog and also send their taps to its onClick. Four more views, the preview
 * list, current-value text, seek bar and preview image, are stored without listeners. The confirm
 * and back buttons are click targets only and go to the same onClick, so onClick must tell all
 * seven taps apart by the view it receives. unbind first clears the nine dialog fields, then
 * detaches the seven listeners, and throws if it is called again.
 */
public class SceneAnimationDialog_ViewBinding implements Unbinder {
  private SceneAnimationDialog target;

  private View view7f090a14;

  private View view7f090a0e;

  private View view7f090a0f;

  private View view7f090a13;

  private View view7f090a12;

  private View view7f0902bc;

  private View view7f0902ba;

  @UiThread
  public SceneAnimationDialog_ViewBinding(final SceneAnimationDialog target, View source) {
    this.target = target;

    View view;
    // The description string is what the thrown error names if the id is absent or, in castView,
    // if the found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_scene_ani_top, "field 'mIvTop' and method 'onClick'");
    target.mIvTop = Utils.castView(view, R.id.iv_scene_ani_top, "field 'mIvTop'", ImageView.class);
    view7f090a14 = view;
    // Debounced, so rapid repeated taps on the direction icons reach onClick once rather than
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_ani_bottom, "field 'mIvBottom' and method 'onClick'");
    target.mIvBottom = Utils.castView(view, R.id.iv_scene_ani_bottom, "field 'mIvBottom'", ImageView.class);
    view7f090a0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Left, right and none follow the same pattern as top and bottom: one lookup sets the field,
    // is stored for listener removal and gets the shared click handler.
    view = Utils.findRequiredView(source, R.id.iv_scene_ani_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_scene_ani_left, "field 'mIvLeft'", ImageView.class);
    view7f090a0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_ani_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_scene_ani_right, "field 'mIvRight'", ImageView.class);
    view7f090a13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scene_ani_none, "field 'mIvNone' and method 'onClick'");
    target.mIvNone = Utils.castView(view, R.id.iv_scene_ani_none, "field 'mIvNone'", ImageView.class);
    view7f090a12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to the seek bar or the list here, so any change or scroll handling
    // for them has to be set up by the dialog itself.
    target.mSceneRecycler = Utils.findRequiredViewAsType(source, R.id.rl_scene_ani_previews, "field 'mSceneRecycler'", RecyclerView.class);
    target.mTvCurr = Utils.findRequiredViewAsType(source, R.id.tv_scene_ani_curr, "field 'mTvCurr'", TextView.class);
    target.mTimeSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_scene_seekbar, "field 'mTimeSeekbar'", SeekBar.class);
    target.mPreviews = Utils.findRequiredViewAsType(source, R.id.iv_scene_manger_ani_previews, "field 'mPreviews'", ImageView.class);
    // Confirm and back have no dialog field; the looked-up view is held only in this binding so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_scene_ani_confirm, "method 'onClick'");
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scene_ani_back, "method 'onClick'");
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAnimationDialog target = this.target;
    // unbind works only once, because the first call clears target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's view fields stops it from keeping the layout's views reachable after
    // unbinding.
    target.mIvTop = null;
    target.mIvBottom = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvNone = null;
    target.mSceneRecycler = null;
    target.mTvCurr = null;
    target.mTimeSeekbar = null;
    target.mPreviews = null;

    // Every stored click view gets its listener removed and is then nulled; each one was set in
    // the constructor, so none is null at this point on a first unbind.
    view7f090a14.setOnClickListener(null);
    view7f090a14 = null;
    view7f090a0e.setOnClickListener(null);
    view7f090a0e = null;
    view7f090a0f.setOnClickListener(null);
    view7f090a0f = null;
    view7f090a13.setOnClickListener(null);
    view7f090a13 = null;
    view7f090a12.setOnClickListener(null);
    view7f090a12 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
  }
}
