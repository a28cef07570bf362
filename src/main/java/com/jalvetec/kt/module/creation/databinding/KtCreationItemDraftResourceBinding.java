/*
 * Binds the draft resource item layout, whose ConstraintLayout root is exposed both through
 * getRoot and as the container field, together with five labels. The inflate overloads inflate the
 * layout and pass its root to bind. bind takes container from the root and looks up each label
 * once. It returns a full binding or throws, naming the first label it cannot find.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;

public final class KtCreationItemDraftResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvResourceSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so container and the labels always come from bind's checks.
   */
  private KtCreationItemDraftResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvClean,
      @NonNull TextView tvResourceSize, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.container = container;
    this.tvClean = tvClean;
    this.tvResourceSize = tvResourceSize;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller adds getRoot() where needed.
   */
  @NonNull
  public static KtCreationItemDraftResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationItemDraftResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches here, so bind's cast
    // applies to the layout root.
    View root = inflater.inflate(R.layout.kt_creation_item_draft_resource, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationItemDraftResourceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // container is taken from the root itself rather than looked up, since findChildViewById
      // searches only below the root. Because this cast comes before any lookup, a root that is
      // not a ConstraintLayout throws ClassCastException before any label is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Labels are checked in the order tvClean, tvResourceSize, tvTime, tvTitle, tvType. If only
      // tvTime is absent, the block exits with id equal to R.id.tvTime.
      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvResourceSize;
      TextView tvResourceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new KtCreationItemDraftResourceBinding((ConstraintLayout) rootView, container, tvClean,
          tvResourceSize, tvTime, tvTitle, tvType);
    }
    // Resolves the stored id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
