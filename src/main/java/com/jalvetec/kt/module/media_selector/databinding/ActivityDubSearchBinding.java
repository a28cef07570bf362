/*
 * Binds the dub search screen's layout to typed fields, so callers reach its views without looking
 * each one up by id. Either inflate overload builds the view tree and passes its root to bind, or
 * a caller can pass a root inflated elsewhere straight to bind. bind resolves ten child views in a
 * fixed order and stores them with the root in a new instance. If a view cannot be found, it
 * throws NullPointerException naming the first missing id, so a binding it returns has no null
 * view fields.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.ArrowView;

public final class ActivityDubSearchBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as a ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrowView dubSearchArrow;

  @NonNull
  public final ImageView dubSearchBack;

  @NonNull
  public final LinearLayout dubSearchBtn;

  @NonNull
  public final LinearLayout dubSearchContendLL;

  @NonNull
  public final EditText dubSearchEt;

  @NonNull
  public final FrameLayout dubSearchFL;

  @NonNull
  public final TextView dubSearchTitle;

  @NonNull
  public final TextView dubSearchTv;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ShadowConstraintLayout titleBg;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityDubSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrowView dubSearchArrow, @NonNull ImageView dubSearchBack,
      @NonNull LinearLayout dubSearchBtn, @NonNull LinearLayout dubSearchContendLL,
      @NonNull EditText dubSearchEt, @NonNull FrameLayout dubSearchFL,
      @NonNull TextView dubSearchTitle, @NonNull TextView dubSearchTv, @NonNull ImageView ivOk,
      @NonNull ShadowConstraintLayout titleBg) {
    this.rootView = rootView;
    this.dubSearchArrow = dubSearchArrow;
    this.dubSearchBack = dubSearchBack;
    this.dubSearchBtn = dubSearchBtn;
    this.dubSearchContendLL = dubSearchContendLL;
    this.dubSearchEt = dubSearchEt;
    this.dubSearchFL = dubSearchFL;
    this.dubSearchTitle = dubSearchTitle;
    this.dubSearchTv = dubSearchTv;
    this.ivOk = ivOk;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDubSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDubSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching, because LayoutInflater would otherwise return
    // the parent rather than the layout root that bind needs; the root is added by hand below.
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_dub_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDubSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup searches the root's child views, and the first one that comes back null ends the
    // block. For example, if dubSearchArrow is found but dubSearchBack is not, id still holds
    // R.id.dubSearchBack at the break, so the exception names it and the later views are never
    // checked.
    missingId: {
      id = R.id.dubSearchArrow;
      ArrowView dubSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchArrow == null) {
        break missingId;
      }

      id = R.id.dubSearchBack;
      ImageView dubSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchBack == null) {
        break missingId;
      }

      id = R.id.dubSearchBtn;
      LinearLayout dubSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchBtn == null) {
        break missingId;
      }

      id = R.id.dubSearchContendLL;
      LinearLayout dubSearchContendLL = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchContendLL == null) {
        break missingId;
      }

      id = R.id.dubSearchEt;
      EditText dubSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchEt == null) {
        break missingId;
      }

      id = R.id.dubSearchFL;
      FrameLayout dubSearchFL = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchFL == null) {
        break missingId;
      }

      id = R.id.dubSearchTitle;
      TextView dubSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchTitle == null) {
        break missingId;
      }

      id = R.id.dubSearchTv;
      TextView dubSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (dubSearchTv == null) {
        break missingId;
      }

      id = R.id.ivOk;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.titleBg;
      ShadowConstraintLayout titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityDubSearchBinding((ConstraintLayout) rootView, dubSearchArrow,
          dubSearchBack, dubSearchBtn, dubSearchContendLL, dubSearchEt, dubSearchFL, dubSearchTitle,
          dubSearchTv, ivOk, titleBg);
    }
    // Turns the numeric id into its full resource name, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
