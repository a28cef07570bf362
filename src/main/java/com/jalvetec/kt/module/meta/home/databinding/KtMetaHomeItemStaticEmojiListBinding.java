/*
 * Inflates R.layout.kt_meta_home_item_static_emoji_list and binds its ConstraintLayout root with
 * two required children, a RoundRectImageView and an ImageView. The inflate overloads only add an
 * optional parent before handing the root to bind. bind looks the children up in declaration order
 * and throws naming the first one that is absent, so a returned binding has both fields set.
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

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemStaticEmojiListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView iv;

    @NonNull
    public final ImageView ivFrame;

    private KtMetaHomeItemStaticEmojiListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RoundRectImageView iv, @NonNull final ImageView ivFrame) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivFrame = ivFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiListBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only lends layout params during inflation; when attachToParent is true, addView
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.kt_meta_home_item_static_emoji_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemStaticEmojiListBinding bind(@NonNull final View rootView) {
        final RoundRectImageView iv;
        // id keeps the ID tried last so the shared error path below can name the missing view.
        int id;
        missingId: {
            id = R.id.iv;
            // The found view is cast to RoundRectImageView by assignment; a view of another type
            // under R.id.iv throws ClassCastException rather than returning null.
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                final ImageView ivFrame;
                id = R.id.ivFrame;
                ivFrame = ViewBindings.findChildViewById(rootView, id);
                if (ivFrame != null) {
                    return new KtMetaHomeItemStaticEmojiListBinding(
                        (ConstraintLayout) rootView, iv, ivFrame);
                }
                // Here iv was found but ivFrame was not, so id is R.id.ivFrame and the message
                // names ivFrame.
                break missingId;
            }
            break missingId;
        }
        // Only reached by a break, never after a successful return.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
