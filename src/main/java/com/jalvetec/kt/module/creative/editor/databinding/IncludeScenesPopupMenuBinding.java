/*
 * Binds two TextViews and two plain Views from the include_scenes_popup_menu layout into final
 * fields. The layout is inflated into a supplied parent, which then acts as the binding's root,
 * and bind looks the four views up by id in that parent. An instance exists only when all four
 * lookups succeed; otherwise bind throws naming the first absent id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class IncludeScenesPopupMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvScenesCopy;

  @NonNull
  public final TextView tvScenesDelete;

  /**
   * Typed as plain View, like vScenesPopupMenu below, so any view class carrying this id satisfies
   * bind.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vScenesPopupMenu;

  private IncludeScenesPopupMenuBinding(@NonNull View rootView, @NonNull TextView tvScenesCopy,
      @NonNull TextView tvScenesDelete, @NonNull View vDivider, @NonNull View vScenesPopupMenu) {
    this.rootView = rootView;
    this.tvScenesCopy = tvScenesCopy;
    this.tvScenesDelete = tvScenesDelete;
    this.vDivider = vDivider;
    this.vScenesPopupMenu = vScenesPopupMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a root attaches the new views to parent; binding against parent afterwards
   * means getRoot() returns the caller's ViewGroup.
   */
  @NonNull
  public static IncludeScenesPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.include_scenes_popup_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeScenesPopupMenuBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup break straight to the shared error path with id
    // still holding the value set just before that lookup; for example, a missing vDivider after
    // both TextViews were found leaves id equal to R.id.vDivider.
    int id;
    missingId: {
      id = R.id.tvScenesCopy;
      TextView tvScenesCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesCopy == null) {
        break missingId;
      }

      id = R.id.tvScenesDelete;
      TextView tvScenesDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesDelete == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vScenesPopupMenu;
      View vScenesPopupMenu = ViewBindings.findChildViewById(rootView, id);
      if (vScenesPopupMenu == null) {
        break missingId;
      }

      return new IncludeScenesPopupMenuBinding(rootView, tvScenesCopy, tvScenesDelete, vDivider,
          vScenesPopupMenu);
    }
    // Converts the id to its resource name so the exception message names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
