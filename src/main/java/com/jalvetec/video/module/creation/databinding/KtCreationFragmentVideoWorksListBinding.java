/*
 * Wraps the view tree inflated from R.layout.kt_creation_fragment_video_works_list and gives
 * typed, non-null access to a RecyclerView, a SmartRefreshLayout and a StateLayout under a
 * ConstraintLayout root. Either inflate overload creates the tree, optionally adds it to a parent
 * and passes it to bind. bind resolves the three children by id in a fixed order. It builds the
 * binding only if all three are present, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.jalvetec.video.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.video.module.creation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtCreationFragmentVideoWorksListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rcvCreation;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final StateLayout stateLayout;

    /**
     * Reached only from bind after all three lookups succeed, so the final fields hold the views
     * found in that one tree for the life of the binding.
     */
    private KtCreationFragmentVideoWorksListBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull RecyclerView rcvCreation, @NonNull SmartRefreshLayout smartRefreshLayout,
                                                    @NonNull StateLayout stateLayout) {
        this.rootView = rootView;
        this.rcvCreation = rcvCreation;
        this.smartRefreshLayout = smartRefreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtCreationFragmentVideoWorksListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtCreationFragmentVideoWorksListBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; a true attachToParent adds the root afterwards,
        // which throws if parent is null.
        View root = inflater.inflate(R.layout.kt_creation_fragment_video_works_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtCreationFragmentVideoWorksListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.rcvCreation;
            RecyclerView rcvCreation = ViewBindings.findChildViewById(rootView, id);
            if (rcvCreation == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.stateLayout;
            // The lookup is generic, so the result is cast to the declared type on assignment. A
            // view under this id that is not a StateLayout throws ClassCastException here instead
            // of taking the missing-view path.
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout is unchecked and fails with ClassCastException for
            // any other root type.
            return new KtCreationFragmentVideoWorksListBinding((ConstraintLayout) rootView, rcvCreation,
                    smartRefreshLayout, stateLayout);
        }
        // id holds the id of the lookup that broke out, and its resource name goes into the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
