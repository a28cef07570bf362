/*
 * Binds the change-role card item, whose root is a CardView, into fields for its avatar, tag
 * image, price row, money icon and four text views. inflate builds the tree and passes it to bind.
 * bind resolves the eight children one by one and throws at the first that is absent, so a
 * returned object always has every field set. The public cardView field and the private root
 * returned by getRoot are the same object, because bind casts rootView and passes it in both
 * positions.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

/**
 * A view Binding object.
 */
public final class DItemMetaChangeRoleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRoleTag;

  @NonNull
  public final LinearLayout layoutRolePriceInfo;

  @NonNull
  public final ImageView tvMetaMoneyIcon;

  @NonNull
  public final TextView tvMetaTextQi;

  @NonNull
  public final TextView tvRoleLabel;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvRolePrice;

  private DItemMetaChangeRoleBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivRoleTag,
      @NonNull LinearLayout layoutRolePriceInfo, @NonNull ImageView tvMetaMoneyIcon,
      @NonNull TextView tvMetaTextQi, @NonNull TextView tvRoleLabel, @NonNull TextView tvRoleName,
      @NonNull TextView tvRolePrice) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvatar = ivAvatar;
    this.ivRoleTag = ivRoleTag;
    this.layoutRolePriceInfo = layoutRolePriceInfo;
    this.tvMetaMoneyIcon = tvMetaMoneyIcon;
    this.tvMetaTextQi = tvMetaTextQi;
    this.tvRoleLabel = tvRoleLabel;
    this.tvRoleName = tvRoleName;
    this.tvRolePrice = tvRolePrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaChangeRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view object.
   */
  @NonNull
  public static DItemMetaChangeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the parent, when given, provide
    // layout params for the CardView root without it being attached twice. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_meta_change_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the layout to the fields of this object.
   */
  @NonNull
  public static DItemMetaChangeRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast rather than looked up, so it needs no ID check. A root that is not
      // a CardView fails here with ClassCastException, before any lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_avatar;
      // Each step assigns id before searching, so when a lookup returns null and breaks out, id
      // names exactly that view. For example, if every view up to tv_meta_money_icon exists but
      // tv_meta_text_qi does not, the exception reports tv_meta_text_qi and the last three are
      // never searched.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_role_tag;
      ImageView ivRoleTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleTag == null) {
        break missingId;
      }

      id = R.id.layout_role_price_info;
      LinearLayout layoutRolePriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRolePriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_meta_money_icon;
      ImageView tvMetaMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaMoneyIcon == null) {
        break missingId;
      }

      id = R.id.tv_meta_text_qi;
      TextView tvMetaTextQi = ViewBindings.findChildViewById(rootView, id);
      if (tvMetaTextQi == null) {
        break missingId;
      }

      id = R.id.tv_role_label;
      TextView tvRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleLabel == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tv_role_price;
      TextView tvRolePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRolePrice == null) {
        break missingId;
      }

      return new DItemMetaChangeRoleBinding((CardView) rootView, cardView, ivAvatar, ivRoleTag,
          layoutRolePriceInfo, tvMetaMoneyIcon, tvMetaTextQi, tvRoleLabel, tvRoleName,
          tvRolePrice);
    }
    // getResourceName turns the numeric ID left by the failed step into its full resource name,
    // which is appended to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
