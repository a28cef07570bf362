/*
 * Wraps the kt_ppt_fragment_dialog_ppt_select layout. inflate creates the view tree and passes its
 * root to bind. bind finds eight required descendants (a SmartRefreshLayout, a RecyclerView, a
 * StateLayout and five TextViews) and wraps them, or throws on the first one absent. The result
 * exposes each widget as a public final field and the ConstraintLayout root through getRoot, so
 * callers set up the list, refresh and state views without their own lookups.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and set once in the private constructor, so a binding never points at
 * another view tree after it is created.
 */
public final class KtPptFragmentDialogPptSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout pptSelectorRefreshLayout;

  @NonNull
  public final RecyclerView rcvFileItem;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView tvAllFile;

  @NonNull
  public final TextView tvPDF;

  @NonNull
  public final TextView tvPPT;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private KtPptFragmentDialogPptSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout pptSelectorRefreshLayout, @NonNull RecyclerView rcvFileItem,
      @NonNull StateLayout stateLayout, @NonNull TextView tvAllFile, @NonNull TextView tvPDF,
      @NonNull TextView tvPPT, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pptSelectorRefreshLayout = pptSelectorRefreshLayout;
    this.rcvFileItem = rcvFileItem;
    this.stateLayout = stateLayout;
    this.tvAllFile = tvAllFile;
    this.tvPDF = tvPDF;
    this.tvPPT = tvPPT;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptFragmentDialogPptSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptFragmentDialogPptSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false gives the root layout params from parent, and the
    // optional addView afterwards attaches it. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.kt_ppt_fragment_dialog_ppt_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptFragmentDialogPptSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is set
    // before each search, it still holds the failing id after the break. With tvPDF and tvTips
    // both missing, the search stops at tvPDF and only that id is reported.
    missingId: {
      id = R.id.pptSelectorRefreshLayout;
      SmartRefreshLayout pptSelectorRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pptSelectorRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rcvFileItem;
      RecyclerView rcvFileItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvFileItem == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvAllFile;
      TextView tvAllFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFile == null) {
        break missingId;
      }

      id = R.id.tvPDF;
      TextView tvPDF = ViewBindings.findChildViewById(rootView, id);
      if (tvPDF == null) {
        break missingId;
      }

      id = R.id.tvPPT;
      TextView tvPPT = ViewBindings.findChildViewById(rootView, id);
      if (tvPPT == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast needs the layout's root element to
      // be a ConstraintLayout.
      return new KtPptFragmentDialogPptSelectBinding((ConstraintLayout) rootView,
          pptSelectorRefreshLayout, rcvFileItem, stateLayout, tvAllFile, tvPDF, tvPPT, tvTips,
          tvTitle);
    }
    // Converts the numeric id to its package:id/name resource name for the message. The failure is
    // thrown as a NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
