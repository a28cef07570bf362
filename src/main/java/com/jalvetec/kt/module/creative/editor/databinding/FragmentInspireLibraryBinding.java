/*
 * Binds the fragment_inspire_library layout to typed fields. The layout has a ConstraintLayout
 * root with close and light ImageViews, a RecyclerView and a title background view. Callers either
 * inflate the layout or bind a tree they already have. bind resolves the four children in order
 * and throws a NullPointerException naming the first one missing, so every field of a returned
 * instance is set.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentInspireLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as fragment_inspire_lib_close. Each field here is the camel-case form of a
   * snake-case ID, so search the layout by ID, not by field name.
   */
  @NonNull
  public final ImageView fragmentInspireLibClose;

  @NonNull
  public final ImageView fragmentInspireLibLight;

  @NonNull
  public final RecyclerView fragmentInspireLibRcl;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View fragmentInspireLibTitleBg;

  private FragmentInspireLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentInspireLibClose, @NonNull ImageView fragmentInspireLibLight,
      @NonNull RecyclerView fragmentInspireLibRcl, @NonNull View fragmentInspireLibTitleBg) {
    this.rootView = rootView;
    this.fragmentInspireLibClose = fragmentInspireLibClose;
    this.fragmentInspireLibLight = fragmentInspireLibLight;
    this.fragmentInspireLibRcl = fragmentInspireLibRcl;
    this.fragmentInspireLibTitleBg = fragmentInspireLibTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspireLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspireLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return is the layout root. If attachToParent is
    // true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_inspire_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched below rootView. The root itself is cast to ConstraintLayout only after
   * all four children are found.
   */
  @NonNull
  public static FragmentInspireLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.fragment_inspire_lib_close;;
      ImageView fragmentInspireLibClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInspireLibClose == null) {
        break missingId;
      }

      id = R.id.fragment_inspire_lib_light;;
      ImageView fragmentInspireLibLight = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInspireLibLight == null) {
        break missingId;
      }

      id = R.id.fragment_inspire_lib_rcl;;
      RecyclerView fragmentInspireLibRcl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInspireLibRcl == null) {
        break missingId;
      }

      id = R.id.fragment_inspire_lib_title_bg;;
      View fragmentInspireLibTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInspireLibTitleBg == null) {
        break missingId;
      }

      return new FragmentInspireLibraryBinding((ConstraintLayout) rootView,
          fragmentInspireLibClose, fragmentInspireLibLight, fragmentInspireLibRcl,
          fragmentInspireLibTitleBg);
    }
    // The resolved resource name goes into the message, so the crash shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
