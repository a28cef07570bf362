/*
 * Binds the main mine screen, which combines two included sub-layouts with a status bar spacer.
 * Each include id is first looked up as a plain View and then passed to that sub-layout's own
 * binding class. The top title and scroll content are therefore stored as nested binding objects,
 * not raw views. Each nested bind runs right after its lookup, so a child missing inside an
 * included layout is reported by that nested bind before statusbar is even checked.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.jalvetec.standard.ui.widget.statusbar.StatusBarHeightView;

public final class KtMineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding, not a view. The included view itself is reached through this binding's
   * getRoot.
   */
  @NonNull
  public final KtMineIncludeTopTitleBinding appTopBar;

  @NonNull
  public final KtMineIncludeScrollContentBinding rvScrollContent;

  @NonNull
  public final StatusBarHeightView statusbar;

  private KtMineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KtMineIncludeTopTitleBinding appTopBar,
      @NonNull KtMineIncludeScrollContentBinding rvScrollContent,
      @NonNull StatusBarHeightView statusbar) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvScrollContent = rvScrollContent;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTopBar;
      // Looked up only as a View because its children are resolved by the nested bind on the next
      // step, not here.
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required children, this call throws with that
      // child's id, and this method's missing-id path is not reached.
      KtMineIncludeTopTitleBinding binding_appTopBar = KtMineIncludeTopTitleBinding.bind(appTopBar);

      id = R.id.rvScrollContent;
      View rvScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (rvScrollContent == null) {
        break missingId;
      }
      KtMineIncludeScrollContentBinding binding_rvScrollContent = KtMineIncludeScrollContentBinding.bind(rvScrollContent);

      id = R.id.statusbar;
      // Checked last. A missing statusbar is reported only after both included layouts have been
      // bound successfully.
      StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings in place of the include views, which is
      // why the fields have binding types.
      return new KtMineFragmentBinding((ConstraintLayout) rootView, binding_appTopBar,
          binding_rvScrollContent, statusbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
