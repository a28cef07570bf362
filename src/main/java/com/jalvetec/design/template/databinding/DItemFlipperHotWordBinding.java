/*
 * Binds a layout whose root is a single TextView, used for one hot search word. The root view is
 * also the only bound view, so getRoot and tvTemplateSearchWord return the same object. inflate
 * passes the inflated root straight to bind, which needs no id lookups.
 */
package com.jalvetec.design.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.design.template.R;

public final class DItemFlipperHotWordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTemplateSearchWord;

  private DItemFlipperHotWordBinding(@NonNull TextView rootView,
      @NonNull TextView tvTemplateSearchWord) {
    this.rootView = rootView;
    this.tvTemplateSearchWord = tvTemplateSearchWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemFlipperHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemFlipperHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_item_flipper_hot_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemFlipperHotWordBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at runtime. This explicit check makes a
    // null argument fail with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root itself is the TextView. A root of any other type
    // throws ClassCastException here.
    TextView tvTemplateSearchWord = (TextView) rootView;

    return new DItemFlipperHotWordBinding((TextView) rootView, tvTemplateSearchWord);
  }
}
