/*
 * Inflates R.layout.kt_meta_home_item_static_emoji_text and binds its ConstraintLayout root with
 * four required children: three ImageViews and a plain View. The inflate overloads differ only in
 * the optional parent and both end in bind. bind looks the children up in declaration order, stops
 * at the first one not found and throws with its resource name, so a returned binding never holds
 * a null view.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemStaticEmojiTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivFrame;

    @NonNull
    public final View vStyle;

    private KtMetaHomeItemStaticEmojiTextBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView iv, @NonNull final ImageView ivEmpty,
            @NonNull final ImageView ivFrame, @NonNull final View vStyle) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivEmpty = ivEmpty;
        this.ivFrame = ivFrame;
        this.vStyle = vStyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTextBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTextBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only supplies layout params here; attaching is done afterwards and requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.kt_meta_home_item_static_emoji_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiTextBinding bind(@NonNull final View rootView) {
        final ImageView iv;
        // id tracks the ID tried last so the code after the block can report it.
        int id;
        // Lookups nest in the order iv, ivEmpty, ivFrame, vStyle. For example, with the first two
        // present and ivFrame missing, the third break fires with id equal to R.id.ivFrame, and
        // vStyle is never searched.
        missingId: {
            id = R.id.iv;
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                final ImageView ivEmpty;
                id = R.id.ivEmpty;
                ivEmpty = ViewBindings.findChildViewById(rootView, id);
                if (ivEmpty != null) {
                    final ImageView ivFrame;
                    id = R.id.ivFrame;
                    ivFrame = ViewBindings.findChildViewById(rootView, id);
                    if (ivFrame != null) {
                        final View vStyle;
                        id = R.id.vStyle;
                        vStyle = ViewBindings.findChildViewById(rootView, id);
                        if (vStyle != null) {
                            // Reached only when all four children were found; the root cast throws
                            // ClassCastException if the root is not a ConstraintLayout.
                            return new KtMetaHomeItemStaticEmojiTextBinding(
                                (ConstraintLayout) rootView, iv, ivEmpty, ivFrame, vStyle);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Every break lands here with id naming the failed lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
