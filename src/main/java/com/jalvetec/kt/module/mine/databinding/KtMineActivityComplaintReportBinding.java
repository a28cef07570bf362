/*
 * Binds the kt_mine_activity_complaint_report layout, giving callers twenty-three typed view
 * fields and the root. Both inflate overloads funnel into bind, which walks a fixed list of ids
 * under the root and returns early through a labeled break on the first view it cannot find. That
 * break lands at a throw naming the missing id, so no partly filled binding is ever built. A
 * successful bind passes all lookups to the private constructor, which only stores them.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.mine.R;

public final class KtMineActivityComplaintReportBinding implements ViewBinding {
  /**
   * Exposed through getRoot only. It must be a ConstraintLayout, since bind casts the root to that
   * type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommit;

  /**
   * Typed as ShadowConstraintLayout. The view with this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowConstraintLayout clToolbar;

  @NonNull
  public final View complaintDot1;

  @NonNull
  public final View complaintDot11;

  @NonNull
  public final View complaintDot2;

  @NonNull
  public final View complaintDot3;

  @NonNull
  public final View complaintDot4;

  @NonNull
  public final View complaintDot5;

  /**
   * Unlike its neighbours complaintEt11 and complaintEt2 to complaintEt5, this field is a
   * LinearLayout, not an EditText. Reading text from it needs a different approach than the other
   * complaintEt fields.
   */
  @NonNull
  public final LinearLayout complaintEt1;

  @NonNull
  public final EditText complaintEt11;

  @NonNull
  public final EditText complaintEt2;

  @NonNull
  public final EditText complaintEt3;

  @NonNull
  public final EditText complaintEt4;

  @NonNull
  public final EditText complaintEt5;

  @NonNull
  public final TextView complaintTv1;

  @NonNull
  public final TextView complaintTv11;

  @NonNull
  public final TextView complaintTv2;

  @NonNull
  public final TextView complaintTv3;

  @NonNull
  public final TextView complaintTv4;

  @NonNull
  public final TextView complaintTv5;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind. Each argument has already passed its null check, which is
   * what backs the NonNull annotations on the fields.
   */
  private KtMineActivityComplaintReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCommit, @NonNull ShadowConstraintLayout clToolbar,
      @NonNull View complaintDot1, @NonNull View complaintDot11, @NonNull View complaintDot2,
      @NonNull View complaintDot3, @NonNull View complaintDot4, @NonNull View complaintDot5,
      @NonNull LinearLayout complaintEt1, @NonNull EditText complaintEt11,
      @NonNull EditText complaintEt2, @NonNull EditText complaintEt3, @NonNull EditText complaintEt4,
      @NonNull EditText complaintEt5, @NonNull TextView complaintTv1,
      @NonNull TextView complaintTv11, @NonNull TextView complaintTv2,
      @NonNull TextView complaintTv3, @NonNull TextView complaintTv4, @NonNull TextView complaintTv5,
      @NonNull ImageView ivBack, @NonNull NestedScrollView scroll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.clToolbar = clToolbar;
    this.complaintDot1 = complaintDot1;
    this.complaintDot11 = complaintDot11;
    this.complaintDot2 = complaintDot2;
    this.complaintDot3 = complaintDot3;
    this.complaintDot4 = complaintDot4;
    this.complaintDot5 = complaintDot5;
    this.complaintEt1 = complaintEt1;
    this.complaintEt11 = complaintEt11;
    this.complaintEt2 = complaintEt2;
    this.complaintEt3 = complaintEt3;
    this.complaintEt4 = complaintEt4;
    this.complaintEt5 = complaintEt5;
    this.complaintTv1 = complaintTv1;
    this.complaintTv11 = complaintTv11;
    this.complaintTv2 = complaintTv2;
    this.complaintTv3 = complaintTv3;
    this.complaintTv4 = complaintTv4;
    this.complaintTv5 = complaintTv5;
    this.ivBack = ivBack;
    this.scroll = scroll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityComplaintReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityComplaintReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand when asked. That way the value passed to
    // bind is the layout's root and never the parent, which attaching through the inflater would
    // return. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.kt_mine_activity_complaint_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example one already placed in a hierarchy. The
   * same lookups and failure rules apply as after inflate.
   */
  @NonNull
  public static KtMineActivityComplaintReportBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Lookups run in the written order: btnCommit, clToolbar, then complaintDot1, complaintDot11,
    // complaintDot2 and so on. This is text order, not numeric order. If complaintDot11 and
    // complaintDot2 are both missing, complaintDot11 is reported, because it is checked first.
    missingId: {
      id = R.id.btnCommit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ShadowConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.complaintDot1;
      View complaintDot1 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot1 == null) {
        break missingId;
      }

      id = R.id.complaintDot11;
      View complaintDot11 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot11 == null) {
        break missingId;
      }

      id = R.id.complaintDot2;
      View complaintDot2 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot2 == null) {
        break missingId;
      }

      id = R.id.complaintDot3;
      View complaintDot3 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot3 == null) {
        break missingId;
      }

      id = R.id.complaintDot4;
      View complaintDot4 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot4 == null) {
        break missingId;
      }

      id = R.id.complaintDot5;
      View complaintDot5 = ViewBindings.findChildViewById(rootView, id);
      if (complaintDot5 == null) {
        break missingId;
      }

      id = R.id.complaintEt1;
      // The result is assigned to a LinearLayout, and the cast happens at this assignment. If the
      // layout holds an EditText under this id, bind throws ClassCastException here rather than
      // reporting a missing view.
      LinearLayout complaintEt1 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt1 == null) {
        break missingId;
      }

      id = R.id.complaintEt11;
      EditText complaintEt11 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt11 == null) {
        break missingId;
      }

      id = R.id.complaintEt2;
      EditText complaintEt2 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt2 == null) {
        break missingId;
      }

      id = R.id.complaintEt3;
      EditText complaintEt3 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt3 == null) {
        break missingId;
      }

      id = R.id.complaintEt4;
      EditText complaintEt4 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt4 == null) {
        break missingId;
      }

      id = R.id.complaintEt5;
      EditText complaintEt5 = ViewBindings.findChildViewById(rootView, id);
      if (complaintEt5 == null) {
        break missingId;
      }

      id = R.id.complaintTv1;
      TextView complaintTv1 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv1 == null) {
        break missingId;
      }

      id = R.id.complaintTv11;
      TextView complaintTv11 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv11 == null) {
        break missingId;
      }

      id = R.id.complaintTv2;
      TextView complaintTv2 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv2 == null) {
        break missingId;
      }

      id = R.id.complaintTv3;
      TextView complaintTv3 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv3 == null) {
        break missingId;
      }

      id = R.id.complaintTv4;
      TextView complaintTv4 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv4 == null) {
        break missingId;
      }

      id = R.id.complaintTv5;
      TextView complaintTv5 = ViewBindings.findChildViewById(rootView, id);
      if (complaintTv5 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.scroll;
      // NestedScrollView is looked up like the others. Nothing here checks what it contains.
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The cast of rootView is the
      // one remaining check.
      return new KtMineActivityComplaintReportBinding((ConstraintLayout) rootView, btnCommit,
          clToolbar, complaintDot1, complaintDot11, complaintDot2, complaintDot3, complaintDot4,
          complaintDot5, complaintEt1, complaintEt11, complaintEt2, complaintEt3, complaintEt4,
          complaintEt5, complaintTv1, complaintTv11, complaintTv2, complaintTv3, complaintTv4,
          complaintTv5, ivBack, scroll, tvTitle);
    }
    // Turns the id left by the failed lookup into its resource name. A missing complaintTv3, for
    // example, yields a message that ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
