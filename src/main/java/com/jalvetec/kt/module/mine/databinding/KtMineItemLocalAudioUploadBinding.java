/*
 * Binds the kt_mine_item_local_audio_upload layout: a ConstraintLayout root holding one ImageView
 * and four TextViews. inflate builds the view tree and passes it to bind, which fetches each id in
 * field order and constructs the binding only once all five are found. Callers read the public
 * final fields to fill in the row, and the class itself sets no text or images.
 */
package com.jalvetec.kt.module.mine.databinding;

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

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemLocalAudioUploadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAudioPlay;

    @NonNull
    public final TextView tvAudioName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvSingerName;

    @NonNull
    public final TextView tvUpload;

    /**
     * Arguments arrive in the order bind fetched them; the constructor is private so no binding
     * can exist with a view missing.
     */
    private KtMineItemLocalAudioUploadBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ImageView ivAudioPlay, @NonNull TextView tvAudioName,
                                              @NonNull TextView tvDuration, @NonNull TextView tvSingerName,
                                              @NonNull TextView tvUpload) {
        this.rootView = rootView;
        this.ivAudioPlay = ivAudioPlay;
        this.tvAudioName = tvAudioName;
        this.tvDuration = tvDuration;
        this.tvSingerName = tvSingerName;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemLocalAudioUploadBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent nothing is attached and the
        // root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemLocalAudioUploadBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachToParent is handled by hand afterwards and needs
        // a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.kt_mine_item_local_audio_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemLocalAudioUploadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and stop at the first missing id, so if both tvDuration
            // and tvUpload are absent only tvDuration is reported.
            id = R.id.ivAudioPlay;
            ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioPlay == null) {
                break missingId;
            }

            id = R.id.tvAudioName;
            TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioName == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvSingerName;
            TextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingerName == null) {
                break missingId;
            }

            id = R.id.tvUpload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            return new KtMineItemLocalAudioUploadBinding((ConstraintLayout) rootView, ivAudioPlay, tvAudioName,
                    tvDuration, tvSingerName, tvUpload);
        }
        // Reached only through a break; id then names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
