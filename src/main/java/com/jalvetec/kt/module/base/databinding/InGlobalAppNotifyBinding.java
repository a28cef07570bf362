/*
 * Binds the in_global_app_notify layout, whose root is a RoundConstraintLayout holding a title and
 * a description TextView. inflate always goes through bind, which finds both texts by id and
 * refuses to build a binding if either is absent.
 */
package com.jalvetec.kt.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.layout.RoundConstraintLayout;
import com.jalvetec.kt.module.base.R;

public final class InGlobalAppNotifyBinding implements ViewBinding {
  /**
   * getRoot returns it with its RoundConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final TextView messageTitle;

  private InGlobalAppNotifyBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView messageDescription, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.messageDescription = messageDescription;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InGlobalAppNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout attributes into LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InGlobalAppNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.in_global_app_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InGlobalAppNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Description is looked up before title, so if both are missing the message names
    // messageDescription.
    missingId: {
      id = R.id.messageDescription;
      TextView messageDescription = ViewBindings.findChildViewById(rootView, id);
      if (messageDescription == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // Cast at the end; any other root type throws ClassCastException.
      return new InGlobalAppNotifyBinding((RoundConstraintLayout) rootView, messageDescription,
          messageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
