/*
 * Binds the kt_template_item_search_recommend layout, whose root is itself a TextView, so no child
 * lookup takes place. inflate loads the layout and passes its root to bind, which stores that same
 * view as both the root and irTitleTv.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_search_recommend.xml
 * layout file.
 */
public final class KtTemplateItemSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so changing its text, style or visibility changes the root view
   * itself.
   */
  @NonNull
  public final TextView irTitleTv;

  private KtTemplateItemSearchRecommendBinding(@NonNull TextView rootView,
      @NonNull TextView irTitleTv) {
    this.rootView = rootView;
    this.irTitleTv = irTitleTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so bind receives the TextView root and not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_template_item_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemSearchRecommendBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, because no child lookup runs that would
    // otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view type other than TextView at the root fails here with ClassCastException.
    TextView irTitleTv = (TextView) rootView;

    return new KtTemplateItemSearchRecommendBinding((TextView) rootView, irTitleTv);
  }
}
