/*
 * Binds the d_layout_title_bar layout. It holds a divider, three ImageViews and three TextViews
 * that make up a title bar. inflate creates the tree and hands its root to bind. bind looks up all
 * seven children by id in field order and constructs the binding only when each one is found.
 * Otherwise it throws a NullPointerException naming the first id that is absent. The fields are
 * final, so callers change the views' state, not the references.
 */
package com.jalvetec.laihuapublic.databinding;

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

import com.jalvetec.laihuapublic.R;

public final class DLayoutTitleBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class with the bottom_line id satisfies the lookup.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final ImageView ivExpandArrow;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvRightbg;

    @NonNull
    public final TextView tvTitle;

    private DLayoutTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
            @NonNull ImageView ivExpandArrow, @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight, @NonNull TextView tvRight, @NonNull TextView tvRightbg,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ivExpandArrow = ivExpandArrow;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvRight = tvRight;
        this.tvRightbg = tvRightbg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left detached, so its size and position depend on where the caller later
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView so the inflater can still build LayoutParams from the
        // parent; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.d_layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in a fixed order, and id is set before each one. The first null result
        // breaks out, so the message names exactly one view even if several are missing: with
        // iv_right and tv_title both absent, only iv_right is reported, because it is checked
        // first.
        missingId: {
            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.iv_expand_arrow;
            ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandArrow == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // tv_rightbg and tv_right are separate ids; both must exist for the binding to be
            // built.
            id = R.id.tv_rightbg;
            TextView tvRightbg = ViewBindings.findChildViewById(rootView, id);
            if (tvRightbg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DLayoutTitleBarBinding((ConstraintLayout) rootView, bottomLine, ivExpandArrow,
                    ivLeft, ivRight, tvRight, tvRightbg, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
