/*
 * Binds the kt_ai_ppt_item_genrater_type layout, a LinearLayout root holding an ImageView and a
 * TextView. The inflate overloads delegate to bind, which requires both children and throws an
 * exception naming the first one it cannot find.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemGenraterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView generateIc;

  @NonNull
  public final TextView generateTv;

  /**
   * Only bind calls this constructor, after both lookups have succeeded, so neither field can be
   * null.
   */
  private KtAiPptItemGenraterTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView generateIc, @NonNull TextView generateTv) {
    this.rootView = rootView;
    this.generateIc = generateIc;
    this.generateTv = generateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemGenraterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemGenraterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the LinearLayout itself rather than the parent.
    // Attachment is done separately below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_genrater_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemGenraterTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // generateIc is checked before generateTv, so if both are missing the error names generateIc.
    // The id variable always holds the ID of the lookup in progress at the moment of a break.
    missingId: {
      id = R.id.generateIc;
      ImageView generateIc = ViewBindings.findChildViewById(rootView, id);
      if (generateIc == null) {
        break missingId;
      }

      id = R.id.generateTv;
      TextView generateTv = ViewBindings.findChildViewById(rootView, id);
      if (generateTv == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root is changed to another
      // type without updating this class.
      return new KtAiPptItemGenraterTypeBinding((LinearLayout) rootView, generateIc, generateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
