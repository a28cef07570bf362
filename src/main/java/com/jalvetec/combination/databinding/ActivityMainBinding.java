/*
 * Binds the six buttons of the activity_main layout to typed fields, so callers don't have to look
 * each one up. Callers either inflate the layout through inflate, which ends in bind, or pass an
 * already inflated view straight to bind. bind looks up every button by ID in a fixed order and
 * builds the binding only if all are found. Otherwise it throws, naming the first ID it could not
 * find.
 */
package com.jalvetec.combination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.combination.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button startCreative;

  @NonNull
  public final Button startDesign;

  @NonNull
  public final Button startLogin;

  @NonNull
  public final Button startSplash;

  @NonNull
  public final Button startVideoEditor;

  @NonNull
  public final Button startVipCenter;

  private ActivityMainBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button startCreative,
      @NonNull Button startDesign, @NonNull Button startLogin, @NonNull Button startSplash,
      @NonNull Button startVideoEditor, @NonNull Button startVipCenter) {
    this.rootView = rootView;
    this.startCreative = startCreative;
    this.startDesign = startDesign;
    this.startLogin = startLogin;
    this.startSplash = startSplash;
    this.startVideoEditor = startVideoEditor;
    this.startVipCenter = startVipCenter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent but not attached, then added by hand; if attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed, so the error names
    // exactly that view; if start_design is missing, id equals R.id.start_design.
    missingId: {
      id = R.id.start_creative;
      Button startCreative = ViewBindings.findChildViewById(rootView, id);
      if (startCreative == null) {
        break missingId;
      }

      id = R.id.start_design;
      Button startDesign = ViewBindings.findChildViewById(rootView, id);
      if (startDesign == null) {
        break missingId;
      }

      id = R.id.startLogin;
      Button startLogin = ViewBindings.findChildViewById(rootView, id);
      if (startLogin == null) {
        break missingId;
      }

      id = R.id.start_splash;
      Button startSplash = ViewBindings.findChildViewById(rootView, id);
      if (startSplash == null) {
        break missingId;
      }

      id = R.id.start_video_editor;
      Button startVideoEditor = ViewBindings.findChildViewById(rootView, id);
      if (startVideoEditor == null) {
        break missingId;
      }

      id = R.id.start_vip_center;
      Button startVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (startVipCenter == null) {
        break missingId;
      }

      // The cast only succeeds when the layout root is a LinearLayoutCompat; any other root type
      // throws ClassCastException.
      return new ActivityMainBinding((LinearLayoutCompat) rootView, startCreative, startDesign,
          startLogin, startSplash, startVideoEditor, startVipCenter);
    }
    // This is reached only by a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
