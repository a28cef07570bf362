/*
 * Binds the d_layout_edit_table layout, whose root is a HorizontalScrollView that also fills
 * hsEditTable. Beneath it, bind finds two LinearLayouts, a TableLayout and a ScrollView by ID, and
 * creates the binding only after every lookup succeeds. inflate produces the root and hands it to
 * bind, and getRoot returns the same scroll view.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DLayoutEditTableBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of searching by
   * ID.
   */
  @NonNull
  public final HorizontalScrollView hsEditTable;

  @NonNull
  public final LinearLayout llAddColumn;

  @NonNull
  public final LinearLayout llAddRow;

  @NonNull
  public final TableLayout tbEditTable;

  @NonNull
  public final ScrollView vsEditTable;

  private DLayoutEditTableBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView hsEditTable, @NonNull LinearLayout llAddColumn,
      @NonNull LinearLayout llAddRow, @NonNull TableLayout tbEditTable,
      @NonNull ScrollView vsEditTable) {
    this.rootView = rootView;
    this.hsEditTable = hsEditTable;
    this.llAddColumn = llAddColumn;
    this.llAddRow = llAddRow;
    this.tbEditTable = tbEditTable;
    this.vsEditTable = vsEditTable;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutEditTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutEditTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout parameters here. A null parent works as long as
    // attachToParent is false.
    View root = inflater.inflate(R.layout.d_layout_edit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutEditTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID check, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      HorizontalScrollView hsEditTable = (HorizontalScrollView) rootView;

      // Lookups follow the order ll_add_column, ll_add_row, tb_edit_table, vs_edit_table. id is
      // written before each one, so the break reports the first that is absent.
      id = R.id.ll_add_column;
      LinearLayout llAddColumn = ViewBindings.findChildViewById(rootView, id);
      if (llAddColumn == null) {
        break missingId;
      }

      id = R.id.ll_add_row;
      LinearLayout llAddRow = ViewBindings.findChildViewById(rootView, id);
      if (llAddRow == null) {
        break missingId;
      }

      id = R.id.tb_edit_table;
      TableLayout tbEditTable = ViewBindings.findChildViewById(rootView, id);
      if (tbEditTable == null) {
        break missingId;
      }

      id = R.id.vs_edit_table;
      ScrollView vsEditTable = ViewBindings.findChildViewById(rootView, id);
      if (vsEditTable == null) {
        break missingId;
      }

      return new DLayoutEditTableBinding((HorizontalScrollView) rootView, hsEditTable, llAddColumn,
          llAddRow, tbEditTable, vsEditTable);
    }
    // Converts id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
