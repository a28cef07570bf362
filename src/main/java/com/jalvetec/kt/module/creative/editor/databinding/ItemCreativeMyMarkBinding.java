/*
 * Binds the item_creative_my_mark layout: a rounded image, a time label, a VIP icon and a GIF tag
 * sitting under a ConstraintLayout root. inflate builds the tree and passes its root to bind,
 * which resolves the four children by id in a fixed order and builds the holder. The first child
 * that cannot be found stops the lookups and raises an exception naming that id, so no partly
 * filled binding is ever returned.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemCreativeMyMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the framework's RoundRectImageView, so the view with this id in the layout must be
   * that class or a subclass of it.
   */
  @NonNull
  public final RoundRectImageView itemMyMarkIv;

  @NonNull
  public final TextView itemMyMarkTime;

  @NonNull
  public final ImageView itemMyMarkVipIcon;

  @NonNull
  public final ImageView ivGifTag;

  private ItemCreativeMyMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemMyMarkIv, @NonNull TextView itemMyMarkTime,
      @NonNull ImageView itemMyMarkVipIcon, @NonNull ImageView ivGifTag) {
    this.rootView = rootView;
    this.itemMyMarkIv = itemMyMarkIv;
    this.itemMyMarkTime = itemMyMarkTime;
    this.itemMyMarkVipIcon = itemMyMarkVipIcon;
    this.ivGifTag = ivGifTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreativeMyMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreativeMyMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root rather than parent, and parent only contributes
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.item_creative_my_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreativeMyMarkBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.itemMyMarkIv;
      // The assignment casts the lookup result, so a view with this id but of another class throws
      // ClassCastException rather than taking the break.
      RoundRectImageView itemMyMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (itemMyMarkIv == null) {
        break missingId;
      }

      id = R.id.itemMyMarkTime;
      TextView itemMyMarkTime = ViewBindings.findChildViewById(rootView, id);
      if (itemMyMarkTime == null) {
        break missingId;
      }

      // Each lookup first stores its id in id, so that the code after the block can report exactly
      // the child that failed.
      id = R.id.itemMyMarkVipIcon;
      ImageView itemMyMarkVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMyMarkVipIcon == null) {
        break missingId;
      }

      id = R.id.ivGifTag;
      ImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGifTag == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a wrongly typed root
      // would be.
      return new ItemCreativeMyMarkBinding((ConstraintLayout) rootView, itemMyMarkIv,
          itemMyMarkTime, itemMyMarkVipIcon, ivGifTag);
    }
    // With only ivGifTag absent, the three earlier lookups succeed and id holds R.id.ivGifTag, so
    // the message names that entry; getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
