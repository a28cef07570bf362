/*
 * Binds the special section layout: a list, a "more" label and a title. inflate produces the root
 * view, optionally adds it to the parent, and delegates to bind. bind resolves rv, tv_more and
 * tv_title in sequence and builds the holder only when all three exist. Any absent view ends
 * binding with an exception that names it, so callers can read the public fields without null
 * checks.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;

public final class KtAnimHomeItemSpecialBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rv;

    public final DrawableTextView tvMore;

    public final TextView tvTitle;

    private KtAnimHomeItemSpecialBinding(ConstraintLayout rootView,
        RecyclerView rv, DrawableTextView tvMore, TextView tvTitle) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemSpecialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemSpecialBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but detached, which keeps parent-derived layout
        // params. The explicit addView then controls attachment, and it needs a non-null parent
        // when the flag is set.
        View root = inflater.inflate(R.layout.kt_anim_home_item_special, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemSpecialBinding bind(View rootView) {
        int id;
        // Because id is overwritten before each search, the exception reports the first missing
        // view only. With rv and tv_more present and tv_title absent, the third check breaks and
        // the message names tv_title.
        missingId:
        {
            id = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_more;
            DrawableTextView tvMore = (DrawableTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new KtAnimHomeItemSpecialBinding((ConstraintLayout) rootView, rv, tvMore, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
