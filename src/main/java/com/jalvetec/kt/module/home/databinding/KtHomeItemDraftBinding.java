/*
 * Binds a draft item layout: a LinearLayout root holding a RoundRectImageView, a DotTextView and a
 * TextView, named draftImage, draftName and draftTime. inflate builds the tree, and bind resolves
 * the three children by id in that order. It throws a NullPointerException naming the first one
 * absent.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.textview.DotTextView;

public final class KtHomeItemDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectImageView draftImage;

  @NonNull
  public final DotTextView draftName;

  @NonNull
  public final TextView draftTime;

  private KtHomeItemDraftBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectImageView draftImage, @NonNull DotTextView draftName,
      @NonNull TextView draftTime) {
    this.rootView = rootView;
    this.draftImage = draftImage;
    this.draftName = draftName;
    this.draftTime = draftTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_home_item_draft, parent, false);
    // The root is added manually after inflation, so parent must be non-null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeItemDraftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.draft_image;
      // findChildViewById is generic, so its result is cast to the declared type here. A view with
      // this id but of another class throws ClassCastException.
      RoundRectImageView draftImage = ViewBindings.findChildViewById(rootView, id);
      if (draftImage == null) {
        break missingId;
      }

      id = R.id.draft_name;
      DotTextView draftName = ViewBindings.findChildViewById(rootView, id);
      if (draftName == null) {
        break missingId;
      }

      id = R.id.draft_time;
      TextView draftTime = ViewBindings.findChildViewById(rootView, id);
      if (draftTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Its children were already checked, so only this cast can
      // still fail.
      return new KtHomeItemDraftBinding((LinearLayout) rootView, draftImage, draftName, draftTime);
    }
    // Example: if draft_time is absent, id still holds R.id.draft_time and the message ends with a
    // resource name ending in :id/draft_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
