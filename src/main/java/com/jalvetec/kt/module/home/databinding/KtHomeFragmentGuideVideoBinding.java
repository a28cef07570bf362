/*
 * Gives typed access to the kt_home_fragment_guide_video layout, holding its ConstraintLayout root
 * and the CustomVideoView found under id video_view_player. Either inflate overload funnels into
 * bind, which checks for the player view before calling the private constructor.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;
import com.jalvetec.laihuabase.widget.CustomVideoView;

/**
 * A view binding for layout {@code kt_home_fragment_guide_video.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeFragmentGuideVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomVideoView videoViewPlayer;

    private KtHomeFragmentGuideVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomVideoView videoViewPlayer) {
        this.rootView = rootView;
        this.videoViewPlayer = videoViewPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtHomeFragmentGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and nothing is
        // attached; the caller adds getRoot() wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeFragmentGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false passed here keeps the returned view as the layout root rather than the parent.
        // The manual addView below then requires parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.kt_home_fragment_guide_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeFragmentGuideVideoBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        missingId: {
            id = R.id.video_view_player;
            CustomVideoView videoViewPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoViewPlayer == null) {
                break missingId;
            }

            return new KtHomeFragmentGuideVideoBinding((ConstraintLayout) rootView, videoViewPlayer);
        }
        // Only the break above reaches this, so id always equals video_view_player here.
        // getResourceName turns it into the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
