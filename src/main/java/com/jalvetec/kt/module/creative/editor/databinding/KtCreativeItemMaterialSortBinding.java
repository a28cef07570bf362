/*
 * Inflates or wraps a list-item layout and exposes six children: two ImageViews, an
 * ElementThumbnailView, two TextViews and a plain View. inflate constructs the tree and passes its
 * root to bind. bind verifies each id in a set order and returns a wrapper only when all are
 * present. It throws NullPointerException naming the first id that is missing. Every field is
 * final and non-null on any instance created.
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

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.ElementThumbnailView;

public final class KtCreativeItemMaterialSortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivLock;

    /**
     * Declared as ElementThumbnailView, so the layout must put a view of that class or a subclass
     * under this id.
     */
    @NonNull
    public final ElementThumbnailView ivSprite;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvType;

    /**
     * Plain View type, so the lookup places no class requirement on this id.
     */
    @NonNull
    public final View vSelected;

    /**
     * Private, so callers obtain instances only through bind or inflate.
     */
    private KtCreativeItemMaterialSortBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iv, @NonNull ImageView ivLock,
            @NonNull ElementThumbnailView ivSprite, @NonNull TextView tvText,
            @NonNull TextView tvType, @NonNull View vSelected) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivLock = ivLock;
        this.ivSprite = ivSprite;
        this.tvText = tvText;
        this.tvType = tvType;
        this.vSelected = vSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtCreativeItemMaterialSortBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeItemMaterialSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the result is the layout root. A given parent only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.kt_creative_item_material_sort, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or a NullPointerException is
            // thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreativeItemMaterialSortBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ivLock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.ivSprite;
            // The generic result is cast at assignment. A different view class under this id
            // throws ClassCastException instead of reaching the null check.
            ElementThumbnailView ivSprite = ViewBindings.findChildViewById(rootView, id);
            if (ivSprite == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View vSelected = ViewBindings.findChildViewById(rootView, id);
            if (vSelected == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new KtCreativeItemMaterialSortBinding((ConstraintLayout) rootView, iv, ivLock,
                    ivSprite, tvText, tvType, vSelected);
        }
        // Example: if ivLock is missing, id equals R.id.ivLock at the break, ivSprite, tvText,
        // tvType and vSelected are not looked up, and the error names ivLock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
