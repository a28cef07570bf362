/*
 * Binds a header layout made of a back icon, a back text, a right-side text and a title inside a
 * ConstraintLayout root. inflate inflates the layout and passes its root to bind, which looks up
 * four children by ID and builds the binding. The header-layout field is never looked up: it is
 * the root view itself, so it and rootView always refer to the same object.
 */
package com.jalvetec.recordedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.recordedit.R;

public final class ProductlinecommonModuleCommonHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView jalvetecProductCommonBack;

  @NonNull
  public final TextView jalvetecProductCommonBackText;

  /**
   * Same object as rootView, but exposed as a public field, while rootView is reached only through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout jalvetecProductCommonHeardLayout;

  @NonNull
  public final TextView jalvetecProductCommonRight;

  @NonNull
  public final TextView jalvetecProductCommonTitle;

  /**
   * Only bind calls this, after each looked-up child proved non-null.
   */
  private ProductlinecommonModuleCommonHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView jalvetecProductCommonBack,
      @NonNull TextView jalvetecProductCommonBackText,
      @NonNull ConstraintLayout jalvetecProductCommonHeardLayout,
      @NonNull TextView jalvetecProductCommonRight, @NonNull TextView jalvetecProductCommonTitle) {
    this.rootView = rootView;
    this.jalvetecProductCommonBack = jalvetecProductCommonBack;
    this.jalvetecProductCommonBackText = jalvetecProductCommonBackText;
    this.jalvetecProductCommonHeardLayout = jalvetecProductCommonHeardLayout;
    this.jalvetecProductCommonRight = jalvetecProductCommonRight;
    this.jalvetecProductCommonTitle = jalvetecProductCommonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductlinecommonModuleCommonHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent here, so the header is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductlinecommonModuleCommonHeaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the header root itself rather than
    // parent. Attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.productlinecommon_module_common_header_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductlinecommonModuleCommonHeaderLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.jalvetecProductCommonBack;
      AppCompatImageView jalvetecProductCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (jalvetecProductCommonBack == null) {
        break missingId;
      }

      id = R.id.jalvetecProductCommonBackText;
      TextView jalvetecProductCommonBackText = ViewBindings.findChildViewById(rootView, id);
      if (jalvetecProductCommonBackText == null) {
        break missingId;
      }

      // There is no lookup or null check for this field because the root fills the role. This step
      // can never lead to the missing-view path.
      ConstraintLayout jalvetecProductCommonHeardLayout = (ConstraintLayout) rootView;

      id = R.id.jalvetecProductCommonRight;
      TextView jalvetecProductCommonRight = ViewBindings.findChildViewById(rootView, id);
      if (jalvetecProductCommonRight == null) {
        break missingId;
      }

      id = R.id.jalvetecProductCommonTitle;
      TextView jalvetecProductCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (jalvetecProductCommonTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Because the header-layout
      // field comes from the same cast, both fields share the same requirement.
      return new ProductlinecommonModuleCommonHeaderLayoutBinding((ConstraintLayout) rootView,
          jalvetecProductCommonBack, jalvetecProductCommonBackText, jalvetecProductCommonHeardLayout,
          jalvetecProductCommonRight, jalvetecProductCommonTitle);
    }
    // Reached only after a break. The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
