/*
 * Binds the kt_discovery_page_meta layout to its single frame container: inflate attaches the
 * layout's views into a required parent, and bind finds the container beneath that parent, which
 * also serves as the root.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryPageMetaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout ktDiscoveryPageMetaContainer;

  private KtDiscoveryPageMetaBinding(@NonNull View rootView,
      @NonNull FrameLayout ktDiscoveryPageMetaContainer) {
    this.rootView = rootView;
    this.ktDiscoveryPageMetaContainer = ktDiscoveryPageMetaContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtDiscoveryPageMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is required because the layout is inflated into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_discovery_page_meta, parent);
    return bind(parent);
  }

  @NonNull
  public static KtDiscoveryPageMetaBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a failure here always names kt_discovery_page_meta_container.
    missingId: {
      id = R.id.kt_discovery_page_meta_container;
      FrameLayout ktDiscoveryPageMetaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ktDiscoveryPageMetaContainer == null) {
        break missingId;
      }

      return new KtDiscoveryPageMetaBinding(rootView, ktDiscoveryPageMetaContainer);
    }
    // getResourceName expands the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
