/*
 * Binds the kt_template_item_special_no_more layout, exposing its ConstraintLayout root and four
 * children: a ShadowConstraintLayout goBg, an ImageView, and two TextViews. The inflate overloads
 * load the layout and hand its root to bind. bind resolves go_bg, go_center_icon, go_center_tv and
 * tv_no_more in that order and throws, naming the first id not found.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.ShadowConstraintLayout;
import com.jalvetec.kt.module.template.R;

/**
 * A view Binding object for the kt_template_item_special_no_more.xml
 * layout file.
 */
public final class KtTemplateItemSpecialNoMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ShadowConstraintLayout, so the view with id go_bg must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowConstraintLayout goBg;

  @NonNull
  public final ImageView goCenterIcon;

  @NonNull
  public final TextView goCenterTv;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Private; each argument reaching it has been found under the root by bind.
   */
  private KtTemplateItemSpecialNoMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowConstraintLayout goBg, @NonNull ImageView goCenterIcon,
      @NonNull TextView goCenterTv, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.goBg = goBg;
    this.goCenterIcon = goCenterIcon;
    this.goCenterTv = goCenterTv;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateItemSpecialNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateItemSpecialNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the layout root rather than the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kt_template_item_special_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateItemSpecialNoMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Example: if go_bg and go_center_icon exist but go_center_tv does not, the third lookup
    // breaks out with id set to R.id.go_center_tv, and tv_no_more is never checked.
    missingId: {
      id = R.id.go_bg;
      // Returns the first match among the root's children in child order, including nested
      // descendants.
      ShadowConstraintLayout goBg = ViewBindings.findChildViewById(rootView, id);
      if (goBg == null) {
        break missingId;
      }

      id = R.id.go_center_icon;
      ImageView goCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (goCenterIcon == null) {
        break missingId;
      }

      id = R.id.go_center_tv;
      TextView goCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (goCenterTv == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the root must be a ConstraintLayout for the cast.
      return new KtTemplateItemSpecialNoMoreBinding((ConstraintLayout) rootView, goBg,
          goCenterIcon, goCenterTv, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
