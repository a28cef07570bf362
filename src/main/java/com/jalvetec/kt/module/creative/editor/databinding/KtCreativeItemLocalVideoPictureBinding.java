/*
 * Inflates or wraps a media-item layout and exposes seven children: a shaped cover image, two
 * image views, two text views and two plain Views. The inflate overloads create the tree and
 * delegate to bind. bind can also be called on an existing tree. It looks the children up in
 * declaration order and builds the wrapper only after every one is found, so no field is ever
 * null. On the first absent id it throws NullPointerException with that id's resource name. All
 * references are final and assigned once.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeItemLocalVideoPictureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final ImageView ivGifTag;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvSelectIndex;

    @NonNull
    public final View vMasking;

    /**
     * Like vMasking, a plain View, so any view class with this id passes the lookup.
     */
    @NonNull
    public final View vMasking2;

    /**
     * Only bind calls this, with all seven lookups already confirmed non-null.
     */
    private KtCreativeItemLocalVideoPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivCover, @NonNull ImageView ivGifTag,
            @NonNull ImageView ivSelect, @NonNull TextView tvDuration,
            @NonNull TextView tvSelectIndex, @NonNull View vMasking, @NonNull View vMasking2) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivGifTag = ivGifTag;
        this.ivSelect = ivSelect;
        this.tvDuration = tvDuration;
        this.tvSelectIndex = tvSelectIndex;
        this.vMasking = vMasking;
        this.vMasking2 = vMasking2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtCreativeItemLocalVideoPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached, and no parent layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeItemLocalVideoPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. The optional parent is
        // used for layout params, and attaching is done separately.
        View root = inflater.inflate(R.layout.kt_creative_item_local_video_picture, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreativeItemLocalVideoPictureBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.ivCover;
            // The cast implied by the generic return happens at this assignment. A view of the
            // wrong class under this id throws ClassCastException before the null check.
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivGifTag;
            ImageView ivGifTag = ViewBindings.findChildViewById(rootView, id);
            if (ivGifTag == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvSelectIndex;
            TextView tvSelectIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectIndex == null) {
                break missingId;
            }

            id = R.id.vMasking;
            View vMasking = ViewBindings.findChildViewById(rootView, id);
            if (vMasking == null) {
                break missingId;
            }

            id = R.id.vMasking2;
            View vMasking2 = ViewBindings.findChildViewById(rootView, id);
            if (vMasking2 == null) {
                break missingId;
            }

            // Reached only if no earlier check broke out of the block.
            return new KtCreativeItemLocalVideoPictureBinding((ConstraintLayout) rootView, ivCover,
                    ivGifTag, ivSelect, tvDuration, tvSelectIndex, vMasking, vMasking2);
        }
        // Example: if all six earlier views exist but vMasking2 does not, id holds R.id.vMasking2
        // at the break, and the message names vMasking2. With ivCover missing, none of the other
        // six ids is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
