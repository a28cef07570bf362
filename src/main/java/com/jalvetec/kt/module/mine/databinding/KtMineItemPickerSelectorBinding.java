/*
 * Binds the kt_mine_item_picker_selector layout, a ConstraintLayout root with a single TextView,
 * tvName. bind looks up tvName under the root and either builds the binding or throws a
 * NullPointerException naming the missing id, and the inflate overloads inflate the layout and
 * then call bind.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemPickerSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvName;

    private KtMineItemPickerSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemPickerSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemPickerSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflated unattached so the inflater returns the root itself; with attachToParent true,
        // parent must be non-null for the add below.
        View root = inflater.inflate(R.layout.kt_mine_item_picker_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemPickerSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup, so a failure always reports tvName.
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout for this cast to succeed.
            return new KtMineItemPickerSelectorBinding((ConstraintLayout) rootView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
