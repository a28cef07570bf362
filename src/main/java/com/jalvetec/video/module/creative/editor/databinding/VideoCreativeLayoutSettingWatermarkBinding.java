/*
 * Gives typed access to the views of the watermark settings layout, created by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads delegate to bind,
 * which sorts the views into two kinds: ten required ones, where the first missing id makes it
 * throw NullPointerException with that id's name, and thirteen optional ones, which are stored as
 * null when the layout lacks them. Callers must null-check every @Nullable field before use, while
 * the @NonNull fields are all set once bind returns. All references are final and set only in the
 * private constructor.
 */
package com.jalvetec.video.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.widget.IndicatorProgressView;
import com.jalvetec.video.module.creative.editor.R;

public final class VideoCreativeLayoutSettingWatermarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ConstraintLayout clBottom;

  @Nullable
  public final Flow flowWatermarkPosition;

  @Nullable
  public final Group gpWatermarkSetting;

  @Nullable
  public final ImageView ivBack;

  /**
   * First required view that bind checks, so when it is missing the exception names it even if
   * other required views are absent too.
   */
  @NonNull
  public final com.jalvetec.laihuabase.widget.IndicatorProgressView pg;

  @Nullable
  public final AppCompatRadioButton rbJalveTecWatermark;

  @Nullable
  public final AppCompatRadioButton rbNoWatermark;

  /**
   * The four position buttons are all required, and bind throws if any one of them is missing.
   */
  @NonNull
  public final AppCompatRadioButton rbPositionLeftBottom;

  @NonNull
  public final AppCompatRadioButton rbPositionLeftTop;

  @NonNull
  public final AppCompatRadioButton rbPositionRightBottom;

  @NonNull
  public final AppCompatRadioButton rbPositionRightTop;

  @Nullable
  public final AppCompatRadioButton rbRecentlyUseWatermark;

  @NonNull
  public final RecyclerView rcvWatermark;

  @Nullable
  public final RadioGroup rgWatermark;

  @Nullable
  public final NestedScrollView scrollView;

  /**
   * Typed only as View, so a caller that needs text methods must cast it; bind requires it to be
   * present.
   */
  @NonNull
  public final View tvWatermarkAlphaKey;

  @Nullable
  public final AppCompatTextView tvWatermarkAlphaValue;

  @NonNull
  public final View tvWatermarkPositionKey;

  @Nullable
  public final AppCompatTextView tvWatermarkPositionValue;

  @NonNull
  public final TextView tvWatermarkSettingName;

  @Nullable
  public final AppCompatTextView tvWatermarkTypeKey;

  @Nullable
  public final AppCompatTextView tvWatermarkTypeValue;

  @NonNull
  public final View vOther;

  /**
   * Private: only bind calls it, after the ten required references have been checked non-null,
   * while the optional arguments may arrive as null.
   */
  private VideoCreativeLayoutSettingWatermarkBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout clBottom, @Nullable Flow flowWatermarkPosition,
      @Nullable Group gpWatermarkSetting, @Nullable ImageView ivBack,
      @NonNull com.jalvetec.laihuabase.widget.IndicatorProgressView pg,
      @Nullable AppCompatRadioButton rbJalveTecWatermark, @Nullable AppCompatRadioButton rbNoWatermark,
      @NonNull AppCompatRadioButton rbPositionLeftBottom,
      @NonNull AppCompatRadioButton rbPositionLeftTop,
      @NonNull AppCompatRadioButton rbPositionRightBottom,
      @NonNull AppCompatRadioButton rbPositionRightTop,
      @Nullable AppCompatRadioButton rbRecentlyUseWatermark, @NonNull RecyclerView rcvWatermark,
      @Nullable RadioGroup rgWatermark, @Nullable NestedScrollView scrollView,
      @NonNull View tvWatermarkAlphaKey, @Nullable AppCompatTextView tvWatermarkAlphaValue,
      @NonNull View tvWatermarkPositionKey, @Nullable AppCompatTextView tvWatermarkPositionValue,
      @NonNull TextView tvWatermarkSettingName, @Nullable AppCompatTextView tvWatermarkTypeKey,
      @Nullable AppCompatTextView tvWatermarkTypeValue, @NonNull View vOther) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.flowWatermarkPosition = flowWatermarkPosition;
    this.gpWatermarkSetting = gpWatermarkSetting;
    this.ivBack = ivBack;
    this.pg = pg;
    this.rbJalveTecWatermark = rbJalveTecWatermark;
    this.rbNoWatermark = rbNoWatermark;
    this.rbPositionLeftBottom = rbPositionLeftBottom;
    this.rbPositionLeftTop = rbPositionLeftTop;
    this.rbPositionRightBottom = rbPositionRightBottom;
    this.rbPositionRightTop = rbPositionRightTop;
    this.rbRecentlyUseWatermark = rbRecentlyUseWatermark;
    this.rcvWatermark = rcvWatermark;
    this.rgWatermark = rgWatermark;
    this.scrollView = scrollView;
    this.tvWatermarkAlphaKey = tvWatermarkAlphaKey;
    this.tvWatermarkAlphaValue = tvWatermarkAlphaValue;
    this.tvWatermarkPositionKey = tvWatermarkPositionKey;
    this.tvWatermarkPositionValue = tvWatermarkPositionValue;
    this.tvWatermarkSettingName = tvWatermarkSettingName;
    this.tvWatermarkTypeKey = tvWatermarkTypeKey;
    this.tvWatermarkTypeValue = tvWatermarkTypeValue;
    this.vOther = vOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCreativeLayoutSettingWatermarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCreativeLayoutSettingWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout params and addView does the
    // attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_creative_layout_setting_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCreativeLayoutSettingWatermarkBinding bind(@NonNull View rootView) {
    // Optional views may be absent; each required view sets id before its lookup so a missing
    // one can be reported by name.
    int id;
    missingId: {
      // Optional lookups pass the id straight in and leave id untouched, so a later failure still
      // reports the required view being checked, never an optional one.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, R.id.clBottom);

      Flow flowWatermarkPosition = ViewBindings.findChildViewById(rootView,
          R.id.flowWatermarkPosition);

      Group gpWatermarkSetting = ViewBindings.findChildViewById(rootView,
          R.id.gpWatermarkSetting);

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);

      // Every break follows an assignment to id, so the name lookup after the block always has a
      // definite id to resolve.
      id = R.id.pg;
      com.jalvetec.laihuabase.widget.IndicatorProgressView pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      AppCompatRadioButton rbJalveTecWatermark = ViewBindings.findChildViewById(rootView,
          R.id.rbJalveTecWatermark);

      AppCompatRadioButton rbNoWatermark = ViewBindings.findChildViewById(rootView,
          R.id.rbNoWatermark);

      id = R.id.rbPositionLeftBottom;
      AppCompatRadioButton rbPositionLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionLeftBottom == null) {
        break missingId;
      }

      id = R.id.rbPositionLeftTop;
      AppCompatRadioButton rbPositionLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionLeftTop == null) {
        break missingId;
      }

      id = R.id.rbPositionRightBottom;
      AppCompatRadioButton rbPositionRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionRightBottom == null) {
        break missingId;
      }

      id = R.id.rbPositionRightTop;
      AppCompatRadioButton rbPositionRightTop = ViewBindings.findChildViewById(rootView, id);
      if (rbPositionRightTop == null) {
        break missingId;
      }

      AppCompatRadioButton rbRecentlyUseWatermark = ViewBindings.findChildViewById(rootView,
          R.id.rbRecentlyUseWatermark);

      id = R.id.rcvWatermark;
      RecyclerView rcvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rcvWatermark == null) {
        break missingId;
      }

      // Optional, like the other unchecked lookups; a layout without this group still binds, and
      // the field is null.
      RadioGroup rgWatermark = ViewBindings.findChildViewById(rootView, R.id.rgWatermark);

      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView,
          R.id.scrollView);

      id = R.id.tvWatermarkAlphaKey;
      View tvWatermarkAlphaKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkAlphaKey == null) {
        break missingId;
      }

      AppCompatTextView tvWatermarkAlphaValue = ViewBindings.findChildViewById(rootView,
          R.id.tvWatermarkAlphaValue);

      id = R.id.tvWatermarkPositionKey;
      View tvWatermarkPositionKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkPositionKey == null) {
        break missingId;
      }

      AppCompatTextView tvWatermarkPositionValue = ViewBindings.findChildViewById(rootView,
          R.id.tvWatermarkPositionValue);

      id = R.id.tvWatermarkSettingName;
      TextView tvWatermarkSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkSettingName == null) {
        break missingId;
      }

      AppCompatTextView tvWatermarkTypeKey = ViewBindings.findChildViewById(rootView,
          R.id.tvWatermarkTypeKey);

      AppCompatTextView tvWatermarkTypeValue = ViewBindings.findChildViewById(rootView,
          R.id.tvWatermarkTypeValue);

      // Last required check: if every earlier required view exists but this one does not, the
      // message names vOther.
      id = R.id.vOther;
      View vOther = ViewBindings.findChildViewById(rootView, id);
      if (vOther == null) {
        break missingId;
      }

      // Reached only when all ten required views were found; optional arguments pass through as
      // null when absent, and the cast requires the root to be a ConstraintLayout.
      return new VideoCreativeLayoutSettingWatermarkBinding((ConstraintLayout) rootView, clBottom,
          flowWatermarkPosition, gpWatermarkSetting, ivBack, pg, rbJalveTecWatermark, rbNoWatermark,
          rbPositionLeftBottom, rbPositionLeftTop, rbPositionRightBottom, rbPositionRightTop,
          rbRecentlyUseWatermark, rcvWatermark, rgWatermark, scrollView, tvWatermarkAlphaKey,
          tvWatermarkAlphaValue, tvWatermarkPositionKey, tvWatermarkPositionValue,
          tvWatermarkSettingName, tvWatermarkTypeKey, tvWatermarkTypeValue, vOther);
    }
    // With pg present and rcvWatermark absent, for example, id last held R.id.rcvWatermark, so the
    // message carries that entry's full resource name and the checks after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
