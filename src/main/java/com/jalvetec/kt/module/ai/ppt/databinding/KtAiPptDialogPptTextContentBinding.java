/*
 * Holds typed references to the seven views of kt_ai_ppt_dialog_ppt_text_content under a
 * ConstraintLayout root: three TextViews, a count TextView, an EditText, a close ImageView and a
 * LinearLayout container. inflate creates the tree and passes it to bind. bind resolves each id in
 * a fixed order and either returns a fully populated binding or throws naming the first missing
 * view. The binding holds no state beyond these final references, so it can be rebuilt from the
 * same root at any time.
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

public final class KtAiPptDialogPptTextContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editContentReset;

  @NonNull
  public final TextView editContentSave;

  @NonNull
  public final LinearLayout pptTextContentBottom;

  @NonNull
  public final ImageView pptTextContentClose;

  @NonNull
  public final TextView pptTextContentCount;

  @NonNull
  public final EditText pptTextContentInput;

  @NonNull
  public final TextView pptTextContentTitle;

  /**
   * Reached only from bind, which guarantees that all seven arguments were found.
   */
  private KtAiPptDialogPptTextContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editContentReset, @NonNull TextView editContentSave,
      @NonNull LinearLayout pptTextContentBottom, @NonNull ImageView pptTextContentClose,
      @NonNull TextView pptTextContentCount, @NonNull EditText pptTextContentInput,
      @NonNull TextView pptTextContentTitle) {
    this.rootView = rootView;
    this.editContentReset = editContentReset;
    this.editContentSave = editContentSave;
    this.pptTextContentBottom = pptTextContentBottom;
    this.pptTextContentClose = pptTextContentClose;
    this.pptTextContentCount = pptTextContentCount;
    this.pptTextContentInput = pptTextContentInput;
    this.pptTextContentTitle = pptTextContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogPptTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The returned root is not in any hierarchy and
    // has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogPptTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the manual addView below is the only way the root
    // joins parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_ppt_text_content, parent, false);
    // A null parent combined with attachToParent true fails at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogPptTextContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seven lookups guard the construction. For example, if editContentReset and editContentSave
    // resolve but pptTextContentBottom does not, the block exits with id equal to
    // R.id.pptTextContentBottom.
    missingId: {
      id = R.id.editContentReset;
      TextView editContentReset = ViewBindings.findChildViewById(rootView, id);
      if (editContentReset == null) {
        break missingId;
      }

      id = R.id.editContentSave;
      TextView editContentSave = ViewBindings.findChildViewById(rootView, id);
      if (editContentSave == null) {
        break missingId;
      }

      id = R.id.pptTextContentBottom;
      // findChildViewById is generic, so a view with this id that is not a LinearLayout fails with
      // ClassCastException at this assignment rather than returning null.
      LinearLayout pptTextContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentBottom == null) {
        break missingId;
      }

      id = R.id.pptTextContentClose;
      ImageView pptTextContentClose = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentClose == null) {
        break missingId;
      }

      id = R.id.pptTextContentCount;
      TextView pptTextContentCount = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentCount == null) {
        break missingId;
      }

      id = R.id.pptTextContentInput;
      EditText pptTextContentInput = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentInput == null) {
        break missingId;
      }

      id = R.id.pptTextContentTitle;
      TextView pptTextContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptTextContentTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed, since bind accepts
      // any View.
      return new KtAiPptDialogPptTextContentBinding((ConstraintLayout) rootView, editContentReset,
          editContentSave, pptTextContentBottom, pptTextContentClose, pptTextContentCount,
          pptTextContentInput, pptTextContentTitle);
    }
    // Runs only after a break. id holds the last value assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
