/*
 * Binds the views of the d_activity_business_card_tags_edit layout to typed final fields. The
 * inflate overloads build the view tree and pass it to bind. bind resolves ten child views in a
 * fixed order and constructs the binding only when all ten are present; otherwise it reports the
 * first missing id.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DActivityBusinessCardTagsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button btnSave;

  /**
   * A ConstraintLayout found by id below the root, distinct from rootView even though both have
   * the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layoutTagsContainer;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which guarantees every argument is non-null before the call.
   */
  private DActivityBusinessCardTagsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull Button btnSave, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout layoutTagsContainer, @NonNull ScrollView scrollView2,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSave = btnSave;
    this.constraintLayout = constraintLayout;
    this.frameLayout2 = frameLayout2;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutTagsContainer = layoutTagsContainer;
    this.scrollView2 = scrollView2;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityBusinessCardTagsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityBusinessCardTagsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching is done by the explicit addView below.
    // Passing attachToParent true with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.d_activity_business_card_tags_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityBusinessCardTagsEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, with id left at the failing lookup.
    // Views after it in this order are not checked, so only one missing id is reported per call.
    missingId: {
      id = R.id.bottom_line;
      // The result is assigned to the declared type of each local, so a view with a matching id
      // but an incompatible class raises ClassCastException here.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_tags_container;
      LinearLayout layoutTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagsContainer == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout; any other root
      // type fails here after all lookups pass.
      return new DActivityBusinessCardTagsEditBinding((ConstraintLayout) rootView, bottomLine,
          btnSave, constraintLayout, frameLayout2, ivLeft, ivRight, layoutTagsContainer,
          scrollView2, tvRight, tvTitle);
    }
    // For example, if scrollView2 is the first id not found, the message names the resource ending
    // in :id/scrollView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
