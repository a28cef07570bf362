/*
 * Wraps the recommend item layout in a holder with its root and two child views. Either inflate
 * overload loads the layout and passes the root to bind, which looks up rv and tv_title in that
 * order. bind returns a holder only when both views are found, so every public field on an
 * instance is non-null.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.laihuabase.widget.PreventConflictRecyclerView;

public final class KtAnimHomeItemRecommendBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final PreventConflictRecyclerView rv;

    public final TextView tvTitle;

    private KtAnimHomeItemRecommendBinding(ConstraintLayout rootView,
        PreventConflictRecyclerView rv, TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemRecommendBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from parent without adding it yet. The add happens just below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.kt_anim_home_item_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemRecommendBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it on the failing id. If rv is
        // found but tv_title is not, the message names tv_title.
        missingId:
        {
            id = R.id.rv;
            PreventConflictRecyclerView rv = (PreventConflictRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root element is not a
            // ConstraintLayout.
            return new KtAnimHomeItemRecommendBinding((ConstraintLayout) rootView, rv, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
