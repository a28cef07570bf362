/*
 * Gives typed access to the views of the activity_badge_carousel layout: a root ConstraintLayout
 * plus sixteen child views held in public final fields. Either inflate overload turns the layout
 * resource into a view tree and hands its root to bind. bind finds each child by id in a fixed
 * order and only then calls the private constructor, so an instance never exists with a null
 * field. When an id cannot be found, bind stops at the first such id and throws a
 * NullPointerException that carries that id's resource name.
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

public final class ActivityBadgeCarouselBinding implements ViewBinding {

    /**
     * The view given to bind, stored after a cast to ConstraintLayout; getRoot returns this same
     * object, and every child field was found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each child field takes its name from its layout id: a snake_case id such as cl_device_opt
     * becomes clDeviceOpt, while an id already in camelCase, such as clToolbar or ivBack, keeps
     * its name.
     */
    @NonNull
    public final ConstraintLayout clDeviceOpt;
    @NonNull
    public final ConstraintLayout clMainContent;
    @NonNull
    public final ConstraintLayout clToolbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDeviceIcon;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivSpeed;
    @NonNull
    public final LinearLayout llDeviceName;
    @NonNull
    public final ProgressBar pgSyncProgress;
    @NonNull
    public final RecyclerView rvImageCarousel;
    @NonNull
    public final RecyclerView rvSpeed;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceStatus;
    @NonNull
    public final TextView tvFootprint;
    @NonNull
    public final TextView tvSpeedTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind; it stores the references without checks of its
     * own and relies on bind having rejected every null.
     */
    private ActivityBadgeCarouselBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clDeviceOpt,
            @NonNull ConstraintLayout clMainContent,
            @NonNull ConstraintLayout clToolbar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivDeviceIcon,
            @NonNull ImageView ivHelp,
            @NonNull ImageView ivSpeed,
            @NonNull LinearLayout llDeviceName,
            @NonNull ProgressBar pgSyncProgress,
            @NonNull RecyclerView rvImageCarousel,
            @NonNull RecyclerView rvSpeed,
            @NonNull TextView tvDeviceName,
            @NonNull TextView tvDeviceStatus,
            @NonNull TextView tvFootprint,
            @NonNull TextView tvSpeedTitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clDeviceOpt = clDeviceOpt;
        this.clMainContent = clMainContent;
        this.clToolbar = clToolbar;
        this.ivBack = ivBack;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivHelp = ivHelp;
        this.ivSpeed = ivSpeed;
        this.llDeviceName = llDeviceName;
        this.pgSyncProgress = pgSyncProgress;
        this.rvImageCarousel = rvImageCarousel;
        this.rvSpeed = rvSpeed;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvFootprint = tvFootprint;
        this.tvSpeedTitle = tvSpeedTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach; with no parent, the layout params declared on the
     * layout's root are not applied, so whoever later adds the root to a container supplies them.
     */
    @NonNull
    public static ActivityBadgeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBadgeCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false here: the parent only serves to build the root's layout
        // params, and attaching is done by the explicit addView below, so a caller passing
        // attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.activity_badge_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBadgeCarouselBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a failed lookup it still holds the id that was not
        // found, which the code after the block turns into the error message.
        int id;
        // Labeled block: a failed lookup breaks out of it, jumping past the return to the throw,
        // so the statements after the block run only when some view is missing.
        missingId: {
        id = R.id.cl_device_opt;
        // findChildViewById returns null when no view with the id exists beneath rootView; the
        // result is cast to the declared type on assignment, so a view with this id but another
        // class ends in ClassCastException, not the missing-id error.
        ConstraintLayout clDeviceOpt = ViewBindings.findChildViewById(rootView, id);
        if (clDeviceOpt == null) {
            break missingId;
        }

        // Lookups follow the order of the field names, so when several views are missing only the
        // first is reported; with both cl_main_content and tv_footprint absent, the message names
        // cl_main_content.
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

        id = R.id.ivHelp;
        ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
        if (ivHelp == null) {
            break missingId;
        }

        id = R.id.iv_speed;
        ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
        if (ivSpeed == null) {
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

        id = R.id.rv_speed;
        RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
        if (rvSpeed == null) {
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

        id = R.id.tv_footprint;
        TextView tvFootprint = ViewBindings.findChildViewById(rootView, id);
        if (tvFootprint == null) {
            break missingId;
        }

        id = R.id.tv_speed_title;
        TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSpeedTitle == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // Reached only when all sixteen lookups succeeded; the cast of rootView itself throws
        // ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityBadgeCarouselBinding((ConstraintLayout) rootView, clDeviceOpt,
                clMainContent, clToolbar, ivBack, ivDeviceIcon, ivHelp, ivSpeed, llDeviceName,
                pgSyncProgress, rvImageCarousel, rvSpeed, tvDeviceName, tvDeviceStatus, tvFootprint,
                tvSpeedTitle, tvTitle);
        }
        // getResourceName returns the full package:type/entry name, so a missing tv_footprint
        // yields a message ending in id/tv_footprint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
