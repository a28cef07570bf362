/*
 * Builds or wraps a list-item layout and exposes four of its children: one shaped image view, two
 * text views and one plain View. inflate creates the tree and delegates to bind. bind resolves the
 * children by id in declaration order and either returns a fully populated wrapper or throws
 * naming the first id it could not find. No state is kept beyond the final view references.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class KtCreativeItemJumpSceneCopyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivSceneCover;

    @NonNull
    public final TextView tvCurrentScene;

    @NonNull
    public final TextView tvSceneIndex;

    /**
     * Typed as plain View, so whatever view carries this id in the layout is accepted without a
     * narrower type check.
     */
    @NonNull
    public final View vSelected;

    private KtCreativeItemJumpSceneCopyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivSceneCover, @NonNull TextView tvCurrentScene,
            @NonNull TextView tvSceneIndex, @NonNull View vSelected) {
        this.rootView = rootView;
        this.ivSceneCover = ivSceneCover;
        this.tvCurrentScene = tvCurrentScene;
        this.tvSceneIndex = tvSceneIndex;
        this.vSelected = vSelected;
    }

    /**
     * ViewBinding contract: gives callers the root to add to a hierarchy or hand to an adapter.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtCreativeItemJumpSceneCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreativeItemJumpSceneCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate layout params for the item root; attaching is
        // deferred so bind sees the item root itself.
        View root = inflater.inflate(R.layout.kt_creative_item_jump_scene_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree already built from this layout. The root must be a ConstraintLayout,
     * because of the cast at construction.
     */
    @NonNull
    public static KtCreativeItemJumpSceneCopyBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id and report it below.
        int id;
        missingId: {
            id = R.id.ivSceneCover;
            // findChildViewById is generic, so the cast to ShapeableImageView happens at this
            // assignment. A view with this id but another class throws ClassCastException here
            // rather than taking the missing-id path.
            ShapeableImageView ivSceneCover = ViewBindings.findChildViewById(rootView, id);
            if (ivSceneCover == null) {
                break missingId;
            }

            id = R.id.tvCurrentScene;
            TextView tvCurrentScene = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentScene == null) {
                break missingId;
            }

            id = R.id.tvSceneIndex;
            TextView tvSceneIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvSceneIndex == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View vSelected = ViewBindings.findChildViewById(rootView, id);
            if (vSelected == null) {
                break missingId;
            }

            return new KtCreativeItemJumpSceneCopyBinding((ConstraintLayout) rootView,
                    ivSceneCover, tvCurrentScene, tvSceneIndex, vSelected);
        }
        // Example: with ivSceneCover and tvCurrentScene present but tvSceneIndex absent, id is
        // R.id.tvSceneIndex at the break, and vSelected is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
