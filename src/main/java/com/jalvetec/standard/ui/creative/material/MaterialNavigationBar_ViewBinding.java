// Generated code from Butter Knife. Do not modify!
package com.jalvetec.standard.ui.creative.material;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvetec.standard.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the navigation bar's views in a source view, stores five of them on the target, and
 * sends clicks from six views to target.onViewClicked; unbind undoes both, once.
 */
public class MaterialNavigationBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private MaterialNavigationBar target;

  /**
   * Each of these six fields holds a clicked view only so that unbind can detach its listener;
   * nothing else in this class reads them.
   */
  private View view7f0901e6;

  private View view7f0901ea;

  private View view7f0901b1;

  private View view7f090281;

  private View view7f0901f8;

  private View view7f09012d;

  /**
   * Each lookup is required, so a missing id fails here at bind time rather than leaving a null
   * field; the text argument names the field or method in that failure message.
   */
  @UiThread
  public MaterialNavigationBar_ViewBinding(final MaterialNavigationBar target, View source) {
    this.target = target;

    View view;
    target.mOperationLayout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'mOperationLayout'", ConstraintLayout.class);
    // The same view is cast into the target field, kept for unbind, and given a debouncing
    // listener that filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_detele, "field 'mBtnDetele' and method 'onViewClicked'");
    target.mBtnDetele = Utils.castView(view, R.id.btn_detele, "field 'mBtnDetele'", ImageView.class);
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view to one shared handler, which must tell the
        // buttons apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gesture, "field 'mBtnGesture' and method 'onViewClicked'");
    target.mBtnGesture = Utils.castView(view, R.id.btn_gesture, "field 'mBtnGesture'", ImageView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_anim, "field 'mBtnAnim' and method 'onViewClicked'");
    target.mBtnAnim = Utils.castView(view, R.id.btn_anim, "field 'mBtnAnim'", ImageView.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'onViewClicked'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", ImageView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only forwards clicks and has no target field; it is looked up by a numeric id
    // instead of an R.id constant.
    view = Utils.findRequiredView(source, 2131296760, "method 'onViewClicked'");
    view7f0901f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialNavigationBar target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views stored on the target are nulled; the two click-only views never had
    // target fields.
    target.mOperationLayout = null;
    target.mBtnDetele = null;
    target.mBtnGesture = null;
    target.mBtnAnim = null;
    target.mBtnOrder = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the target after unbinding.
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
