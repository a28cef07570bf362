/*
 * Binds a layout whose children are inflated directly into a caller-supplied parent, so the parent
 * itself becomes the binding's root. inflate attaches the inflated content, then bind searches the
 * parent for the two required children.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateSelectCardBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class, because the root is whatever parent was passed, not a
   * view this class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View selectBg;

  @NonNull
  public final RecyclerView selectList;

  private KtTemplateSelectCardBinding(@NonNull View rootView, @NonNull View selectBg,
      @NonNull RecyclerView selectList) {
    this.rootView = rootView;
    this.selectBg = selectBg;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime as well as by the annotation, because inflating into a null parent would
    // leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. That is why bind receives parent
    // instead of the method's return value.
    inflater.inflate(R.layout.kt_template_select_card, parent);
    return bind(parent);
  }

  @NonNull
  public static KtTemplateSelectCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.select_bg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = R.id.select_list;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      return new KtTemplateSelectCardBinding(rootView, selectBg, selectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
