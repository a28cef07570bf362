/*
 * Binds the last-edit entry layout, which holds a background image and two text views for the
 * content and the date. inflate loads the layout and passes the root to bind. bind looks up the
 * three required children in order and throws a NullPointerException naming the first absent ID
 * rather than returning a partly filled holder.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;

public final class KtAnimHomeItemKtCreativeItemLastEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    /**
     * The constructor is private, so a holder exists only after bind has found all three views.
     */
    private KtAnimHomeItemKtCreativeItemLastEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg, @NonNull TextView tvContent, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeItemLastEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeItemLastEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added to it below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.kt_anim_home_item_kt_creative_item_last_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeItemLastEditBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried. For example, if iv_bg is found but tv_content is not, id
        // stays R.id.tv_content and tv_date is never checked.
        int id;
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new KtAnimHomeItemKtCreativeItemLastEditBinding((ConstraintLayout) rootView, ivBg,
                    tvContent, tvDate);
        }
        // Converts the missing numeric ID into its resource name so the exception message points
        // to the right view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
