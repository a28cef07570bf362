/*
 * Binds the MaterialLayout with id ff_layout_material_container from the source view into
 * MaterialManager.mContainerLayout, failing if it is missing. unbind clears both the field and the
 * target.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class MaterialManager_ViewBinding implements Unbinder {
  private MaterialManager target;

  @UiThread
  public MaterialManager_ViewBinding(MaterialManager target, View source) {
    this.target = target;

    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.ff_layout_material_container, "field 'mContainerLayout'", MaterialLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialManager target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
  }
}
