/*
 * Binds the five views of the chapter title layout: two LinearLayouts, a dot text, a more image
 * and the title text. inflate fills a non-null parent with the layout's content and binds that
 * parent as root. bind can also be called on any view that already has these children. A missing
 * id ends bind with a NullPointerException carrying that id's resource name, so every field of a
 * returned binding is non-null.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiChapterTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * chapterTitleChild and chapterTitleLL are both LinearLayout and are told apart only by their
   * ids. If the layout swapped those ids, each field would be bound to the other view without any
   * error.
   */
  @NonNull
  public final LinearLayout chapterTitleChild;

  @NonNull
  public final TextView chapterTitleDot;

  @NonNull
  public final LinearLayout chapterTitleLL;

  @NonNull
  public final ImageView chapterTitleMore;

  @NonNull
  public final TextView chapterTitleText;

  private KtAiChapterTitleLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout chapterTitleChild, @NonNull TextView chapterTitleDot,
      @NonNull LinearLayout chapterTitleLL, @NonNull ImageView chapterTitleMore,
      @NonNull TextView chapterTitleText) {
    this.rootView = rootView;
    this.chapterTitleChild = chapterTitleChild;
    this.chapterTitleDot = chapterTitleDot;
    this.chapterTitleLL = chapterTitleLL;
    this.chapterTitleMore = chapterTitleMore;
    this.chapterTitleText = chapterTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiChapterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call parent holds the content, so bind searches parent's children rather than a
    // separate inflated root.
    inflater.inflate(R.layout.kt_ai_chapter_title_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiChapterTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chapterTitleChild, chapterTitleDot, chapterTitleLL, chapterTitleMore,
    // chapterTitleText. For example, a layout lacking both chapterTitleDot and chapterTitleText
    // reports chapterTitleDot.
    missingId: {
      id = R.id.chapterTitleChild;
      LinearLayout chapterTitleChild = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleChild == null) {
        break missingId;
      }

      id = R.id.chapterTitleDot;
      TextView chapterTitleDot = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleDot == null) {
        break missingId;
      }

      id = R.id.chapterTitleLL;
      LinearLayout chapterTitleLL = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleLL == null) {
        break missingId;
      }

      id = R.id.chapterTitleMore;
      ImageView chapterTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleMore == null) {
        break missingId;
      }

      id = R.id.chapterTitleText;
      TextView chapterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleText == null) {
        break missingId;
      }

      return new KtAiChapterTitleLayoutBinding(rootView, chapterTitleChild, chapterTitleDot,
          chapterTitleLL, chapterTitleMore, chapterTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
