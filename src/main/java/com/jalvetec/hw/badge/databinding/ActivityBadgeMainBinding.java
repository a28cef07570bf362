/*
 * Binds the activity_badge_main layout to typed references: the root ConstraintLayout and nineteen
 * child views. The inflate overloads create the view tree from the layout resource and pass its
 * root to bind. bind resolves the child ids one after another and constructs the instance only
 * after all are found, so each public field is non-null. A missing id aborts bind with a
 * NullPointerException whose message holds the resource name of the first id not found.
 */
package com.jalvetec.hw.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.hw.badge.R;

public final class ActivityBadgeMainBinding implements ViewBinding {

    /**
     * Root of the bound tree exactly as passed to bind; getRoot returns it, and it is the view
     * under which every child was searched.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names follow the ids with snake_case turned into camelCase, e.g. cl_local_upload gives
     * clLocalUpload and tv_reset_select gives tvResetSelect; camelCase ids such as ivHelp and
     * tvTitle stay unchanged.
     */
    @NonNull
    public final ConstraintLayout clDeviceOpt;
    @NonNull
    public final ConstraintLayout clLocalUpload;
    @NonNull
    public final ConstraintLayout clMainContent;
    @NonNull
    public final ConstraintLayout clToolbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDeviceIcon;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivLocal;
    @NonNull
    public final LinearLayout llDeviceName;
    @NonNull
    public final ProgressBar pgSyncProgress;
    @NonNull
    public final RecyclerView rvImageCarousel;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceStatus;
    @NonNull
    public final TextView tvEmptyHint;
    @NonNull
    public final TextView tvFootprint;
    @NonNull
    public final TextView tvLocal;
    @NonNull
    public final TextView tvResetSelect;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private constructor with bind as its only caller; it assigns the twenty references, root
     * included, as given.
     */
    private ActivityBadgeMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDeviceOpt,
            @NonNull ConstraintLayout clLocalUpload,
            @NonNull ConstraintLayout clMainContent,
            @NonNull ConstraintLayout clToolbar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivEmpty,
            @NonNull ImageView ivHelp,
            @NonNull ImageView ivLocal,
            @NonNull LinearLayout llDeviceName,
            @NonNull ProgressBar pgSyncProgress,
            @NonNull RecyclerView rvImageCarousel,
            @NonNull TextView tvDeviceName,
            @NonNull TextView tvDeviceStatus,
            @NonNull TextView tvEmptyHint,
            @NonNull TextView tvFootprint,
            @NonNull TextView tvLocal,
            @NonNull TextView tvResetSelect,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clDeviceOpt = clDeviceOpt;
        this.clLocalUpload = clLocalUpload;
        this.clMainContent = clMainContent;
        this.clToolbar = clToolbar;
        this.ivBack = ivBack;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivEmpty = ivEmpty;
        this.ivHelp = ivHelp;
        this.ivLocal = ivLocal;
        this.llDeviceName = llDeviceName;
        this.pgSyncProgress = pgSyncProgress;
        this.rvImageCarousel = rvImageCarousel;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvEmptyHint = tvEmptyHint;
        this.tvFootprint = tvFootprint;
        this.tvLocal = tvLocal;
        this.tvResetSelect = tvResetSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent and without attaching; the layout params declared
     * on the layout's root are then not applied.
     */
    @NonNull
    public static ActivityBadgeMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBadgeMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so this method alone decides: with attachToParent
        // true the root is added through parent.addView, which requires parent to be non-null, and
        // with false the root is returned detached, with params built for parent when one is
        // given.
        View root = inflater.inflate(R.layout.activity_badge_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBadgeMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a break leaves the block, it is the id of
        // the missing view.
        int id;
        // Any null lookup breaks to the end of this block, skipping the constructor call, so only
        // the error path runs after it.
        missingId: {
        id = R.id.cl_device_opt;
        // Each lookup returns null if no view with the id exists beneath rootView; the assignment
        // casts the result, so a view of the wrong class throws ClassCastException instead of the
        // missing-id error.
        ConstraintLayout clDeviceOpt = ViewBindings.findChildViewById(rootView, id);
        if (clDeviceOpt == null) {
            break missingId;
        }

        // Checks run in field order, so the position of an id decides which one the error names:
        // if iv_empty and tv_local are both missing, bind reports iv_empty and never looks up
        // tv_local.
        id = R.id.cl_local_upload;
        ConstraintLayout clLocalUpload = ViewBindings.findChildViewById(rootView, id);
        if (clLocalUpload == null) {
            break missingId;
        }

        id = R.id.cl_main_content;
        ConstraintLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
        if (clMainContent == null) {
            break missingId;
        }

        id = R.id.clToolbar;
        ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
        if (clToolbar == null) {
            break missingId;
        }

        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.iv_device_icon;
        ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivDeviceIcon == null) {
            break missingId;
        }

        id = R.id.iv_empty;
        ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
        if (ivEmpty == null) {
            break missingId;
        }

        id = R.id.ivHelp;
        ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
        if (ivHelp == null) {
            break missingId;
        }

        id = R.id.iv_local;
        ImageView ivLocal = ViewBindings.findChildViewById(rootView, id);
        if (ivLocal == null) {
            break missingId;
        }

        id = R.id.ll_device_name;
        LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
        if (llDeviceName == null) {
            break missingId;
        }

        id = R.id.pg_sync_progress;
        ProgressBar pgSyncProgress = ViewBindings.findChildViewById(rootView, id);
        if (pgSyncProgress == null) {
            break missingId;
        }

        id = R.id.rv_image_carousel;
        RecyclerView rvImageCarousel = ViewBindings.findChildViewById(rootView, id);
        if (rvImageCarousel == null) {
            break missingId;
        }

        id = R.id.tv_device_name;
        TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
        if (tvDeviceName == null) {
            break missingId;
        }

        id = R.id.tv_device_status;
        TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvDeviceStatus == null) {
            break missingId;
        }

        id = R.id.tv_empty_hint;
        TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyHint == null) {
            break missingId;
        }

        id = R.id.tv_footprint;
        TextView tvFootprint = ViewBindings.findChildViewById(rootView, id);
        if (tvFootprint == null) {
            break missingId;
        }

        id = R.id.tv_local;
        TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
        if (tvLocal == null) {
            break missingId;
        }

        id = R.id.tv_reset_select;
        TextView tvResetSelect = ViewBindings.findChildViewById(rootView, id);
        if (tvResetSelect == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // All nineteen children were found when this line runs; rootView is cast to
        // ConstraintLayout, so a layout with a different root class fails here.
        return new ActivityBadgeMainBinding((ConstraintLayout) rootView, clDeviceOpt,
                clLocalUpload, clMainContent, clToolbar, ivBack, ivDeviceIcon, ivEmpty, ivHelp,
                ivLocal, llDeviceName, pgSyncProgress, rvImageCarousel, tvDeviceName,
                tvDeviceStatus, tvEmptyHint, tvFootprint, tvLocal, tvResetSelect, tvTitle);
        }
        // Turns the numeric id left in id into its full package:type/entry resource name, so the
        // message names a layout id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
