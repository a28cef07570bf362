/*
 * Wraps an inflated record-edit screen so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.recordedit_module_record_edit_layout and hands the root to bind. bind resolves every
 * required child and passes them to the private constructor, and it can also be called directly on
 * a tree inflated elsewhere. Two fields, exportContains and topContains, are bindings for included
 * sub-layouts, so their own bind runs inside this one. Once built, the object holds no state
 * beyond these references.
 */
package com.jalvetec.recordedit.databinding;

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

import com.jalvetec.recordedit.R;
import com.jalvetec.recordedit.operation.EditVideoOperationalLayout;
import com.jalvetec.recordedit.play.preview.EditMultiTrackVideoPlayerView;

public final class RecordeditModuleRecordEditLayoutBinding implements ViewBinding {
  /**
   * The root the layout was inflated into; bind casts the incoming view to ConstraintLayout, and
   * getRoot returns that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addOpratiion;

  @NonNull
  public final TextView arginOpratiion;

  @NonNull
  public final ConstraintLayout bottomOprationContains;

  @NonNull
  public final TextView deleteOpratiion;

  /**
   * A nested binding of an included layout rather than a plain view, built by handing the included
   * root view to RecordeditModuleExportLayoutBinding.bind.
   */
  @NonNull
  public final RecordeditModuleExportLayoutBinding exportContains;

  @NonNull
  public final ImageView fullPlayBtn;

  @NonNull
  public final ImageView nextOprationBtn;

  @NonNull
  public final ConstraintLayout oprationContains;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageView previousOprationBtn;

  @NonNull
  public final EditMultiTrackVideoPlayerView pvEditPlayer;

  @NonNull
  public final TextView splitOpratiion;

  /**
   * Like exportContains, a nested binding created from the view found under the topContains id.
   */
  @NonNull
  public final ProductlinecommonModuleCommonHeaderLayoutBinding topContains;

  @NonNull
  public final EditVideoOperationalLayout vEditVideo;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before construction.
   */
  private RecordeditModuleRecordEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOpratiion, @NonNull TextView arginOpratiion,
      @NonNull ConstraintLayout bottomOprationContains, @NonNull TextView deleteOpratiion,
      @NonNull RecordeditModuleExportLayoutBinding exportContains, @NonNull ImageView fullPlayBtn,
      @NonNull ImageView nextOprationBtn, @NonNull ConstraintLayout oprationContains,
      @NonNull ImageView playBtn, @NonNull TextView playTime,
      @NonNull ImageView previousOprationBtn,
      @NonNull EditMultiTrackVideoPlayerView pvEditPlayer, @NonNull TextView splitOpratiion,
      @NonNull ProductlinecommonModuleCommonHeaderLayoutBinding topContains,
      @NonNull EditVideoOperationalLayout vEditVideo) {
    this.rootView = rootView;
    this.addOpratiion = addOpratiion;
    this.arginOpratiion = arginOpratiion;
    this.bottomOprationContains = bottomOprationContains;
    this.deleteOpratiion = deleteOpratiion;
    this.exportContains = exportContains;
    this.fullPlayBtn = fullPlayBtn;
    this.nextOprationBtn = nextOprationBtn;
    this.oprationContains = oprationContains;
    this.playBtn = playBtn;
    this.playTime = playTime;
    this.previousOprationBtn = previousOprationBtn;
    this.pvEditPlayer = pvEditPlayer;
    this.splitOpratiion = splitOpratiion;
    this.topContains = topContains;
    this.vEditVideo = vEditVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordeditModuleRecordEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordeditModuleRecordEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated from it, but the inflater is
    // never allowed to attach. Attaching is done below by addView, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.recordedit_module_record_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required child is absent the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static RecordeditModuleRecordEditLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, then breaks out of this labelled block on the first null. Only
    // the first absent view is reported, and later ones are never searched.
    missingId: {
      id = R.id.addOpratiion;
      TextView addOpratiion = ViewBindings.findChildViewById(rootView, id);
      if (addOpratiion == null) {
        break missingId;
      }

      id = R.id.arginOpratiion;
      TextView arginOpratiion = ViewBindings.findChildViewById(rootView, id);
      if (arginOpratiion == null) {
        break missingId;
      }

      id = R.id.bottomOprationContains;
      ConstraintLayout bottomOprationContains = ViewBindings.findChildViewById(rootView, id);
      if (bottomOprationContains == null) {
        break missingId;
      }

      id = R.id.deleteOpratiion;
      TextView deleteOpratiion = ViewBindings.findChildViewById(rootView, id);
      if (deleteOpratiion == null) {
        break missingId;
      }

      id = R.id.exportContains;
      View exportContains = ViewBindings.findChildViewById(rootView, id);
      if (exportContains == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws propagates straight out, before the remaining lookups here run.
      RecordeditModuleExportLayoutBinding binding_exportContains = RecordeditModuleExportLayoutBinding.bind(exportContains);

      id = R.id.fullPlayBtn;
      ImageView fullPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayBtn == null) {
        break missingId;
      }

      id = R.id.nextOprationBtn;
      ImageView nextOprationBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextOprationBtn == null) {
        break missingId;
      }

      id = R.id.oprationContains;
      ConstraintLayout oprationContains = ViewBindings.findChildViewById(rootView, id);
      if (oprationContains == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.playTime;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.previousOprationBtn;
      ImageView previousOprationBtn = ViewBindings.findChildViewById(rootView, id);
      if (previousOprationBtn == null) {
        break missingId;
      }

      // The resource id here is pv_edit_player even though the field is pvEditPlayer, so look for
      // the underscored name in the layout.
      id = R.id.pv_edit_player;
      EditMultiTrackVideoPlayerView pvEditPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvEditPlayer == null) {
        break missingId;
      }

      id = R.id.splitOpratiion;
      TextView splitOpratiion = ViewBindings.findChildViewById(rootView, id);
      if (splitOpratiion == null) {
        break missingId;
      }

      id = R.id.topContains;
      View topContains = ViewBindings.findChildViewById(rootView, id);
      if (topContains == null) {
        break missingId;
      }
      ProductlinecommonModuleCommonHeaderLayoutBinding binding_topContains = ProductlinecommonModuleCommonHeaderLayoutBinding.bind(topContains);

      id = R.id.vEditVideo;
      EditVideoOperationalLayout vEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (vEditVideo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's root
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new RecordeditModuleRecordEditLayoutBinding((ConstraintLayout) rootView, addOpratiion,
          arginOpratiion, bottomOprationContains, deleteOpratiion, binding_exportContains,
          fullPlayBtn, nextOprationBtn, oprationContains, playBtn, playTime, previousOprationBtn,
          pvEditPlayer, splitOpratiion, binding_topContains, vEditVideo);
    }
    // Reached only through a break, so id holds the first absent view's id. getResourceName turns
    // it into its package:type/entry name for the message; for example, a lost playBtn is reported
    // by name rather than by its bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
