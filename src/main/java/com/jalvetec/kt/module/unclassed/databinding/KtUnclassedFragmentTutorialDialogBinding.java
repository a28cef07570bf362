/*
 * Gives typed access to a tutorial dialog layout through final fields for its back and close
 * images, its title and its JalveTecWebView, with the layout's ConstraintLayout root returned by
 * getRoot. The inflate overloads create the tree and funnel its root into bind, which is the
 * single place where children are resolved. Lookups run in the order ivBack, ivClose, tvTitle,
 * webWebview. A binding is built only after all four succeed, so each public field is non-null
 * once the object exists.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;
import com.jalvetec.kt.module.unclassed.ui.web.JalveTecWebView;

/**
 * Holds the views of the tutorial dialog layout, including the JalveTecWebView; bind fails fast if
 * any of the four children is missing.
 */
public final class KtUnclassedFragmentTutorialDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final JalveTecWebView webWebview;

  private KtUnclassedFragmentTutorialDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvTitle, @NonNull JalveTecWebView webWebview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.webWebview = webWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedFragmentTutorialDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing null as parent skips parent-based layout params, and false keeps the root detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedFragmentTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToRoot stays false so the returned view is
    // this layout's root, which bind needs; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.kt_unclassed_fragment_tutorial_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedFragmentTutorialDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webWebview;
      // The generic lookup result is cast to JalveTecWebView at this assignment, so a view of
      // another class with this id fails here with ClassCastException rather than at first use.
      JalveTecWebView webWebview = ViewBindings.findChildViewById(rootView, id);
      if (webWebview == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout. A root of any other
      // type throws ClassCastException even when all four children exist.
      return new KtUnclassedFragmentTutorialDialogBinding((ConstraintLayout) rootView, ivBack,
          ivClose, tvTitle, webWebview);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tvTitle, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
