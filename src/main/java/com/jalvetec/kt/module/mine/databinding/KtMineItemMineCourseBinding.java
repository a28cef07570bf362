/*
 * Wraps the kt_mine_item_mine_course layout in typed fields: a ConstraintLayout root with three
 * TextViews, an ImageView and a FrameLayout. bind resolves the five child ids against the root and
 * builds the instance through the private constructor, and both inflate methods end in bind. A
 * missing id ends bind with a NullPointerException, and a view of the wrong type at an id ends it
 * with a ClassCastException.
 */
package com.jalvetec.kt.module.mine.databinding;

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

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemMineCourseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemMineCourseContent;

    @NonNull
    public final ImageView itemMineCourseCover;

    @NonNull
    public final FrameLayout itemMineCourseCoverLayout;

    @NonNull
    public final TextView itemMineCourseDes;

    @NonNull
    public final TextView itemMineCourseTitle;

    /**
     * Takes views that are already resolved and checks nothing itself; it relies on bind having
     * rejected nulls.
     */
    private KtMineItemMineCourseBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView itemMineCourseContent,
                                        @NonNull ImageView itemMineCourseCover,
                                        @NonNull FrameLayout itemMineCourseCoverLayout,
                                        @NonNull TextView itemMineCourseDes,
                                        @NonNull TextView itemMineCourseTitle) {
        this.rootView = rootView;
        this.itemMineCourseContent = itemMineCourseContent;
        this.itemMineCourseCover = itemMineCourseCover;
        this.itemMineCourseCoverLayout = itemMineCourseCoverLayout;
        this.itemMineCourseDes = itemMineCourseDes;
        this.itemMineCourseTitle = itemMineCourseTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemMineCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the layout is inflated on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemMineCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from it
        // without adding the view; the add follows only if requested.
        View root = inflater.inflate(R.layout.kt_mine_item_mine_course, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemMineCourseBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it still names the view that failed.
        missingId: {
            // Ids are read from R.id in snake_case form, for example item_mine_course_content
            // for itemMineCourseContent.
            id = R.id.item_mine_course_content;
            TextView itemMineCourseContent = ViewBindings.findChildViewById(rootView, id);
            if (itemMineCourseContent == null) {
                break missingId;
            }

            id = R.id.item_mine_course_cover;
            ImageView itemMineCourseCover = ViewBindings.findChildViewById(rootView, id);
            if (itemMineCourseCover == null) {
                break missingId;
            }

            id = R.id.item_mine_course_cover_layout;
            FrameLayout itemMineCourseCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemMineCourseCoverLayout == null) {
                break missingId;
            }

            id = R.id.item_mine_course_des;
            TextView itemMineCourseDes = ViewBindings.findChildViewById(rootView, id);
            if (itemMineCourseDes == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all five views were found.
            id = R.id.item_mine_course_title;
            TextView itemMineCourseTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemMineCourseTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout assumes the layout's top element is one.
            return new KtMineItemMineCourseBinding((ConstraintLayout) rootView, itemMineCourseContent,
                    itemMineCourseCover, itemMineCourseCoverLayout, itemMineCourseDes, itemMineCourseTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example the
        // name of item_mine_course_title if that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
