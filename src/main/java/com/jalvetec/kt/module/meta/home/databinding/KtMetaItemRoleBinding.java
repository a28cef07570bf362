/*
 * Inflates R.layout.kt_meta_item_role and binds its ConstraintLayout root with two required
 * children, a ShapeableImageView and a plain View. The inflate overloads differ only in the
 * optional parent and both call bind. bind looks up iv and then vSelected, and throws naming the
 * first missing ID, so a returned binding always has both fields set.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaItemRoleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView iv;

    @NonNull
    public final View vSelected;

    private KtMetaItemRoleBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ShapeableImageView iv, @NonNull final View vSelected) {
        this.rootView = rootView;
        this.iv = iv;
        this.vSelected = vSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaItemRoleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaItemRoleBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the item root is returned rather than the parent; a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.kt_meta_item_role, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaItemRoleBinding bind(@NonNull final View rootView) {
        final ShapeableImageView iv;
        int id;
        // id holds the ID tried last: if iv is found but vSelected is not, id is R.id.vSelected on
        // exit and the exception names it.
        missingId: {
            id = R.id.iv;
            // The found view is cast to ShapeableImageView by assignment; a different view type
            // under this ID throws ClassCastException.
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                final View vSelected;
                id = R.id.vSelected;
                vSelected = ViewBindings.findChildViewById(rootView, id);
                if (vSelected != null) {
                    // Reached only when both lookups succeed; the root cast fails if the root is
                    // not a ConstraintLayout.
                    return new KtMetaItemRoleBinding((ConstraintLayout) rootView, iv, vSelected);
                }
                break missingId;
            }
            break missingId;
        }
        // Every break lands here with id naming the lookup that failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
