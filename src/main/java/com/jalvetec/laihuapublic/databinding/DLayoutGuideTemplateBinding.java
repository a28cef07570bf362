/*
 * Binds the d_layout_guide_template layout, whose only named child is the TextView tv_guide.
 * inflate builds the tree and passes its root to bind, which finds that TextView or throws.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DLayoutGuideTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvGuide;

    private DLayoutGuideTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvGuide) {
        this.rootView = rootView;
        this.tvGuide = tvGuide;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutGuideTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a root that has no parent and no resolved parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutGuideTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so a true attachToParent with
        // a null parent cannot be used.
        View root = inflater.inflate(R.layout.d_layout_guide_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutGuideTemplateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is tv_guide while the field is tvGuide; the exception below reports the id's
            // resource name, not the field name.
            id = R.id.tv_guide;
            TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new DLayoutGuideTemplateBinding((ConstraintLayout) rootView, tvGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
