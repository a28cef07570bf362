/*
 * Connects R.layout.d_activity_template_list to seven typed fields under a LinearLayout root.
 * inflate builds the tree and always hands it to bind, which finds each required child by id in
 * turn and fails fast with a NullPointerException naming the first one missing. Only the private
 * constructor, called from bind, creates instances, so the fields are never null.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.template.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DActivityTemplateListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTitleArrow;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Callers get instances only through bind, so these fields never hold unchecked views.
   */
  private DActivityTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTitleArrow, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvTemplateTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivTitleArrow = ivTitleArrow;
    this.magicIndicator = magicIndicator;
    this.tvTemplateTitle = tvTemplateTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; attaching, if requested, is done
    // by the next lines.
    View root = inflater.inflate(R.layout.d_activity_template_list, parent, false);
    // parent has to be non-null here, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityTemplateListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the missing
    // view's id.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_title_arrow;
      ImageView ivTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleArrow == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // The generic lookup casts to MagicIndicator on assignment, so a different view type under
      // this id throws ClassCastException.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new DActivityTemplateListBinding((LinearLayout) rootView, clTopBar, ivBack, ivSearch,
          ivTitleArrow, magicIndicator, tvTemplateTitle, viewPager2);
    }
    // Builds the message from the resource name of the id that failed, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
