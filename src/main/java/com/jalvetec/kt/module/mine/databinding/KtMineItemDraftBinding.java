/*
 * Wraps the draft item layout, a ConstraintLayout root holding a MagicIndicator, a ViewPager and a
 * TextView. inflate delivers the tree to bind, which resolves the three children in order. It
 * constructs the binding only once all are found and otherwise throws with the first missing id's
 * name.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.kt.module.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtMineItemDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView ivMineExportedVideos;

  @NonNull
  public final ViewPager vpMine;

  private KtMineItemDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull TextView ivMineExportedVideos,
      @NonNull ViewPager vpMine) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivMineExportedVideos = ivMineExportedVideos;
    this.vpMine = vpMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attachment follows below so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.kt_mine_item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineItemDraftBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.indicator;
      // Checked first, so a missing indicator is reported even when the pager is also absent.
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivMineExportedVideos;
      // This id is bound as a TextView; a view of an unrelated type under it throws
      // ClassCastException at this assignment.
      TextView ivMineExportedVideos = ViewBindings.findChildViewById(rootView, id);
      if (ivMineExportedVideos == null) {
        break missingId;
      }

      id = R.id.vpMine;
      ViewPager vpMine = ViewBindings.findChildViewById(rootView, id);
      if (vpMine == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast requires a ConstraintLayout root.
      return new KtMineItemDraftBinding((ConstraintLayout) rootView, indicator,
          ivMineExportedVideos, vpMine);
    }
    // rootView supplies the Resources used to turn the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
