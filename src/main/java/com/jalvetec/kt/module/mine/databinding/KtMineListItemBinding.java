/*
 * Binds the kt_mine_list_item layout and exposes its card container, cover and operation images,
 * and time and title texts. Both inflate overloads produce a root view and pass it to bind. bind
 * requires all five children and throws on the first one that is missing; the private constructor
 * only stores what bind found.
 */
package com.jalvetec.kt.module.mine.databinding;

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

import com.jalvetec.kt.module.mine.R;

/**
 * Mine 模块 列表项 ViewBinding 绑定类
 * 用于绑定 kt_mine_list_item.xml 布局
 */
public final class KtMineListItemBinding implements ViewBinding {

    /**
     * 根布局容器
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 卡片容器布局
     */
    @NonNull
    public final ConstraintLayout clCard;

    /**
     * 封面图片
     */
    @NonNull
    public final ImageView ivCover;

    /**
     * 操作按钮图片
     */
    @NonNull
    public final ImageView ivMineOperation;

    /**
     * 时间文本
     */
    @NonNull
    public final TextView tvTime;

    /**
     * 标题文本
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the root separately from the public fields, so callers reach it only through getRoot.
     */
    private KtMineListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCard, @NonNull ImageView ivCover,
            @NonNull ImageView ivMineOperation, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clCard = clCard;
        this.ivCover = ivCover;
        this.ivMineOperation = ivMineOperation;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same object that was passed to bind, now typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, addView appends the root after inflation, so the root ends up as
     * the parent's last child.
     */
    @NonNull
    public static KtMineListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt_mine_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order clCard, ivCover, ivMineOperation, tvTime, tvTitle; if several views
     * are absent, only the first in this order is reported.
     */
    @NonNull
    public static KtMineListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.clCard;
            ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
            if (clCard == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivMineOperation;
            ImageView ivMineOperation = ViewBindings.findChildViewById(rootView, id);
            if (ivMineOperation == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Returned only after all five checks passed, so every field of the new binding is
            // non-null.
            return new KtMineListItemBinding((ConstraintLayout) rootView, clCard, ivCover,
                    ivMineOperation, tvTime, tvTitle);
        }
        // getResourceName turns the numeric id into a readable name such as package:id/tvTime for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
