/*
 * Binds the kt_meta_home_fragment_emoji_text layout: a ConstraintLayout root with a Button, an
 * EditText, a RelativeLayout container and a RecyclerView. inflate produces the root view and
 * passes it to bind, which looks the four children up in a fixed order. bind throws as soon as one
 * is missing, so a returned binding always has all four set.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeFragmentEmojiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bt;

  @NonNull
  public final EditText et;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView rvTinter;

  private KtMetaHomeFragmentEmojiTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button bt,
      @NonNull EditText et, @NonNull RelativeLayout layoutContent,
      @NonNull RecyclerView rvTinter) {
    this.rootView = rootView;
    this.bt = bt;
    this.et = et;
    this.layoutContent = layoutContent;
    this.rvTinter = rvTinter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent. A non-null parent
    // still gives the root its layout params, and addView is called only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.kt_meta_home_fragment_emoji_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeFragmentEmojiTextBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being searched for, so on a break it names the first missing
    // one. For example, with bt and et found but layoutContent absent, the exception reports
    // layoutContent and rv_tinter is never looked up.
    missingId: {
      id = R.id.bt;
      Button bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // findChildViewById returns whatever view type is requested, so a view with this id that is
      // not a RelativeLayout fails on this assignment with a ClassCastException rather than
      // returning null.
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_tinter;
      RecyclerView rvTinter = ViewBindings.findChildViewById(rootView, id);
      if (rvTinter == null) {
        break missingId;
      }

      return new KtMetaHomeFragmentEmojiTextBinding((ConstraintLayout) rootView, bt, et,
          layoutContent, rvTinter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
