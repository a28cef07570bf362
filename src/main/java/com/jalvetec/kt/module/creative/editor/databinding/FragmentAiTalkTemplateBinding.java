/*
 * Binds the AI talk template layout, whose ConstraintLayout root holds a TalkTabSelect title and a
 * ViewPager2. Inflating always routes through bind, which resolves both children by id and fails
 * with a NullPointerException naming the first one it cannot find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.talk.TalkTabSelect;

public final class FragmentAiTalkTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TalkTabSelect templateTitle;

  @NonNull
  public final ViewPager2 templateViewPager;

  private FragmentAiTalkTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TalkTabSelect templateTitle, @NonNull ViewPager2 templateViewPager) {
    this.rootView = rootView;
    this.templateTitle = templateTitle;
    this.templateViewPager = templateViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiTalkTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiTalkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated layout root, not the parent, is returned and
    // passed to bind. The manual add afterwards requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_ai_talk_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiTalkTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view it was seeking. For example, if template_title is found but template_view_pager
    // is not, the message names template_view_pager.
    missingId: {
      id = R.id.template_title;
      TalkTabSelect templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.template_view_pager;
      ViewPager2 templateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (templateViewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even though
      // both children were found.
      return new FragmentAiTalkTemplateBinding((ConstraintLayout) rootView, templateTitle,
          templateViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
