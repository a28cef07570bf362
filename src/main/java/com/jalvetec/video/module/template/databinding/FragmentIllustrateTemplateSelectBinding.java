/*
 * Gives typed access to the views of the fragment_illustrate_template_select layout, whose root is
 * a VerticalSmartDragView. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only if every
 * one is found; otherwise it throws, naming the first id that was absent. Built instances never
 * change, and getRoot returns the same object that is exposed as templateSelectedContains.
 */
package com.jalvetec.video.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.video.module.template.R;
import com.jalvetec.video.module.template.ui.widget.VerticalSmartDragView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentIllustrateTemplateSelectBinding implements ViewBinding {
  /**
   * Layout root, kept private and returned by getRoot; bind sets both it and
   * templateSelectedContains from the same view.
   */
  @NonNull
  private final VerticalSmartDragView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final VerticalSmartDragView templateSelectedContains;

  @NonNull
  public final RelativeLayout templateSelectedGuideContains;

  @NonNull
  public final MagicIndicator templateTab;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ImageView upIcon;

  @NonNull
  public final ConstraintLayout verticalDragView;

  @NonNull
  public final FrameLayout verticalScaleView;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private so that instances are made only by bind, after every looked-up view has been found.
   */
  private FragmentIllustrateTemplateSelectBinding(@NonNull VerticalSmartDragView rootView,
      @NonNull ImageView ivClose, @NonNull VerticalSmartDragView templateSelectedContains,
      @NonNull RelativeLayout templateSelectedGuideContains,
      @NonNull MagicIndicator templateTab, @NonNull TextView tvConfirm, @NonNull ImageView upIcon,
      @NonNull ConstraintLayout verticalDragView, @NonNull FrameLayout verticalScaleView,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.templateSelectedContains = templateSelectedContains;
    this.templateSelectedGuideContains = templateSelectedGuideContains;
    this.templateTab = templateTab;
    this.tvConfirm = tvConfirm;
    this.upIcon = upIcon;
    this.verticalDragView = verticalDragView;
    this.verticalScaleView = verticalScaleView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public VerticalSmartDragView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIllustrateTemplateSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to generate layout params
    // from, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIllustrateTemplateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself rather than
    // parent; parent, when given, still supplies the root's layout params, and attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.fragment_illustrate_template_select, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIllustrateTemplateSelectBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break out of the labelled block, it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Cast from the root rather than searched for, since findChildViewById looks only below the
      // root; a root of any other class fails here with ClassCastException.
      VerticalSmartDragView templateSelectedContains = (VerticalSmartDragView) rootView;

      id = R.id.template_selected_guide_contains;
      RelativeLayout templateSelectedGuideContains = ViewBindings.findChildViewById(rootView, id);
      if (templateSelectedGuideContains == null) {
        break missingId;
      }

      id = R.id.template_tab;
      MagicIndicator templateTab = ViewBindings.findChildViewById(rootView, id);
      if (templateTab == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.up_icon;
      ImageView upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.vertical_drag_view;
      ConstraintLayout verticalDragView = ViewBindings.findChildViewById(rootView, id);
      if (verticalDragView == null) {
        break missingId;
      }

      id = R.id.vertical_scale_view;
      FrameLayout verticalScaleView = ViewBindings.findChildViewById(rootView, id);
      if (verticalScaleView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentIllustrateTemplateSelectBinding((VerticalSmartDragView) rootView, ivClose,
          templateSelectedContains, templateSelectedGuideContains, templateTab, tvConfirm, upIcon,
          verticalDragView, verticalScaleView, viewpager);
    }
    // Example: with tvConfirm absent, the block breaks at that check, id is R.id.tvConfirm, and
    // the message ends in a name of the form package:id/tvConfirm. If viewpager were also missing,
    // tvConfirm would still be reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
