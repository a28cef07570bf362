/*
 * Binds d_fragment_text_color_setting: a ConstraintLayout root with a RecyclerView and two
 * TextViews. The inflate overloads create the tree and pass it to bind. bind finds the three
 * children in a fixed order and builds an immutable binding, or throws for the first child it
 * cannot find.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DFragmentTextColorSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvColorPick;

  @NonNull
  public final TextView tvFillContent;

  @NonNull
  public final TextView tvFillText;

  private DFragmentTextColorSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvColorPick, @NonNull TextView tvFillContent,
      @NonNull TextView tvFillText) {
    this.rootView = rootView;
    this.rvColorPick = rvColorPick;
    this.tvFillContent = tvFillContent;
    this.tvFillText = tvFillText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentTextColorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentTextColorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the attach is under the caller's control. addView
    // is then called on parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_text_color_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentTextColorSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_color_pick, then tv_fill_content, then tv_fill_text. If tv_fill_content is
    // missing, the break leaves id at R.id.tv_fill_content and tv_fill_text is never looked up.
    missingId: {
      id = R.id.rv_color_pick;
      RecyclerView rvColorPick = ViewBindings.findChildViewById(rootView, id);
      if (rvColorPick == null) {
        break missingId;
      }

      id = R.id.tv_fill_content;
      TextView tvFillContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFillContent == null) {
        break missingId;
      }

      id = R.id.tv_fill_text;
      TextView tvFillText = ViewBindings.findChildViewById(rootView, id);
      if (tvFillText == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a root of the wrong type
      // shows up as ClassCastException rather than a missing-id error.
      return new DFragmentTextColorSettingBinding((ConstraintLayout) rootView, rvColorPick,
          tvFillContent, tvFillText);
    }
    // id holds the last id tried, which is the one that failed, and getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
