/*
 * Holds typed references to the ten child views of the item_music2 layout under its
 * ConstraintLayout root, including RoundRectImageView and CircleProgressBar widgets. inflate
 * builds the view tree, adds it to a parent only on request, and delegates to bind. bind also
 * serves as the entry point for a view that is already inflated. It fetches each child by id in
 * declaration order and constructs the object only when every lookup succeeded, so an instance
 * never carries a null field.
 */
package com.jalvetec.kt.module.media_selector.databinding;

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
import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.kt.module.media_selector.music.widget.CircleProgressBar;

public final class ItemMusic2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiCreate;

  @NonNull
  public final TextView musicItemDuration;

  @NonNull
  public final ImageView musicItemIconPlay;

  @NonNull
  public final RoundRectImageView musicItemImg;

  @NonNull
  public final TextView musicItemName;

  @NonNull
  public final CircleProgressBar musicItemPlayProgress;

  /**
   * Typed as plain View, so bind accepts any view class placed under this id.
   */
  @NonNull
  public final View musicItemRight;

  @NonNull
  public final ImageView musicItemSelectIv;

  @NonNull
  public final TextView musicItemStatus;

  @NonNull
  public final TextView tvOfflineMusic;

  /**
   * The constructor is private, so inflate and bind, which check all ten arguments for null first,
   * are the only ways to get an instance.
   */
  private ItemMusic2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiCreate,
      @NonNull TextView musicItemDuration, @NonNull ImageView musicItemIconPlay,
      @NonNull RoundRectImageView musicItemImg, @NonNull TextView musicItemName,
      @NonNull CircleProgressBar musicItemPlayProgress, @NonNull View musicItemRight,
      @NonNull ImageView musicItemSelectIv, @NonNull TextView musicItemStatus,
      @NonNull TextView tvOfflineMusic) {
    this.rootView = rootView;
    this.aiCreate = aiCreate;
    this.musicItemDuration = musicItemDuration;
    this.musicItemIconPlay = musicItemIconPlay;
    this.musicItemImg = musicItemImg;
    this.musicItemName = musicItemName;
    this.musicItemPlayProgress = musicItemPlayProgress;
    this.musicItemRight = musicItemRight;
    this.musicItemSelectIv = musicItemSelectIv;
    this.musicItemStatus = musicItemStatus;
    this.tvOfflineMusic = tvOfflineMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusic2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller receives a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the ConstraintLayout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_music2, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent being true leads straight to addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusic2Binding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // Ten lookups run in a fixed order, and the first one that returns null breaks out with id
    // still set to it. If musicItemImg and tvOfflineMusic are both absent, for example, the error
    // names musicItemImg.
    missingId: {
      id = R.id.aiCreate;
      // findChildViewById searches only the descendants of rootView. If rootView is not a
      // ViewGroup, every lookup returns null and the first one already fails.
      ImageView aiCreate = ViewBindings.findChildViewById(rootView, id);
      if (aiCreate == null) {
        break missingId;
      }

      id = R.id.musicItemDuration;
      TextView musicItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (musicItemDuration == null) {
        break missingId;
      }

      id = R.id.musicItemIconPlay;
      ImageView musicItemIconPlay = ViewBindings.findChildViewById(rootView, id);
      if (musicItemIconPlay == null) {
        break missingId;
      }

      id = R.id.musicItemImg;
      RoundRectImageView musicItemImg = ViewBindings.findChildViewById(rootView, id);
      if (musicItemImg == null) {
        break missingId;
      }

      id = R.id.musicItemName;
      TextView musicItemName = ViewBindings.findChildViewById(rootView, id);
      if (musicItemName == null) {
        break missingId;
      }

      id = R.id.musicItemPlayProgress;
      // This assignment casts the found view to CircleProgressBar, so a view of another class
      // under this id throws a ClassCastException rather than the missing-view error.
      CircleProgressBar musicItemPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (musicItemPlayProgress == null) {
        break missingId;
      }

      id = R.id.musicItemRight;
      View musicItemRight = ViewBindings.findChildViewById(rootView, id);
      if (musicItemRight == null) {
        break missingId;
      }

      id = R.id.musicItemSelectIv;
      ImageView musicItemSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (musicItemSelectIv == null) {
        break missingId;
      }

      id = R.id.musicItemStatus;
      TextView musicItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (musicItemStatus == null) {
        break missingId;
      }

      id = R.id.tvOfflineMusic;
      TextView tvOfflineMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMusic == null) {
        break missingId;
      }

      // Reached only after all ten views were found. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemMusic2Binding((ConstraintLayout) rootView, aiCreate, musicItemDuration,
          musicItemIconPlay, musicItemImg, musicItemName, musicItemPlayProgress, musicItemRight,
          musicItemSelectIv, musicItemStatus, tvOfflineMusic);
    }
    // Converts the failing int id into its full resource name, such as package:id/musicItemImg,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
