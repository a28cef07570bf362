/*
 * Binds the kt_ai_ppt_item_sensitive layout, a ConstraintLayout root with one required TextView.
 * Both inflate overloads delegate to bind, which returns the binding or throws an exception naming
 * itemSensitiveTv when that view is absent.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemSensitiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSensitiveTv;

  /**
   * Private; bind calls it only after finding itemSensitiveTv.
   */
  private KtAiPptItemSensitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSensitiveTv) {
    this.rootView = rootView;
    this.itemSensitiveTv = itemSensitiveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemSensitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemSensitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns this row's root instead of the parent. Any
    // attach happens below, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_sensitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemSensitiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only ID a break can report is itemSensitiveTv.
    missingId: {
      id = R.id.itemSensitiveTv;
      TextView itemSensitiveTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSensitiveTv == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new KtAiPptItemSensitiveBinding((ConstraintLayout) rootView, itemSensitiveTv);
    }
    // Builds the exception text from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
