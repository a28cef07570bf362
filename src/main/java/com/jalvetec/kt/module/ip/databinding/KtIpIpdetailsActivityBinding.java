/*
 * Binds a ConstraintLayout-rooted screen layout to six children: a MagicIndicator, two ImageView
 * buttons, a LinearLayoutCompat top bar, a StatusBarHeightView and a ViewPager2. inflate creates
 * the view tree, optionally adds it to a parent, and passes its root to bind. bind finds the six
 * children in the order indicator, ivBack, ivChatUs, llTopbar, statusBar, viewpager and calls the
 * private constructor only after all six are found. An instance therefore never holds a null
 * field, and every view it holds was found under the root returned by getRoot.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.ip.R;
import com.jalvetec.standard.ui.widget.statusbar.StatusBarHeightView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KtIpIpdetailsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatUs;

  @NonNull
  public final LinearLayoutCompat llTopbar;

  @NonNull
  public final StatusBarHeightView statusBar;

  @NonNull
  public final ViewPager2 viewpager;

  private KtIpIpdetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ImageView ivBack, @NonNull ImageView ivChatUs,
      @NonNull LinearLayoutCompat llTopbar, @NonNull StatusBarHeightView statusBar,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivChatUs = ivChatUs;
    this.llTopbar = llTopbar;
    this.statusBar = statusBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpIpdetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and the caller must put
    // getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtIpIpdetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_ip_ipdetails_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtIpIpdetailsActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup leave with a single break, which skips the
    // constructor and leads to the one shared throw site.
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_chat_us;
      ImageView ivChatUs = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUs == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      LinearLayoutCompat llTopbar = ViewBindings.findChildViewById(rootView, id);
      if (llTopbar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarHeightView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new KtIpIpdetailsActivityBinding((ConstraintLayout) rootView, indicator, ivBack,
          ivChatUs, llTopbar, statusBar, viewpager);
    }
    // Trace: if ll_topbar is missing, the first three lookups succeed, id is set for ll_topbar,
    // the fourth lookup returns null and breaks, and the message names ll_topbar. status_bar and
    // viewpager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
