/*
 * Binds a grid or list item with a check image, a cover image, a shadow view and a title, all
 * under a ConstraintLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the four children in the order check, cover, shadow, title, and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding always has all
 * four fields set.
 */
package com.jalvetec.kt.module.unclassed.databinding;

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

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedItemCompetitionHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemCompetitionHomeCheck;

  @NonNull
  public final ImageView itemCompetitionHomeCover;

  /**
   * Typed as plain View, so only View members such as visibility or background are reachable
   * without a cast.
   */
  @NonNull
  public final View itemCompetitionHomeShadow;

  @NonNull
  public final TextView itemCompetitionHomeTitle;

  private KtUnclassedItemCompetitionHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemCompetitionHomeCheck, @NonNull ImageView itemCompetitionHomeCover,
      @NonNull View itemCompetitionHomeShadow, @NonNull TextView itemCompetitionHomeTitle) {
    this.rootView = rootView;
    this.itemCompetitionHomeCheck = itemCompetitionHomeCheck;
    this.itemCompetitionHomeCover = itemCompetitionHomeCover;
    this.itemCompetitionHomeShadow = itemCompetitionHomeShadow;
    this.itemCompetitionHomeTitle = itemCompetitionHomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedItemCompetitionHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root free to be added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedItemCompetitionHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null. attachToRoot is false so the layout's root, not parent, is returned and
    // bound; attachToParent true calls parent.addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_unclassed_item_competition_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedItemCompetitionHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id first, so the shared code after the block reports exactly
    // the id whose lookup returned null.
    missingId: {
      id = R.id.item_competition_home_check;
      ImageView itemCompetitionHomeCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetitionHomeCheck == null) {
        break missingId;
      }

      id = R.id.item_competition_home_cover;
      ImageView itemCompetitionHomeCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetitionHomeCover == null) {
        break missingId;
      }

      id = R.id.item_competition_home_shadow;
      // Any View subclass satisfies this lookup, so the shadow can only be missing, never the
      // wrong type.
      View itemCompetitionHomeShadow = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetitionHomeShadow == null) {
        break missingId;
      }

      id = R.id.item_competition_home_title;
      TextView itemCompetitionHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCompetitionHomeTitle == null) {
        break missingId;
      }

      // ClassCastException is raised here if rootView is not a ConstraintLayout, even though every
      // child was found.
      return new KtUnclassedItemCompetitionHomeBinding((ConstraintLayout) rootView,
          itemCompetitionHomeCheck, itemCompetitionHomeCover, itemCompetitionHomeShadow,
          itemCompetitionHomeTitle);
    }
    // For example, a layout lacking item_competition_home_cover produces a message whose resource
    // name ends in id/item_competition_home_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
