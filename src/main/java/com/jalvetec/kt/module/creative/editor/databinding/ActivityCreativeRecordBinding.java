/*
 * Holds typed references to the views of the activity_creative_record layout, including the
 * project's own PreviewTextureView, RecordProgressView and TimelineView widgets. inflate builds
 * the tree from the layout resource and passes its root to bind; bind can also be called on an
 * existing tree. bind looks up eighteen descendants in a fixed order and builds the holder only
 * when all are found, or throws naming the first missing id. The root must be a ConstraintLayout,
 * which getRoot returns.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.preview.PreviewTextureView;
import com.jalvetec.laihuabase.widget.RecordProgressView;
import com.jalvetec.laihuabase.widget.TimelineView;

public final class ActivityCreativeRecordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final ImageView ivCancelRecord;

  @NonNull
  public final ImageView ivConfirmRecord;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final ImageView ivRecordButton;

  /**
   * Typed as the project's RecordProgressView, so the view under R.id.pgbRecord in the layout must
   * be that class or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RecordProgressView pgbRecord;

  /**
   * Same type rule as pgbRecord: the view under R.id.preview must be a PreviewTextureView.
   */
  @NonNull
  public final PreviewTextureView preview;

  /**
   * Filled from R.id.rv_post_work_thumbnail; the field takes the camel-case form of that
   * snake-case id, so the lookup depends on the exact id name in the layout.
   */
  @NonNull
  public final RecyclerView rvPostWorkThumbnail;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final TextView tvRecordEnd;

  @NonNull
  public final TextView tvRecordStatue;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final View vBgRecording;

  @NonNull
  public final View vShieldScroll;

  @NonNull
  public final View vTop;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityCreativeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardPreview, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clRecord, @NonNull HorizontalScrollView hsv,
      @NonNull ImageView ivCancelRecord, @NonNull ImageView ivConfirmRecord,
      @NonNull ImageView ivMiddle, @NonNull ImageView ivRecordButton,
      @NonNull RecordProgressView pgbRecord, @NonNull PreviewTextureView preview,
      @NonNull RecyclerView rvPostWorkThumbnail, @NonNull TimelineView timeline,
      @NonNull TextView tvRecordEnd, @NonNull TextView tvRecordStatue, @NonNull TextView tvRecordTips,
      @NonNull View vBgRecording, @NonNull View vShieldScroll, @NonNull View vTop) {
    this.rootView = rootView;
    this.cardPreview = cardPreview;
    this.clBottom = clBottom;
    this.clRecord = clRecord;
    this.hsv = hsv;
    this.ivCancelRecord = ivCancelRecord;
    this.ivConfirmRecord = ivConfirmRecord;
    this.ivMiddle = ivMiddle;
    this.ivRecordButton = ivRecordButton;
    this.pgbRecord = pgbRecord;
    this.preview = preview;
    this.rvPostWorkThumbnail = rvPostWorkThumbnail;
    this.timeline = timeline;
    this.tvRecordEnd = tvRecordEnd;
    this.tvRecordStatue = tvRecordStatue;
    this.tvRecordTips = tvRecordTips;
    this.vBgRecording = vBgRecording;
    this.vShieldScroll = vShieldScroll;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreativeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreativeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself, which bind expects; the parent still
    // supplies layout params. Attaching is then done by hand, and it requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_creative_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreativeRecordBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after an early exit it still holds the id that was not found.
    int id;
    // A null from any lookup breaks out of this block and skips the rest. For example, if the
    // layout has no timeline, the ten lookups before it succeed and id is left at R.id.timeline
    // for the error below.
    missingId: {
      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clRecord;
      ConstraintLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.ivCancelRecord;
      ImageView ivCancelRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelRecord == null) {
        break missingId;
      }

      id = R.id.ivConfirmRecord;
      ImageView ivConfirmRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmRecord == null) {
        break missingId;
      }

      id = R.id.ivMiddle;
      ImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.ivRecordButton;
      ImageView ivRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordButton == null) {
        break missingId;
      }

      id = R.id.pgbRecord;
      // findChildViewById's result is cast to the declared type at this assignment, so a view of
      // another class under this id throws here rather than returning null.
      RecordProgressView pgbRecord = ViewBindings.findChildViewById(rootView, id);
      if (pgbRecord == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewTextureView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rv_post_work_thumbnail;
      RecyclerView rvPostWorkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rvPostWorkThumbnail == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tvRecordEnd;
      TextView tvRecordEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordEnd == null) {
        break missingId;
      }

      id = R.id.tvRecordStatue;
      TextView tvRecordStatue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordStatue == null) {
        break missingId;
      }

      id = R.id.tvRecordTips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.vBgRecording;
      View vBgRecording = ViewBindings.findChildViewById(rootView, id);
      if (vBgRecording == null) {
        break missingId;
      }

      id = R.id.vShieldScroll;
      View vShieldScroll = ViewBindings.findChildViewById(rootView, id);
      if (vShieldScroll == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only once all eighteen views are found; the cast fails with ClassCastException
      // unless the root is a ConstraintLayout.
      return new ActivityCreativeRecordBinding((ConstraintLayout) rootView, cardPreview, clBottom,
          clRecord, hsv, ivCancelRecord, ivConfirmRecord, ivMiddle, ivRecordButton, pgbRecord,
          preview, rvPostWorkThumbnail, timeline, tvRecordEnd, tvRecordStatue, tvRecordTips,
          vBgRecording, vShieldScroll, vTop);
    }
    // The resource name has the package:id/name form, which makes the message point straight at
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
