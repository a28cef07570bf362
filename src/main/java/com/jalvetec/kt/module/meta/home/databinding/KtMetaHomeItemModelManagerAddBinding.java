/*
 * Inflates R.layout.kt_meta_home_item_model_manager_add, whose root is itself an ImageView, and
 * binds it. There is no child to search for, so bind only checks for null and casts, and ivAdd and
 * getRoot() end up as the same object.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemModelManagerAddBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivAdd;

    private KtMetaHomeItemModelManagerAddBinding(@NonNull final ImageView rootView,
            @NonNull final ImageView ivAdd) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemModelManagerAddBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemModelManagerAddBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only lends layout params here; when attachToParent is true the addView call below
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.kt_meta_home_item_model_manager_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemModelManagerAddBinding bind(@NonNull final View rootView) {
        // A cast lets null through, so without this check the binding would hold null fields
        // instead of failing at once.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same reference fills both fields; a root that is not an ImageView throws
        // ClassCastException.
        return new KtMetaHomeItemModelManagerAddBinding((ImageView) rootView, (ImageView) rootView);
    }
}
