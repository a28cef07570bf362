/*
 * Binds the kt_meta_home_fragment_static_emoji_list layout, whose root is itself a RecyclerView.
 * rootView and rv therefore refer to the same object, and bind performs no child lookup.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeFragmentStaticEmojiListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private KtMetaHomeFragmentStaticEmojiListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RecyclerView root itself, because attachToRoot is false. Attaching is done by
    // addView only when requested.
    View root = inflater.inflate(R.layout.kt_meta_home_fragment_static_emoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeFragmentStaticEmojiListBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with a NullPointerException naming rootView, even though
    // the parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView; rv is this same root.
    RecyclerView rv = (RecyclerView) rootView;

    return new KtMetaHomeFragmentStaticEmojiListBinding((RecyclerView) rootView, rv);
  }
}
