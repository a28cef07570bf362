/*
 * Binds the preview screen's top bar, its back, check and delete icons, and the preview pager, all
 * under a ConstraintLayout root. Instances come from bind, either directly or through the inflate
 * overloads. Those overloads inflate the layout detached and may then add it to a parent. bind
 * fetches the five children in a fixed order and stops at the first missing one, throwing with
 * that id's resource name, so every field of a returned instance is set.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.jalvetec.kt.module.mine.R;

/** Views of layout kt_mine_activity_manager_preview (written as the build writes binding classes from layouts). */
public final class KtMineActivityManagerPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView imgPicShowBack;

  @NonNull
  public final ImageView imgPicShowCheck;

  @NonNull
  public final ImageView imgPicShowDel;

  @NonNull
  public final ViewPager managerPreviewViewpager;

  /**
   * Private constructor; bind is its only caller.
   */
  private KtMineActivityManagerPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTopBar, @NonNull ImageView imgPicShowBack, @NonNull ImageView imgPicShowCheck, @NonNull ImageView imgPicShowDel, @NonNull ViewPager managerPreviewViewpager) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.imgPicShowBack = imgPicShowBack;
    this.imgPicShowCheck = imgPicShowCheck;
    this.imgPicShowDel = imgPicShowDel;
    this.managerPreviewViewpager = managerPreviewViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineActivityManagerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineActivityManagerPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching; attaching happens
    // just below.
    View root = inflater.inflate(R.layout.kt_mine_activity_manager_preview, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineActivityManagerPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If cl_top_bar is missing, id stays at cl_top_bar and the throw reports it.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.img_pic_show_back;
      ImageView imgPicShowBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPicShowBack == null) {
        break missingId;
      }

      id = R.id.img_pic_show_check;
      ImageView imgPicShowCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgPicShowCheck == null) {
        break missingId;
      }

      id = R.id.img_pic_show_del;
      ImageView imgPicShowDel = ViewBindings.findChildViewById(rootView, id);
      if (imgPicShowDel == null) {
        break missingId;
      }

      // The pager is looked up last, so it is reported missing only when the four views before it
      // were found.
      id = R.id.manager_preview_viewpager;
      ViewPager managerPreviewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (managerPreviewViewpager == null) {
        break missingId;
      }

      return new KtMineActivityManagerPreviewBinding((ConstraintLayout) rootView, clTopBar, imgPicShowBack, imgPicShowCheck, imgPicShowDel, managerPreviewViewpager);
    }
    // getResourceName gives the id's full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
