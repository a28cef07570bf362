/*
 * Binds the recent-drafts item: a ConstraintLayout root with a "more" ImageView and TextView, a
 * title TextView and a RecyclerView for the draft list. inflate builds the tree and passes it to
 * bind, which looks up the four children in order and throws on the first missing id.
 */
package com.jalvetec.kt.module.video.home.databinding;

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

import com.jalvetec.kt.module.video.home.R;

public final class KtHomeVideoItemDraftBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecentDraftMore;

  /**
   * Holds the list view itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvRecentDraft;

  @NonNull
  public final TextView tvRecentDraftMore;

  @NonNull
  public final TextView tvRecentDraftTitle;

  private KtHomeVideoItemDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecentDraftMore, @NonNull RecyclerView rvRecentDraft,
      @NonNull TextView tvRecentDraftMore, @NonNull TextView tvRecentDraftTitle) {
    this.rootView = rootView;
    this.ivRecentDraftMore = ivRecentDraftMore;
    this.rvRecentDraft = rvRecentDraft;
    this.tvRecentDraftMore = tvRecentDraftMore;
    this.tvRecentDraftTitle = tvRecentDraftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeVideoItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeVideoItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the ConstraintLayout itself is returned; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.kt_home_video_item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeVideoItemDraftBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks to the throw below, with id still naming the absent
    // view.
    missingId: {
      id = R.id.iv_recent_draft_more;
      ImageView ivRecentDraftMore = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentDraftMore == null) {
        break missingId;
      }

      id = R.id.rv_recent_draft;
      RecyclerView rvRecentDraft = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentDraft == null) {
        break missingId;
      }

      id = R.id.tv_recent_draft_more;
      TextView tvRecentDraftMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDraftMore == null) {
        break missingId;
      }

      id = R.id.tv_recent_draft_title;
      TextView tvRecentDraftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDraftTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new KtHomeVideoItemDraftBinding((ConstraintLayout) rootView, ivRecentDraftMore,
          rvRecentDraft, tvRecentDraftMore, tvRecentDraftTitle);
    }
    // For example, if rv_recent_draft is absent, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
