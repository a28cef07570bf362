/*
 * Binds the kt_mine_worklibrary_fragment layout and exposes its top bar, a FrameLayout container,
 * a LibIndicatorBar, a StatusBarHeightView and four TextViews. Callers get an instance through
 * either inflate overload, or through bind on a view that is already inflated. Every path ends in
 * bind, which looks up the eight children in order and only then calls the private constructor. A
 * layout lacking any of them produces a NullPointerException naming the first absent id, instead
 * of a partly filled binding.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.jalvetec.kt.module.mine.widget.LibIndicatorBar;
import com.jalvetec.standard.ui.widget.statusbar.StatusBarHeightView;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing the concrete
 * layout.
 */
public final class KtMineWorklibraryFragmentBinding implements ViewBinding {

    /**
     * Kept private; outside code reaches it through getRoot, whose ConstraintLayout return type
     * narrows the View declared by ViewBinding.
     */
    @NonNull

    private final ConstraintLayout rootView;

    @NonNull

    public final ConstraintLayout clTopbar;

    @NonNull

    public final FrameLayout ffContainer;

    @NonNull

    public final LibIndicatorBar indicatorBar;

    @NonNull

    public final StatusBarHeightView statusbar;

    @NonNull

    public final TextView tvCreated;

    @NonNull

    public final TextView tvCreating;

    @NonNull

    public final TextView tvDraft;

    @NonNull

    public final TextView tvManger;

    /**
     * Private, so the only way to build an instance is bind, which makes sure none of the eight
     * arguments is null.
     */
    private KtMineWorklibraryFragmentBinding(@NonNull ConstraintLayout rootView,

            @NonNull ConstraintLayout clTopbar, @NonNull FrameLayout ffContainer,

            @NonNull LibIndicatorBar indicatorBar, @NonNull StatusBarHeightView statusbar,

            @NonNull TextView tvCreated, @NonNull TextView tvCreating, @NonNull TextView tvDraft,

            @NonNull TextView tvManger) {

        this.rootView = rootView;

        this.clTopbar = clTopbar;

        this.ffContainer = ffContainer;

        this.indicatorBar = indicatorBar;

        this.statusbar = statusbar;

        this.tvCreated = tvCreated;

        this.tvCreating = tvCreating;

        this.tvDraft = tvDraft;

        this.tvManger = tvManger;

    }

    @Override

    @NonNull

    public ConstraintLayout getRoot() {

        return rootView;

    }

    @NonNull

    public static KtMineWorklibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    /**
     * When a parent is given but attachToParent is false, the parent only supplies LayoutParams,
     * and the caller must add getRoot() to a container itself.
     */
    @NonNull

    public static KtMineWorklibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,

            @Nullable ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.kt_mine_worklibrary_fragment, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static KtMineWorklibraryFragmentBinding bind(@NonNull View rootView) {

        int id;

        missingId: {

            // Layout ids here use snake_case, for example cl_topbar, while the field is named
            // clTopbar; an error message uses the id's resource name, not the field name.
            id = R.id.cl_topbar;

            ConstraintLayout clTopbar = ViewBindings.findChildViewById(rootView, id);

            if (clTopbar == null) {

                break missingId;

            }

            id = R.id.ff_container;

            FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);

            if (ffContainer == null) {

                break missingId;

            }

            id = R.id.indicatorBar;

            LibIndicatorBar indicatorBar = ViewBindings.findChildViewById(rootView, id);

            if (indicatorBar == null) {

                break missingId;

            }

            id = R.id.statusbar;

            StatusBarHeightView statusbar = ViewBindings.findChildViewById(rootView, id);

            if (statusbar == null) {

                break missingId;

            }

            id = R.id.tv_created;

            TextView tvCreated = ViewBindings.findChildViewById(rootView, id);

            if (tvCreated == null) {

                break missingId;

            }

            id = R.id.tv_creating;

            TextView tvCreating = ViewBindings.findChildViewById(rootView, id);

            if (tvCreating == null) {

                break missingId;

            }

            id = R.id.tv_draft;

            TextView tvDraft = ViewBindings.findChildViewById(rootView, id);

            if (tvDraft == null) {

                break missingId;

            }

            id = R.id.tv_manger;

            TextView tvManger = ViewBindings.findChildViewById(rootView, id);

            if (tvManger == null) {

                break missingId;

            }

            // Reached only after all eight lookups returned non-null; the cast requires the layout
            // root to be a ConstraintLayout.
            return new KtMineWorklibraryFragmentBinding((ConstraintLayout) rootView, clTopbar,

                    ffContainer, indicatorBar, statusbar, tvCreated, tvCreating, tvDraft,

                    tvManger);

        }

        // Example: if statusbar is absent, the first three lookups pass, id holds R.id.statusbar,
        // and the exception message names id/statusbar.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

}
