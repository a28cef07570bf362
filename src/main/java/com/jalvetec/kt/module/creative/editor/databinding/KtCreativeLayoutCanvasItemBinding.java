/*
 * Inflates or wraps a layout whose only exposed child is an EditorElementLayout under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind checks the single id
 * and either returns a wrapper holding both references or throws NullPointerException with that
 * id's resource name.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorElementLayout;

public final class KtCreativeLayoutCanvasItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditorElementLayout editorElementLayout;

    /**
     * Private; bind constructs it only after the child lookup has succeeded.
     */
    private KtCreativeLayoutCanvasItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditorElementLayout editorElementLayout) {
        this.rootView = rootView;
        this.editorElementLayout = editorElementLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtCreativeLayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeLayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout root. The parent, if any,
        // supplies layout params only.
        View root = inflater.inflate(R.layout.kt_creative_layout_canvas_item, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreativeLayoutCanvasItemBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.editorElementLayout;
            // The generic result is cast here, so a view of another class under this id throws
            // ClassCastException rather than the missing-view error.
            EditorElementLayout editorElementLayout = ViewBindings.findChildViewById(rootView, id);
            if (editorElementLayout == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout because of this cast.
            return new KtCreativeLayoutCanvasItemBinding((ConstraintLayout) rootView,
                    editorElementLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
