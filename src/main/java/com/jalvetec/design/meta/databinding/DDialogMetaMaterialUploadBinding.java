/*
 * Holds the views of the d_dialog_meta_material_upload layout, a ConstraintLayout with an
 * indicator, a pager, two images, a title and a fragment container. bind looks up six children by
 * ID, in order, and fails with a NullPointerException naming the first one that is absent. The
 * root itself is not looked up but cast. The root object is stored twice, as the private rootView_
 * returned by getRoot and as the public rootView field, so both refer to the same view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.meta.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DDialogMetaMaterialUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout fragmentContent;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView_, exposed publicly; changes made through either reference affect the
   * one root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private DDialogMetaMaterialUploadBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout fragmentContent, @NonNull MagicIndicator indicator,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView_ = rootView_;
    this.fragmentContent = fragmentContent;
    this.indicator = indicator;
    this.ivConfirm = ivConfirm;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DDialogMetaMaterialUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaMaterialUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false yields the layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.d_dialog_meta_material_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogMetaMaterialUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_content;
      ConstraintLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is taken from the argument instead of searched for, since findChildViewById only
      // inspects descendants and would never return rootView itself; this step can fail only with
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same cast of rootView, filling the private and
      // the public root fields.
      return new DDialogMetaMaterialUploadBinding((ConstraintLayout) rootView, fragmentContent,
          indicator, ivConfirm, ivIcon, rootView_, tvTitle, viewpager);
    }
    // getResourceName turns the failed int ID back into its package:type/name string; it throws
    // Resources.NotFoundException if the ID has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
