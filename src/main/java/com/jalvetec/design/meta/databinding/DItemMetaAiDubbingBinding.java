/*
 * Binds d_item_meta_ai_dubbing: a ConstraintLayout root holding a RoundRectImageView, two
 * ImageViews, a plain View and three TextViews. Both inflate overloads create the tree and
 * delegate to bind. bind resolves the seven children one by one in field order. It either returns
 * a binding whose final fields are all non-null, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.jalvetec.design.meta.databinding;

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

import com.jalvetec.design.meta.R;
import com.jalvetec.framework.widget.RoundRectImageView;

public final class DItemMetaAiDubbingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectImageView, so bind requires the view with id iv_avatar to be assignable to
   * that type.
   */
  @NonNull
  public final RoundRectImageView ivAvatar;

  @NonNull
  public final ImageView ivOffline;

  @NonNull
  public final ImageView ivVip;

  /**
   * Declared as a plain View, so only View methods are reachable through this field without a
   * cast.
   */
  @NonNull
  public final View tvDivider;

  @NonNull
  public final TextView tvDubStyle;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvName;

  private DItemMetaAiDubbingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView ivAvatar, @NonNull ImageView ivOffline, @NonNull ImageView ivVip,
      @NonNull View tvDivider, @NonNull TextView tvDubStyle, @NonNull TextView tvLanguage,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivOffline = ivOffline;
    this.ivVip = ivVip;
    this.tvDivider = tvDivider;
    this.tvDubStyle = tvDubStyle;
    this.tvLanguage = tvLanguage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemMetaAiDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemMetaAiDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that a non-null parent still supplies layout params.
    // Attaching is done by the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.d_item_meta_ai_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemMetaAiDubbingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven lookups one shared failure path. Because id is reassigned
    // before each lookup, it always holds the id being tried. For example, if the first four views
    // are found but tv_dub_style is not, the block exits with id equal to R.id.tv_dub_style, and
    // tv_language and tv_name are never looked up.
    missingId: {
      id = R.id.iv_avatar;
      RoundRectImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_offline;
      ImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // This lookup only requires some view with this id; any View subtype satisfies it, because
      // the field is typed as View.
      id = R.id.tv_divider;
      View tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_dub_style;
      TextView tvDubStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvDubStyle == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new DItemMetaAiDubbingBinding((ConstraintLayout) rootView, ivAvatar, ivOffline, ivVip,
          tvDivider, tvDubStyle, tvLanguage, tvName);
    }
    // The resource name of the id left by the failed step is appended to the message, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
