/*
 * Wraps the kt_mine_item_reason layout, whose binding exposes only its ConstraintLayout root and
 * no child views. inflate inflates the layout and passes the root to bind, which does no id
 * lookups.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemReasonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private KtMineItemReasonBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt_mine_item_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemReasonBinding bind(@NonNull View rootView) {
        // With no child to look up, the only check is on the root: a null root throws a
        // NullPointerException naming rootView instead of producing a binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new KtMineItemReasonBinding((ConstraintLayout) rootView);
    }
}
