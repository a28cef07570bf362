/*
 * Finds the MaterialHandManager's four view fields by id under the source view and stores them,
 * throwing if a view is missing or of the wrong type. No listeners are attached, so unbind only
 * nulls these fields and releases the target.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.standard.R;

public class MaterialHandManager_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private MaterialHandManager target;

  @UiThread
  public MaterialHandManager_ViewBinding(MaterialHandManager target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mHandSettingLayout = Utils.findRequiredViewAsType(source, R.id.hand_setting_layout, "field 'mHandSettingLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialHandManager target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mStateLayout = null;
    target.mRecyclerview = null;
    target.mHandSettingLayout = null;
  }
}
