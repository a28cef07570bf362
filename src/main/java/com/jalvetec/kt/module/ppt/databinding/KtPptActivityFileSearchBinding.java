/*
 * Keeps typed references to the views of the kt_ppt_activity_file_search layout: the toolbar
 * container, the search field, the back icon, the progress bar, the result list and the
 * empty-state text. inflate creates the layout and defers to bind. bind resolves each of the six
 * children by ID and returns an instance only when none is missing; otherwise it throws with the
 * name of the first ID it failed to find.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptActivityFileSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names copy the layout IDs as written, so this one is clToolBar with a capital B, unlike
   * clToolbar in the file phone binding.
   */
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvFileItem;

  @NonNull
  public final TextView tvEmpty;

  private KtPptActivityFileSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView rcvFileItem,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clToolBar = clToolBar;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rcvFileItem = rcvFileItem;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptActivityFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptActivityFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ppt_activity_file_search, parent, false);
    // Attaching is done here rather than by the inflater, which was given false. A true flag with
    // a null parent throws on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptActivityFileSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each null check jump straight to the error path, with id still set to
    // the view that was missing.
    missingId: {
      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvFileItem;
      RecyclerView rcvFileItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvFileItem == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new KtPptActivityFileSearchBinding((ConstraintLayout) rootView, clToolBar, etSearch,
          ivBack, progressBar, rcvFileItem, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
