/*
 * Binds a chapter title block that is merged into a caller-supplied container. inflate adds the
 * layout's views straight into parent, and bind then resolves five descendants of that parent by
 * id. As a result, getRoot returns the parent given to inflate, and bind must be called on a view
 * that already contains all five ids.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptTitleContendLayoutBinding implements ViewBinding {
  /**
   * Not part of the layout itself; this is whatever container the views were merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout chapterTitleContend;

  @NonNull
  public final LinearLayout chapterTitleContendMore;

  @NonNull
  public final ImageView chapterTitleContendMoreIv;

  @NonNull
  public final TextView chapterTitleContendMoreTv;

  @NonNull
  public final TextView chapterTitleContendTv;

  private KtAiPptTitleContendLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout chapterTitleContend, @NonNull LinearLayout chapterTitleContendMore,
      @NonNull ImageView chapterTitleContendMoreIv, @NonNull TextView chapterTitleContendMoreTv,
      @NonNull TextView chapterTitleContendTv) {
    this.rootView = rootView;
    this.chapterTitleContend = chapterTitleContend;
    this.chapterTitleContendMore = chapterTitleContendMore;
    this.chapterTitleContendMoreIv = chapterTitleContendMoreIv;
    this.chapterTitleContendMoreTv = chapterTitleContendMoreTv;
    this.chapterTitleContendTv = chapterTitleContendTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptTitleContendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Merging needs a real container, so a null parent fails fast with a NullPointerException
    // whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the merged views to parent and returns parent itself, which
    // is why bind is called on parent and the result is ignored.
    inflater.inflate(R.layout.kt_ai_ppt_title_contend_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiPptTitleContendLayoutBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the code after the labeled block knows which one
    // failed; if chapterTitleContendMoreTv is absent, the first three lookups succeed and its name
    // is the one reported.
    int id;
    missingId: {
      id = R.id.chapterTitleContend;
      FrameLayout chapterTitleContend = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleContend == null) {
        break missingId;
      }

      id = R.id.chapterTitleContendMore;
      LinearLayout chapterTitleContendMore = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleContendMore == null) {
        break missingId;
      }

      id = R.id.chapterTitleContendMoreIv;
      ImageView chapterTitleContendMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleContendMoreIv == null) {
        break missingId;
      }

      id = R.id.chapterTitleContendMoreTv;
      TextView chapterTitleContendMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleContendMoreTv == null) {
        break missingId;
      }

      id = R.id.chapterTitleContendTv;
      TextView chapterTitleContendTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleContendTv == null) {
        break missingId;
      }

      // Reached only when all five views were found, so every field of the new binding is
      // non-null.
      return new KtAiPptTitleContendLayoutBinding(rootView, chapterTitleContend,
          chapterTitleContendMore, chapterTitleContendMoreIv, chapterTitleContendMoreTv,
          chapterTitleContendTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
