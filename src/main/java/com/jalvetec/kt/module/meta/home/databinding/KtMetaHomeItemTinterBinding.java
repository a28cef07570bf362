/*
 * Inflates R.layout.kt_meta_home_item_tinter and binds its ConstraintLayout root with one required
 * RoundRectImageView child from R.id.iv_inner. Both inflate overloads end in bind, which does that
 * single lookup and throws with the resource name if the child is not there.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemTinterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView ivInner;

    private KtMetaHomeItemTinterBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RoundRectImageView ivInner) {
        this.rootView = rootView;
        this.ivInner = ivInner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemTinterBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemTinterBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the item root is returned; when attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.kt_meta_home_item_tinter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemTinterBinding bind(@NonNull final View rootView) {
        final RoundRectImageView ivInner;
        int id;
        // With only one lookup the block needs no break: a null result simply runs off the end of
        // the block into the error path.
        missingId: {
            // The resource ID iv_inner is what fills the field ivInner.
            id = R.id.iv_inner;
            ivInner = ViewBindings.findChildViewById(rootView, id);
            if (ivInner != null) {
                // The root cast throws ClassCastException if the root is not a ConstraintLayout.
                return new KtMetaHomeItemTinterBinding((ConstraintLayout) rootView, ivInner);
            }
        }
        // Reached only when the lookup returned null, with id still R.id.iv_inner.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
