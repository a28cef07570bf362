/*
 * Binds the item_add_text layout, whose root ConstraintLayout is also exposed as btnAddText,
 * together with a TextView and an ImageView found inside it. Callers inflate it detached or into a
 * parent and get back a binding whose fields are all non-null. bind throws if either child id is
 * missing, and its casts fail if the root is not a ConstraintLayout.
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

public final class ItemAddTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns the cast root here instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout btnAddText;

    @NonNull
    public final TextView ivAddText;

    @NonNull
    public final ImageView ivIcon;

    private ItemAddTextBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout btnAddText, @NonNull TextView ivAddText,
                               @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.btnAddText = btnAddText;
        this.ivAddText = ivAddText;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and never attaches.
     */
    @NonNull
    public static ItemAddTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so parent only supplies layout parameters, then adds the
     * view itself when requested; the binding is built from the new root either way.
     */
    @NonNull
    public static ItemAddTextBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // No lookup is done for btnAddText, so id is first assigned at the ivAddText search,
            // and a rootView that is not a ConstraintLayout fails here with ClassCastException
            // before any child id is checked.
            ConstraintLayout btnAddText = (ConstraintLayout) rootView;

            id = R.id.ivAddText;
            TextView ivAddText = ViewBindings.findChildViewById(rootView, id);
            if (ivAddText == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            return new ItemAddTextBinding((ConstraintLayout) rootView, btnAddText, ivAddText,
                    ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
