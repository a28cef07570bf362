/*
 * Binds the five views of one material-order row into a `MaterialOrderAdapter.BaseViewHolder` and
 * later clears them. The constructor looks up each view by id in the inflated row and stores it on
 * the holder. `unbind` nulls those same fields and may run only once.
 */
package com.jalvetec.standard.ui.creative.material;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.laihuabase.creative.widght.AutoFullTextView;
import com.jalvetec.laihuabase.creative.widght.CreativeSvgView;
import com.jalvetec.standard.R;

public class MaterialOrderAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private MaterialOrderAdapter.BaseViewHolder target;

  @UiThread
  public MaterialOrderAdapter$BaseViewHolder_ViewBinding(MaterialOrderAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredView*` throws if the id is missing from the layout, so every one of these ids
    // must exist in the row layout.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvNumber'", TextView.class);
    target.mSelected = Utils.findRequiredView(source, R.id.iv_material_order_selected_bg, "field 'mSelected'");
    target.autoFullTextView = Utils.findRequiredViewAsType(source, R.id.tv_material_order_item, "field 'autoFullTextView'", AutoFullTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_material_order_item, "field 'image'", ImageView.class);
    target.svgView = Utils.findRequiredViewAsType(source, R.id.svg_material_order_item, "field 'svgView'", CreativeSvgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialOrderAdapter.BaseViewHolder target = this.target;
    // A second `unbind` fails here, because the first call has already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mSelected = null;
    target.autoFullTextView = null;
    target.image = null;
    target.svgView = null;
  }
}
