/*
 * Holds the views of the kt_mine_item_vip_card layout: an open-VIP image, the expiry date row and
 * its text, the level name, the description, a background image and a Guideline. inflate inflates
 * the layout without attaching it and, if asked, adds it to the parent before handing the root to
 * bind. bind resolves all seven children in declared order and either returns a fully populated
 * instance or throws an exception naming the first missing id. The instance keeps no other state.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

/**
 * Mine 模块 VIP 卡片项的 ViewBinding 绑定类
 * 用于展示 VIP 等级、有效期、开通按钮、背景图等
 */
public final class KtMineItemVipCardBinding implements ViewBinding {

    /**
     * 根布局（约束布局）
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 开通会员按钮
     */
    @NonNull
    public final ImageView ivOpenVip;

    /**
     * 过期时间容器
     */
    @NonNull
    public final LinearLayout llExpireDate;

    /**
     * 过期日期文本
     */
    @NonNull
    public final TextView tvExpireDate;

    /**
     * VIP 等级名称文本
     */
    @NonNull
    public final TextView tvLevelName;

    /**
     * VIP 描述文本
     */
    @NonNull
    public final TextView tvVipDescription;

    /**
     * VIP 背景图
     */
    @NonNull
    public final ImageView vMineVipBg;

    /**
     * VIP 卡片引导线（用于布局定位）
     */
    @NonNull
    public final Guideline vipCardGl;

    /**
     * Only bind calls this constructor, after confirming that each of the seven views exists.
     */
    private KtMineItemVipCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivOpenVip, @NonNull LinearLayout llExpireDate,
            @NonNull TextView tvExpireDate, @NonNull TextView tvLevelName,
            @NonNull TextView tvVipDescription, @NonNull ImageView vMineVipBg,
            @NonNull Guideline vipCardGl) {
        this.rootView = rootView;
        this.ivOpenVip = ivOpenVip;
        this.llExpireDate = llExpireDate;
        this.tvExpireDate = tvExpireDate;
        this.tvLevelName = tvLevelName;
        this.tvVipDescription = tvVipDescription;
        this.vMineVipBg = vMineVipBg;
        this.vipCardGl = vipCardGl;
    }

    /**
     * 获取根视图
     *
     * @return 根约束布局
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for a view with no parent, equivalent to inflate(inflater, null, false).
     */
    @NonNull
    public static KtMineItemVipCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView.
     */
    @NonNull
    public static KtMineItemVipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, which bind expects; attaching
        // here would hand bind the parent instead.
        View root = inflater.inflate(R.layout.kt_mine_item_vip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException rather than returning null when any required child is absent, so
     * a returned binding never holds null views.
     */
    @NonNull
    public static KtMineItemVipCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can read which lookup failed.
        int id;
        missingId:
        {
            id = R.id.ivOpenVip;
            ImageView ivOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenVip == null) {
                break missingId;
            }

            id = R.id.llExpireDate;
            LinearLayout llExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (llExpireDate == null) {
                break missingId;
            }

            id = R.id.tvExpireDate;
            TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireDate == null) {
                break missingId;
            }

            id = R.id.tvLevelName;
            TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelName == null) {
                break missingId;
            }

            id = R.id.tvVipDescription;
            TextView tvVipDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDescription == null) {
                break missingId;
            }

            id = R.id.vMineVipBg;
            ImageView vMineVipBg = ViewBindings.findChildViewById(rootView, id);
            if (vMineVipBg == null) {
                break missingId;
            }

            // vipCardGl is a Guideline, which only positions other views, yet it is still
            // required: a layout without it fails binding just like one missing a visible view.
            id = R.id.vipCardGl;
            Guideline vipCardGl = ViewBindings.findChildViewById(rootView, id);
            if (vipCardGl == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it is
            // reached only after every child was found.
            return new KtMineItemVipCardBinding((ConstraintLayout) rootView, ivOpenVip,
                    llExpireDate, tvExpireDate, tvLevelName, tvVipDescription, vMineVipBg,
                    vipCardGl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
