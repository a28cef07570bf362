/*
 * Binds the kt_template_item_search_history layout, whose LinearLayout root holds one required
 * TextView, ihContentTv. inflate loads the layout and delegates to bind, which looks up the text
 * view by id and throws with the id's resource name when it is absent.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ihContentTv;

  /**
   * Private; instances come only from bind after the child lookup has succeeded.
   */
  private KtTemplateItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ihContentTv) {
    this.rootView = rootView;
    this.ihContentTv = ihContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout's own root comes back for bind; parent only provides
    // layout params, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.kt_template_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemSearchHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // With a single lookup, a miss always reports ih_content_tv.
    missingId: {
      id = R.id.ih_content_tv;
      TextView ihContentTv = ViewBindings.findChildViewById(rootView, id);
      if (ihContentTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new KtTemplateItemSearchHistoryBinding((LinearLayout) rootView, ihContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
