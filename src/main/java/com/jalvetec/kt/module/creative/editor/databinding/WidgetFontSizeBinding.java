/*
 * Holds typed references to the three child views of the font-size widget: two image views and the
 * text field between them. inflate puts the layout's contents straight into a parent supplied by
 * the caller. bind then looks up each view by id beneath that parent, so the parent itself becomes
 * the binding's root. Lookup stops at the first missing id and throws an exception that names that
 * id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetFontSizeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView widgetFontSizeAdd;

  @NonNull
  public final EditText widgetFontSizeEt;

  @NonNull
  public final ImageView widgetFontSizeReduce;

  private WidgetFontSizeBinding(@NonNull View rootView, @NonNull ImageView widgetFontSizeAdd,
      @NonNull EditText widgetFontSizeEt, @NonNull ImageView widgetFontSizeReduce) {
    this.rootView = rootView;
    this.widgetFontSizeAdd = widgetFontSizeAdd;
    this.widgetFontSizeEt = widgetFontSizeEt;
    this.widgetFontSizeReduce = widgetFontSizeReduce;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The non-null annotation is not checked at run time, so this guard makes a null parent fail
    // here with a named exception rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the layout's contents to it.
    // The returned view is ignored because the lookups run against parent.
    inflater.inflate(R.layout.widget_font_size, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup. When a break leaves the block, id therefore names the
    // view that was not found, and the views after it are never searched.
    missingId: {
      id = R.id.widget_font_size_add;
      ImageView widgetFontSizeAdd = ViewBindings.findChildViewById(rootView, id);
      if (widgetFontSizeAdd == null) {
        break missingId;
      }

      id = R.id.widget_font_size_et;
      EditText widgetFontSizeEt = ViewBindings.findChildViewById(rootView, id);
      if (widgetFontSizeEt == null) {
        break missingId;
      }

      id = R.id.widget_font_size_reduce;
      ImageView widgetFontSizeReduce = ViewBindings.findChildViewById(rootView, id);
      if (widgetFontSizeReduce == null) {
        break missingId;
      }

      return new WidgetFontSizeBinding(rootView, widgetFontSizeAdd, widgetFontSizeEt,
          widgetFontSizeReduce);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
