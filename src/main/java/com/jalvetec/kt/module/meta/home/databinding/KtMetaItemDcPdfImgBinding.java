/*
 * Inflates R.layout.kt_meta_item_dc_pdf_img and binds its ConstraintLayout root with one required
 * AppCompatImageView child from R.id.iv. Both inflate overloads hand the root to bind, which
 * either returns a binding with that child set or throws naming the missing ID.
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

public final class KtMetaItemDcPdfImgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iv;

    private KtMetaItemDcPdfImgBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaItemDcPdfImgBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaItemDcPdfImgBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only supplies layout params during inflation; attaching below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kt_meta_item_dc_pdf_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaItemDcPdfImgBinding bind(@NonNull final View rootView) {
        final AppCompatImageView iv;
        int id;
        // A single lookup needs no break: when the child is null, control leaves the block at its
        // end and goes on to the throw.
        missingId: {
            id = R.id.iv;
            // The result takes the type of iv, so a view of another class under this ID throws
            // ClassCastException.
            iv = ViewBindings.findChildViewById(rootView, id);
            if (iv != null) {
                return new KtMetaItemDcPdfImgBinding((ConstraintLayout) rootView, iv);
            }
        }
        // Runs only when the lookup failed; the numeric ID becomes its resource name for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
