/*
 * Binds the fragment_dub_type_list layout: a ConstraintLayout root with a BindVp2RecyclerView, a
 * FrameLayout and a ViewPager2, all required. Both inflate overloads funnel into bind, which finds
 * the three children by ID in that order and reports the first one absent by its resource name.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView;

public final class FragmentDubTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BindVp2RecyclerView dubType;

  @NonNull
  public final FrameLayout dubTypeFl;

  @NonNull
  public final ViewPager2 dubVp;

  private FragmentDubTypeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BindVp2RecyclerView dubType, @NonNull FrameLayout dubTypeFl,
      @NonNull ViewPager2 dubVp) {
    this.rootView = rootView;
    this.dubType = dubType;
    this.dubTypeFl = dubTypeFl;
    this.dubVp = dubVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; if attachToParent is true,
    // addView attaches the root and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_dub_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDubTypeListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Because id is set before each lookup, a failure leaves it holding that view's ID; if dubType
    // and dubTypeFl are found but dubVp is not, the message names dubVp.
    missingId: {
      id = R.id.dubType;
      BindVp2RecyclerView dubType = ViewBindings.findChildViewById(rootView, id);
      if (dubType == null) {
        break missingId;
      }

      id = R.id.dubTypeFl;
      FrameLayout dubTypeFl = ViewBindings.findChildViewById(rootView, id);
      if (dubTypeFl == null) {
        break missingId;
      }

      id = R.id.dubVp;
      ViewPager2 dubVp = ViewBindings.findChildViewById(rootView, id);
      if (dubVp == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws a ClassCastException
      // before the constructor runs.
      return new FragmentDubTypeListBinding((ConstraintLayout) rootView, dubType, dubTypeFl, dubVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
