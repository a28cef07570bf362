/*
 * Gives typed, non-null access to the eleven views of the include_anim_duration_subsetting layout:
 * four ImageViews, six TextViews and one IndicatorProgressView. The layout is inflated straight
 * into a caller-supplied parent, and bind then finds each view by id inside that parent, which
 * also becomes the binding's root. Instances come only from inflate or bind, so every public field
 * is set once an object exists. A single absent id makes the whole bind throw rather than leave a
 * field empty.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.laihuabase.widget.IndicatorProgressView;

public final class IncludeAnimDurationSubsettingBinding implements ViewBinding {
  /**
   * The view handed to bind; when created through inflate this is the caller's parent ViewGroup,
   * not a view produced from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAnimAdd;

  @NonNull
  public final ImageView ivAnimSub;

  @NonNull
  public final ImageView ivCount;

  @NonNull
  public final ImageView ivLooper;

  @NonNull
  public final IndicatorProgressView sbAnimDuration;

  @NonNull
  public final TextView tvAnimDuration;

  @NonNull
  public final TextView tvAnimDurationNumber;

  @NonNull
  public final TextView tvAnimRepeatCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLooper;

  @NonNull
  public final TextView tvSelfAnimCount;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private IncludeAnimDurationSubsettingBinding(@NonNull View rootView, @NonNull ImageView ivAnimAdd,
      @NonNull ImageView ivAnimSub, @NonNull ImageView ivCount, @NonNull ImageView ivLooper,
      @NonNull IndicatorProgressView sbAnimDuration, @NonNull TextView tvAnimDuration,
      @NonNull TextView tvAnimDurationNumber, @NonNull TextView tvAnimRepeatCount,
      @NonNull TextView tvCount, @NonNull TextView tvLooper, @NonNull TextView tvSelfAnimCount) {
    this.rootView = rootView;
    this.ivAnimAdd = ivAnimAdd;
    this.ivAnimSub = ivAnimSub;
    this.ivCount = ivCount;
    this.ivLooper = ivLooper;
    this.sbAnimDuration = sbAnimDuration;
    this.tvAnimDuration = tvAnimDuration;
    this.tvAnimDurationNumber = tvAnimDurationNumber;
    this.tvAnimRepeatCount = tvAnimRepeatCount;
    this.tvCount = tvCount;
    this.tvLooper = tvLooper;
    this.tvSelfAnimCount = tvSelfAnimCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with parent as the root attaches the layout's views to parent, and binding against
   * parent afterwards makes getRoot() return the same object the caller passed in; no overload
   * leaves the views detached.
   */
  @NonNull
  public static IncludeAnimDurationSubsettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.include_anim_duration_subsetting, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeAnimDurationSubsettingBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when control breaks out of the labeled block it still
    // holds the id that was not found.
    int id;
    // Every break skips the return and lands on the error path below; the constructor runs only
    // when all eleven lookups succeed.
    missingId: {
      id = R.id.ivAnimAdd;
      ImageView ivAnimAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimAdd == null) {
        break missingId;
      }

      id = R.id.ivAnimSub;
      ImageView ivAnimSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimSub == null) {
        break missingId;
      }

      // For example, if ivAnimAdd and ivAnimSub are found but ivCount is not, id equals
      // R.id.ivCount at the break below and the remaining eight views are never searched.
      id = R.id.ivCount;
      ImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.ivLooper;
      ImageView ivLooper = ViewBindings.findChildViewById(rootView, id);
      if (ivLooper == null) {
        break missingId;
      }

      id = R.id.sbAnimDuration;
      IndicatorProgressView sbAnimDuration = ViewBindings.findChildViewById(rootView, id);
      if (sbAnimDuration == null) {
        break missingId;
      }

      id = R.id.tvAnimDuration;
      TextView tvAnimDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimDuration == null) {
        break missingId;
      }

      id = R.id.tvAnimDurationNumber;
      TextView tvAnimDurationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimDurationNumber == null) {
        break missingId;
      }

      id = R.id.tvAnimRepeatCount;
      TextView tvAnimRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimRepeatCount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLooper;
      TextView tvLooper = ViewBindings.findChildViewById(rootView, id);
      if (tvLooper == null) {
        break missingId;
      }

      id = R.id.tvSelfAnimCount;
      TextView tvSelfAnimCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfAnimCount == null) {
        break missingId;
      }

      return new IncludeAnimDurationSubsettingBinding(rootView, ivAnimAdd, ivAnimSub, ivCount,
          ivLooper, sbAnimDuration, tvAnimDuration, tvAnimDurationNumber, tvAnimRepeatCount, tvCount,
          tvLooper, tvSelfAnimCount);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
