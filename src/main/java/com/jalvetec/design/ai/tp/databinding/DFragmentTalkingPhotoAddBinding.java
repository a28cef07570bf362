/*
 * Gathers the required views of R.layout.d_fragment_talking_photo_add into one holder, so callers
 * use fields instead of lookups. The inflate methods build the tree and call bind. bind searches
 * eight ids in a fixed order and returns a complete instance, or throws a NullPointerException
 * naming the first missing one. Three of the fields are DrawableTextView, a class from another
 * module, so those ids must belong to views of that class. getRoot returns the root
 * ConstraintLayout.
 */
package com.jalvetec.design.ai.tp.databinding;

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

import com.jalvetec.design.ai.tp.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;

public final class DFragmentTalkingPhotoAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvImageSuggest;

  /**
   * Must be a DrawableTextView in the layout; the assignment in bind casts to this type.
   */
  @NonNull
  public final DrawableTextView tvGeneratorLocal;

  @NonNull
  public final DrawableTextView tvGeneratorRecord;

  @NonNull
  public final DrawableTextView tvGeneratorTts;

  @NonNull
  public final TextView tvGeneratorType;

  @NonNull
  public final TextView tvImageSuggest;

  @NonNull
  public final TextView tvImageSuggestEdit;

  /**
   * Declared as a plain View, so any view class under view_bottom_bg satisfies bind.
   */
  @NonNull
  public final View viewBottomBg;

  /**
   * Private, so only bind constructs it, once all eight views are present.
   */
  private DFragmentTalkingPhotoAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvImageSuggest, @NonNull DrawableTextView tvGeneratorLocal,
      @NonNull DrawableTextView tvGeneratorRecord, @NonNull DrawableTextView tvGeneratorTts,
      @NonNull TextView tvGeneratorType, @NonNull TextView tvImageSuggest,
      @NonNull TextView tvImageSuggestEdit, @NonNull View viewBottomBg) {
    this.rootView = rootView;
    this.rvImageSuggest = rvImageSuggest;
    this.tvGeneratorLocal = tvGeneratorLocal;
    this.tvGeneratorRecord = tvGeneratorRecord;
    this.tvGeneratorTts = tvGeneratorTts;
    this.tvGeneratorType = tvGeneratorType;
    this.tvImageSuggest = tvImageSuggest;
    this.tvImageSuggestEdit = tvImageSuggestEdit;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTalkingPhotoAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTalkingPhotoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the layout's own root for bind. The parent, if given, only
    // supplies layout params until addView, and attachToParent set to true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.d_fragment_talking_photo_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTalkingPhotoAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a break leaves it on the first view not found.
    // Reordering these steps changes which id a failure reports.
    missingId: {
      id = R.id.rv_image_suggest;
      RecyclerView rvImageSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvImageSuggest == null) {
        break missingId;
      }

      id = R.id.tv_generator_local;
      // findChildViewById returns the type asked for, so a view with this id of another class
      // throws a ClassCastException here, not the missing-view error.
      DrawableTextView tvGeneratorLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorLocal == null) {
        break missingId;
      }

      id = R.id.tv_generator_record;
      DrawableTextView tvGeneratorRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorRecord == null) {
        break missingId;
      }

      id = R.id.tv_generator_tts;
      DrawableTextView tvGeneratorTts = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorTts == null) {
        break missingId;
      }

      id = R.id.tv_generator_type;
      TextView tvGeneratorType = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratorType == null) {
        break missingId;
      }

      id = R.id.tv_image_suggest;
      TextView tvImageSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSuggest == null) {
        break missingId;
      }

      id = R.id.tv_image_suggest_edit;
      TextView tvImageSuggestEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSuggestEdit == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      // A plain View lookup, so no cast can fail; only absence stops it.
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DFragmentTalkingPhotoAddBinding((ConstraintLayout) rootView, rvImageSuggest,
          tvGeneratorLocal, tvGeneratorRecord, tvGeneratorTts, tvGeneratorType, tvImageSuggest,
          tvImageSuggestEdit, viewBottomBg);
    }
    // Example: with tv_generator_tts missing, rv_image_suggest, tv_generator_local and
    // tv_generator_record pass. id stays R.id.tv_generator_tts, and its resource name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
