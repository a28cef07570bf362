/*
 * Binds the start-creative layout: a ConstraintLayout root with two LinearLayouts, a
 * ScrollBannerTextView, a ShadowConstraintLayout, an ImageView and two TextViews. The
 * three-argument inflate creates the root detached, adds it to parent only on request and hands it
 * to bind. The one-argument overload passes no parent and no attach. bind resolves the seven child
 * IDs one after another and constructs the binding only when each lookup returned a view, so every
 * public field is non-null once an instance exists.
 */
package com.jalvetec.kt.module.home.databinding;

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

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.banner.ScrollBannerTextView;

public final class KtHomeLayoutStartCreativeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the concrete layout without callers casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout createNew;

  @NonNull
  public final LinearLayout creativeSearch;

  @NonNull
  public final ScrollBannerTextView creativeSearchTv;

  @NonNull
  public final ShadowConstraintLayout creativeTemplate;

  @NonNull
  public final ImageView ivCreativeTemplate;

  @NonNull
  public final TextView tvCreativeTemplate;

  @NonNull
  public final TextView tvStartCreative;

  private KtHomeLayoutStartCreativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout createNew, @NonNull LinearLayout creativeSearch,
      @NonNull ScrollBannerTextView creativeSearchTv,
      @NonNull ShadowConstraintLayout creativeTemplate, @NonNull ImageView ivCreativeTemplate,
      @NonNull TextView tvCreativeTemplate, @NonNull TextView tvStartCreative) {
    this.rootView = rootView;
    this.createNew = createNew;
    this.creativeSearch = creativeSearch;
    this.creativeSearchTv = creativeSearchTv;
    this.creativeTemplate = creativeTemplate;
    this.ivCreativeTemplate = ivCreativeTemplate;
    this.tvCreativeTemplate = tvCreativeTemplate;
    this.tvStartCreative = tvStartCreative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeLayoutStartCreativeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeLayoutStartCreativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the separate addView below keeps attach and bind as distinct
    // steps and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_home_layout_start_creative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeLayoutStartCreativeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order from create_new to tv_start_creative; if creative_template is
    // the first absent ID, the thrown message names creative_template and the later lookups never
    // run.
    missingId: {
      id = R.id.create_new;
      LinearLayout createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) {
        break missingId;
      }

      id = R.id.creative_search;
      LinearLayout creativeSearch = ViewBindings.findChildViewById(rootView, id);
      if (creativeSearch == null) {
        break missingId;
      }

      id = R.id.creative_search_tv;
      ScrollBannerTextView creativeSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (creativeSearchTv == null) {
        break missingId;
      }

      id = R.id.creative_template;
      ShadowConstraintLayout creativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (creativeTemplate == null) {
        break missingId;
      }

      id = R.id.iv_creative_template;
      ImageView ivCreativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreativeTemplate == null) {
        break missingId;
      }

      id = R.id.tv_creative_template;
      TextView tvCreativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreativeTemplate == null) {
        break missingId;
      }

      id = R.id.tv_start_creative;
      TextView tvStartCreative = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCreative == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; a root of another type throws
      // ClassCastException after all seven lookups succeeded.
      return new KtHomeLayoutStartCreativeBinding((ConstraintLayout) rootView, createNew,
          creativeSearch, creativeSearchTv, creativeTemplate, ivCreativeTemplate,
          tvCreativeTemplate, tvStartCreative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
