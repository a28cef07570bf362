/*
 * Inflates R.layout.kt_meta_home_item_emoji_text and keeps its FrameLayout root and the child with
 * ID R.id.v in final fields, so each view is found only once. Both inflate overloads end in bind,
 * which does the single lookup and throws if the layout lacks that ID.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemEmojiTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View v;

    private KtMetaHomeItemEmojiTextBinding(@NonNull final FrameLayout rootView, @NonNull final View v) {
        this.rootView = rootView;
        this.v = v;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemEmojiTextBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemEmojiTextBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from returning the parent and lets parent only supply
        // layout params; adding by hand below needs a non-null parent whenever attachToParent is
        // true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.kt_meta_home_item_emoji_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemEmojiTextBinding bind(@NonNull final View rootView) {
        final View childView = ViewBindings.findChildViewById(rootView, R.id.v);
        if (childView == null) {
            // The message names the ID by resource name rather than number, so a layout that no
            // longer has the view shows which one in the crash.
            final String missingId = rootView.getResources().getResourceName(R.id.v);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new KtMetaHomeItemEmojiTextBinding((FrameLayout) rootView, childView);
    }
}
