/*
 * Binds the three views of the chapter cover layout (a head text, a top view and the cover name
 * text) into final fields. inflate adds the layout's content straight into the given parent and
 * binds that parent. bind works on any view already holding those children and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiChapterCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView coverCardLayoutHead;

  @NonNull
  public final View coverCardLayoutTop;

  @NonNull
  public final TextView tvCoverName;

  private KtAiChapterCoverLayoutBinding(@NonNull View rootView,
      @NonNull TextView coverCardLayoutHead, @NonNull View coverCardLayoutTop,
      @NonNull TextView tvCoverName) {
    this.rootView = rootView;
    this.coverCardLayoutHead = coverCardLayoutHead;
    this.coverCardLayoutTop = coverCardLayoutTop;
    this.tvCoverName = tvCoverName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiChapterCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching is not optional here: the content joins parent's children, so getRoot later
    // returns parent itself.
    inflater.inflate(R.layout.kt_ai_chapter_cover_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiChapterCoverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order. The first that returns null breaks out with id still
    // set to it.
    missingId: {
      id = R.id.coverCardLayoutHead;
      TextView coverCardLayoutHead = ViewBindings.findChildViewById(rootView, id);
      if (coverCardLayoutHead == null) {
        break missingId;
      }

      id = R.id.coverCardLayoutTop;
      View coverCardLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (coverCardLayoutTop == null) {
        break missingId;
      }

      id = R.id.tvCoverName;
      TextView tvCoverName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverName == null) {
        break missingId;
      }

      return new KtAiChapterCoverLayoutBinding(rootView, coverCardLayoutHead, coverCardLayoutTop,
          tvCoverName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
