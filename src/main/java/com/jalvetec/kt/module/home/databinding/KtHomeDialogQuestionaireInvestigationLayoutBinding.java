/*
 * Binds the sixteen child views of layout kt_home_dialog_questionaire_investigation_layout to
 * public final fields on a ConstraintLayout root. Callers either inflate through one of the two
 * inflate methods or call bind on a root they already have; both paths pass through bind. bind
 * looks up every child in a fixed sequence and stops at the first one absent, throwing with its
 * resource name. Only a fully successful run reaches the private constructor, so each field of an
 * instance refers to a view found in the tree.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.home.R;

public final class KtHomeDialogQuestionaireInvestigationLayoutBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it, and it is never one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * item0 through item8 are nine separate fields, each with its own lookup. No array or list holds
   * them, so code that walks the items has to name each field.
   */
  @NonNull
  public final TextView item0;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final TextView item5;

  @NonNull
  public final TextView item6;

  @NonNull
  public final TextView item7;

  @NonNull
  public final TextView item8;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Seventeen parameters, ten of them TextView, must be passed in exactly this order. bind is the
   * only caller, and a reordering there would compile but point fields at the wrong views.
   */
  private KtHomeDialogQuestionaireInvestigationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout cardLayout, @NonNull TextView item0,
      @NonNull TextView item1, @NonNull TextView item2, @NonNull TextView item3,
      @NonNull TextView item4, @NonNull TextView item5, @NonNull TextView item6,
      @NonNull TextView item7, @NonNull TextView item8, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView tvContent, @NonNull TextView tvIndex, @NonNull TextView tvQuestion,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardLayout = cardLayout;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.itemLayout = itemLayout;
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeDialogQuestionaireInvestigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtHomeDialogQuestionaireInvestigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create layout params. The inflater does not
    // attach, which keeps the inflated root as the value handed to bind.
    View root = inflater.inflate(R.layout.kt_home_dialog_questionaire_investigation_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtHomeDialogQuestionaireInvestigationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. Sixteen lookups
    // happen before the constructor can run.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // If several views are absent, only the earliest in this order is reported. For example,
      // with item5 and tv_title both missing, id holds item5's id at the break, and the message
      // names item5 alone.
      id = R.id.item0;
      TextView item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      TextView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      TextView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      TextView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item8;
      TextView item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      // The lookup casts to the declared type, so item_layout must be a ConstraintLayout in the
      // layout. A view of another class here throws ClassCastException instead of the missing-view
      // error.
      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. The root is cast, so a root that
      // is not a ConstraintLayout throws a ClassCastException.
      return new KtHomeDialogQuestionaireInvestigationLayoutBinding((ConstraintLayout) rootView,
          btnClose, cardLayout, item0, item1, item2, item3, item4, item5, item6, item7, item8,
          itemLayout, tvContent, tvIndex, tvQuestion, tvTitle);
    }
    // Turns the integer id into its full resource name, such as "...:id/tv_question", so the error
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
