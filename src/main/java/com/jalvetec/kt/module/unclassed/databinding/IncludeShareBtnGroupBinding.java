/*
 * Gives typed access to the views of a share button group layout whose root is a
 * HorizontalScrollView. It holds an inner LinearLayout, two ImageViews and seven further
 * LinearLayout entries. The inflate overloads build the tree and hand its root to bind, which
 * looks up each child by ID in a fixed order and throws with the resource name of the first one
 * absent. The scroll container is exposed twice, through getRoot and through shareContentLayout,
 * and both refer to the root object itself rather than to a view found by lookup.
 */
package com.jalvetec.kt.module.unclassed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.unclassed.R;

public final class IncludeShareBtnGroupBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout momentTv;

  @NonNull
  public final LinearLayout posterTv;

  @NonNull
  public final LinearLayout qqTv;

  @NonNull
  public final LinearLayout qzoneTv;

  /**
   * The same object as rootView, because bind assigns it from the root, so the layout needs no
   * separate child for it.
   */
  @NonNull
  public final HorizontalScrollView shareContentLayout;

  @NonNull
  public final LinearLayout tiktokTv;

  @NonNull
  public final LinearLayout wechatTv;

  @NonNull
  public final LinearLayout weiboTv;

  /**
   * Private, so the only way to obtain an instance is through bind, once every child reference is
   * known to be non-null.
   */
  private IncludeShareBtnGroupBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivPoster, @NonNull ImageView ivVip,
      @NonNull LinearLayout momentTv, @NonNull LinearLayout posterTv, @NonNull LinearLayout qqTv,
      @NonNull LinearLayout qzoneTv, @NonNull HorizontalScrollView shareContentLayout,
      @NonNull LinearLayout tiktokTv, @NonNull LinearLayout wechatTv,
      @NonNull LinearLayout weiboTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivPoster = ivPoster;
    this.ivVip = ivVip;
    this.momentTv = momentTv;
    this.posterTv = posterTv;
    this.qqTv = qqTv;
    this.qzoneTv = qzoneTv;
    this.shareContentLayout = shareContentLayout;
    this.tiktokTv = tiktokTv;
    this.wechatTv = wechatTv;
    this.weiboTv = weiboTv;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeShareBtnGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller attaches getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeShareBtnGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing false makes it return the scroll container
    // root, which bind then casts.
    View root = inflater.inflate(R.layout.include_share_btn_group, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeShareBtnGroupBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after an early break it identifies the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.moment_tv;
      LinearLayout momentTv = ViewBindings.findChildViewById(rootView, id);
      if (momentTv == null) {
        break missingId;
      }

      id = R.id.poster_tv;
      LinearLayout posterTv = ViewBindings.findChildViewById(rootView, id);
      if (posterTv == null) {
        break missingId;
      }

      id = R.id.qq_tv;
      LinearLayout qqTv = ViewBindings.findChildViewById(rootView, id);
      if (qqTv == null) {
        break missingId;
      }

      id = R.id.qzone_tv;
      LinearLayout qzoneTv = ViewBindings.findChildViewById(rootView, id);
      if (qzoneTv == null) {
        break missingId;
      }

      // Taken directly from the root instead of looked up by ID. If the root is not a
      // HorizontalScrollView, this cast throws ClassCastException before the remaining three
      // lookups run.
      HorizontalScrollView shareContentLayout = (HorizontalScrollView) rootView;

      id = R.id.tiktok_tv;
      LinearLayout tiktokTv = ViewBindings.findChildViewById(rootView, id);
      if (tiktokTv == null) {
        break missingId;
      }

      id = R.id.wechat_tv;
      LinearLayout wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      id = R.id.weibo_tv;
      LinearLayout weiboTv = ViewBindings.findChildViewById(rootView, id);
      if (weiboTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the root is passed twice, once as
      // rootView and once as shareContentLayout.
      return new IncludeShareBtnGroupBinding((HorizontalScrollView) rootView, contentLayout, ivPoster,
          ivVip, momentTv, posterTv, qqTv, qzoneTv, shareContentLayout, tiktokTv, wechatTv,
          weiboTv);
    }
    // Converts the failing numeric ID into its resource name for the message. For example, a
    // layout lacking only the qzone_tv entry reports that name, while the checks after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
