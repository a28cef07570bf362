/*
 * Binds an inflated row that shows one sensitive word in a single label inside a ConstraintLayout.
 * Both inflate overloads delegate to bind. bind requires the label and throws a
 * NullPointerException naming its ID if it is absent.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DItemSensitiveWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSensitiveWord;

  private DItemSensitiveWordsBinding(@NonNull ConstraintLayout rootView,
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
  public static DItemSensitiveWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemSensitiveWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the returned view; a true attachToParent then adds it
    // manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.d_item_sensitive_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemSensitiveWordsBinding bind(@NonNull View rootView) {
    // A single required child needs only one null check, so no labelled block is used.
    int id = R.id.tv_sensitive_word;
    TextView tvSensitiveWord = ViewBindings.findChildViewById(rootView, id);
    if (tvSensitiveWord == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout; another root type throws ClassCastException.
    return new DItemSensitiveWordsBinding((ConstraintLayout) rootView, tvSensitiveWord);
  }
}
