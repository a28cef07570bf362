/*
 * Binds the draft search screen: a text field with a clear button, a history list with its header
 * and clear button, a cancel action and a content container. inflate creates the tree and bind
 * resolves each required view once, failing fast with the name of the first missing one. One of
 * the lookups uses an id declared in the base module, so the layout depends on views defined
 * outside this module's own resources.
 */
package com.jalvetec.kt.module.creation.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;

public final class KtCreationActivitySearchDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final EditText et;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivCleanHistory;

  @NonNull
  public final ImageView ivCleanSearch;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHistory;

  /**
   * Private; bind is the only caller and passes views it has already checked to be present.
   */
  private KtCreationActivitySearchDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHistory, @NonNull EditText et, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivCleanHistory, @NonNull ImageView ivCleanSearch,
      @NonNull RecyclerView rvHistory, @NonNull ConstraintLayout toolbarLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.clHistory = clHistory;
    this.et = et;
    this.frameLayout = frameLayout;
    this.ivCleanHistory = ivCleanHistory;
    this.ivCleanSearch = ivCleanSearch;
    this.rvHistory = rvHistory;
    this.toolbarLayout = toolbarLayout;
    this.tvCancel = tvCancel;
    this.tvHistory = tvHistory;
  }

  /**
   * Exposes the root view that bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationActivitySearchDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationActivitySearchDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null when attachToParent is false; inflation never attaches, and the
    // explicit addView below runs only when attaching was asked for.
    View root = inflater.inflate(R.layout.kt_creation_activity_search_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationActivitySearchDraftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first miss breaks out with id still set to that view's
    // id, so the first absent view is the one reported even if several are missing.
    missingId: {
      id = R.id.clHistory;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.et;
      // The field is typed as EditText, so a view of another class under this id fails here with a
      // ClassCastException.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivCleanHistory;
      ImageView ivCleanHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanHistory == null) {
        break missingId;
      }

      id = R.id.ivCleanSearch;
      ImageView ivCleanSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanSearch == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The toolbar id comes from the base module's resources
      id = com.jalvetec.kt.module.base.R.id.toolbarLayout;
      // This view is as required as the others; if it is absent, the error names the base module's
      // resource, because id holds that module's value at this point.
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // The root is not one of the searched children, so it is cast to ConstraintLayout and must
      // be of that type.
      return new KtCreationActivitySearchDraftBinding((ConstraintLayout) rootView, clHistory, et,
          frameLayout, ivCleanHistory, ivCleanSearch, rvHistory, toolbarLayout, tvCancel,
          tvHistory);
    }
    // Resolves the failing id to its full resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
