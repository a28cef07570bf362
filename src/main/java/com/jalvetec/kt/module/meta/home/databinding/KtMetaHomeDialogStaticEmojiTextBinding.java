/*
 * Gives typed, non-null access to five child views of the kt_meta_home_dialog_static_emoji_text
 * layout and to its ConstraintLayout root. Either inflate overload inflates the layout and calls
 * bind. bind finds each child by id in declaration order and returns a binding only when all five
 * exist; otherwise it throws, naming the first missing id.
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

/**
 * All references are final and set once, so a binding never changes which views it points to.
 */
public final class KtMetaHomeDialogStaticEmojiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bt;

  @NonNull
  public final EditText et;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View vEtBg;

  /**
   * The constructor is private so that instances come only through bind, which has null-checked
   * all five children.
   */
  private KtMetaHomeDialogStaticEmojiTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bt, @NonNull EditText et, @NonNull RelativeLayout layoutContent,
      @NonNull RecyclerView rv, @NonNull View vEtBg) {
    this.rootView = rootView;
    this.bt = bt;
    this.et = et;
    this.layoutContent = layoutContent;
    this.rv = rv;
    this.vEtBg = vEtBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtMetaHomeDialogStaticEmojiTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no container-derived layout
    // params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtMetaHomeDialogStaticEmojiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the call returns this layout's root, the view
    // bind must search.
    View root = inflater.inflate(R.layout.kt_meta_home_dialog_static_emoji_text, parent, false);
    // Passing true for attachToParent requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtMetaHomeDialogStaticEmojiTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Before each lookup, id is set to the id being searched for. A break therefore carries the
    // failing id out of the block, and the fixed order decides which id is named when several are
    // missing.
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
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.vEtBg;
      View vEtBg = ViewBindings.findChildViewById(rootView, id);
      if (vEtBg == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast still throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new KtMetaHomeDialogStaticEmojiTextBinding((ConstraintLayout) rootView, bt, et,
          layoutContent, rv, vEtBg);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name, for example one
    // ending in id/layoutContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
