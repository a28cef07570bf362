/*
 * Inflates R.layout.kt_meta_home_item_template1, whose root is itself a RoundRectImageView, and
 * binds it. With no child to search for, bind only checks for null and casts, so iv and getRoot()
 * refer to the same object.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemTemplate1Binding implements ViewBinding {
    @NonNull
    private final RoundRectImageView rootView;

    @NonNull
    public final RoundRectImageView iv;

    private KtMetaHomeItemTemplate1Binding(@NonNull final RoundRectImageView rootView,
            @NonNull final RoundRectImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public RoundRectImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemTemplate1Binding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemTemplate1Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent lends layout params only; the manual addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.kt_meta_home_item_template1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemTemplate1Binding bind(@NonNull final View rootView) {
        // Casting null would succeed and leave both fields null, so null is rejected here first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // One reference fills both fields; a root of any other type throws ClassCastException.
        return new KtMetaHomeItemTemplate1Binding((RoundRectImageView) rootView, (RoundRectImageView) rootView);
    }
}
