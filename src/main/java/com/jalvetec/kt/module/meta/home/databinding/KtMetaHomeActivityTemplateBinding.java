/*
 * Gives typed, non-null access to the seven child views of the kt_meta_home_activity_template
 * layout. Inflation through either inflate overload ends in bind, which finds each view by id. The
 * binding is constructed only once every view is present; otherwise bind throws and names the
 * first missing id. The root is required to be a ConstraintLayout.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeActivityTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * gDirection is a ConstraintLayout Group, so its visibility is applied to all the views it
   * references in this layout.
   */
  @NonNull
  public final Group gDirection;

  /**
   * Typed as a plain ImageView and looked up by iv_back; the share layout's binding instead uses
   * an AppCompatImageView under the id ivBack.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView tvHor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVer;

  @NonNull
  public final RoundRectImageView vBase;

  private KtMetaHomeActivityTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gDirection, @NonNull ImageView ivBack,
      @NonNull FrameLayout layoutContainer, @NonNull TextView tvHor, @NonNull TextView tvTitle,
      @NonNull TextView tvVer, @NonNull RoundRectImageView vBase) {
    this.rootView = rootView;
    this.gDirection = gDirection;
    this.ivBack = ivBack;
    this.layoutContainer = layoutContainer;
    this.tvHor = tvHor;
    this.tvTitle = tvTitle;
    this.tvVer = tvVer;
    this.vBase = vBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root rather than the parent. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.kt_meta_home_activity_template, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeActivityTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The seven lookups run from g_direction to v_base in that order. When several views are
    // absent, the id left in id and reported below is the earliest one in this sequence.
    missingId: {
      id = R.id.g_direction;
      Group gDirection = ViewBindings.findChildViewById(rootView, id);
      if (gDirection == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_hor;
      TextView tvHor = ViewBindings.findChildViewById(rootView, id);
      if (tvHor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ver;
      TextView tvVer = ViewBindings.findChildViewById(rootView, id);
      if (tvVer == null) {
        break missingId;
      }

      id = R.id.v_base;
      RoundRectImageView vBase = ViewBindings.findChildViewById(rootView, id);
      if (vBase == null) {
        break missingId;
      }

      // Runs only when all seven children were found. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new KtMetaHomeActivityTemplateBinding((ConstraintLayout) rootView, gDirection, ivBack,
          layoutContainer, tvHor, tvTitle, tvVer, vBase);
    }
    // Reached only through a break. getResourceName renders the saved id as package:type/entry,
    // for example a name ending in id/tv_hor, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
