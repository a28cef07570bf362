/*
 * Wraps the view tree inflated from R.layout.video_creation_activity_video_export_save and holds
 * typed, non-null references to thirteen children under a ConstraintLayout root: a nested
 * ConstraintLayout, four ImageViews, five TextViews, two plain Views and a FullScreenMediaPlayer.
 * Both inflate overloads create the tree and pass it to bind. bind resolves all thirteen ids one
 * after another and then calls the private constructor. If any lookup returns null, bind stops at
 * that point and throws a NullPointerException naming the id, so later ids are never checked.
 */
package com.jalvetec.video.module.creation.databinding;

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

import com.jalvetec.video.module.creation.R;
import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer;

public final class VideoCreationActivityVideoExportSaveBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind
     * casts the inflated root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEdit;

    /**
     * The four ImageView fields and the TextView fields with matching suffixes are separate views
     * with their own ids. bind requires every one of them, so removing any from the layout makes
     * binding fail.
     */
    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivSynCloud;

    @NonNull
    public final ImageView ivVideoEdit;

    @NonNull
    public final ImageView ivVoiceXSubtitle;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvSynCloud;

    @NonNull
    public final TextView tvVideoEdit;

    @NonNull
    public final TextView tvVoiceXSubtitle;

    @NonNull
    public final View vBottom;

    /**
     * Typed as FullScreenMediaPlayer rather than View, so callers can use that class's members
     * directly without a cast.
     */
    @NonNull
    public final FullScreenMediaPlayer vMediaPlayer;

    @NonNull
    public final View vTop;

    /**
     * Only bind calls this, after all thirteen lookups have succeeded, so no field is ever null
     * and none changes after construction.
     */
    private VideoCreationActivityVideoExportSaveBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull ConstraintLayout clEdit, @NonNull ImageView ivShare,
                                                        @NonNull ImageView ivSynCloud, @NonNull ImageView ivVideoEdit,
                                                        @NonNull ImageView ivVoiceXSubtitle, @NonNull TextView tvFinish,
                                                        @NonNull TextView tvShare, @NonNull TextView tvSynCloud,
                                                        @NonNull TextView tvVideoEdit, @NonNull TextView tvVoiceXSubtitle,
                                                        @NonNull View vBottom, @NonNull FullScreenMediaPlayer vMediaPlayer,
                                                        @NonNull View vTop) {
        this.rootView = rootView;
        this.clEdit = clEdit;
        this.ivShare = ivShare;
        this.ivSynCloud = ivSynCloud;
        this.ivVideoEdit = ivVideoEdit;
        this.ivVoiceXSubtitle = ivVoiceXSubtitle;
        this.tvFinish = tvFinish;
        this.tvShare = tvShare;
        this.tvSynCloud = tvSynCloud;
        this.tvVideoEdit = tvVideoEdit;
        this.tvVoiceXSubtitle = tvVoiceXSubtitle;
        this.vBottom = vBottom;
        this.vMediaPlayer = vMediaPlayer;
        this.vTop = vTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCreationActivityVideoExportSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent, so the root's XML layout params are dropped and
        // the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCreationActivityVideoExportSaveBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is added afterwards with
        // addView. parent is still passed so the inflater can build layout params for it. If
        // attachToParent is true while parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.video_creation_activity_video_export_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCreationActivityVideoExportSaveBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks to the error path just after this block. The lookups run in
        // field order, so if ivShare and vTop were both absent, only ivShare would be reported,
        // because binding stops at the first miss.
        missingId:
        {
            id = R.id.clEdit;
            ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
            if (clEdit == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.ivSynCloud;
            ImageView ivSynCloud = ViewBindings.findChildViewById(rootView, id);
            if (ivSynCloud == null) {
                break missingId;
            }

            id = R.id.ivVideoEdit;
            ImageView ivVideoEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoEdit == null) {
                break missingId;
            }

            id = R.id.ivVoiceXSubtitle;
            ImageView ivVoiceXSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceXSubtitle == null) {
                break missingId;
            }

            id = R.id.tvFinish;
            TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvSynCloud;
            TextView tvSynCloud = ViewBindings.findChildViewById(rootView, id);
            if (tvSynCloud == null) {
                break missingId;
            }

            id = R.id.tvVideoEdit;
            TextView tvVideoEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoEdit == null) {
                break missingId;
            }

            id = R.id.tvVoiceXSubtitle;
            TextView tvVoiceXSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceXSubtitle == null) {
                break missingId;
            }

            id = R.id.vBottom;
            View vBottom = ViewBindings.findChildViewById(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.vMediaPlayer;
            // findChildViewById is generic, and the assignment casts its result to
            // FullScreenMediaPlayer. A view of another class under vMediaPlayer throws
            // ClassCastException here, not the missing-view error.
            FullScreenMediaPlayer vMediaPlayer = ViewBindings.findChildViewById(rootView, id);
            if (vMediaPlayer == null) {
                break missingId;
            }

            id = R.id.vTop;
            View vTop = ViewBindings.findChildViewById(rootView, id);
            if (vTop == null) {
                break missingId;
            }

            // The unchecked cast requires the layout's root to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new VideoCreationActivityVideoExportSaveBinding((ConstraintLayout) rootView, clEdit, ivShare,
                    ivSynCloud, ivVideoEdit, ivVoiceXSubtitle, tvFinish, tvShare, tvSynCloud, tvVideoEdit,
                    tvVoiceXSubtitle, vBottom, vMediaPlayer, vTop);
        }
        // id holds the last id tried, which is the one that was missing, and getResourceName turns
        // it back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
