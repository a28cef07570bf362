/*
 * Inflates or wraps a list-item layout and exposes six children: a RoundRectImageView cover, three
 * image views, a text view and a plain View. inflate builds the tree and passes its root to bind.
 * bind resolves the ids one after another and stops at the first one that is absent. A wrapper
 * exists only when all six were found, so its public fields can be used without null checks. The
 * instance holds nothing but these final references.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeItemLocalAlbumHorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as RoundRectImageView, so the cover id must refer to that class or a subclass in
     * the layout.
     */
    @NonNull
    public final RoundRectImageView ivCover;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivGifTag;

    @NonNull
    public final AppCompatImageView ivMasking;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final View vMasking;

    /**
     * Private. bind is the only place instances are made, after each lookup has returned non-null.
     */
    private KtCreativeItemLocalAlbumHorBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectImageView ivCover, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatImageView ivGifTag, @NonNull AppCompatImageView ivMasking,
            @NonNull AppCompatTextView tvDuration, @NonNull View vMasking) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivDelete = ivDelete;
        this.ivGifTag = ivGifTag;
        this.ivMasking = ivMasking;
        this.tvDuration = tvDuration;
        this.vMasking = vMasking;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root the binding was created from. Callers add it to a hierarchy
        // themselves unless inflate attached it.
        return rootView;
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the item root. A non-null parent
        // contributes only layout params here.
        View root = inflater.inflate(R.layout.kt_creative_item_local_album_hor, parent, false);
        // A true flag with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHorBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.ivCover;
            // Generic lookup, narrowed at this assignment. A wrong view class under R.id.ivCover
            // throws ClassCastException instead of breaking out.
            RoundRectImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivGifTag;
            AppCompatImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
            if (ivGifTag == null) {
                break missingId;
            }

            id = R.id.ivMasking;
            AppCompatImageView ivMasking = ViewBindings.findChildViewById(rootView, id);
            if (ivMasking == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.vMasking;
            // Typed as plain View, so no class constraint is imposed on this id.
            View vMasking = ViewBindings.findChildViewById(rootView, id);
            if (vMasking == null) {
                break missingId;
            }

            return new KtCreativeItemLocalAlbumHorBinding((ConstraintLayout) rootView, ivCover,
                    ivDelete, ivGifTag, ivMasking, tvDuration, vMasking);
        }
        // Example: with the first four views present and tvDuration missing, id is R.id.tvDuration
        // at the break, vMasking is not looked up, and the exception names tvDuration.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
