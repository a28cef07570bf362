/*
 * Binds a gender select popup with three TextView options (all, man, woman) held in a LinearLayout
 * inside a root ConstraintLayout. Inflation ends in bind, which finds the four children by id in a
 * fixed order and throws at the first one missing, naming it by resource name. A returned binding
 * therefore holds all four views, and getRoot() gives back the popup root.
 */
package com.jalvetec.design.meta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.meta.R;

public final class DPopupGenderSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiDubGenderAll;

  @NonNull
  public final TextView aiDubGenderMan;

  @NonNull
  public final TextView aiDubGenderWoman;

  @NonNull
  public final LinearLayout genderSelectContend;

  private DPopupGenderSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiDubGenderAll, @NonNull TextView aiDubGenderMan,
      @NonNull TextView aiDubGenderWoman, @NonNull LinearLayout genderSelectContend) {
    this.rootView = rootView;
    this.aiDubGenderAll = aiDubGenderAll;
    this.aiDubGenderMan = aiDubGenderMan;
    this.aiDubGenderWoman = aiDubGenderWoman;
    this.genderSelectContend = genderSelectContend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPopupGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPopupGenderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the popup's own root instead of the parent, so bind
    // searches the right tree; attaching is done separately when requested.
    View root = inflater.inflate(R.layout.d_popup_gender_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPopupGenderSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in the order of the fields, so if both aiDubGenderMan and
      // genderSelectContend were absent, id would still hold aiDubGenderMan when the break happens
      // and only it would be reported.
      id = R.id.aiDubGenderAll;
      TextView aiDubGenderAll = ViewBindings.findChildViewById(rootView, id);
      if (aiDubGenderAll == null) {
        break missingId;
      }

      id = R.id.aiDubGenderMan;
      TextView aiDubGenderMan = ViewBindings.findChildViewById(rootView, id);
      if (aiDubGenderMan == null) {
        break missingId;
      }

      id = R.id.aiDubGenderWoman;
      TextView aiDubGenderWoman = ViewBindings.findChildViewById(rootView, id);
      if (aiDubGenderWoman == null) {
        break missingId;
      }

      id = R.id.genderSelectContend;
      LinearLayout genderSelectContend = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectContend == null) {
        break missingId;
      }

      // The root cast assumes the popup's top view is a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new DPopupGenderSelectBinding((ConstraintLayout) rootView, aiDubGenderAll,
          aiDubGenderMan, aiDubGenderWoman, genderSelectContend);
    }
    // Reached only through one of the four breaks; id is the view that failed, turned into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
