/*
 * Binds layout kt_creation_base_tab_list_fragment to typed fields: five tab TextViews, a
 * LinearLayout, a delete ConstraintLayout with its own TextView, and a ScrollControlViewPager from
 * the laihuabase widget package. The five tab labels are separate fields, tvTab1 to tvTab5, not a
 * list, so code that walks them must name each one. bind checks nine ids in a fixed order and
 * either returns a complete holder or throws for the first one missing. Both inflate overloads end
 * in bind.
 */
package com.jalvetec.kt.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creation.R;
import com.jalvetec.laihuabase.widget.ScrollControlViewPager;

public final class KtCreationBaseTabListFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final TextView tvDelete;

  /**
   * tvTab1 to tvTab5 are independent fields; the numbering matches their order of lookup in bind.
   */
  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvTab4;

  @NonNull
  public final TextView tvTab5;

  /**
   * Typed as ScrollControlViewPager, so the view under this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollControlViewPager vp;

  /**
   * Private; bind is the only caller, passing the root plus the nine checked views.
   */
  private KtCreationBaseTabListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDelete, @NonNull LinearLayout llTable,
      @NonNull TextView tvDelete, @NonNull TextView tvTab1, @NonNull TextView tvTab2,
      @NonNull TextView tvTab3, @NonNull TextView tvTab4, @NonNull TextView tvTab5,
      @NonNull ScrollControlViewPager vp) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.llTable = llTable;
    this.tvDelete = tvDelete;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.tvTab5 = tvTab5;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtCreationBaseTabListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtCreationBaseTabListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below.
    View root = inflater.inflate(R.layout.kt_creation_base_tab_list_fragment, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtCreationBaseTabListFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup; its id is reported below.
    int id;
    // Each break leaves id naming the missing view; for example, if tvTab4 is absent, clDelete,
    // llTable, tvDelete and tvTab1 to tvTab3 were found, id holds R.id.tvTab4, and tvTab5 and vp
    // are skipped.
    missingId: {
      id = R.id.clDelete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.llTable;
      LinearLayout llTable = ViewBindings.findChildViewById(rootView, id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tvTab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tvTab3;
      TextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tvTab4;
      TextView tvTab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab4 == null) {
        break missingId;
      }

      id = R.id.tvTab5;
      TextView tvTab5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab5 == null) {
        break missingId;
      }

      id = R.id.vp;
      // Last of the nine lookups; the view pager is checked only after every tab label has been
      // found.
      ScrollControlViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // All nine views are non-null here; the cast needs the layout's top element to be a
      // ConstraintLayout, else ClassCastException.
      return new KtCreationBaseTabListFragmentBinding((ConstraintLayout) rootView, clDelete, llTable,
          tvDelete, tvTab1, tvTab2, tvTab3, tvTab4, tvTab5, vp);
    }
    // getResourceName yields the package-qualified name of the first missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
