/*
 * Binds an ImageView, a TextView and a plain View from the item_cancel_background layout, whose
 * root must be a ConstraintLayout. The single-argument inflate delegates to the three-argument
 * one, which inflates, optionally attaches and then calls bind. bind searches the ids iv, tvCancel
 * and vCancelBg in that order and either returns a fully populated binding or throws naming the
 * first id it could not find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemCancelBackgroundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final View vCancelBg;

    private ItemCancelBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
                                        @NonNull TextView tvCancel, @NonNull View vCancelBg) {
        this.rootView = rootView;
        this.iv = iv;
        this.tvCancel = tvCancel;
        this.vCancelBg = vCancelBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCancelBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the new root detached even when parent is non-null; only
     * the explicit addView attaches it, so getRoot() is the inflated ConstraintLayout in both
     * cases.
     */
    @NonNull
    public static ItemCancelBackgroundBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cancel_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCancelBackgroundBinding bind(@NonNull View rootView) {
        // Holds the id being searched; it is always set before a break can happen, which keeps the
        // error message below accurate.
        int id;
        missingId:
        {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // If iv and tvCancel exist but vCancelBg does not, id is R.id.vCancelBg when the break
            // fires, and that name appears in the exception.
            id = R.id.vCancelBg;
            View vCancelBg = ViewBindings.findChildViewById(rootView, id);
            if (vCancelBg == null) {
                break missingId;
            }

            return new ItemCancelBackgroundBinding((ConstraintLayout) rootView, iv, tvCancel,
                    vCancelBg);
        }
        // Builds the message from the resource name of whichever lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
