/*
 * Holds typed, final references to the four TextViews of one inflated layout whose root is a
 * LinearLayout. Inflation goes through either inflate overload and always finishes in bind, which
 * checks each TextView by id in a fixed order. Construction is private, so every instance comes
 * from bind with all four views present, and callers can read the public fields without null
 * checks.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DPopAlbumSizeChangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlbumAllSize;

  @NonNull
  public final TextView tvAlbumFSize;

  @NonNull
  public final TextView tvAlbumHSize;

  @NonNull
  public final TextView tvAlbumPSize;

  private DPopAlbumSizeChangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlbumAllSize, @NonNull TextView tvAlbumFSize,
      @NonNull TextView tvAlbumHSize, @NonNull TextView tvAlbumPSize) {
    this.rootView = rootView;
    this.tvAlbumAllSize = tvAlbumAllSize;
    this.tvAlbumFSize = tvAlbumFSize;
    this.tvAlbumHSize = tvAlbumHSize;
    this.tvAlbumPSize = tvAlbumPSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPopAlbumSizeChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPopAlbumSizeChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand with addView rather than by the inflater, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.d_pop_album_size_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPopAlbumSizeChangeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if the first two views are found but tv_album_h_size is not,
      // id stays at R.id.tv_album_h_size and the last lookup never runs.
      id = R.id.tv_album_all_size;
      TextView tvAlbumAllSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumAllSize == null) {
        break missingId;
      }

      id = R.id.tv_album_f_size;
      TextView tvAlbumFSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumFSize == null) {
        break missingId;
      }

      id = R.id.tv_album_h_size;
      TextView tvAlbumHSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumHSize == null) {
        break missingId;
      }

      id = R.id.tv_album_p_size;
      TextView tvAlbumPSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPSize == null) {
        break missingId;
      }

      // The cast means bind only accepts a root that is a LinearLayout.
      return new DPopAlbumSizeChangeLayoutBinding((LinearLayout) rootView, tvAlbumAllSize,
          tvAlbumFSize, tvAlbumHSize, tvAlbumPSize);
    }
    // The resource name of the first missing id is put into the exception message, so a broken
    // layout names the exact view it lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
