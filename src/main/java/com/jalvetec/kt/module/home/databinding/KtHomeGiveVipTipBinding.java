/*
 * Binds the kt_home_give_vip_tip layout, exposing its ConstraintLayout root plus three children:
 * the ConstraintLayout buildGroup1, the ImageView buildNow and the LinearLayout buildTipText1.
 * Inflate builds the tree, and bind requires all three ids before building an instance.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

/**
 * A view binding for layout {@code kt_home_give_vip_tip.xml}.
 */
@SuppressWarnings("all")
public final class KtHomeGiveVipTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout buildGroup1;

    @NonNull
    public final ImageView buildNow;

    @NonNull
    public final LinearLayout buildTipText1;

    private KtHomeGiveVipTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout buildGroup1, @NonNull ImageView buildNow,
            @NonNull LinearLayout buildTipText1) {
        this.rootView = rootView;
        this.buildGroup1 = buildGroup1;
        this.buildNow = buildNow;
        this.buildTipText1 = buildTipText1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtHomeGiveVipTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to apply to, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtHomeGiveVipTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the root is added to it directly
        // below.
        View root = inflater.inflate(R.layout.kt_home_give_vip_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtHomeGiveVipTipBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to report its resource name.
        int id;
        missingId: {
            // These ids are camelCase, matching the field names directly. buildGroup1 is checked
            // first, so it is the one named when several children are missing.
            id = R.id.buildGroup1;
            ConstraintLayout buildGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (buildGroup1 == null) {
                break missingId;
            }

            id = R.id.buildNow;
            ImageView buildNow = ViewBindings.findChildViewById(rootView, id);
            if (buildNow == null) {
                break missingId;
            }

            id = R.id.buildTipText1;
            LinearLayout buildTipText1 = ViewBindings.findChildViewById(rootView, id);
            if (buildTipText1 == null) {
                break missingId;
            }

            // All three lookups passed; the root itself is cast to ConstraintLayout rather than
            // found by id.
            return new KtHomeGiveVipTipBinding((ConstraintLayout) rootView, buildGroup1, buildNow,
                    buildTipText1);
        }
        // getResourceName gives the full package:id/name form, for example ending in id/buildNow
        // when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
