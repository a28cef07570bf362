/*
 * Gives typed access to the views of the kt_ai_ppt_dialog_export_confirm layout: three container
 * layouts, one edit text, four image views (one of them a CircleImageView) and eleven text views.
 * Control always flows from an inflate overload, or from a caller holding an existing view, into
 * bind. Bind checks all nineteen ids in turn and builds the instance only if every one is present.
 * The instance keeps the root privately and exposes it through getRoot. Its public fields are
 * final and never reassigned.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.laihuabase.widget.CircleImageView;

public final class KtAiPptDialogExportConfirmBinding implements ViewBinding {
/**
 * Typed as ConstraintLayout to match the cast in bind; callers obtain it through getRoot.
 */
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout clAnimationSettings;

@NonNull
public final ConstraintLayout clAudio;

@NonNull
public final ConstraintLayout clTitle;

@NonNull
public final EditText edTitle;

@NonNull
public final ImageView ivArrow;

@NonNull
public final CircleImageView ivAudioAvatar;

@NonNull
public final ImageView swAudio;

@NonNull
public final ImageView swSubtitle;

@NonNull
public final TextView tvAudio;

@NonNull
public final TextView tvAudioName;

@NonNull
public final TextView tvAudioNoMatch;

@NonNull
public final TextView tvAudioTag;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvConfirm;

@NonNull
public final TextView tvSubtitleSecTitle;

@NonNull
public final TextView tvSubtitleTitle;

@NonNull
public final TextView tvTitle;

@NonNull
public final TextView tvTitleLimit;

@NonNull
public final TextView tvWorkTitle;

/**
 * Private so that an instance can exist only after bind has found all nineteen views. The argument
 * order must match the call at the end of bind.
 */
private KtAiPptDialogExportConfirmBinding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout clAnimationSettings, @NonNull ConstraintLayout clAudio,
    @NonNull ConstraintLayout clTitle, @NonNull EditText edTitle, @NonNull ImageView ivArrow,
    @NonNull CircleImageView ivAudioAvatar, @NonNull ImageView swAudio,
    @NonNull ImageView swSubtitle, @NonNull TextView tvAudio, @NonNull TextView tvAudioName,
    @NonNull TextView tvAudioNoMatch, @NonNull TextView tvAudioTag, @NonNull TextView tvCancel,
    @NonNull TextView tvConfirm, @NonNull TextView tvSubtitleSecTitle,
    @NonNull TextView tvSubtitleTitle, @NonNull TextView tvTitle, @NonNull TextView tvTitleLimit,
    @NonNull TextView tvWorkTitle) {
  this.rootView = rootView;
  this.clAnimationSettings = clAnimationSettings;
  this.clAudio = clAudio;
  this.clTitle = clTitle;
  this.edTitle = edTitle;
  this.ivArrow = ivArrow;
  this.ivAudioAvatar = ivAudioAvatar;
  this.swAudio = swAudio;
  this.swSubtitle = swSubtitle;
  this.tvAudio = tvAudio;
  this.tvAudioName = tvAudioName;
  this.tvAudioNoMatch = tvAudioNoMatch;
  this.tvAudioTag = tvAudioTag;
  this.tvCancel = tvCancel;
  this.tvConfirm = tvConfirm;
  this.tvSubtitleSecTitle = tvSubtitleSecTitle;
  this.tvSubtitleTitle = tvSubtitleTitle;
  this.tvTitle = tvTitle;
  this.tvTitleLimit = tvTitleLimit;
  this.tvWorkTitle = tvWorkTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static KtAiPptDialogExportConfirmBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and without attaching, which leaves the root without layout params
  // from any container.
  return inflate(inflater, null, false);
}

@NonNull
public static KtAiPptDialogExportConfirmBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Always inflates detached so that the inflater returns the layout root itself. The parent, when
  // given, only shapes the layout params, and attaching happens separately through addView.
  View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_export_confirm, parent, false);
  // A true flag needs a non-null parent, since parent is used directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static KtAiPptDialogExportConfirmBinding bind(@NonNull View rootView) {
  int id;
  // A miss at any step breaks out with id set to that step's id, so the code after the block
  // reports exactly which view was absent. Checks follow field order and stop at the first miss.
  // If clAnimationSettings is found but clAudio is not, the exception names clAudio, and clTitle
  // through tvWorkTitle are never looked up.
  missingId: {
    id = R.id.clAnimationSettings;
    ConstraintLayout clAnimationSettings = ViewBindings.findChildViewById(rootView, id);
    if (clAnimationSettings == null) {
      break missingId;
    }

    id = R.id.clAudio;
    ConstraintLayout clAudio = ViewBindings.findChildViewById(rootView, id);
    if (clAudio == null) {
      break missingId;
    }

    id = R.id.clTitle;
    ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
    if (clTitle == null) {
      break missingId;
    }

    id = R.id.edTitle;
    EditText edTitle = ViewBindings.findChildViewById(rootView, id);
    if (edTitle == null) {
      break missingId;
    }

    id = R.id.ivArrow;
    ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivArrow == null) {
      break missingId;
    }

    id = R.id.ivAudioAvatar;
    // findChildViewById is generic, so the result is cast to the declared type at this assignment.
    // If a view with this id exists but is not a CircleImageView, the result is a
    // ClassCastException rather than the missing-view exception.
    CircleImageView ivAudioAvatar = ViewBindings.findChildViewById(rootView, id);
    if (ivAudioAvatar == null) {
      break missingId;
    }

    id = R.id.swAudio;
    ImageView swAudio = ViewBindings.findChildViewById(rootView, id);
    if (swAudio == null) {
      break missingId;
    }

    id = R.id.swSubtitle;
    ImageView swSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (swSubtitle == null) {
      break missingId;
    }

    id = R.id.tvAudio;
    TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
    if (tvAudio == null) {
      break missingId;
    }

    id = R.id.tvAudioName;
    TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
    if (tvAudioName == null) {
      break missingId;
    }

    id = R.id.tvAudioNoMatch;
    TextView tvAudioNoMatch = ViewBindings.findChildViewById(rootView, id);
    if (tvAudioNoMatch == null) {
      break missingId;
    }

    id = R.id.tvAudioTag;
    TextView tvAudioTag = ViewBindings.findChildViewById(rootView, id);
    if (tvAudioTag == null) {
      break missingId;
    }

    id = R.id.tvCancel;
    TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
    if (tvCancel == null) {
      break missingId;
    }

    id = R.id.tvConfirm;
    TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
    if (tvConfirm == null) {
      break missingId;
    }

    id = R.id.tvSubtitleSecTitle;
    TextView tvSubtitleSecTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubtitleSecTitle == null) {
      break missingId;
    }

    id = R.id.tvSubtitleTitle;
    TextView tvSubtitleTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubtitleTitle == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.tvTitleLimit;
    TextView tvTitleLimit = ViewBindings.findChildViewById(rootView, id);
    if (tvTitleLimit == null) {
      break missingId;
    }

    id = R.id.tvWorkTitle;
    TextView tvWorkTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvWorkTitle == null) {
      break missingId;
    }

    // Reached only when all nineteen lookups succeed. The cast requires the layout root to be a
    // ConstraintLayout, and every argument is non-null here.
    return new KtAiPptDialogExportConfirmBinding((ConstraintLayout) rootView,
        clAnimationSettings, clAudio, clTitle, edTitle, ivArrow, ivAudioAvatar, swAudio, swSubtitle,
        tvAudio, tvAudioName, tvAudioNoMatch, tvAudioTag, tvCancel, tvConfirm, tvSubtitleSecTitle,
        tvSubtitleTitle, tvTitle, tvTitleLimit, tvWorkTitle);
  }
  // getResourceName converts the leftover id into a resource name such as one ending in
  // id/clAudio. The NullPointerException carries it so the failure points at the absent view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
