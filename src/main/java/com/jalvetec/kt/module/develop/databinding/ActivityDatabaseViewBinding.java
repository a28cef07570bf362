/*
 * Binds the views of the activity_database_view layout (two buttons, two text views and a web view
 * under a ConstraintLayout root) to typed fields. Both inflate overloads end in bind, and bind can
 * also be called on a view that was inflated elsewhere. bind looks up each child by ID in a fixed
 * order and builds the binding only when all five are found, so every public field is non-null
 * afterwards. If a child is missing, it throws and names the first missing ID.
 */
package com.jalvetec.kt.module.develop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.develop.R;

public final class ActivityDatabaseViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; getRoot returns it, so it has to be the layout's own root and
   * not one of its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button databaseViewCopy;

  @NonNull
  public final TextView databaseViewInfo;

  @NonNull
  public final Button databaseViewOpen2;

  @NonNull
  public final TextView databaseViewTitle;

  @NonNull
  public final WebView databaseViewWeb;

  private ActivityDatabaseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button databaseViewCopy, @NonNull TextView databaseViewInfo,
      @NonNull Button databaseViewOpen2, @NonNull TextView databaseViewTitle,
      @NonNull WebView databaseViewWeb) {
    this.rootView = rootView;
    this.databaseViewCopy = databaseViewCopy;
    this.databaseViewInfo = databaseViewInfo;
    this.databaseViewOpen2 = databaseViewOpen2;
    this.databaseViewTitle = databaseViewTitle;
    this.databaseViewWeb = databaseViewWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so the parent only
    // supplies layout params; the root is added by hand below, which means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_database_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // which lets the code after the block report exactly that view.
    missingId: {
      id = R.id.database_view_copy;
      Button databaseViewCopy = ViewBindings.findChildViewById(rootView, id);
      if (databaseViewCopy == null) {
        break missingId;
      }

      id = R.id.database_view_info;
      TextView databaseViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (databaseViewInfo == null) {
        break missingId;
      }

      id = R.id.database_view_open_2;
      Button databaseViewOpen2 = ViewBindings.findChildViewById(rootView, id);
      if (databaseViewOpen2 == null) {
        break missingId;
      }

      id = R.id.database_view_title;
      TextView databaseViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (databaseViewTitle == null) {
        break missingId;
      }

      id = R.id.database_view_web;
      WebView databaseViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (databaseViewWeb == null) {
        break missingId;
      }

      // The cast is reached only after all five lookups succeed, and it requires rootView itself
      // to be a ConstraintLayout.
      return new ActivityDatabaseViewBinding((ConstraintLayout) rootView, databaseViewCopy,
          databaseViewInfo, databaseViewOpen2, databaseViewTitle, databaseViewWeb);
    }
    // getResourceName returns the package:type/entry form, so a missing web view gives "Missing
    // required view with ID: <package>:id/database_view_web".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
