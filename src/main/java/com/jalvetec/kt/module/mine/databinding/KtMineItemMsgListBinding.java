/*
 * Binds the kt_mine_item_msg_list layout: a ConstraintLayout root with a Group, a
 * ShapeableImageView, five AppCompatTextViews and a plain View. bind looks the eight ids up in
 * field order, stops at the first one not found, and otherwise passes all the views to the private
 * constructor. inflate inflates the layout and calls bind, so callers get either a complete
 * binding or an exception. No listeners or data are set here.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineItemMsgListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views
     * it references.
     */
    @NonNull
    public final Group gpGoLook;

    @NonNull
    public final ShapeableImageView ivMsgCover;

    @NonNull
    public final AppCompatTextView tvGoLook;

    @NonNull
    public final AppCompatTextView tvMsgContent;

    @NonNull
    public final AppCompatTextView tvMsgTitle;

    @NonNull
    public final AppCompatTextView tvMsgType;

    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * Held as a plain View, so any widget type with this id passes bind.
     */
    @NonNull
    public final View vLine;

    /**
     * Private: instances come only from bind, which guarantees that no argument is null.
     */
    private KtMineItemMsgListBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpGoLook,
                                     @NonNull ShapeableImageView ivMsgCover, @NonNull AppCompatTextView tvGoLook,
                                     @NonNull AppCompatTextView tvMsgContent, @NonNull AppCompatTextView tvMsgTitle,
                                     @NonNull AppCompatTextView tvMsgType, @NonNull AppCompatTextView tvTime,
                                     @NonNull View vLine) {
        this.rootView = rootView;
        this.gpGoLook = gpGoLook;
        this.ivMsgCover = ivMsgCover;
        this.tvGoLook = tvGoLook;
        this.tvMsgContent = tvMsgContent;
        this.tvMsgTitle = tvMsgTitle;
        this.tvMsgType = tvMsgType;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemMsgListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemMsgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating against parent with attachToRoot false resolves the root's layout_ attributes
        // for that parent but leaves the adding to the check below.
        View root = inflater.inflate(R.layout.kt_mine_item_msg_list, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemMsgListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the code after this block with id left at the failing id;
        // for example, if tvMsgType is missing, id is R.id.tvMsgType after five successful
        // lookups.
        missingId: {
            id = R.id.gpGoLook;
            // The lookup result is cast to the declared type, so a view of another class at this
            // id throws ClassCastException.
            Group gpGoLook = ViewBindings.findChildViewById(rootView, id);
            if (gpGoLook == null) {
                break missingId;
            }

            id = R.id.ivMsgCover;
            ShapeableImageView ivMsgCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMsgCover == null) {
                break missingId;
            }

            id = R.id.tvGoLook;
            AppCompatTextView tvGoLook = ViewBindings.findChildViewById(rootView, id);
            if (tvGoLook == null) {
                break missingId;
            }

            id = R.id.tvMsgContent;
            AppCompatTextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgContent == null) {
                break missingId;
            }

            id = R.id.tvMsgTitle;
            AppCompatTextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTitle == null) {
                break missingId;
            }

            id = R.id.tvMsgType;
            AppCompatTextView tvMsgType = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgType == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new KtMineItemMsgListBinding((ConstraintLayout) rootView, gpGoLook, ivMsgCover, tvGoLook,
                    tvMsgContent, tvMsgTitle, tvMsgType, tvTime, vLine);
        }
        // The message carries the resource name of the missing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
