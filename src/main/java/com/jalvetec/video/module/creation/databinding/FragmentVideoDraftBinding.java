/*
 * Wraps the view tree inflated from R.layout.fragment_video_draft and holds typed, non-null
 * references to an ImageView, a FrameLayout, a TextView and a nested ConstraintLayout under a
 * ConstraintLayout root. The inflate overloads create the tree and hand it to bind. bind finds the
 * four children by id in order and builds the instance only when all four exist. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.jalvetec.video.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creation.R;

public final class FragmentVideoDraftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView deleteBtn;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ConstraintLayout topContains;

    /**
     * Only bind calls this private constructor, once every child has been found, so each field is
     * set exactly once and is never null.
     */
    private FragmentVideoDraftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteBtn,
                                      @NonNull FrameLayout frameLayout, @NonNull TextView hintText, @NonNull ConstraintLayout topContains) {
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.frameLayout = frameLayout;
        this.hintText = hintText;
        this.topContains = topContains;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoDraftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToParent is never passed to the inflater. The root is attached by the explicit
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoDraftBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.deleteBtn;
            ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // The id constant is hint_text while the field is hintText. The lookup goes only by
            // the id, so the two names need not match.
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.topContains;
            ConstraintLayout topContains = ViewBindings.findChildViewById(rootView, id);
            if (topContains == null) {
                break missingId;
            }

            // Casts the root without checking its type. A layout whose root is not a
            // ConstraintLayout fails here with ClassCastException.
            return new FragmentVideoDraftBinding((ConstraintLayout) rootView, deleteBtn, frameLayout, hintText,
                    topContains);
        }
        // The name is built from id, which still holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
