/*
 * Wraps the view tree inflated from R.layout.dialog_video_draft_operate and exposes typed,
 * non-null handles to eight of its children under a ConstraintLayout root. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and calls the private constructor
 * only after every lookup has succeeded. The first child that cannot be found ends binding with a
 * NullPointerException naming that id, so no half-filled binding is ever returned.
 */
package com.jalvetec.video.module.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.video.module.creation.R;

public final class DialogVideoDraftOperateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvEditDraft;

    @NonNull
    public final TextView tvModifyTitle;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final View vBackupDeadline;

    @NonNull
    public final View vCopyDeadline;

    private DialogVideoDraftOperateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
                                           @NonNull TextView tvCopy, @NonNull TextView tvDelete, @NonNull TextView tvEditDraft,
                                           @NonNull TextView tvModifyTitle, @NonNull TextView tvUpload, @NonNull View vBackupDeadline,
                                           @NonNull View vCopyDeadline) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvEditDraft = tvEditDraft;
        this.tvModifyTitle = tvModifyTitle;
        this.tvUpload = tvUpload;
        this.vBackupDeadline = vBackupDeadline;
        this.vCopyDeadline = vCopyDeadline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoDraftOperateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's layout params from the XML are not
        // applied and the caller must add getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoDraftOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand just below.
        // Passing parent still lets the inflater build layout params for the root. When
        // attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_video_draft_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoDraftOperateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labelled block to the error path after it. The
        // block's last statement returns, so the code after the block runs only through a break.
        missingId:
        {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCopy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            // Lookups follow field order, so if tvCopy and tvDelete were both absent, id would
            // still hold tvCopy's id when the break happens, and only tvCopy would be named in the
            // error.
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvEditDraft;
            TextView tvEditDraft = ViewBindings.findChildViewById(rootView, id);
            if (tvEditDraft == null) {
                break missingId;
            }

            id = R.id.tvModifyTitle;
            TextView tvModifyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvModifyTitle == null) {
                break missingId;
            }

            id = R.id.tvUpload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            id = R.id.vBackupDeadline;
            View vBackupDeadline = ViewBindings.findChildViewById(rootView, id);
            if (vBackupDeadline == null) {
                break missingId;
            }

            id = R.id.vCopyDeadline;
            View vCopyDeadline = ViewBindings.findChildViewById(rootView, id);
            if (vCopyDeadline == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout. Nothing checks
            // this first, so a root of another type throws ClassCastException here instead of the
            // missing-view error.
            return new DialogVideoDraftOperateBinding((ConstraintLayout) rootView, tvCancel, tvCopy, tvDelete,
                    tvEditDraft, tvModifyTitle, tvUpload, vBackupDeadline, vCopyDeadline);
        }
        // getResourceName turns the last attempted numeric id back into its full resource name,
        // which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
