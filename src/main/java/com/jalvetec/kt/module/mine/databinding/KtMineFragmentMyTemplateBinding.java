/*
 * Binds the my-template screen, whose root is a SmartRefreshLayout holding a RecyclerView and an
 * empty-state set made of a Group, an image and a text view. bind looks up four children by id and
 * takes the refresh layout from the root itself. The same root object is therefore reachable
 * through both getRoot and the refresh field. Lookups run in order g_none, iv_none, rv, tv_none,
 * and the first one missing is named in the thrown exception.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KtMineFragmentMyTemplateBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references, so one
   * call on gNone can show or hide that whole set.
   */
  @NonNull
  public final Group gNone;

  @NonNull
  public final ImageView ivNone;

  /**
   * The same object as rootView. getRoot and refresh return one instance, so configuring either
   * affects both.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNone;

  private KtMineFragmentMyTemplateBinding(@NonNull SmartRefreshLayout rootView, @NonNull Group gNone,
      @NonNull ImageView ivNone, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rv,
      @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.gNone = gNone;
    this.ivNone = ivNone;
    this.refresh = refresh;
    this.rv = rv;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMineFragmentMyTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMineFragmentMyTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.kt_mine_fragment_my_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMineFragmentMyTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.g_none;
      Group gNone = ViewBindings.findChildViewById(rootView, id);
      if (gNone == null) {
        break missingId;
      }

      id = R.id.iv_none;
      ImageView ivNone = ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      // No lookup is needed because the root is the refresh layout, so this step cannot reach the
      // missing-id path. A later failure still reports the right id, since id is set before each
      // lookup.
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_none;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it and refresh refer to the same view.
      return new KtMineFragmentMyTemplateBinding((SmartRefreshLayout) rootView, gNone, ivNone,
          refresh, rv, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
