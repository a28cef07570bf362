/*
 * Binds the kt_home_guide_home layout, a ConstraintLayout whose children include two Groups, three
 * ImageViews, eight TextViews and a plain View. Bind looks up fourteen children by id in a fixed
 * order and also exposes the root a second time as layout_2, so the binding has fifteen public
 * view fields. The constructor is private and only bind calls it, so every instance returned holds
 * all fifteen references non-null. A missing child throws a NullPointerException naming its
 * resource id.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

/**
 * A view binding for layout {@code kt_home_guide_home.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeGuideHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group sets visibility for the views it references, so toggling groupOne
     * or groupTwo shows or hides several children together.
     */
    @NonNull
    public final Group groupOne;

    @NonNull
    public final Group groupTwo;

    @NonNull
    public final ImageView ivIpCharacter;

    @NonNull
    public final ImageView ivOneBg;

    @NonNull
    public final ImageView ivTwoBg;

    /**
     * layout_2 is the same object as rootView, not a separate child; bind passes the cast root for
     * both, so changes through either affect the whole layout.
     */
    @NonNull
    public final ConstraintLayout layout_2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvIKnown;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSee;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTwoContent;

    @NonNull
    public final TextView tvTwoTitle;

    @NonNull
    public final View viewPosition;

    /**
     * Receives the root twice, as rootView and as layout_2, both from the same cast in bind.
     */
    private KtHomeGuideHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOne,
            @NonNull Group groupTwo, @NonNull ImageView ivIpCharacter, @NonNull ImageView ivOneBg,
            @NonNull ImageView ivTwoBg, @NonNull ConstraintLayout layout_2,
            @NonNull TextView tvContent, @NonNull TextView tvIKnown, @NonNull TextView tvNext,
            @NonNull TextView tvSee, @NonNull TextView tvSkip, @NonNull TextView tvTitle,
            @NonNull TextView tvTwoContent, @NonNull TextView tvTwoTitle,
            @NonNull View viewPosition) {
        this.rootView = rootView;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.ivIpCharacter = ivIpCharacter;
        this.ivOneBg = ivOneBg;
        this.ivTwoBg = ivTwoBg;
        this.layout_2 = layout_2;
        this.tvContent = tvContent;
        this.tvIKnown = tvIKnown;
        this.tvNext = tvNext;
        this.tvSee = tvSee;
        this.tvSkip = tvSkip;
        this.tvTitle = tvTitle;
        this.tvTwoContent = tvTwoContent;
        this.tvTwoTitle = tvTwoTitle;
        this.viewPosition = viewPosition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object as the public layout_2 field.
        return rootView;
    }

    @NonNull
    public static KtHomeGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true adds the root by hand and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.kt_home_guide_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeGuideHomeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        // id is reassigned before each lookup, so when the block breaks it holds the first absent
        // id in the order below.
        missingId: {
            id = R.id.group_one;
            Group groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = R.id.group_two;
            Group groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            id = R.id.iv_ip_character;
            ImageView ivIpCharacter = ViewBindings.findChildViewById(rootView, id);
            if (ivIpCharacter == null) {
                break missingId;
            }

            id = R.id.iv_one_bg;
            ImageView ivOneBg = ViewBindings.findChildViewById(rootView, id);
            if (ivOneBg == null) {
                break missingId;
            }

            id = R.id.iv_two_bg;
            ImageView ivTwoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoBg == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a ConstraintLayout throws
            // ClassCastException only after the first five lookups succeed, while a missing
            // group_one, for example, throws the NullPointerException first.
            ConstraintLayout layout2 = (ConstraintLayout) rootView;

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_i_known;
            TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
            if (tvIKnown == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_see;
            TextView tvSee = ViewBindings.findChildViewById(rootView, id);
            if (tvSee == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_two_content;
            TextView tvTwoContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoContent == null) {
                break missingId;
            }

            id = R.id.tv_two_title;
            TextView tvTwoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoTitle == null) {
                break missingId;
            }

            id = R.id.view_position;
            // viewPosition is typed as plain View, so any view class under view_position satisfies
            // this lookup.
            View viewPosition = ViewBindings.findChildViewById(rootView, id);
            if (viewPosition == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, with layout2 given in both the
            // rootView and layout_2 slots.
            return new KtHomeGuideHomeBinding(layout2, groupOne, groupTwo, ivIpCharacter, ivOneBg,
                    ivTwoBg, layout2, tvContent, tvIKnown, tvNext, tvSee, tvSkip, tvTitle,
                    tvTwoContent, tvTwoTitle, viewPosition);
        }
        // Only the break reaches this. If tv_skip alone is missing, the message is the prefix
        // followed by a name ending in id/tv_skip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
