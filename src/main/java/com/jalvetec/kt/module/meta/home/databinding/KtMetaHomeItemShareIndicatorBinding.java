/*
 * Inflates R.layout.kt_meta_home_item_share_indicator, a layout made of a single View, and binds
 * it. bind does no child lookup: the root and the field v are the same object, and its only check
 * is for a null root.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemShareIndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View v;

    private KtMetaHomeItemShareIndicatorBinding(@NonNull final View rootView,
            @NonNull final View v) {
        this.rootView = rootView;
        this.v = v;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemShareIndicatorBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemShareIndicatorBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches; attaching happens below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.kt_meta_home_item_share_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemShareIndicatorBinding bind(@NonNull final View rootView) {
        // Without this check a null root would be stored silently in both fields, since nothing
        // else here dereferences it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is needed because the root type is plain View, so any inflated root is accepted.
        return new KtMetaHomeItemShareIndicatorBinding(rootView, rootView);
    }
}
