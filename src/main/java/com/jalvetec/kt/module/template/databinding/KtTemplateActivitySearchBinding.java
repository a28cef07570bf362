/*
 * Maps the views of the kt_template_activity_search layout, rooted in a ConstraintLayout, to typed
 * fields, including the custom TemplateTypeSelectionLayout and SearchContentView widgets. Both
 * inflate overloads end in bind. bind finds seven child views by ID and reuses the root itself for
 * toolbarLayout. The first missing child aborts with an exception naming its ID, so all eight
 * public fields are set on any instance that exists.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;
import com.jalvetec.kt.module.template.widget.SearchContentView;
import com.jalvetec.kt.module.template.widget.TemplateTypeSelectionLayout;

public final class KtTemplateActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TemplateTypeSelectionLayout layoutSelection;

  @NonNull
  public final EditText searchBarEt;

  @NonNull
  public final ImageView searchBarImg;

  @NonNull
  public final SearchContentView searchContent;

  /**
   * Refers to the same object as the private root that getRoot returns, not to a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View vEditBox;

  private KtTemplateActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TemplateTypeSelectionLayout layoutSelection,
      @NonNull EditText searchBarEt, @NonNull ImageView searchBarImg,
      @NonNull SearchContentView searchContent, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvCancel, @NonNull View vEditBox) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutSelection = layoutSelection;
    this.searchBarEt = searchBarEt;
    this.searchBarImg = searchBarImg;
    this.searchContent = searchContent;
    this.toolbarLayout = toolbarLayout;
    this.tvCancel = tvCancel;
    this.vEditBox = vEditBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params here; attaching happens below if requested.
    View root = inflater.inflate(R.layout.kt_template_activity_search, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the first ID whose
    // lookup returned null.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.layoutSelection;
      TemplateTypeSelectionLayout layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }

      // The search_bar_et, search_bar_img and search_content IDs are underscored, while their
      // fields are camel-cased; failure messages use the underscored names.
      id = R.id.search_bar_et;
      EditText searchBarEt = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEt == null) {
        break missingId;
      }

      id = R.id.search_bar_img;
      ImageView searchBarImg = ViewBindings.findChildViewById(rootView, id);
      if (searchBarImg == null) {
        break missingId;
      }

      id = R.id.search_content;
      SearchContentView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root and this view is
      // the root. It is taken by cast and can never cause a missing-ID failure.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vEditBox;
      View vEditBox = ViewBindings.findChildViewById(rootView, id);
      if (vEditBox == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new KtTemplateActivitySearchBinding((ConstraintLayout) rootView, flContainer,
          layoutSelection, searchBarEt, searchBarImg, searchContent, toolbarLayout, tvCancel,
          vEditBox);
    }
    // If tvCancel is absent, id holds R.id.tvCancel, and the message ends with the package prefix
    // followed by ":id/tvCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
