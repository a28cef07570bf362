/*
 * Binds the kt_ai_ppt_item_hot_theme layout, whose FrameLayout root contains a single required
 * TextView. Either inflate overload ends in bind, which returns the binding or throws an exception
 * naming the ID it failed to find.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptItemHotThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hotThemeName;

  /**
   * Private and reached only from bind, once hotThemeName has been found.
   */
  private KtAiPptItemHotThemeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView hotThemeName) {
    this.rootView = rootView;
    this.hotThemeName = hotThemeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptItemHotThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptItemHotThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without attaching it, so it gets the parent's layout
    // params while inflate still returns the FrameLayout. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.kt_ai_ppt_item_hot_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptItemHotThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break here always means hotThemeName is absent.
    missingId: {
      id = R.id.hotThemeName;
      TextView hotThemeName = ViewBindings.findChildViewById(rootView, id);
      if (hotThemeName == null) {
        break missingId;
      }

      return new KtAiPptItemHotThemeBinding((FrameLayout) rootView, hotThemeName);
    }
    // Turns the numeric ID into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
