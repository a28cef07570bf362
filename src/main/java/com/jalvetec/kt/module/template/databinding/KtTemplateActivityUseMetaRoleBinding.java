/*
 * Wraps the view tree of the kt_template_activity_use_meta_role layout and exposes its seven named
 * child views as final fields, so callers need no repeated lookups. Both inflate overloads end in
 * bind. bind finds each child by ID under the root in a fixed order and stops at the first missing
 * view with a NullPointerException naming that ID. The root must be a ConstraintLayout because
 * bind casts it, and getRoot hands back that same root for setContentView or for attaching
 * elsewhere.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.template.R;

public final class KtTemplateActivityUseMetaRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvVertical;

  @NonNull
  public final RoundRectImageView vBase;

  @NonNull
  public final ViewPager2 vp;

  private KtTemplateActivityUseMetaRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull AppCompatImageView ivBack,
      @NonNull TextView tvHorizontal, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvVertical, @NonNull RoundRectImageView vBase, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.tvHorizontal = tvHorizontal;
    this.tvTitle = tvTitle;
    this.tvVertical = tvVertical;
    this.vBase = vBase;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateActivityUseMetaRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateActivityUseMetaRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.kt_template_activity_use_meta_role, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateActivityUseMetaRoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id on the first missing
    // view; for example, if clTop exists but ivBack does not, bind stops at R.id.ivBack and the
    // message names that one.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvHorizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      id = R.id.v_base;
      RoundRectImageView vBase = ViewBindings.findChildViewById(rootView, id);
      if (vBase == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new KtTemplateActivityUseMetaRoleBinding((ConstraintLayout) rootView, clTop, ivBack,
          tvHorizontal, tvTitle, tvVertical, vBase, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
