/*
 * Wraps the scroll content layout so callers get typed access to its three included sections.
 * inflate builds the view tree and always ends in bind. bind looks up each section by id, wraps it
 * in that section's own binding, and then builds this object around the NestedScrollView root. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineIncludeScrollContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final KtMineItemBannerBinding itemBanner;

  @NonNull
  public final KtMineItemFuncBinding itemFunc;

  @NonNull
  public final KtMineItemVipBarBinding itemVipBar;

  private KtMineIncludeScrollContentBinding(@NonNull NestedScrollView rootView,
      @NonNull KtMineItemBannerBinding itemBanner, @NonNull KtMineItemFuncBinding itemFunc,
      @NonNull KtMineItemVipBarBinding itemVipBar) {
    this.rootView = rootView;
    this.itemBanner = itemBanner;
    this.itemFunc = itemFunc;
    this.itemVipBar = itemVipBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineIncludeScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to derive the root's layout parameters from, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineIncludeScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout parameters and attaching happens separately,
    // so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.kt_mine_include_scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineIncludeScrollContentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.itemBanner;
      View itemBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner == null) {
        break missingId;
      }
      // The banner's own bind then searches only inside this included view for its RollPagerView.
      KtMineItemBannerBinding binding_itemBanner = KtMineItemBannerBinding.bind(itemBanner);

      id = R.id.itemFunc;
      View itemFunc = ViewBindings.findChildViewById(rootView, id);
      if (itemFunc == null) {
        break missingId;
      }
      KtMineItemFuncBinding binding_itemFunc = KtMineItemFuncBinding.bind(itemFunc);

      id = R.id.itemVipBar;
      View itemVipBar = ViewBindings.findChildViewById(rootView, id);
      if (itemVipBar == null) {
        break missingId;
      }
      KtMineItemVipBarBinding binding_itemVipBar = KtMineItemVipBarBinding.bind(itemVipBar);

      return new KtMineIncludeScrollContentBinding((NestedScrollView) rootView, binding_itemBanner,
          binding_itemFunc, binding_itemVipBar);
    }
    // The int id is turned into its full resource name for the message, so the failure names the
    // layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
