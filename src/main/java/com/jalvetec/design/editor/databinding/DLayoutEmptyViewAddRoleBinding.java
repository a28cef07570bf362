/*
 * Holds typed references to the views of the d_layout_empty_view_add_role layout, so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, and callers holding an already inflated
 * tree can call bind directly. bind checks that the one required child exists and fails fast
 * otherwise.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class DLayoutEmptyViewAddRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts the root view itself rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout flCreateNewRole;

  private DLayoutEmptyViewAddRoleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull FrameLayout flCreateNewRole) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flCreateNewRole = flCreateNewRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutEmptyViewAddRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutEmptyViewAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_layout_empty_view_add_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutEmptyViewAddRoleBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout emptyView = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out with id still naming the missing view, so the message below names
    // exactly that view.
    missingId: {
      id = R.id.fl_create_new_role;
      FrameLayout flCreateNewRole = ViewBindings.findChildViewById(rootView, id);
      if (flCreateNewRole == null) {
        break missingId;
      }

      return new DLayoutEmptyViewAddRoleBinding((LinearLayout) rootView, emptyView,
          flCreateNewRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
