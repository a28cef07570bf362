/*
 * Binds one row of the album list: a thumbnail ImageView and a name TextView inside a LinearLayout
 * root. A row is created through inflate, or an existing row view is wrapped through bind. bind
 * checks the thumbnail first and the name second, and gives up at the first one absent, so a
 * returned binding always has both fields set.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;

public final class DItemAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumThumbnail;

  @NonNull
  public final TextView tvAlbumName;

  private DItemAlbumListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumThumbnail, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivAlbumThumbnail = ivAlbumThumbnail;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only sets layout params; a true attachToParent then
    // adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemAlbumListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.iv_album_thumbnail;
      // Each lookup searches the root's descendants, not the root itself.
      ImageView ivAlbumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumThumbnail == null) {
        break missingId;
      }

      // If the thumbnail was missing, control never gets here, so only the thumbnail's ID would be
      // reported.
      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // The root is cast unchecked, so a row whose root is not a LinearLayout throws
      // ClassCastException.
      return new DItemAlbumListBinding((LinearLayout) rootView, ivAlbumThumbnail, tvAlbumName);
    }
    // getResourceName gives the full name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
