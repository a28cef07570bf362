/*
 * Binds the settings panel layout: two tab TextViews and a support-library ViewPager inside a
 * LinearLayout root. Callers inflate through either overload or call bind on an existing view.
 * bind resolves all three children in a fixed order before building the instance, so a binding is
 * only ever created with every field non-null.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.design.puzzle.R;

public final class DFragmentPuzzleSettingLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabBackground;

  @NonNull
  public final TextView tabTemplate;

  @NonNull
  public final ViewPager viewPager;

  private DFragmentPuzzleSettingLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tabBackground, @NonNull TextView tabTemplate,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabBackground = tabBackground;
    this.tabTemplate = tabTemplate;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentPuzzleSettingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPuzzleSettingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not used for attaching here; it only supplies layout params, and a true
    // attachToParent then calls addView on it, which needs it non-null.
    View root = inflater.inflate(R.layout.d_fragment_puzzle_setting_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPuzzleSettingLabelBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      // Lookups run in the order background tab, template tab, pager, and the first one that fails
      // stops the rest. For example, if both tabs exist but the pager does not, id holds
      // R.id.view_pager at the break.
      id = R.id.tab_background;
      TextView tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.tab_template;
      TextView tabTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tabTemplate == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with ClassCastException after
      // all three lookups succeed.
      return new DFragmentPuzzleSettingLabelBinding((LinearLayout) rootView, tabBackground,
          tabTemplate, viewPager);
    }
    // Only the first missing ID is reported, even if later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
