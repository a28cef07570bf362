/*
 * Wraps the d_activity_multi_canvas_manager layout and exposes its twelve required child views as
 * final fields, so callers reach them without repeated lookups. A caller either calls inflate,
 * which builds the view tree from the layout resource and hands its root to bind, or calls bind
 * directly on a view tree it already has. bind looks up every child in a fixed order and builds an
 * instance only when all of them are found. A build therefore always holds non-null references,
 * and a missing view ends in a NullPointerException that names the first id not found.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.design.editor.R;

public final class DActivityMultiCanvasManagerBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToolDownload;

  @NonNull
  public final ImageView ivToolPlayer;

  @NonNull
  public final ImageView ivToolRedo;

  @NonNull
  public final ImageView ivToolRevert;

  @NonNull
  public final ImageView ivToolVipIcon;

  @NonNull
  public final RecyclerView rvCanvasPreview;

  @NonNull
  public final TextView tvPageAdd;

  @NonNull
  public final TextView tvPageCopy;

  @NonNull
  public final TextView tvPageDelete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpCanvas;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each reference here only
   * after checking that it is non-null.
   */
  private DActivityMultiCanvasManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivToolDownload,
      @NonNull ImageView ivToolPlayer, @NonNull ImageView ivToolRedo,
      @NonNull ImageView ivToolRevert, @NonNull ImageView ivToolVipIcon,
      @NonNull RecyclerView rvCanvasPreview, @NonNull TextView tvPageAdd,
      @NonNull TextView tvPageCopy, @NonNull TextView tvPageDelete, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpCanvas) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivToolDownload = ivToolDownload;
    this.ivToolPlayer = ivToolPlayer;
    this.ivToolRedo = ivToolRedo;
    this.ivToolRevert = ivToolRevert;
    this.ivToolVipIcon = ivToolVipIcon;
    this.rvCanvasPreview = rvCanvasPreview;
    this.tvPageAdd = tvPageAdd;
    this.tvPageCopy = tvPageCopy;
    this.tvPageDelete = tvPageDelete;
    this.tvTitle = tvTitle;
    this.vpCanvas = vpCanvas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityMultiCanvasManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container, so its layout_ attributes have
    // no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityMultiCanvasManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it create layout params that
    // fit parent, and leaves the attaching to the next step. When attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.d_activity_multi_canvas_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityMultiCanvasManagerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the resource id
    // of the lookup that failed.
    int id;
    // The first null lookup breaks out of this block, which skips every later lookup and the
    // constructor call.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_tool_download;
      ImageView ivToolDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivToolDownload == null) {
        break missingId;
      }

      id = R.id.iv_tool_player;
      ImageView ivToolPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivToolPlayer == null) {
        break missingId;
      }

      id = R.id.iv_tool_redo;
      ImageView ivToolRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivToolRedo == null) {
        break missingId;
      }

      id = R.id.iv_tool_revert;
      ImageView ivToolRevert = ViewBindings.findChildViewById(rootView, id);
      if (ivToolRevert == null) {
        break missingId;
      }

      id = R.id.iv_tool_vip_icon;
      ImageView ivToolVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolVipIcon == null) {
        break missingId;
      }

      id = R.id.rv_canvas_preview;
      RecyclerView rvCanvasPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvCanvasPreview == null) {
        break missingId;
      }

      id = R.id.tv_page_add;
      TextView tvPageAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPageAdd == null) {
        break missingId;
      }

      id = R.id.tv_page_copy;
      TextView tvPageCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvPageCopy == null) {
        break missingId;
      }

      id = R.id.tv_page_delete;
      TextView tvPageDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPageDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_canvas;
      ViewPager2 vpCanvas = ViewBindings.findChildViewById(rootView, id);
      if (vpCanvas == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout; any other root type throws ClassCastException here.
      return new DActivityMultiCanvasManagerBinding((LinearLayout) rootView, ivBack,
          ivToolDownload, ivToolPlayer, ivToolRedo, ivToolRevert, ivToolVipIcon, rvCanvasPreview,
          tvPageAdd, tvPageCopy, tvPageDelete, tvTitle, vpCanvas);
    }
    // Turns the failed id into its package-qualified resource name. For example, if iv_back is
    // found but iv_tool_download is not, id is R.id.iv_tool_download, and the message ends in that
    // view's "id/iv_tool_download" entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
