/*
 * Binds a ConstraintLayout-rooted screen layout to four children: the ImageView fields ivBack and
 * ivChatUs, the ViewPager2 typesVp and the RecyclerView vpIndicator. Callers get an instance from
 * inflate or bind and reach the views through the public final fields. getRoot returns the same
 * root that was passed to bind. bind checks the four IDs in declaration order and stops at the
 * first missing one, so a layout lacking several of them reports only the earliest.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.ip.R;

public final class KtIpActivityTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatUs;

  @NonNull
  public final ViewPager2 typesVp;

  @NonNull
  public final RecyclerView vpIndicator;

  private KtIpActivityTypesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivChatUs, @NonNull ViewPager2 typesVp,
      @NonNull RecyclerView vpIndicator) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivChatUs = ivChatUs;
    this.typesVp = typesVp;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpActivityTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpActivityTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ip_activity_types, parent, false);
    // parent is marked Nullable, but this branch dereferences it, so attachToParent true is valid
    // only together with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpActivityTypesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat_us;
      ImageView ivChatUs = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUs == null) {
        break missingId;
      }

      id = R.id.typesVp;
      ViewPager2 typesVp = ViewBindings.findChildViewById(rootView, id);
      if (typesVp == null) {
        break missingId;
      }

      id = R.id.vpIndicator;
      RecyclerView vpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vpIndicator == null) {
        break missingId;
      }

      return new KtIpActivityTypesBinding((ConstraintLayout) rootView, ivBack, ivChatUs, typesVp,
          vpIndicator);
    }
    // For example, if iv_chat_us is absent, id still holds its value from the second lookup. The
    // exception text is then the fixed prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
