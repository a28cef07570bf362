/*
 * Binds the screen layout kt_ai_ppt_edit_title_content: a ConstraintLayout root with an ImageView,
 * a LinearLayout, an EditText and four TextViews exposed as final fields. inflate turns the layout
 * resource into a view tree, optionally adds it to a parent, then calls bind. bind searches the
 * tree for each id in a fixed order and builds the binding only if all seven are found. Otherwise
 * it throws a NullPointerException naming the first missing id. After construction, fields are
 * read directly and never reassigned.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptEditTitleContentBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editTitleBack;

  @NonNull
  public final LinearLayout editTitleBottom;

  @NonNull
  public final EditText editTitleContentEt;

  @NonNull
  public final TextView editTitleContentReset;

  @NonNull
  public final TextView editTitleContentSave;

  @NonNull
  public final TextView editTitleText;

  @NonNull
  public final TextView editTitleTitle;

  /**
   * Private; bind is the only path, and it passes only references it has already checked against
   * null.
   */
  private KtAiPptEditTitleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editTitleBack, @NonNull LinearLayout editTitleBottom,
      @NonNull EditText editTitleContentEt, @NonNull TextView editTitleContentReset,
      @NonNull TextView editTitleContentSave, @NonNull TextView editTitleText,
      @NonNull TextView editTitleTitle) {
    this.rootView = rootView;
    this.editTitleBack = editTitleBack;
    this.editTitleBottom = editTitleBottom;
    this.editTitleContentEt = editTitleContentEt;
    this.editTitleContentReset = editTitleContentReset;
    this.editTitleContentSave = editTitleContentSave;
    this.editTitleText = editTitleText;
    this.editTitleTitle = editTitleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptEditTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived LayoutParams; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptEditTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned root is the layout's own root, which bind
    // needs for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.kt_ai_ppt_edit_title_content, parent, false);
    // When true, parent must be non-null; addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptEditTitleContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seven guarded lookups. For example, if editTitleText is the first absent view, the five
    // before it resolve and id ends as R.id.editTitleText.
    missingId: {
      id = R.id.editTitleBack;
      ImageView editTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (editTitleBack == null) {
        break missingId;
      }

      id = R.id.editTitleBottom;
      // A view at this id that is not a LinearLayout causes a ClassCastException at this
      // assignment instead of a null result.
      LinearLayout editTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (editTitleBottom == null) {
        break missingId;
      }

      id = R.id.editTitleContentEt;
      EditText editTitleContentEt = ViewBindings.findChildViewById(rootView, id);
      if (editTitleContentEt == null) {
        break missingId;
      }

      id = R.id.editTitleContentReset;
      TextView editTitleContentReset = ViewBindings.findChildViewById(rootView, id);
      if (editTitleContentReset == null) {
        break missingId;
      }

      id = R.id.editTitleContentSave;
      TextView editTitleContentSave = ViewBindings.findChildViewById(rootView, id);
      if (editTitleContentSave == null) {
        break missingId;
      }

      id = R.id.editTitleText;
      TextView editTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editTitleText == null) {
        break missingId;
      }

      id = R.id.editTitleTitle;
      TextView editTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitleTitle == null) {
        break missingId;
      }

      // Succeeds only when rootView is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new KtAiPptEditTitleContentBinding((ConstraintLayout) rootView, editTitleBack,
          editTitleBottom, editTitleContentEt, editTitleContentReset, editTitleContentSave,
          editTitleText, editTitleTitle);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces during bind as a NullPointerException carrying the readable id name, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
