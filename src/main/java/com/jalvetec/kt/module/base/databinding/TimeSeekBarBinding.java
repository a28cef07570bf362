/*
 * Binds the five child views of the time_seek_bar layout (a text line, a progress bar, a seek bar
 * and two text views) to typed fields so callers can reach them without looking them up. Either
 * inflate overload inflates the layout and hands the root to bind. bind finds each child by ID and
 * returns a holder only when every one is present. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.R;

public final class TimeSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView line;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  private TimeSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView line,
      @NonNull ProgressBar pb, @NonNull SeekBar sb, @NonNull TextView tvDuration,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.line = line;
    this.pb = pb;
    this.sb = sb;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element are not resolved
    // against any container and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // and attaching is then done by addView; passing attachToParent as true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.time_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSeekBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found, while full success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.sb;
      SeekBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new TimeSeekBarBinding((ConstraintLayout) rootView, line, pb, sb, tvDuration, tvTime);
    }
    // Turns the ID of the first absent child into its resource name, in the package:type/entry
    // form, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
