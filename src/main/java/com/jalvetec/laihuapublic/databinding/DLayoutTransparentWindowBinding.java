/*
 * Binds the d_layout_transparent_window layout, whose root LinearLayout is also exposed as
 * layoutPopup. inflate builds the tree and passes its root to bind. bind searches for no child
 * views; it only checks the root for null and casts it.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.laihuapublic.R;

public final class DLayoutTransparentWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout object as rootView, so changes made through either reference
     * affect the same view.
     */
    @NonNull
    public final LinearLayout layoutPopup;

    private DLayoutTransparentWindowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutPopup) {
        this.rootView = rootView;
        this.layoutPopup = layoutPopup;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutTransparentWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutTransparentWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.d_layout_transparent_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Unlike child lookups, bind here cannot fail for a missing id; it fails only on a null
        // root or a root that is not a LinearLayout.
        return bind(root);
    }

    @NonNull
    public static DLayoutTransparentWindowBinding bind(@NonNull View rootView) {
        // A null root is reported as a NullPointerException with the message "rootView" before the
        // cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        LinearLayout layoutPopup = (LinearLayout) rootView;

        return new DLayoutTransparentWindowBinding((LinearLayout) rootView, layoutPopup);
    }
}
