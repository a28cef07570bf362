/*
 * Binds an ImageView and a TextView under the ConstraintLayout root of the item_chat_right layout.
 * The inflate overloads create that root, optionally add it to a parent and pass it to bind. bind
 * looks up iv_icon and tv_content and throws naming the first id it cannot find.
 * ItemChatLeftBinding reads the same ids through the same steps from a different layout.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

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

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemChatRightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    private ItemChatRightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
                                 @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so parent contributes only layout parameters, then
     * attaches through addView on request; the binding always wraps the new root.
     */
    @NonNull
    public static ItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRightBinding bind(@NonNull View rootView) {
        // Assigned before each search, so after a break it still names the missing view; if
        // iv_icon is present but tv_content is not, the exception carries the resource name of
        // R.id.tv_content.
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after both lookups succeed, so a root of
            // another type throws ClassCastException here.
            return new ItemChatRightBinding((ConstraintLayout) rootView, ivIcon, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
