/*
 * Wraps the widget_edit_material_sort_layout layout, holding its ConstraintLayout root and sixteen
 * child views: two nested ConstraintLayouts, an EditLayoutView, three ImageViews, two
 * RecyclerViews, six TextViews and two plain Views. The inflate overloads build the tree and
 * forward it to bind, which resolves each child by id in a fixed order and hands them all to the
 * private constructor. Because bind throws on the first absent child, a returned binding has every
 * field set, and a layout missing several of these ids reports only the earliest one in bind's
 * order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditLayoutView;

public final class WidgetEditMaterialSortLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView; the lookup requires that
   * class or a subclass at this id.
   */
  @NonNull
  public final ConstraintLayout cvAiDub;

  @NonNull
  public final ConstraintLayout cvRecord;

  /**
   * The view at this id must be an EditLayoutView; another type fails with ClassCastException when
   * bind assigns it.
   */
  @NonNull
  public final EditLayoutView editSetLayout;

  @NonNull
  public final ImageView ivAddMaterial;

  @NonNull
  public final ImageView ivAddMaterial2;

  @NonNull
  public final ImageView ivAddMaterialBg;

  @NonNull
  public final RecyclerView rvMaterialSort;

  @NonNull
  public final RecyclerView rvSoundSort;

  @NonNull
  public final TextView tvAddMaterial;

  @NonNull
  public final TextView tvAddMaterial2;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvAudioTips;

  @NonNull
  public final TextView tvChangeArea;

  @NonNull
  public final TextView tvSprite;

  /**
   * Typed as plain View, as is vTabIndicator, so any view class at these ids passes the lookup.
   */
  @NonNull
  public final View vAddMaterial2;

  @NonNull
  public final View vTabIndicator;

  /**
   * The arguments are positional and several share a type, such as the two ImageViews
   * ivAddMaterial and ivAddMaterial2 or the six TextViews; swapping two of the same type still
   * compiles but stores the views in the wrong fields, so the call in bind must keep the same
   * order as this parameter list.
   */
  private WidgetEditMaterialSortLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvAiDub, @NonNull ConstraintLayout cvRecord,
      @NonNull EditLayoutView editSetLayout, @NonNull ImageView ivAddMaterial,
      @NonNull ImageView ivAddMaterial2, @NonNull ImageView ivAddMaterialBg,
      @NonNull RecyclerView rvMaterialSort, @NonNull RecyclerView rvSoundSort,
      @NonNull TextView tvAddMaterial, @NonNull TextView tvAddMaterial2, @NonNull TextView tvAudio,
      @NonNull TextView tvAudioTips, @NonNull TextView tvChangeArea, @NonNull TextView tvSprite,
      @NonNull View vAddMaterial2, @NonNull View vTabIndicator) {
    this.rootView = rootView;
    this.cvAiDub = cvAiDub;
    this.cvRecord = cvRecord;
    this.editSetLayout = editSetLayout;
    this.ivAddMaterial = ivAddMaterial;
    this.ivAddMaterial2 = ivAddMaterial2;
    this.ivAddMaterialBg = ivAddMaterialBg;
    this.rvMaterialSort = rvMaterialSort;
    this.rvSoundSort = rvSoundSort;
    this.tvAddMaterial = tvAddMaterial;
    this.tvAddMaterial2 = tvAddMaterial2;
    this.tvAudio = tvAudio;
    this.tvAudioTips = tvAudioTips;
    this.tvChangeArea = tvChangeArea;
    this.tvSprite = tvSprite;
    this.vAddMaterial2 = vAddMaterial2;
    this.vTabIndicator = vTabIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditMaterialSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the layout resource are not applied and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditMaterialSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that a non-null parent only supplies layout params here, and attaching
    // happens through the addView call below when requested.
    View root = inflater.inflate(R.layout.widget_edit_material_sort_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditMaterialSortLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order of checks: cvAiDub, cvRecord, editSetLayout, the three ImageViews, the two
      // RecyclerViews, the six TextViews, then the two plain Views. For example, a layout lacking
      // both rvSoundSort and vTabIndicator fails on rvSoundSort, and the remaining lookups are
      // skipped.
      id = R.id.cvAiDub;
      ConstraintLayout cvAiDub = ViewBindings.findChildViewById(rootView, id);
      if (cvAiDub == null) {
        break missingId;
      }

      id = R.id.cvRecord;
      ConstraintLayout cvRecord = ViewBindings.findChildViewById(rootView, id);
      if (cvRecord == null) {
        break missingId;
      }

      id = R.id.editSetLayout;
      EditLayoutView editSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSetLayout == null) {
        break missingId;
      }

      id = R.id.ivAddMaterial;
      ImageView ivAddMaterial = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMaterial == null) {
        break missingId;
      }

      id = R.id.ivAddMaterial2;
      ImageView ivAddMaterial2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMaterial2 == null) {
        break missingId;
      }

      id = R.id.ivAddMaterialBg;
      ImageView ivAddMaterialBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMaterialBg == null) {
        break missingId;
      }

      id = R.id.rvMaterialSort;
      RecyclerView rvMaterialSort = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterialSort == null) {
        break missingId;
      }

      id = R.id.rvSoundSort;
      RecyclerView rvSoundSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundSort == null) {
        break missingId;
      }

      id = R.id.tvAddMaterial;
      TextView tvAddMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMaterial == null) {
        break missingId;
      }

      id = R.id.tvAddMaterial2;
      TextView tvAddMaterial2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMaterial2 == null) {
        break missingId;
      }

      id = R.id.tvAudio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tvAudioTips;
      TextView tvAudioTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTips == null) {
        break missingId;
      }

      id = R.id.tvChangeArea;
      TextView tvChangeArea = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeArea == null) {
        break missingId;
      }

      id = R.id.tvSprite;
      TextView tvSprite = ViewBindings.findChildViewById(rootView, id);
      if (tvSprite == null) {
        break missingId;
      }

      id = R.id.vAddMaterial2;
      View vAddMaterial2 = ViewBindings.findChildViewById(rootView, id);
      if (vAddMaterial2 == null) {
        break missingId;
      }

      id = R.id.vTabIndicator;
      View vTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vTabIndicator == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups found a view. The root cast then requires a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new WidgetEditMaterialSortLayoutBinding((ConstraintLayout) rootView, cvAiDub, cvRecord,
          editSetLayout, ivAddMaterial, ivAddMaterial2, ivAddMaterialBg, rvMaterialSort,
          rvSoundSort, tvAddMaterial, tvAddMaterial2, tvAudio, tvAudioTips, tvChangeArea, tvSprite,
          vAddMaterial2, vTabIndicator);
    }
    // id holds the value set just before the failing lookup, so getResourceName turns it into the
    // name of the first absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
