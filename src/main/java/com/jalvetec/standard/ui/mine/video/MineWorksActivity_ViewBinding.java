/*
 * Assigns MineWorksActivity's tab layout, view pager and indicator fields from views found by id,
 * and sets them back to null on unbind.
 */
package com.jalvetec.standard.ui.mine.video;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.laihuabase.widget.LhViewPager;
import com.jalvetec.standard.R;

public class MineWorksActivity_ViewBinding implements Unbinder {
  private MineWorksActivity target;

  @UiThread
  public MineWorksActivity_ViewBinding(MineWorksActivity target) {
    // With no explicit root given, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWorksActivity_ViewBinding(MineWorksActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_mine_works, "field 'mTabLayout'", TabLayout.class);
    target.mLhViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_minw_works, "field 'mLhViewPager'", LhViewPager.class);
    target.mIndicator = Utils.findRequiredView(source, R.id.img_mine_works_indicator, "field 'mIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWorksActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mLhViewPager = null;
    target.mIndicator = null;
  }
}
