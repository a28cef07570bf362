/*
 * Inflates R.layout.kt_meta_home_item_share_card and binds its ConstraintLayout root plus two
 * required AppCompatImageView children. The root is exposed twice, through getRoot() and through
 * clRoot, both taken from the same view. bind resolves the two children in order and throws naming
 * the first one that is missing.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemShareCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final AppCompatImageView ivRole;

    private KtMetaHomeItemShareCardBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout clRoot, @NonNull final AppCompatImageView iv,
            @NonNull final AppCompatImageView ivRole) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.iv = iv;
        this.ivRole = ivRole;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemShareCardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemShareCardBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only supplies layout params during inflation; attaching is done by hand and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kt_meta_home_item_share_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemShareCardBinding bind(@NonNull final View rootView) {
        // clRoot is the root itself, not a child lookup, so it can never be missing and always
        // equals getRoot(); a root that is not a ConstraintLayout throws ClassCastException here
        // before any child is searched.
        final ConstraintLayout clRoot = (ConstraintLayout) rootView;

        final AppCompatImageView iv;
        int id;
        // id tracks the ID tried last: if iv is found but ivRole is not, id is R.id.ivRole on
        // leaving the block and that name goes into the exception.
        missingId: {
            id = R.id.iv;
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                final AppCompatImageView ivRole;
                id = R.id.ivRole;
                ivRole = ViewBindings.findChildViewById(rootView, id);
                if (ivRole != null) {
                    return new KtMetaHomeItemShareCardBinding((ConstraintLayout) rootView, clRoot, iv, ivRole);
                }
                break missingId;
            }
            break missingId;
        }
        // Reached only through a break, i.e. when one of the two lookups returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
