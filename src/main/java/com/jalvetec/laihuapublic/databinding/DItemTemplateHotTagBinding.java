/*
 * Binds the d_item_template_hot_tag layout: a FrameLayout root holding a single text view for the
 * tag name. Both inflate overloads end in bind, which requires that text view and otherwise
 * throws.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DItemTemplateHotTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTagName;

  private DItemTemplateHotTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DItemTemplateHotTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the view detached and without parent-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DItemTemplateHotTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.d_item_template_hot_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DItemTemplateHotTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DItemTemplateHotTagBinding((FrameLayout) rootView, tvTagName);
    }
    // Reached only when tv_tag_name is missing; its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
