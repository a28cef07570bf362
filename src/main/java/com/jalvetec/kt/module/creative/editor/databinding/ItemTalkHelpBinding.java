/*
 * Binds the item_talk_help layout, exposing a play view and a text view under a ConstraintLayout
 * root. Both inflate overloads end in the three-argument form, which always hands the new root to
 * bind. bind resolves both children and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class ItemTalkHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemHelpPlay;

  @NonNull
  public final TextView itemHelpText;

  private ItemTalkHelpBinding(@NonNull ConstraintLayout rootView, @NonNull View itemHelpPlay,
      @NonNull TextView itemHelpText) {
    this.rootView = rootView;
    this.itemHelpPlay = itemHelpPlay;
    this.itemHelpText = itemHelpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView call below does it only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_talk_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkHelpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run play first, then text. id tracks the lookup in progress, so the exception after
    // the block names it; for example, it names item_help_text when only the play view exists.
    missingId: {
      id = R.id.item_help_play;
      View itemHelpPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpPlay == null) {
        break missingId;
      }

      id = R.id.item_help_text;
      TextView itemHelpText = ViewBindings.findChildViewById(rootView, id);
      if (itemHelpText == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a ConstraintLayout root.
      return new ItemTalkHelpBinding((ConstraintLayout) rootView, itemHelpPlay, itemHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
