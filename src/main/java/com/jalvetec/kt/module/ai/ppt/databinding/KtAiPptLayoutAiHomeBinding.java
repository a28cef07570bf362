/*
 * Wraps the home screen layout kt_ai_ppt_layout_ai_home in a holder of typed view references, with
 * a SmartRefreshLayout as its root. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated tree to bind. Both paths end in bind, which looks
 * up every required child by id in a fixed order and passes them to the private constructor. The
 * holder then exposes only final references, so the views it points to never change for its
 * lifetime. A missing child stops construction with a NullPointerException that names the id.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.ai.ppt.R;
import com.jalvetec.kt.module.ai.ppt.widget.PPTGenInputWidget;
import com.jalvetec.kt.module.ai.ppt.widget.PPTTemplateFilterLayout;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;
import com.jalvetec.standard.ui.scroll.NestedOutScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one final reference for each id'd view of the layout; instances come only from bind,
 * because the constructor is private.
 */
public final class KtAiPptLayoutAiHomeBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; the same object is also published
   * below as refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final View aiHomeBannerExtraMask;

  @NonNull
  public final ImageView aiHomeBgBottom;

  @NonNull
  public final ConstraintLayout aiHomeCardTop;

  @NonNull
  public final ImageView aiHomeFilter;

  @NonNull
  public final PPTTemplateFilterLayout aiHomeFilterLayout;

  @NonNull
  public final View aiHomeFilterMask;

  @NonNull
  public final TextView aiHomeHotTheme;

  @NonNull
  public final RecyclerView aiHomeHotThemeList;

  @NonNull
  public final ImageView aiHomeHotThemeRefresh;

  @NonNull
  public final PPTGenInputWidget aiHomeInput;

  @NonNull
  public final View aiHomeMotionTouchRegion;

  @NonNull
  public final RecyclerView aiHomeRcl;

  @NonNull
  public final ConstraintLayout aiHomeRclGroup;

  @NonNull
  public final ImageView aiHomeScrollTop;

  @NonNull
  public final ImageView aiHomeTemplateText;

  @NonNull
  public final ShadowConstraintLayout aiPPTHomeCardParent;

  @NonNull
  public final View aiPPTHomeGuideLine1;

  @NonNull
  public final MotionLayout aiPPTHomeMotion;

  @NonNull
  public final View fixBottomBug;

  @NonNull
  public final RollPagerView itemBanner;

  @NonNull
  public final ImageView pptTemplateNodata;

  /**
   * Not looked up by id: bind casts the root into this field, so it is always the same instance
   * that getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedOutScrollView scrollview;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvAiTip;

  @NonNull
  public final TextView tvRemindPoints;

  /**
   * Only stores the references and does no checks of its own, so the non-null guarantees rest on
   * bind having found every view first.
   */
  private KtAiPptLayoutAiHomeBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull View aiHomeBannerExtraMask, @NonNull ImageView aiHomeBgBottom,
      @NonNull ConstraintLayout aiHomeCardTop, @NonNull ImageView aiHomeFilter,
      @NonNull PPTTemplateFilterLayout aiHomeFilterLayout, @NonNull View aiHomeFilterMask,
      @NonNull TextView aiHomeHotTheme, @NonNull RecyclerView aiHomeHotThemeList,
      @NonNull ImageView aiHomeHotThemeRefresh, @NonNull PPTGenInputWidget aiHomeInput,
      @NonNull View aiHomeMotionTouchRegion, @NonNull RecyclerView aiHomeRcl,
      @NonNull ConstraintLayout aiHomeRclGroup, @NonNull ImageView aiHomeScrollTop,
      @NonNull ImageView aiHomeTemplateText, @NonNull ShadowConstraintLayout aiPPTHomeCardParent,
      @NonNull View aiPPTHomeGuideLine1, @NonNull MotionLayout aiPPTHomeMotion,
      @NonNull View fixBottomBug, @NonNull RollPagerView itemBanner,
      @NonNull ImageView pptTemplateNodata, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedOutScrollView scrollview, @NonNull View statusBar, @NonNull TextView tvAiTip,
      @NonNull TextView tvRemindPoints) {
    this.rootView = rootView;
    this.aiHomeBannerExtraMask = aiHomeBannerExtraMask;
    this.aiHomeBgBottom = aiHomeBgBottom;
    this.aiHomeCardTop = aiHomeCardTop;
    this.aiHomeFilter = aiHomeFilter;
    this.aiHomeFilterLayout = aiHomeFilterLayout;
    this.aiHomeFilterMask = aiHomeFilterMask;
    this.aiHomeHotTheme = aiHomeHotTheme;
    this.aiHomeHotThemeList = aiHomeHotThemeList;
    this.aiHomeHotThemeRefresh = aiHomeHotThemeRefresh;
    this.aiHomeInput = aiHomeInput;
    this.aiHomeMotionTouchRegion = aiHomeMotionTouchRegion;
    this.aiHomeRcl = aiHomeRcl;
    this.aiHomeRclGroup = aiHomeRclGroup;
    this.aiHomeScrollTop = aiHomeScrollTop;
    this.aiHomeTemplateText = aiHomeTemplateText;
    this.aiPPTHomeCardParent = aiPPTHomeCardParent;
    this.aiPPTHomeGuideLine1 = aiPPTHomeGuideLine1;
    this.aiPPTHomeMotion = aiPPTHomeMotion;
    this.fixBottomBug = fixBottomBug;
    this.itemBanner = itemBanner;
    this.pptTemplateNodata = pptTemplateNodata;
    this.refreshLayout = refreshLayout;
    this.scrollview = scrollview;
    this.statusBar = statusBar;
    this.tvAiTip = tvAiTip;
    this.tvRemindPoints = tvRemindPoints;
  }

  /**
   * Narrows the ViewBinding return type to SmartRefreshLayout, so callers can use the refresh
   * layout's methods without a cast.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes get no parent to apply to, and
   * the root stays detached; the caller must add getRoot() to a container.
   */
  @NonNull
  public static KtAiPptLayoutAiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent but with attachToRoot false, so parent still supplies layout params for the root
   * while the inflater returns the root itself rather than parent, which is the view bind needs.
   */
  @NonNull
  public static KtAiPptLayoutAiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ai_ppt_layout_ai_home, parent, false);
    // Attaching by hand after inflation keeps root as the bound view; parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already built from this layout, not only one from inflate. Each id is
   * checked in field declaration order, and the first absent one aborts the whole bind. For
   * example, if aiHomeCardTop exists but aiHomeFilter does not, id ends up holding
   * R.id.aiHomeFilter and the exception names that one, even when later views are missing too.
   */
  @NonNull
  public static KtAiPptLayoutAiHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The normal path returns from inside this block, so the code after it runs only when a break
    // reports a missing view.
    missingId: {
      id = R.id.aiHomeBannerExtraMask;
      // findChildViewById searches the children of rootView and their subtrees, never rootView
      // itself, and yields null when nothing there carries the id.
      View aiHomeBannerExtraMask = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeBannerExtraMask == null) {
        break missingId;
      }

      id = R.id.aiHomeBgBottom;
      ImageView aiHomeBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeBgBottom == null) {
        break missingId;
      }

      id = R.id.aiHomeCardTop;
      ConstraintLayout aiHomeCardTop = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeCardTop == null) {
        break missingId;
      }

      id = R.id.aiHomeFilter;
      ImageView aiHomeFilter = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeFilter == null) {
        break missingId;
      }

      id = R.id.aiHomeFilterLayout;
      PPTTemplateFilterLayout aiHomeFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeFilterLayout == null) {
        break missingId;
      }

      id = R.id.aiHomeFilterMask;
      View aiHomeFilterMask = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeFilterMask == null) {
        break missingId;
      }

      id = R.id.aiHomeHotTheme;
      TextView aiHomeHotTheme = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeHotTheme == null) {
        break missingId;
      }

      id = R.id.aiHomeHotThemeList;
      RecyclerView aiHomeHotThemeList = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeHotThemeList == null) {
        break missingId;
      }

      id = R.id.aiHomeHotThemeRefresh;
      ImageView aiHomeHotThemeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeHotThemeRefresh == null) {
        break missingId;
      }

      id = R.id.aiHomeInput;
      PPTGenInputWidget aiHomeInput = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeInput == null) {
        break missingId;
      }

      id = R.id.aiHomeMotionTouchRegion;
      View aiHomeMotionTouchRegion = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeMotionTouchRegion == null) {
        break missingId;
      }

      id = R.id.aiHomeRcl;
      RecyclerView aiHomeRcl = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeRcl == null) {
        break missingId;
      }

      id = R.id.aiHomeRclGroup;
      ConstraintLayout aiHomeRclGroup = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeRclGroup == null) {
        break missingId;
      }

      id = R.id.aiHomeScrollTop;
      ImageView aiHomeScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeScrollTop == null) {
        break missingId;
      }

      id = R.id.aiHomeTemplateText;
      ImageView aiHomeTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeTemplateText == null) {
        break missingId;
      }

      id = R.id.aiPPTHomeCardParent;
      ShadowConstraintLayout aiPPTHomeCardParent = ViewBindings.findChildViewById(rootView, id);
      if (aiPPTHomeCardParent == null) {
        break missingId;
      }

      id = R.id.aiPPTHomeGuideLine1;
      View aiPPTHomeGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (aiPPTHomeGuideLine1 == null) {
        break missingId;
      }

      id = R.id.aiPPTHomeMotion;
      MotionLayout aiPPTHomeMotion = ViewBindings.findChildViewById(rootView, id);
      if (aiPPTHomeMotion == null) {
        break missingId;
      }

      id = R.id.fixBottomBug;
      View fixBottomBug = ViewBindings.findChildViewById(rootView, id);
      if (fixBottomBug == null) {
        break missingId;
      }

      id = R.id.itemBanner;
      RollPagerView itemBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner == null) {
        break missingId;
      }

      id = R.id.pptTemplateNodata;
      ImageView pptTemplateNodata = ViewBindings.findChildViewById(rootView, id);
      if (pptTemplateNodata == null) {
        break missingId;
      }

      // The root is the refresh layout itself, so it is cast instead of searched for; a root of
      // any other type fails here with ClassCastException before the remaining ids are checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.scrollview;
      NestedOutScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The layout id here is tv_ai_tip, spelled differently from the field tvAiTip, so searching
      // for the field name will not find the id.
      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.id.tvRemindPoints;
      TextView tvRemindPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindPoints == null) {
        break missingId;
      }

      // Reached only when all 25 id lookups succeed; the root is passed twice, once as rootView
      // and once as refreshLayout.
      return new KtAiPptLayoutAiHomeBinding((SmartRefreshLayout) rootView,
          aiHomeBannerExtraMask, aiHomeBgBottom, aiHomeCardTop, aiHomeFilter, aiHomeFilterLayout,
          aiHomeFilterMask, aiHomeHotTheme, aiHomeHotThemeList, aiHomeHotThemeRefresh, aiHomeInput,
          aiHomeMotionTouchRegion, aiHomeRcl, aiHomeRclGroup, aiHomeScrollTop, aiHomeTemplateText,
          aiPPTHomeCardParent, aiPPTHomeGuideLine1, aiPPTHomeMotion, fixBottomBug, itemBanner,
          pptTemplateNodata, refreshLayout, scrollview, statusBar, tvAiTip, tvRemindPoints);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message shows a
    // readable name such as one ending in id/aiHomeFilter rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of the fields: a holder is never built with a
    // missing view, so the failure surfaces at bind time rather than as a null later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
