/*
 * Binds the single ImageView of the item_color_pick layout under a FrameLayout root. The inflate
 * overloads create that root, optionally add it to a parent and pass it to bind. bind looks up
 * img_item_color_pick and throws naming that id when it is absent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemColorPickBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgItemColorPick;

    private ItemColorPickBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgItemColorPick) {
        this.rootView = rootView;
        this.imgItemColorPick = imgItemColorPick;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemColorPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; addView does so only when attachToParent is true, and bind
     * always receives the new root.
     */
    @NonNull
    public static ItemColorPickBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_color_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorPickBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, any break means img_item_color_pick was not found, and id already holds
        // that value for the message.
        missingId:
        {
            id = R.id.img_item_color_pick;
            ImageView imgItemColorPick = ViewBindings.findChildViewById(rootView, id);
            if (imgItemColorPick == null) {
                break missingId;
            }

            // Casting here requires the layout root to be a FrameLayout; any other type throws
            // ClassCastException.
            return new ItemColorPickBinding((FrameLayout) rootView, imgItemColorPick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
