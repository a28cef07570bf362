/*
 * Inflates or wraps the kt_discovery_activity_act_signup layout and returns one object whose final
 * fields point at its views: five edit fields, seven text views, a scroll container, two plain
 * views and a nested binding for the included top bar. Both inflate overloads end in bind. bind
 * looks up sixteen child ids under the root in a fixed order and passes the results to the private
 * constructor, so an instance exists only when every lookup succeeds. bind can also be called
 * directly on a view that was inflated elsewhere. The references never change after construction
 * and stay tied to the hierarchy they were found in.
 */
package com.jalvetec.kt.module.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.databinding.LayoutCommonTopbarBinding;
import com.jalvetec.kt.module.discovery.R;

public final class KtDiscoveryActivityActSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edCompany;

  @NonNull
  public final EditText edJob;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final View line;

  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Holds the included top bar's own binding rather than its raw view, so the top bar's inner
   * views are reached through this object.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbarLayout;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private KtDiscoveryActivityActSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dot, @NonNull EditText edCode, @NonNull EditText edCompany,
      @NonNull EditText edJob, @NonNull EditText edName, @NonNull EditText edPhone,
      @NonNull View line, @NonNull NestedScrollView scrollview,
      @NonNull LayoutCommonTopbarBinding toolbarLayout, @NonNull TextView tvApply,
      @NonNull TextView tvCode, @NonNull TextView tvCompany, @NonNull TextView tvGetCode,
      @NonNull TextView tvJob, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.dot = dot;
    this.edCode = edCode;
    this.edCompany = edCompany;
    this.edJob = edJob;
    this.edName = edName;
    this.edPhone = edPhone;
    this.line = line;
    this.scrollview = scrollview;
    this.toolbarLayout = toolbarLayout;
    this.tvApply = tvApply;
    this.tvCode = tvCode;
    this.tvCompany = tvCompany;
    this.tvGetCode = tvGetCode;
    this.tvJob = tvJob;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // For the inflate paths this is the freshly inflated layout, which is on screen only if
    // attachToParent added it or the caller places it.
    return rootView;
  }

  @NonNull
  public static KtDiscoveryActivityActSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater supplies no layout params from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtDiscoveryActivityActSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches separately afterwards, so parent still shapes the
    // layout params while the returned root is the layout itself rather than the parent.
    View root = inflater.inflate(R.layout.kt_discovery_activity_act_signup, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtDiscoveryActivityActSignupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Each lookup stores its id first, so when a break leaves the block, id holds the first
    // missing view in this order and later views are not searched.
    missingId: {
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_company;
      EditText edCompany = ViewBindings.findChildViewById(rootView, id);
      if (edCompany == null) {
        break missingId;
      }

      id = R.id.ed_job;
      EditText edJob = ViewBindings.findChildViewById(rootView, id);
      if (edJob == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // toolbarLayout is found as a plain View and then handed to LayoutCommonTopbarBinding.bind,
      // whose result takes its place in the constructor call.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbarLayout = LayoutCommonTopbarBinding.bind(toolbarLayout);

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; because the root cast comes after
      // them, a missing view is reported before a wrong root type would raise ClassCastException.
      return new KtDiscoveryActivityActSignupBinding((ConstraintLayout) rootView, dot, edCode,
          edCompany, edJob, edName, edPhone, line, scrollview, binding_toolbarLayout, tvApply,
          tvCode, tvCompany, tvGetCode, tvJob, tvName, tvPhone);
    }
    // getResourceName turns the numeric id back into its full name; if tv_phone is absent, id
    // still holds R.id.tv_phone and the message ends with the package name followed by
    // ":id/tv_phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
