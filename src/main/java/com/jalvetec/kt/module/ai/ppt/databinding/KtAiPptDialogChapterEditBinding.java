/*
 * Binds the kt_ai_ppt_dialog_chapter_edit layout to eight public fields: four LinearLayouts, one
 * ImageView, two Space views and one TextView, with the ConstraintLayout root held privately.
 * Inflation goes through inflate, which creates the hierarchy and then calls bind; bind also works
 * on a view already inflated from this layout. bind resolves the ids one at a time in field order
 * and only builds the binding once all eight are found. The first id that resolves to null ends
 * the lookup and becomes part of the NullPointerException message.
 */
package com.jalvetec.kt.module.ai.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ai.ppt.R;

public final class KtAiPptDialogChapterEditBinding implements ViewBinding {
  /**
   * The root field is private; getRoot returns it, and bind supplies it by casting the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout pptChapterEditAdd;

  @NonNull
  public final ImageView pptChapterEditClose;

  @NonNull
  public final LinearLayout pptChapterEditDel;

  @NonNull
  public final LinearLayout pptChapterEditNext;

  /**
   * The two Space fields are bound like any other view, so their ids are required too; leaving
   * either out of the layout makes bind throw.
   */
  @NonNull
  public final Space pptChapterEditNextSpace;

  @NonNull
  public final LinearLayout pptChapterEditText;

  @NonNull
  public final Space pptChapterEditTextSpace;

  @NonNull
  public final TextView pptChapterEditTitle;

  /**
   * Only bind calls this, passing views it has already checked for null, so every field of an
   * instance is set.
   */
  private KtAiPptDialogChapterEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout pptChapterEditAdd, @NonNull ImageView pptChapterEditClose,

      @NonNull LinearLayout pptChapterEditDel, @NonNull LinearLayout pptChapterEditNext,
      @NonNull Space pptChapterEditNextSpace, @NonNull LinearLayout pptChapterEditText,
      @NonNull Space pptChapterEditTextSpace, @NonNull TextView pptChapterEditTitle) {
    this.rootView = rootView;
    this.pptChapterEditAdd = pptChapterEditAdd;
    this.pptChapterEditClose = pptChapterEditClose;
    this.pptChapterEditDel = pptChapterEditDel;
    this.pptChapterEditNext = pptChapterEditNext;
    this.pptChapterEditNextSpace = pptChapterEditNextSpace;
    this.pptChapterEditText = pptChapterEditText;
    this.pptChapterEditTextSpace = pptChapterEditTextSpace;
    this.pptChapterEditTitle = pptChapterEditTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtAiPptDialogChapterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; adding getRoot to a container is then up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtAiPptDialogChapterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.kt_ai_ppt_dialog_chapter_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a lookup failure leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static KtAiPptDialogChapterEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means a break from this labeled block leaves the failing id in
    // place, for example the id of pptChapterEditDel if that search returned null.
    missingId: {
      id = R.id.pptChapterEditAdd;
      // The search covers only the views below rootView, so none of these ids may belong to the
      // root itself.
      LinearLayout pptChapterEditAdd = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditAdd == null) {
        break missingId;
      }

      id = R.id.pptChapterEditClose;
      ImageView pptChapterEditClose = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditClose == null) {
        break missingId;
      }

      id = R.id.pptChapterEditDel;
      LinearLayout pptChapterEditDel = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditDel == null) {
        break missingId;
      }

      id = R.id.pptChapterEditNext;
      LinearLayout pptChapterEditNext = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditNext == null) {
        break missingId;
      }

      id = R.id.pptChapterEditNextSpace;
      Space pptChapterEditNextSpace = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditNextSpace == null) {
        break missingId;
      }

      id = R.id.pptChapterEditText;
      LinearLayout pptChapterEditText = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditText == null) {
        break missingId;
      }

      id = R.id.pptChapterEditTextSpace;
      Space pptChapterEditTextSpace = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditTextSpace == null) {
        break missingId;
      }

      id = R.id.pptChapterEditTitle;
      TextView pptChapterEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (pptChapterEditTitle == null) {
        break missingId;
      }

      // Reached once all eight lookups returned views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new KtAiPptDialogChapterEditBinding((ConstraintLayout) rootView, pptChapterEditAdd,
          pptChapterEditClose, pptChapterEditDel, pptChapterEditNext, pptChapterEditNextSpace,
          pptChapterEditText, pptChapterEditTextSpace, pptChapterEditTitle);
    }
    // getResourceName gives the id's full package:id/name string, which the exception message then
    // carries in place of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
