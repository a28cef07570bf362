/*
 * Binds the list load-state footer layout, which holds one progress bar. `inflate` builds
 * `R.layout.list_load_state_foot_layout`, and `bind` wraps its root and the `statePprogress` view.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;

public final class ListLoadStateFootLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id under the root. `bind` fails rather than leave this field null.
   */
  @NonNull
  public final ProgressBar statePprogress;

  private ListLoadStateFootLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar statePprogress) {
    this.rootView = rootView;
    this.statePprogress = statePprogress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadStateFootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoadStateFootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the footer root itself, so it can be passed
    // straight to `bind`. With `attachToParent` true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.list_load_state_foot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoadStateFootLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.statePprogress;
      ProgressBar statePprogress = ViewBindings.findChildViewById(rootView, id);
      if (statePprogress == null) {
        break missingId;
      }

      // The root must be a `ConstraintLayout`. Any other type throws `ClassCastException` here
      // after the lookup has already succeeded.
      return new ListLoadStateFootLayoutBinding((ConstraintLayout) rootView, statePprogress);
    }
    // Only one id can reach here, `R.id.statePprogress`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
