/*
 * Gives typed access to the two children of the kt_mine_item_mine_template layout, a
 * RoundRectImageView and a TextView, under a LinearLayoutCompat root. bind finds both ids under
 * the root and builds the instance, and the inflate overloads inflate the layout first and then
 * call bind.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineItemMineTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as the framework's RoundRectImageView, so the view with id iv must be that class or
     * a subclass of it.
     */
    @NonNull
    public final RoundRectImageView iv;

    @NonNull
    public final TextView tv;

    private KtMineItemMineTemplateBinding(@NonNull LinearLayoutCompat rootView, @NonNull RoundRectImageView iv,
                                          @NonNull TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemMineTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemMineTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params here; the root is added by hand
        // below.
        View root = inflater.inflate(R.layout.kt_mine_item_mine_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemMineTemplateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv;
            RoundRectImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // Reached only when iv was found; if tv is missing, id is R.id.tv when the exception
            // is built.
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            return new KtMineItemMineTemplateBinding((LinearLayoutCompat) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
