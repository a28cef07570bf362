/*
 * Binds the required views of R.layout.d_activity_talking_photo_main into one holder whose public
 * final fields callers use directly. Both inflate methods end in bind, which runs eight lookups in
 * a fixed order and either returns a complete holder or throws, naming the first missing id. The
 * view found under ff_main is not kept as a plain view. Instead it is passed to
 * DLayoutTalkingPhotoMainBinding.bind, so the field holds that nested binding and reaches the
 * views inside it. getRoot returns the outer ConstraintLayout.
 */
package com.jalvetec.design.ai.tp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.ai.tp.R;

public final class DActivityTalkingPhotoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final FrameLayout ffBottomContainer;

  /**
   * Holds a binding, not a view. It is built from the view found under id ff_main, so views inside
   * that part are reached through its own fields.
   */
  @NonNull
  public final DLayoutTalkingPhotoMainBinding ffMain;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ScrollView svBottomScroll;

  @NonNull
  public final TextView tvTestExport;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, once all eight lookups and the nested bind have
   * succeeded.
   */
  private DActivityTalkingPhotoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleBar, @NonNull FrameLayout ffBottomContainer,
      @NonNull DLayoutTalkingPhotoMainBinding ffMain, @NonNull ImageView ivLeft,
      @NonNull ImageView ivQuestion, @NonNull ScrollView svBottomScroll,
      @NonNull TextView tvTestExport, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.ffBottomContainer = ffBottomContainer;
    this.ffMain = ffMain;
    this.ivLeft = ivLeft;
    this.ivQuestion = ivQuestion;
    this.svBottomScroll = svBottomScroll;
    this.tvTestExport = tvTestExport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DActivityTalkingPhotoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityTalkingPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes bind get the layout root rather than the parent.
    // The parent, if any, still sets layout params. attachToParent set to true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.d_activity_talking_photo_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DActivityTalkingPhotoMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it names the failed one. The order of
    // these steps decides which id a failure reports.
    missingId: {
      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.ff_bottom_container;
      FrameLayout ffBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffBottomContainer == null) {
        break missingId;
      }

      id = R.id.ff_main;
      // Kept as a plain View because it only feeds the nested binding; its concrete type is not
      // checked here.
      View ffMain = ViewBindings.findChildViewById(rootView, id);
      if (ffMain == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so it still happens when a later id,
      // such as tv_title, is missing and this method then throws.
      DLayoutTalkingPhotoMainBinding binding_ffMain = DLayoutTalkingPhotoMainBinding.bind(ffMain);

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.sv_bottom_scroll;
      ScrollView svBottomScroll = ViewBindings.findChildViewById(rootView, id);
      if (svBottomScroll == null) {
        break missingId;
      }

      id = R.id.tv_test_export;
      TextView tvTestExport = ViewBindings.findChildViewById(rootView, id);
      if (tvTestExport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new DActivityTalkingPhotoMainBinding((ConstraintLayout) rootView, clTitleBar,
          ffBottomContainer, binding_ffMain, ivLeft, ivQuestion, svBottomScroll, tvTestExport,
          tvTitle);
    }
    // Example: with iv_question missing, cl_title_bar, ff_bottom_container, ff_main and its nested
    // bind, and iv_left all succeed. id then stays R.id.iv_question, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
