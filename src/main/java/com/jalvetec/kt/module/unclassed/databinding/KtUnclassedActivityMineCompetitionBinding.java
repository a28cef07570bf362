/*
 * Holds typed references to the "my competition" screen, a constraint layout root holding a tab
 * layout and a view pager. The inflate overloads end in bind, which requires both ids and
 * otherwise throws with the missing resource name.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvetec.kt.module.unclassed.R;

/**
 * Only exposes the two views; connecting the tabs to the pager is left to the caller.
 */
public final class KtUnclassedActivityMineCompetitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Material TabLayout from the competition_tab id.
   */
  @NonNull
  public final TabLayout competitionTab;

  @NonNull
  public final ViewPager competitionViewpager;

  private KtUnclassedActivityMineCompetitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout competitionTab, @NonNull ViewPager competitionViewpager) {
    this.rootView = rootView;
    this.competitionTab = competitionTab;
    this.competitionViewpager = competitionViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtUnclassedActivityMineCompetitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtUnclassedActivityMineCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_unclassed_activity_mine_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtUnclassedActivityMineCompetitionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The tab id is checked before the pager id, so when both are absent the exception names
    // competition_tab.
    missingId: {
      id = R.id.competition_tab;
      TabLayout competitionTab = ViewBindings.findChildViewById(rootView, id);
      if (competitionTab == null) {
        break missingId;
      }

      id = R.id.competition_viewpager;
      ViewPager competitionViewpager = ViewBindings.findChildViewById(rootView, id);
      if (competitionViewpager == null) {
        break missingId;
      }

      // Only reached once both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new KtUnclassedActivityMineCompetitionBinding((ConstraintLayout) rootView,
          competitionTab, competitionViewpager);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
