/*
 * Gives the home activity typed access to the views in its layout. inflate loads the layout
 * resource and passes the resulting root to bind. bind looks up seven required children by ID and
 * builds the immutable holder only when every one of them is found. The first child that is
 * missing stops the lookups and raises a NullPointerException naming that ID, so a caller gets
 * either all the views or an exception. getRoot returns the layout root, which bind has cast to
 * ConstraintLayout.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.laihuabase.widget.AdvView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtAnimHomeActivityHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdvView advView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivIntro;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor is private, so instances come only from bind after every view has been
     * checked for null.
     */
    private KtAnimHomeActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdvView advView, @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivIntro, @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView rv, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.advView = advView;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivIntro = ivIntro;
        this.layoutRefresh = layoutRefresh;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from any container.
     */
    @NonNull
    public static KtAnimHomeActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtAnimHomeActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false even when the caller asks to attach. The parent still
        // supplies layout params, and the add is done explicitly below, so bind always receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.kt_anim_home_activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtAnimHomeActivityHomeBinding bind(@NonNull View rootView) {
        // id holds the ID being looked up. After a break it names the first view that was not
        // found. For example, if advView and iv_back exist but iv_bg does not, the block exits
        // with id equal to R.id.iv_bg and the remaining views are never searched.
        int id;
        missingId: {
            id = R.id.advView;
            AdvView advView = ViewBindings.findChildViewById(rootView, id);
            if (advView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_intro;
            ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
            if (ivIntro == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new KtAnimHomeActivityHomeBinding((ConstraintLayout) rootView, advView, ivBack,
                    ivBg, ivIntro, layoutRefresh, rv, toolbar);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
