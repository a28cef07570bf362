/*
 * Inflates R.layout.kt_meta_home_item_static_emoji_tab and binds its ConstraintLayout root with
 * three required children, two ImageViews and a TextView. Both inflate overloads funnel into bind,
 * which looks the children up in a fixed order and either returns a binding with all fields set or
 * throws naming the first missing ID. The Java field ivBg is filled from the resource ID iv_bg, so
 * renaming either side needs the other kept in step.
 */
package com.jalvetec.kt.module.meta.home.databinding;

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

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemStaticEmojiTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tv;

    private KtMetaHomeItemStaticEmojiTabBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView iv, @NonNull final ImageView ivBg, @NonNull final TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivBg = ivBg;
        this.tv = tv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTabBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTabBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the root, not the parent, comes back; a true attachToParent with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.kt_meta_home_item_static_emoji_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTabBinding bind(@NonNull final View rootView) {
        final ImageView iv;
        // id always holds the ID of the lookup in progress, which is what the error message
        // reports.
        int id;
        missingId: {
            id = R.id.iv;
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                final ImageView ivBg;
                // The snake_case resource ID maps to the camelCase field ivBg.
                id = R.id.iv_bg;
                ivBg = ViewBindings.findChildViewById(rootView, id);
                if (ivBg != null) {
                    final TextView tv;
                    id = R.id.tv;
                    tv = ViewBindings.findChildViewById(rootView, id);
                    if (tv != null) {
                        return new KtMetaHomeItemStaticEmojiTabBinding((ConstraintLayout) rootView, iv,
                                ivBg, tv);
                    }
                    // Reached when iv and ivBg were found but tv was not; id is then R.id.tv.
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // The numeric ID is turned into its resource name so the exception text is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
