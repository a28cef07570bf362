/*
 * Binds the kt_template_item_special_type layout, which is a single TextView with no children to
 * look up. inflate loads the layout and passes its root to bind, which only checks for null and
 * casts.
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
 * A view Binding object for the kt_template_item_special_type.xml
 * layout file.
 */
public final class KtTemplateItemSpecialTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds only the root; callers read the text view through getRoot.
   */
  private KtTemplateItemSpecialTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSpecialTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSpecialTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the TextView root, not the parent, reaches bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_template_item_special_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemSpecialTypeBinding bind(@NonNull View rootView) {
    // The only null guard, because there is no child lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails with ClassCastException.
    return new KtTemplateItemSpecialTypeBinding((TextView) rootView);
  }
}
