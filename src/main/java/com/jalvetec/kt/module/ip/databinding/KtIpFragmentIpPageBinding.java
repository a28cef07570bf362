/*
 * Gives typed access to a layout whose root is a NestedScrollView with one LinearLayout child,
 * ipPageLL. The inflate overloads and bind share one path that ends in bind, the only caller of
 * the private constructor.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpFragmentIpPageBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView rather than View, so getRoot hands callers the scroll container
   * without a cast; the cast in bind fixes this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout ipPageLL;

  private KtIpFragmentIpPageBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout ipPageLL) {
    this.rootView = rootView;
    this.ipPageLL = ipPageLL;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpFragmentIpPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpFragmentIpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.kt_ip_fragment_ip_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpFragmentIpPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ipPageLL;
      LinearLayout ipPageLL = ViewBindings.findChildViewById(rootView, id);
      if (ipPageLL == null) {
        break missingId;
      }

      // If the inflated root is not a NestedScrollView, this cast throws ClassCastException even
      // though ipPageLL was found.
      return new KtIpFragmentIpPageBinding((NestedScrollView) rootView, ipPageLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
