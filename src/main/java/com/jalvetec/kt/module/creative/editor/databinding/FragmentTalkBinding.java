/*
 * Gives typed access to the seventeen required children of the fragment_talk layout plus its
 * ConstraintLayout root. A caller either inflates the layout through one of the inflate overloads,
 * which forward the root to bind, or passes an existing root to bind directly. bind looks up the
 * ids one after another in the order the fields are declared. It leaves its labelled block at the
 * first id that resolves to null and throws with that id's resource name. Only when all seventeen
 * resolve does it build the binding, so every public field is non-null for the life of the object.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.fragment.talk.TalkRecyclerView;
import com.jalvetec.standard.ui.widget.JalvetecLottieView;

public final class FragmentTalkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentTalkAddTip;

  /**
   * A ConstraintLayout found inside the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout fragmentTalkBottom;

  /**
   * Declared as plain View, so only the base View API is available; the layout can put any View
   * subclass under this id without the field changing.
   */
  @NonNull
  public final View fragmentTalkControlBar;

  @NonNull
  public final View fragmentTalkControlBarView;

  @NonNull
  public final ImageView fragmentTalkHelp;

  @NonNull
  public final View fragmentTalkInspirationBg;

  @NonNull
  public final ImageView fragmentTalkInspirationIc;

  @NonNull
  public final TextView fragmentTalkInspirationTv;

  @NonNull
  public final ImageView fragmentTalkPerson1;

  /**
   * Typed as JalvetecLottieView rather than a base class, so callers reach that class's own
   * methods without a cast.
   */
  @NonNull
  public final JalvetecLottieView fragmentTalkPerson1Lottie;

  @NonNull
  public final ImageView fragmentTalkPerson2;

  @NonNull
  public final JalvetecLottieView fragmentTalkPerson2Lottie;

  @NonNull
  public final ShadowConstraintLayout fragmentTalkPersonSd1;

  @NonNull
  public final ShadowConstraintLayout fragmentTalkPersonSd2;

  @NonNull
  public final TalkRecyclerView fragmentTalkRcl;

  @NonNull
  public final TextView fragmentTalkTitle;

  @NonNull
  public final View fragmentTalkTitleBg;

  /**
   * All seventeen children arrive here already checked for null; the private constructor only
   * copies them into the final fields.
   */
  private FragmentTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentTalkAddTip, @NonNull ConstraintLayout fragmentTalkBottom,
      @NonNull View fragmentTalkControlBar, @NonNull View fragmentTalkControlBarView,
      @NonNull ImageView fragmentTalkHelp, @NonNull View fragmentTalkInspirationBg,
      @NonNull ImageView fragmentTalkInspirationIc, @NonNull TextView fragmentTalkInspirationTv,
      @NonNull ImageView fragmentTalkPerson1,
      @NonNull JalvetecLottieView fragmentTalkPerson1Lottie,
      @NonNull ImageView fragmentTalkPerson2,
      @NonNull JalvetecLottieView fragmentTalkPerson2Lottie,
      @NonNull ShadowConstraintLayout fragmentTalkPersonSd1,
      @NonNull ShadowConstraintLayout fragmentTalkPersonSd2,
      @NonNull TalkRecyclerView fragmentTalkRcl, @NonNull TextView fragmentTalkTitle,
      @NonNull View fragmentTalkTitleBg) {
    this.rootView = rootView;
    this.fragmentTalkAddTip = fragmentTalkAddTip;
    this.fragmentTalkBottom = fragmentTalkBottom;
    this.fragmentTalkControlBar = fragmentTalkControlBar;
    this.fragmentTalkControlBarView = fragmentTalkControlBarView;
    this.fragmentTalkHelp = fragmentTalkHelp;
    this.fragmentTalkInspirationBg = fragmentTalkInspirationBg;
    this.fragmentTalkInspirationIc = fragmentTalkInspirationIc;
    this.fragmentTalkInspirationTv = fragmentTalkInspirationTv;
    this.fragmentTalkPerson1 = fragmentTalkPerson1;
    this.fragmentTalkPerson1Lottie = fragmentTalkPerson1Lottie;
    this.fragmentTalkPerson2 = fragmentTalkPerson2;
    this.fragmentTalkPerson2Lottie = fragmentTalkPerson2Lottie;
    this.fragmentTalkPersonSd1 = fragmentTalkPersonSd1;
    this.fragmentTalkPersonSd2 = fragmentTalkPersonSd2;
    this.fragmentTalkRcl = fragmentTalkRcl;
    this.fragmentTalkTitle = fragmentTalkTitle;
    this.fragmentTalkTitleBg = fragmentTalkTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the root then has no layout
    // params derived from its layout_ attributes until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // needs, rather than the parent it would return when attaching.
    View root = inflater.inflate(R.layout.fragment_talk, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    missingId: {
      // The order of these lookups fixes which id gets reported: when several views are missing,
      // only the first one in this sequence appears in the exception.
      id = R.id.fragment_talk_add_tip;
      TextView fragmentTalkAddTip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkAddTip == null) {
        break missingId;
      }

      id = R.id.fragment_talk_bottom;
      ConstraintLayout fragmentTalkBottom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkBottom == null) {
        break missingId;
      }

      id = R.id.fragment_talk_control_bar;
      View fragmentTalkControlBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkControlBar == null) {
        break missingId;
      }

      id = R.id.fragment_talk_control_bar_view;
      View fragmentTalkControlBarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkControlBarView == null) {
        break missingId;
      }

      id = R.id.fragment_talk_help;
      ImageView fragmentTalkHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkHelp == null) {
        break missingId;
      }

      id = R.id.fragment_talk_inspiration_bg;
      View fragmentTalkInspirationBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkInspirationBg == null) {
        break missingId;
      }

      id = R.id.fragment_talk_inspiration_ic;
      ImageView fragmentTalkInspirationIc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkInspirationIc == null) {
        break missingId;
      }

      id = R.id.fragment_talk_inspiration_tv;
      TextView fragmentTalkInspirationTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkInspirationTv == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_1;
      ImageView fragmentTalkPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPerson1 == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_1_lottie;
      // A view with this id that is not a JalvetecLottieView throws ClassCastException on
      // assignment, from the implicit cast of the generic result, instead of taking the
      // missing-view path.
      JalvetecLottieView fragmentTalkPerson1Lottie = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPerson1Lottie == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_2;
      ImageView fragmentTalkPerson2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPerson2 == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_2_lottie;
      JalvetecLottieView fragmentTalkPerson2Lottie = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPerson2Lottie == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_sd_1;
      ShadowConstraintLayout fragmentTalkPersonSd1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPersonSd1 == null) {
        break missingId;
      }

      id = R.id.fragment_talk_person_sd_2;
      ShadowConstraintLayout fragmentTalkPersonSd2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkPersonSd2 == null) {
        break missingId;
      }

      id = R.id.fragment_talk_rcl;
      TalkRecyclerView fragmentTalkRcl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkRcl == null) {
        break missingId;
      }

      id = R.id.fragment_talk_title;
      TextView fragmentTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkTitle == null) {
        break missingId;
      }

      id = R.id.fragment_talk_title_bg;
      View fragmentTalkTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTalkTitleBg == null) {
        break missingId;
      }

      // Reached only if none of the seventeen lookups broke out; the unchecked cast then requires
      // the root itself to be a ConstraintLayout.
      return new FragmentTalkBinding((ConstraintLayout) rootView, fragmentTalkAddTip,
          fragmentTalkBottom, fragmentTalkControlBar, fragmentTalkControlBarView, fragmentTalkHelp,
          fragmentTalkInspirationBg, fragmentTalkInspirationIc, fragmentTalkInspirationTv,
          fragmentTalkPerson1, fragmentTalkPerson1Lottie, fragmentTalkPerson2,
          fragmentTalkPerson2Lottie, fragmentTalkPersonSd1, fragmentTalkPersonSd2, fragmentTalkRcl,
          fragmentTalkTitle, fragmentTalkTitleBg);
    }
    // Example: with every view up to fragment_talk_person_2 present and
    // fragment_talk_person_2_lottie absent, id holds the latter when the block is left, so the
    // exception message names fragment_talk_person_2_lottie in its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so a caller never receives a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
