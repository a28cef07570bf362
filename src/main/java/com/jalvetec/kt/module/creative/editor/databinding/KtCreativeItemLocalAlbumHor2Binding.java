/*
 * Inflates or wraps a list-item layout and exposes six children: a shaped cover image, three image
 * views, a text view and a plain View. Both inflate overloads end in bind, which is also the entry
 * point for a tree that already exists. bind checks the children strictly in the order below and
 * constructs the wrapper only when all six resolve. Otherwise it throws NullPointerException
 * carrying the resource name of the first missing id. Each field is final and set once in the
 * private constructor.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeItemLocalAlbumHor2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivGifTag;

    @NonNull
    public final AppCompatImageView ivMasking;

    @NonNull
    public final AppCompatTextView tvDuration;

    /**
     * Plain View type: any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View vMasking;

    /**
     * Reachable only from bind, which guarantees none of the arguments are null.
     */
    private KtCreativeItemLocalAlbumHor2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivDelete,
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
        return rootView;
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHor2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching. The root then has no parent-supplied layout
        // params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHor2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted, so the returned view is always the layout
        // root that bind expects. Attaching happens in the step below.
        View root = inflater.inflate(R.layout.kt_creative_item_local_album_hor2, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreativeItemLocalAlbumHor2Binding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.ivCover;
            // The generic result is cast to ShapeableImageView at this assignment. A view of
            // another class under this id raises ClassCastException, not the missing-view error.
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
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
            View vMasking = ViewBindings.findChildViewById(rootView, id);
            if (vMasking == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new KtCreativeItemLocalAlbumHor2Binding((ConstraintLayout) rootView, ivCover,
                    ivDelete, ivGifTag, ivMasking, tvDuration, vMasking);
        }
        // Example: if ivDelete is absent, id was set to R.id.ivDelete just before the break.
        // ivGifTag through vMasking are skipped, and the message names ivDelete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
