/*
 * Binds the collection template screen: a MagicIndicator tab strip, a text view with the id
 * tv_more, and a ViewPager2. inflate creates the layout and delegates to bind, which finds the
 * three children in order and fails on the first one missing. The binding only holds references.
 * It does not connect the indicator to the pager or set any adapter, so whatever uses it must do
 * that wiring.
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
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtMineFragmentCollectionTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MagicIndicator from the magicindicator library, held as-is. It stays unlinked to vp until
   * other code connects them.
   */
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView tvMore;

  /**
   * A ViewPager2, so its pages come from a RecyclerView-style adapter that this binding does not
   * set.
   */
  @NonNull
  public final ViewPager2 vp;

  private KtMineFragmentCollectionTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull TextView tvMore, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvMore = tvMore;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineFragmentCollectionTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineFragmentCollectionTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; the root is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.kt_mine_fragment_collection_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineFragmentCollectionTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The resource id is tv_more while the field is tvMore, so the lookup must follow the id as
      // written in the layout.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new KtMineFragmentCollectionTemplateBinding((ConstraintLayout) rootView, indicator,
          tvMore, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
