/*
 * Inflates the enter-animation layout and exposes its RecyclerView, three ConstraintLayout Group
 * helpers and one TextView. Both inflate methods end in bind. bind finds each child by id under a
 * ConstraintLayout root and throws, naming the first id it cannot find. Setting a Group's
 * visibility applies to every view the Group references, so one field can show or hide several
 * views at once.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;

public final class WidgetItemEnterAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView animStyleRv;

  /**
   * A Group draws nothing itself; its visibility and elevation are applied to the views it
   * references.
   */
  @NonNull
  public final Group groupAnimCount;

  @NonNull
  public final Group groupGesturePanel;

  @NonNull
  public final Group groupSubSettingPanel;

  @NonNull
  public final TextView tvAnimEffect;

  private WidgetItemEnterAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView animStyleRv, @NonNull Group groupAnimCount,
      @NonNull Group groupGesturePanel, @NonNull Group groupSubSettingPanel,
      @NonNull TextView tvAnimEffect) {
    this.rootView = rootView;
    this.animStyleRv = animStyleRv;
    this.groupAnimCount = groupAnimCount;
    this.groupGesturePanel = groupGesturePanel;
    this.groupSubSettingPanel = groupSubSettingPanel;
    this.tvAnimEffect = tvAnimEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemEnterAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemEnterAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's top view, and the parent, if any,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.widget_item_enter_anim, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemEnterAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is the RecyclerView, the three groups, then the text view, and that order
      // decides which id the error names.
      id = R.id.animStyleRv;
      RecyclerView animStyleRv = ViewBindings.findChildViewById(rootView, id);
      if (animStyleRv == null) {
        break missingId;
      }

      id = R.id.groupAnimCount;
      // Group is a View subclass, so it is found by id like any other child.
      Group groupAnimCount = ViewBindings.findChildViewById(rootView, id);
      if (groupAnimCount == null) {
        break missingId;
      }

      id = R.id.groupGesturePanel;
      Group groupGesturePanel = ViewBindings.findChildViewById(rootView, id);
      if (groupGesturePanel == null) {
        break missingId;
      }

      id = R.id.groupSubSettingPanel;
      Group groupSubSettingPanel = ViewBindings.findChildViewById(rootView, id);
      if (groupSubSettingPanel == null) {
        break missingId;
      }

      id = R.id.tvAnimEffect;
      TextView tvAnimEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimEffect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new WidgetItemEnterAnimBinding((ConstraintLayout) rootView, animStyleRv,
          groupAnimCount, groupGesturePanel, groupSubSettingPanel, tvAnimEffect);
    }
    // id still holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
