/*
 * Holds typed references to the six views of the chapter card layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which puts the layout's content into a
 * given parent and then binds that parent, or from bind on a view that already contains those
 * children. The private constructor is reached only through bind. Every lookup must succeed or
 * bind throws a NullPointerException naming the first missing id, so a returned instance has all
 * fields set.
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

public final class KtAiChapterCardLayoutBinding implements ViewBinding {
  /**
   * The view the lookups ran against. After inflate this is the parent that was passed in, not a
   * new child view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout chapterCardLayoutContend;

  @NonNull
  public final View chapterCardLayoutDivider;

  @NonNull
  public final TextView chapterCardLayoutHead;

  @NonNull
  public final ImageView chapterCardLayoutMore;

  @NonNull
  public final TextView chapterCardLayoutTitle;

  @NonNull
  public final View chapterCardLayoutTop;

  private KtAiChapterCardLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout chapterCardLayoutContend, @NonNull View chapterCardLayoutDivider,
      @NonNull TextView chapterCardLayoutHead, @NonNull ImageView chapterCardLayoutMore,
      @NonNull TextView chapterCardLayoutTitle, @NonNull View chapterCardLayoutTop) {
    this.rootView = rootView;
    this.chapterCardLayoutContend = chapterCardLayoutContend;
    this.chapterCardLayoutDivider = chapterCardLayoutDivider;
    this.chapterCardLayoutHead = chapterCardLayoutHead;
    this.chapterCardLayoutMore = chapterCardLayoutMore;
    this.chapterCardLayoutTitle = chapterCardLayoutTitle;
    this.chapterCardLayoutTop = chapterCardLayoutTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the content directly into parent, so parent
   * becomes the root and must not be null. A null parent fails here with a NullPointerException
   * labelled "parent" before any inflation.
   */
  @NonNull
  public static KtAiChapterCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.kt_ai_chapter_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KtAiChapterCardLayoutBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a break leaves the labelled block it still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.chapterCardLayoutContend;
      LinearLayout chapterCardLayoutContend = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutContend == null) {
        break missingId;
      }

      id = R.id.chapterCardLayoutDivider;
      View chapterCardLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutDivider == null) {
        break missingId;
      }

      id = R.id.chapterCardLayoutHead;
      TextView chapterCardLayoutHead = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutHead == null) {
        break missingId;
      }

      id = R.id.chapterCardLayoutMore;
      ImageView chapterCardLayoutMore = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutMore == null) {
        break missingId;
      }

      id = R.id.chapterCardLayoutTitle;
      TextView chapterCardLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutTitle == null) {
        break missingId;
      }

      id = R.id.chapterCardLayoutTop;
      View chapterCardLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (chapterCardLayoutTop == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new KtAiChapterCardLayoutBinding(rootView, chapterCardLayoutContend,
          chapterCardLayoutDivider, chapterCardLayoutHead, chapterCardLayoutMore,
          chapterCardLayoutTitle, chapterCardLayoutTop);
    }
    // Example: if chapterCardLayoutContend is found but chapterCardLayoutDivider is not, id stays
    // at R.id.chapterCardLayoutDivider and the message ends with that id's resource name. When
    // several ids are absent, the lookup order decides which one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
