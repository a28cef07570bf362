/*
 * Wraps the d_dialog_meta_change_role layout, which holds an OK image, two radio buttons, a radio
 * group, two RecyclerViews and a SmartRefreshLayout. inflate creates the tree and passes its root
 * to bind. bind resolves the seven children by ID in declaration order and only then calls the
 * private constructor, so no holder exists with an unresolved field. The fields are final and set
 * once, so each reference stays tied to the tree that was bound; binding another inflated tree
 * needs a new holder.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DDialogMetaChangeRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RadioButton rbMetaRoleMe;

  @NonNull
  public final RadioButton rbMetaRoleSys;

  @NonNull
  public final RadioGroup rgMetaRoleChangeLayout;

  @NonNull
  public final RecyclerView rvRole;

  @NonNull
  public final RecyclerView rvRoleCategory;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private DDialogMetaChangeRoleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOk,
      @NonNull RadioButton rbMetaRoleMe, @NonNull RadioButton rbMetaRoleSys,
      @NonNull RadioGroup rgMetaRoleChangeLayout, @NonNull RecyclerView rvRole,
      @NonNull RecyclerView rvRoleCategory, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.rbMetaRoleMe = rbMetaRoleMe;
    this.rbMetaRoleSys = rbMetaRoleSys;
    this.rgMetaRoleChangeLayout = rgMetaRoleChangeLayout;
    this.rvRole = rvRole;
    this.rvRoleCategory = rvRoleCategory;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogMetaChangeRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater ignores the root element's layout_ attributes; use the
    // three-argument overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogMetaChangeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dialog_meta_change_role, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than letting the inflater do it, keeps root as the
      // inflated view itself, which bind needs; inflating with attach true would return the parent
      // instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogMetaChangeRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_ok;
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // rootView is not a ViewGroup, in which case this first lookup already fails.
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.rb_meta_role_me;
      RadioButton rbMetaRoleMe = ViewBindings.findChildViewById(rootView, id);
      if (rbMetaRoleMe == null) {
        break missingId;
      }

      id = R.id.rb_meta_role_sys;
      RadioButton rbMetaRoleSys = ViewBindings.findChildViewById(rootView, id);
      if (rbMetaRoleSys == null) {
        break missingId;
      }

      id = R.id.rg_meta_role_change_layout;
      RadioGroup rgMetaRoleChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgMetaRoleChangeLayout == null) {
        break missingId;
      }

      id = R.id.rv_role;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      id = R.id.rv_role_category;
      RecyclerView rvRoleCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvRoleCategory == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new DDialogMetaChangeRoleBinding((LinearLayout) rootView, ivOk, rbMetaRoleMe,
          rbMetaRoleSys, rgMetaRoleChangeLayout, rvRole, rvRoleCategory, smartRefreshLayout);
    }
    // Example: if rv_role is absent, the block exits after the fifth lookup with id equal to
    // R.id.rv_role, and the message ends with the resource name in package:id/rv_role form; later
    // IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
