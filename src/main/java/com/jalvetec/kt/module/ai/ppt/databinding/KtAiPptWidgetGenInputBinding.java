/*
 * Binds a text input bar, made of an edit field and two image buttons inside a ConstraintLayout,
 * whose layout is merged into a caller's container. inflate adds the views to parent and bind
 * resolves four ids beneath it, so getRoot returns that parent.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptWidgetGenInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView aiHomeInputAdd;

  @NonNull
  public final EditText aiHomeInputEt;

  @NonNull
  public final ImageView aiHomeInputGo;

  @NonNull
  public final ConstraintLayout aiHomeInputLL;

  private KtAiPptWidgetGenInputBinding(@NonNull View rootView, @NonNull ImageView aiHomeInputAdd,
      @NonNull EditText aiHomeInputEt, @NonNull ImageView aiHomeInputGo,
      @NonNull ConstraintLayout aiHomeInputLL) {
    this.rootView = rootView;
    this.aiHomeInputAdd = aiHomeInputAdd;
    this.aiHomeInputEt = aiHomeInputEt;
    this.aiHomeInputGo = aiHomeInputGo;
    this.aiHomeInputLL = aiHomeInputLL;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptWidgetGenInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the merged views to parent, so bind searches parent rather than the inflater's
    // return value.
    inflater.inflate(R.layout.kt_ai_ppt_widget_gen_input, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiPptWidgetGenInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out on the first miss, leaving id set to that view's id for the error message.
    missingId: {
      id = R.id.aiHomeInputAdd;
      ImageView aiHomeInputAdd = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeInputAdd == null) {
        break missingId;
      }

      id = R.id.aiHomeInputEt;
      EditText aiHomeInputEt = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeInputEt == null) {
        break missingId;
      }

      id = R.id.aiHomeInputGo;
      ImageView aiHomeInputGo = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeInputGo == null) {
        break missingId;
      }

      id = R.id.aiHomeInputLL;
      // aiHomeInputLL is looked up like any other descendant; the search covers the root's
      // children, so the root view itself is never the match.
      ConstraintLayout aiHomeInputLL = ViewBindings.findChildViewById(rootView, id);
      if (aiHomeInputLL == null) {
        break missingId;
      }

      return new KtAiPptWidgetGenInputBinding(rootView, aiHomeInputAdd, aiHomeInputEt, aiHomeInputGo,
          aiHomeInputLL);
    }
    // The resource name makes the exception identify the view, for example aiHomeInputGo, instead
    // of showing its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
