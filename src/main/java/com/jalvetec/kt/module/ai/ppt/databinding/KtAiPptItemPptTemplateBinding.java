/*
 * Binds the kt_ai_ppt_item_ppt_template layout: a ConstraintLayout root with an ImageView, a
 * RoundRectImageView, a plain View and a TextView. inflate leads into bind, which resolves the
 * four children in declaration order and constructs the binding only when all of them exist.
 * Otherwise it throws an exception naming the first missing ID. The fields are final and set once,
 * so a binding always refers to the views of a single inflated row.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemPptTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPPTTemplateIcon;

  @NonNull
  public final RoundRectImageView itemPPTTemplateIv;

  /**
   * Typed only as View, so callers get no widget-specific methods from it and must cast if they
   * need them.
   */
  @NonNull
  public final View itemPPTTemplateSelect;

  @NonNull
  public final TextView itemPPTTemplateTv;

  /**
   * Private; bind passes the views in the same order they are declared.
   */
  private KtAiPptItemPptTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPPTTemplateIcon, @NonNull RoundRectImageView itemPPTTemplateIv,
      @NonNull View itemPPTTemplateSelect, @NonNull TextView itemPPTTemplateTv) {
    this.rootView = rootView;
    this.itemPPTTemplateIcon = itemPPTTemplateIcon;
    this.itemPPTTemplateIv = itemPPTTemplateIv;
    this.itemPPTTemplateSelect = itemPPTTemplateSelect;
    this.itemPPTTemplateTv = itemPPTTemplateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemPptTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemPptTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the template root. The
    // conditional addView below performs the attach, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_ppt_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemPptTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks: icon, image, select view, text. For example, if itemPPTTemplateIv and
    // itemPPTTemplateTv were both missing, id would hold R.id.itemPPTTemplateIv at the break, and
    // only that ID would be reported.
    missingId: {
      id = R.id.itemPPTTemplateIcon;
      ImageView itemPPTTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPPTTemplateIcon == null) {
        break missingId;
      }

      id = R.id.itemPPTTemplateIv;
      // Fails with a ClassCastException if the view under this ID is not a RoundRectImageView.
      RoundRectImageView itemPPTTemplateIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPPTTemplateIv == null) {
        break missingId;
      }

      id = R.id.itemPPTTemplateSelect;
      View itemPPTTemplateSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemPPTTemplateSelect == null) {
        break missingId;
      }

      id = R.id.itemPPTTemplateTv;
      TextView itemPPTTemplateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPPTTemplateTv == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a ConstraintLayout.
      return new KtAiPptItemPptTemplateBinding((ConstraintLayout) rootView, itemPPTTemplateIcon,
          itemPPTTemplateIv, itemPPTTemplateSelect, itemPPTTemplateTv);
    }
    // Only reached after a break, with id set to the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
