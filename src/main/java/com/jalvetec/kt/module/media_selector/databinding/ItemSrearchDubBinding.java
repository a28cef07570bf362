/*
 * Binds the item_srearch_dub layout, whose ConstraintLayout root holds a CircleImageView, a
 * DotTextView and three ImageViews, to typed final fields. inflate inflates without attaching,
 * adds the root to parent when asked, and then passes it to bind. bind can also be called on a
 * view that was inflated earlier. It resolves the five children in a fixed order and returns an
 * instance only when all of them are present. Otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.CircleImageView;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class ItemSrearchDubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the project's CircleImageView, so the layout must place that class or a subclass
   * under this id.
   */
  @NonNull
  public final CircleImageView itemSearchDubIv;

  @NonNull
  public final ImageView itemSearchDubOffLine;

  @NonNull
  public final ImageView itemSearchDubSelectStatus;

  @NonNull
  public final DotTextView itemSearchDubTv;

  @NonNull
  public final ImageView itemSearchDubVip;

  /**
   * The constructor is private, so an instance exists only after bind has found all five views.
   */
  private ItemSrearchDubBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView itemSearchDubIv, @NonNull ImageView itemSearchDubOffLine,
      @NonNull ImageView itemSearchDubSelectStatus, @NonNull DotTextView itemSearchDubTv,
      @NonNull ImageView itemSearchDubVip) {
    this.rootView = rootView;
    this.itemSearchDubIv = itemSearchDubIv;
    this.itemSearchDubOffLine = itemSearchDubOffLine;
    this.itemSearchDubSelectStatus = itemSearchDubSelectStatus;
    this.itemSearchDubTv = itemSearchDubTv;
    this.itemSearchDubVip = itemSearchDubVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSrearchDubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSrearchDubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which is needed for the ConstraintLayout
    // cast in bind.
    View root = inflater.inflate(R.layout.item_srearch_dub, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSrearchDubBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // The order of the lookups fixes which id is reported. If itemSearchDubOffLine and
    // itemSearchDubVip are both missing, the error names itemSearchDubOffLine.
    missingId: {
      id = R.id.itemSearchDubIv;
      CircleImageView itemSearchDubIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDubIv == null) {
        break missingId;
      }

      id = R.id.itemSearchDubOffLine;
      ImageView itemSearchDubOffLine = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDubOffLine == null) {
        break missingId;
      }

      id = R.id.itemSearchDubSelectStatus;
      ImageView itemSearchDubSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDubSelectStatus == null) {
        break missingId;
      }

      id = R.id.itemSearchDubTv;
      // This assignment casts to DotTextView, so a plain TextView under this id throws a
      // ClassCastException rather than the missing-view error.
      DotTextView itemSearchDubTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDubTv == null) {
        break missingId;
      }

      id = R.id.itemSearchDubVip;
      ImageView itemSearchDubVip = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDubVip == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The cast assumes the root is a
      // ConstraintLayout.
      return new ItemSrearchDubBinding((ConstraintLayout) rootView, itemSearchDubIv,
          itemSearchDubOffLine, itemSearchDubSelectStatus, itemSearchDubTv, itemSearchDubVip);
    }
    // Converts the failing int id into its full resource name, such as package:id/itemSearchDubTv,
    // so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
