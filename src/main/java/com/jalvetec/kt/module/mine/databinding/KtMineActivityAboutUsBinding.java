/*
 * Gives typed access to the views of the kt_mine_activity_about_us layout, so callers reach them
 * without their own id lookups. Both inflate overloads end in bind, which looks up every required
 * id under the root and throws if any is absent. Only after all lookups succeed does bind call the
 * private constructor, so every public field of a returned binding is non-null. The root view must
 * be a ConstraintLayout for the cast in bind to succeed.
 */
package com.jalvetec.kt.module.mine.databinding;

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
import com.jalvetec.kt.module.mine.R;

public final class KtMineActivityAboutUsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundRectImageView ivLogo;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPCDownload;

  @NonNull
  public final TextView tvQQGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * null argument.
   */
  private KtMineActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageView ivBack,
      @NonNull RoundRectImageView ivLogo, @NonNull TextView tvEmail,
      @NonNull TextView tvPCDownload, @NonNull TextView tvQQGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvVersion, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvEmail = tvEmail;
    this.tvPCDownload = tvPCDownload;
    this.tvQQGroup = tvQQGroup;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The inflated tree therefore gets no parent layout params and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params here.
    // Attaching with true would make inflate return parent instead of the new root, so attaching
    // is done separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.kt_mine_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityAboutUsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Checks run in the order of the fields, and the first null breaks out of the block with id
    // still holding that view's id. If both ivBack and tvTitle are absent, for example, the error
    // names ivBack.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      RoundRectImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPCDownload;
      TextView tvPCDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvPCDownload == null) {
        break missingId;
      }

      id = R.id.tvQQGroup;
      TextView tvQQGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvQQGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      return new KtMineActivityAboutUsBinding((ConstraintLayout) rootView, clToolbar, ivBack,
          ivLogo, tvEmail, tvPCDownload, tvQQGroup, tvTitle, tvVersion, tvWechat);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
