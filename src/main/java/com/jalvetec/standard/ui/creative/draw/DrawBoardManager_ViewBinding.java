/*
 * Connects a DrawBoardManager to the views of its inflated layout. The constructor looks up each
 * required id under source, assigns the typed views to the manager's fields, and routes taps on
 * six views to the manager's single onClick, which must tell them apart by view id. The six
 * clickable views are also kept here so unbind can detach their listeners later. unbind may run
 * only once; after it, the manager's view fields are null and must not be used.
 */
package com.jalvetec.standard.ui.creative.draw;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvetec.laihuabase.creative.widght.DrawBoardView;
import com.jalvetec.laihuabase.widget.CircleView;
import com.jalvetec.laihuabase.widget.PureVerticalSeekBar;
import com.jalvetec.standard.R;

public class DrawBoardManager_ViewBinding implements Unbinder {
  /**
   * Manager being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DrawBoardManager target;

  /**
   * Views that carry click listeners, kept only so unbind can clear them. The last two have no
   * matching field on the target.
   */
  private View view5186;

  private View view4055;

  private View view4071;

  private View view4093;

  private View view1788;

  private View view1783;

  @UiThread
  public DrawBoardManager_ViewBinding(final DrawBoardManager target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the description text if the id is absent
    // from source, so every id here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnRevoke' and method 'onClick'");
    target.mBtnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnRevoke'", ImageButton.class);
    view5186 = view;
    // Each listener forwards the tapped view to target.onClick. The debouncing base class ignores
    // repeat taps until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recovery, "field 'mBtnRecovery' and method 'onClick'");
    target.mBtnRecovery = Utils.castView(view, R.id.btn_recovery, "field 'mBtnRecovery'", ImageButton.class);
    view4055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", ImageButton.class);
    view4071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onClick'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", ImageButton.class);
    view4093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned, not given listeners, so unbind has nothing of theirs to clear
    // beyond the field.
    target.mDrawBoardView = Utils.findRequiredViewAsType(source, R.id.draw_board, "field 'mDrawBoardView'", DrawBoardView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_paint_size, "field 'mRangeSeekBar'", PureVerticalSeekBar.class);
    target.mSeekBarBg = Utils.findRequiredView(source, R.id.seekbar_bg, "field 'mSeekBarBg'");
    target.mLineRectColorPicker = Utils.findRequiredViewAsType(source, R.id.line_color_picker, "field 'mLineRectColorPicker'", RecyclerView.class);
    target.mBtnPaintColor = Utils.findRequiredViewAsType(source, R.id.btn_paint_color, "field 'mBtnPaintColor'", CircleView.class);
    target.mPaintLayout = Utils.findRequiredViewAsType(source, R.id.paint_layout, "field 'mPaintLayout'", ConstraintLayout.class);
    target.mNavigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'mNavigationLayout'", ConstraintLayout.class);
    target.mBtnPaintSize = Utils.findRequiredViewAsType(source, R.id.btn_paint_size, "field 'mBtnPaintSize'", ImageView.class);
    // The two background views are bound for clicks only; the manager has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_paint_size_background, "method 'onClick'");
    view1788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paint_color_background, "method 'onClick'");
    view1783 = view;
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
    DrawBoardManager target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing a manager twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRevoke = null;
    target.mBtnRecovery = null;
    target.mBtnCancel = null;
    target.mBtnComplete = null;
    target.mDrawBoardView = null;
    target.mRangeSeekBar = null;
    target.mSeekBarBg = null;
    target.mLineRectColorPicker = null;
    target.mBtnPaintColor = null;
    target.mPaintLayout = null;
    target.mNavigationLayout = null;
    target.mBtnPaintSize = null;

    // Removing the listeners stops the views from referencing the manager through the forwarding
    // listeners after unbinding.
    view5186.setOnClickListener(null);
    view5186 = null;
    view4055.setOnClickListener(null);
    view4055 = null;
    view4071.setOnClickListener(null);
    view4071 = null;
    view4093.setOnClickListener(null);
    view4093 = null;
    view1788.setOnClickListener(null);
    view1788 = null;
    view1783.setOnClickListener(null);
    view1783 = null;
  }
}
