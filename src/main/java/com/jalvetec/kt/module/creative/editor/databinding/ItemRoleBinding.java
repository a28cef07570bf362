/*
 * Binds the item_role layout, with a ConstraintLayout root and three required children: a
 * RoundRectImageView, a TextView and a plain View. inflate builds the tree, and bind resolves the
 * children by id. bind returns a binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView roleHead;

  @NonNull
  public final TextView roleName;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View roleSelect;

  private ItemRoleBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectImageView roleHead,
      @NonNull TextView roleName, @NonNull View roleSelect) {
    this.rootView = rootView;
    this.roleHead = roleHead;
    this.roleName = roleName;
    this.roleSelect = roleSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, so the returned view is the item root that bind expects.
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.role_head;
      RoundRectImageView roleHead = ViewBindings.findChildViewById(rootView, id);
      if (roleHead == null) {
        break missingId;
      }

      id = R.id.role_name;
      TextView roleName = ViewBindings.findChildViewById(rootView, id);
      if (roleName == null) {
        break missingId;
      }

      // role_select is looked up last; it is reported only when role_head and role_name were both
      // found.
      id = R.id.role_select;
      View roleSelect = ViewBindings.findChildViewById(rootView, id);
      if (roleSelect == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root.
      return new ItemRoleBinding((ConstraintLayout) rootView, roleHead, roleName, roleSelect);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
