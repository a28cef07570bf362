/*
 * Gives typed access to the kt_home_fragment_guide_image layout: its ConstraintLayout root and the
 * ImageView with id image_guide. Both inflate overloads build the view tree and pass it to bind.
 * Bind is the only caller of the private constructor, so every instance it returns holds both
 * views non-null.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

/**
 * A view binding for layout {@code kt_home_fragment_guide_image.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeFragmentGuideImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageGuide;

    private KtHomeFragmentGuideImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageGuide) {
        this.rootView = rootView;
        this.imageGuide = imageGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtHomeFragmentGuideImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeFragmentGuideImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the returned view the layout's own root, while
        // parent still supplies its layout params. Attaching is done by hand afterward, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.kt_home_fragment_guide_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeFragmentGuideImageBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        // The id variable keeps the last id looked up. If image_guide is absent, the break leads
        // to an exception whose message ends with the resource name, like package:id/image_guide.
        missingId: {
            id = R.id.image_guide;
            ImageView imageGuide = ViewBindings.findChildViewById(rootView, id);
            if (imageGuide == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new KtHomeFragmentGuideImageBinding((ConstraintLayout) rootView, imageGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
