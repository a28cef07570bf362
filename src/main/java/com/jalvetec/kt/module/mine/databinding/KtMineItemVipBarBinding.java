/*
 * Wraps the inflated kt_mine_item_vip_bar layout and exposes its ViewPager2 card and four
 * DrawableTextView entries as final fields. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order. bind calls the private constructor only when every lookup
 * succeeds. Because the fields are final and set once, callers can keep the binding for as long as
 * they use the view.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.mine.R;

/**
 * Mine 模块 VIP Bar 项的 ViewBinding 绑定类
 * 包含 VIP 卡片和功能入口按钮（折扣、在线客服、工具、教程）
 */
public final class KtMineItemVipBarBinding implements ViewBinding {

    /**
     * 根布局（约束布局）
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * VIP 卡片（ViewPager2）
     */
    @NonNull
    public final ViewPager2 mineVipCard;

    /**
     * 折扣按钮
     */
    @NonNull
    public final DrawableTextView tvDiscount;

    /**
     * 在线客服按钮
     */
    @NonNull
    public final DrawableTextView tvOnlineService;

    /**
     * 工具按钮
     */
    @NonNull
    public final DrawableTextView tvTools;

    /**
     * 教程按钮
     */
    @NonNull
    public final DrawableTextView tvTutorial;

    /**
     * Private, so every instance comes from bind, which has already checked that none of these
     * arguments is null.
     */
    private KtMineItemVipBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 mineVipCard, @NonNull DrawableTextView tvDiscount,
            @NonNull DrawableTextView tvOnlineService, @NonNull DrawableTextView tvTools,
            @NonNull DrawableTextView tvTutorial) {
        this.rootView = rootView;
        this.mineVipCard = mineVipCard;
        this.tvDiscount = tvDiscount;
        this.tvOnlineService = tvOnlineService;
        this.tvTools = tvTools;
        this.tvTutorial = tvTutorial;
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
     * 通过布局填充器创建绑定对象
     *
     * @param inflater 布局填充器
     * @return 新建的绑定对象
     */
    @NonNull
    public static KtMineItemVipBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root's layout_ attributes get no LayoutParams from a
        // container; callers that need them should pass a parent to the three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * 通过布局填充器创建绑定对象，支持指定父容器和是否立即添加
     *
     * @param inflater   布局填充器
     * @param parent     父容器视图
     * @param attachToParent 是否将填充的视图添加到父容器
     * @return 新建的绑定对象
     */
    @NonNull
    public static KtMineItemVipBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so that inflate returns the inflated root itself rather than
        // the parent. The parent only supplies LayoutParams, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.kt_mine_item_vip_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将视图绑定到绑定对象
     *
     * @param rootView 根视图
     * @return 新建的绑定对象
     */
    @NonNull
    public static KtMineItemVipBarBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the labeled block is left by break it still
        // holds the id of the first view that was not found.
        int id;
        missingId:
        {
            id = R.id.mineVipCard;
            ViewPager2 mineVipCard = ViewBindings.findChildViewById(rootView, id);
            if (mineVipCard == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            DrawableTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvOnlineService;
            DrawableTextView tvOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineService == null) {
                break missingId;
            }

            id = R.id.tvTools;
            DrawableTextView tvTools = ViewBindings.findChildViewById(rootView, id);
            if (tvTools == null) {
                break missingId;
            }

            id = R.id.tvTutorial;
            DrawableTextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
            if (tvTutorial == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast assumes the layout root is a
            // ConstraintLayout.
            return new KtMineItemVipBarBinding((ConstraintLayout) rootView, mineVipCard,
                    tvDiscount, tvOnlineService, tvTools, tvTutorial);
        }
        // Example: if mineVipCard and tvDiscount are found but tvOnlineService is not, id is
        // R.id.tvOnlineService and the message ends with its full resource name in
        // package:id/tvOnlineService form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
