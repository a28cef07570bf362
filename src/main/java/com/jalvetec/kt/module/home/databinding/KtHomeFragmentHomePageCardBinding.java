/*
 * Binds the kt_home_fragment_home_page_card layout: a ConstraintLayout root holding a FrameLayout,
 * a RollPagerView banner and three included sub-layouts. Bind looks up each child in a fixed
 * order. For each included layout it wraps the found view in that layout's own binding, so one
 * call yields a tree of bindings that callers reach through layoutHot, layoutMyDraft and
 * layoutStartCreative. Any missing child stops the process and throws with that child's resource
 * name.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

/**
 * A view binding for layout {@code kt_home_fragment_home_page_card.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeFragmentHomePageCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout homePageFrameLayout1;

    /**
     * These are nested bindings rather than raw views: the included layout's own children are
     * reached through them, for example layoutHot followed by one of its fields.
     */
    @NonNull
    public final KtHomeLayoutHotBinding layoutHot;

    @NonNull
    public final KtHomeLayoutMyDraftBinding layoutMyDraft;

    @NonNull
    public final KtHomeLayoutStartCreativeBinding layoutStartCreative;

    @NonNull
    public final RollPagerView rvBannerD;

    private KtHomeFragmentHomePageCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout homePageFrameLayout1, @NonNull KtHomeLayoutHotBinding layoutHot,
            @NonNull KtHomeLayoutMyDraftBinding layoutMyDraft,
            @NonNull KtHomeLayoutStartCreativeBinding layoutStartCreative,
            @NonNull RollPagerView rvBannerD) {
        this.rootView = rootView;
        this.homePageFrameLayout1 = homePageFrameLayout1;
        this.layoutHot = layoutHot;
        this.layoutMyDraft = layoutMyDraft;
        this.layoutStartCreative = layoutStartCreative;
        this.rvBannerD = rvBannerD;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtHomeFragmentHomePageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeFragmentHomePageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params. attachToParent is honored by the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.kt_home_fragment_home_page_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeFragmentHomePageCardBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        // Lookups run in the order below and stop at the first miss. If both layout_hot and
        // rv_banner_d are absent, the message names layout_hot because it is checked first.
        missingId: {
            id = R.id.home_page_frame_layout_1;
            FrameLayout homePageFrameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (homePageFrameLayout1 == null) {
                break missingId;
            }

            id = R.id.layout_hot;
            // An included layout is found as a plain View under its include id, then handed to its
            // binding class.
            View layoutHot = ViewBindings.findChildViewById(rootView, id);
            if (layoutHot == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children and may throw on its own,
            // before the remaining ids here are looked up.
            KtHomeLayoutHotBinding binding_layoutHot = KtHomeLayoutHotBinding.bind(layoutHot);

            id = R.id.layout_my_draft;
            View layoutMyDraft = ViewBindings.findChildViewById(rootView, id);
            if (layoutMyDraft == null) {
                break missingId;
            }
            KtHomeLayoutMyDraftBinding binding_layoutMyDraft = KtHomeLayoutMyDraftBinding.bind(layoutMyDraft);

            id = R.id.layout_start_creative;
            View layoutStartCreative = ViewBindings.findChildViewById(rootView, id);
            if (layoutStartCreative == null) {
                break missingId;
            }
            KtHomeLayoutStartCreativeBinding binding_layoutStartCreative = KtHomeLayoutStartCreativeBinding.bind(layoutStartCreative);

            id = R.id.rv_banner_d;
            RollPagerView rvBannerD = ViewBindings.findChildViewById(rootView, id);
            if (rvBannerD == null) {
                break missingId;
            }

            // This is only reached once all five children and the three nested bindings exist; the
            // cast requires a ConstraintLayout root.
            return new KtHomeFragmentHomePageCardBinding((ConstraintLayout) rootView, homePageFrameLayout1,
                    binding_layoutHot, binding_layoutMyDraft, binding_layoutStartCreative, rvBannerD);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
