/*
 * Wraps an item_ai_speaker view tree whose root is a ConstraintLayout, exposing four children: a
 * ShapeableImageView, a GifImageView, a TextView and a plain View. Inflation produces a detached
 * root or, on request, adds it to a parent. Both inflate paths end in bind, which looks the
 * children up in a fixed order and either builds the binding or throws naming the missing id.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.imgselector.widget.GifImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemAiSpeakerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView iv;

    @NonNull
    public final GifImageView ivLoading;

    @NonNull
    public final TextView tv;

    @NonNull
    public final View vSelected;

    private ItemAiSpeakerBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView iv,
                                 @NonNull GifImageView ivLoading, @NonNull TextView tv, @NonNull View vSelected) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivLoading = ivLoading;
        this.tv = tv;
        this.vSelected = vSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater for layout parameters only; attaching happens through addView,
     * so the same root is returned and bound whether or not it is attached.
     */
    @NonNull
    public static ItemAiSpeakerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ai_speaker, parent, false);
        // Requesting attachment needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiSpeakerBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it names the view not found: if iv,
        // ivLoading and tv are found but vSelected is not, the message carries the resource name
        // of R.id.vSelected.
        int id;
        missingId:
        {
            id = R.id.iv;
            ShapeableImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            GifImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View vSelected = ViewBindings.findChildViewById(rootView, id);
            if (vSelected == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all four children are found, so a
            // root of another type fails here with ClassCastException rather than with the
            // missing-view message.
            return new ItemAiSpeakerBinding((ConstraintLayout) rootView, iv, ivLoading, tv,
                    vSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
