/*
 * Binds the banner item layout, a CardView root holding a single RollPagerView. inflate creates
 * the view tree and delegates to bind, which looks up rv_banner and either returns a binding
 * holding both views or throws with the name of the absent id.
 */
package com.jalvetec.kt.module.video.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.video.home.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

public final class KtHomeVideoItemBannerBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so the layout's root element must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RollPagerView rvBanner;

  private KtHomeVideoItemBannerBinding(@NonNull CardView rootView,
      @NonNull RollPagerView rvBanner) {
    this.rootView = rootView;
    this.rvBanner = rvBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the CardView itself; it is
    // then added to parent manually, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.kt_home_video_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_banner;
      RollPagerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      return new KtHomeVideoItemBannerBinding((CardView) rootView, rvBanner);
    }
    // Reached only through the break above, so id is R.id.rv_banner and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
