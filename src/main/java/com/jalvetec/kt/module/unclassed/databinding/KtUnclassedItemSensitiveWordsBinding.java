/*
 * Binds a one-row layout that shows a single TextView, tv_sensitive_word, under a ConstraintLayout
 * root. Callers get the binding from an inflate overload, which inflates the layout and calls
 * bind, or from bind on an existing root. bind throws NullPointerException with the id's resource
 * name when the text view is absent.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class KtUnclassedItemSensitiveWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSensitiveWord;

  private KtUnclassedItemSensitiveWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSensitiveWord) {
    this.rootView = rootView;
    this.tvSensitiveWord = tvSensitiveWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedItemSensitiveWordsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedItemSensitiveWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root, not parent. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.kt_unclassed_item_sensitive_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedItemSensitiveWordsBinding bind(@NonNull View rootView) {
    // Only one child is bound, so the id is used directly without a running variable or label.
    TextView tvSensitiveWord = ViewBindings.findChildViewById(rootView, R.id.tv_sensitive_word);
    if (tvSensitiveWord == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_sensitive_word);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException.
    return new KtUnclassedItemSensitiveWordsBinding((ConstraintLayout) rootView, tvSensitiveWord);
  }
}
