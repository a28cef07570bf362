/*
 * Wraps the view tree inflated from R.layout.video_creation_activity_base_manager and exposes
 * non-null, typed references to two inner ConstraintLayouts, a FrameLayout, an AppCompatImageView
 * and three AppCompatTextViews. Callers obtain an instance through inflate, which creates the tree
 * and passes it on, or through bind, when they already hold an inflated root. bind looks up the
 * seven children in field order and constructs the binding only when every one is found. The first
 * missing id makes it throw a NullPointerException carrying that resource name.
 */
package com.jalvetec.video.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creation.R;

public final class VideoCreationActivityBaseManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clDelete;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvManager;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private and called only from bind, so each of the seven child fields is filled from a
     * successful lookup, and the root is the same view the children were found under.
     */
    private VideoCreationActivityBaseManagerBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull ConstraintLayout clDelete, @NonNull ConstraintLayout clTop,
                                                    @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView ivBack,
                                                    @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvManager,
                                                    @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clDelete = clDelete;
        this.clTop = clTop;
        this.frameLayout = frameLayout;
        this.ivBack = ivBack;
        this.tvDelete = tvDelete;
        this.tvManager = tvManager;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCreationActivityBaseManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new root stays detached and the caller places
        // getRoot() where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCreationActivityBaseManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false even when attaching is wanted, and the root is added by addView
        // below. Passing parent here still gives the root layout params fitted to that parent. A
        // true attachToParent with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.video_creation_activity_base_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCreationActivityBaseManagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks to the code after this block. The block ends in a return, so
        // that code runs only on a break.
        missingId:
        {
            id = R.id.clDelete;
            ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
            if (clDelete == null) {
                break missingId;
            }

            id = R.id.clTop;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The generic lookup casts to the declared AppCompat type on assignment. The view
            // under each id must be that class or a subclass, or ClassCastException is thrown
            // instead of the missing-view error.
            id = R.id.tvDelete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvManager;
            AppCompatTextView tvManager = ViewBindings.findChildViewById(rootView, id);
            if (tvManager == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so a layout with a different
            // root element fails here.
            return new VideoCreationActivityBaseManagerBinding((ConstraintLayout) rootView, clDelete, clTop,
                    frameLayout, ivBack, tvDelete, tvManager, tvTitle);
        }
        // id still holds the value set before the lookup that broke out, so the message names
        // exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
