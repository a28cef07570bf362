/*
 * Binds the search-content layout, exposing an image view, two RecyclerViews and two text views as
 * final fields. inflate builds the tree from R.layout.kt_template_layout_search_content and
 * delegates to bind, which finds each child by id in declaration order. Any absent id aborts with
 * a NullPointerException naming it, so a returned binding always has every field filled.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateLayoutSearchContentBinding implements ViewBinding {
  /**
   * The same object getRoot returns. It is typed ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scDelImg;

  @NonNull
  public final RecyclerView scHistoryRv;

  @NonNull
  public final TextView scHistoryTv;

  @NonNull
  public final RecyclerView scRecommendRv;

  @NonNull
  public final TextView scRecommendTv;

  private KtTemplateLayoutSearchContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scDelImg, @NonNull RecyclerView scHistoryRv, @NonNull TextView scHistoryTv,
      @NonNull RecyclerView scRecommendRv, @NonNull TextView scRecommendTv) {
    this.rootView = rootView;
    this.scDelImg = scDelImg;
    this.scHistoryRv = scHistoryRv;
    this.scHistoryTv = scHistoryTv;
    this.scRecommendRv = scRecommendRv;
    this.scRecommendTv = scRecommendTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateLayoutSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment, which leaves placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateLayoutSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes the layout
    // params. attachToParent then decides whether addView runs, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.kt_template_layout_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateLayoutSearchContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.sc_del_img;
      ImageView scDelImg = ViewBindings.findChildViewById(rootView, id);
      if (scDelImg == null) {
        break missingId;
      }

      id = R.id.sc_history_rv;
      // findChildViewById is generic, so the assignment casts the result. A child with this id but
      // another class throws ClassCastException instead of taking the missing-id path.
      RecyclerView scHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (scHistoryRv == null) {
        break missingId;
      }

      id = R.id.sc_history_tv;
      TextView scHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (scHistoryTv == null) {
        break missingId;
      }

      id = R.id.sc_recommend_rv;
      RecyclerView scRecommendRv = ViewBindings.findChildViewById(rootView, id);
      if (scRecommendRv == null) {
        break missingId;
      }

      id = R.id.sc_recommend_tv;
      TextView scRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (scRecommendTv == null) {
        break missingId;
      }

      return new KtTemplateLayoutSearchContentBinding((ConstraintLayout) rootView, scDelImg,
          scHistoryRv, scHistoryTv, scRecommendRv, scRecommendTv);
    }
    // The message uses the resource name of whichever lookup failed first. For example, when the
    // image is found but the first list is not, the name ends in sc_history_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
