/*
 * Binds the kt_home_fragment_mini_app layout, whose root is a FrameLayout, to eight typed child
 * views: a ConstraintLayout, a Guideline, an ImageView, four recycler views (one of them an
 * APPRecyclerView) and a ListeningNestedScrollView. Inflate creates the tree and passes it to
 * bind. Bind looks each child up by id in a fixed order and only constructs the binding when every
 * one is present. A failed lookup ends in a NullPointerException naming the missing resource.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.widget.ListeningNestedScrollView;
import com.jalvetec.kt.module.home.R;
import com.jalvetec.kt.module.home.ui.widget.APPRecyclerView;

/**
 * A view binding for layout {@code kt_home_fragment_mini_app.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeFragmentMiniAppBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a FrameLayout, so getRoot returns that type and
     * bind casts to it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    /**
     * A Guideline is a ConstraintLayout helper that positions other views and is not drawn; bind
     * still requires it as a child.
     */
    @NonNull
    public final Guideline glStart;

    @NonNull
    public final ImageView ivLastBg;

    @NonNull
    public final RecyclerView rvDesign;

    /**
     * Typed as APPRecyclerView, so the found view is cast to that subclass on assignment in bind;
     * a plain RecyclerView under rv_kt would fail that cast.
     */
    @NonNull
    public final APPRecyclerView rvKt;

    @NonNull
    public final RecyclerView rvLast;

    @NonNull
    public final RecyclerView rvMeta;

    @NonNull
    public final ListeningNestedScrollView scrollView;

    private KtHomeFragmentMiniAppBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull Guideline glStart, @NonNull ImageView ivLastBg,
            @NonNull RecyclerView rvDesign, @NonNull APPRecyclerView rvKt,
            @NonNull RecyclerView rvLast, @NonNull RecyclerView rvMeta,
            @NonNull ListeningNestedScrollView scrollView) {
        this.rootView = rootView;
        this.cl = cl;
        this.glStart = glStart;
        this.ivLastBg = ivLastBg;
        this.rvDesign = rvDesign;
        this.rvKt = rvKt;
        this.rvLast = rvLast;
        this.rvMeta = rvMeta;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtHomeFragmentMiniAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeFragmentMiniAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root; attachToParent
        // true then relies on a non-null parent for addView.
        View root = inflater.inflate(R.layout.kt_home_fragment_mini_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeFragmentMiniAppBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        // Eight lookups run in declared order and stop at the first missing one, so with both cl
        // and scroll_view absent the exception names cl.
        missingId: {
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.gl_start;
            Guideline glStart = ViewBindings.findChildViewById(rootView, id);
            if (glStart == null) {
                break missingId;
            }

            id = R.id.iv_last_bg;
            ImageView ivLastBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLastBg == null) {
                break missingId;
            }

            id = R.id.rv_design;
            RecyclerView rvDesign = ViewBindings.findChildViewById(rootView, id);
            if (rvDesign == null) {
                break missingId;
            }

            id = R.id.rv_kt;
            APPRecyclerView rvKt = ViewBindings.findChildViewById(rootView, id);
            if (rvKt == null) {
                break missingId;
            }

            id = R.id.rv_last;
            RecyclerView rvLast = ViewBindings.findChildViewById(rootView, id);
            if (rvLast == null) {
                break missingId;
            }

            id = R.id.rv_meta;
            RecyclerView rvMeta = ViewBindings.findChildViewById(rootView, id);
            if (rvMeta == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ListeningNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // All eight children exist at this point. The FrameLayout cast is the last check and
            // throws ClassCastException for any other root type.
            return new KtHomeFragmentMiniAppBinding((FrameLayout) rootView, cl, glStart, ivLastBg,
                    rvDesign, rvKt, rvLast, rvMeta, scrollView);
        }
        // id still holds the id that failed, since each step assigns it before its lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
