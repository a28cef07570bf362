/*
 * Inflates the item_business_card_tags layout and exposes its LinearLayout root with four
 * children: a CardView, an EditText, an ImageView and a TextView. bind looks the four ids up
 * beneath the root in field order and passes them to the private constructor, so the fields are
 * final and non-null once an instance exists; a missing id instead raises an exception naming it.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;

public final class ItemBusinessCardTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cdLogoLayout;

  /**
   * Typed EditText, so its editing methods are available directly; a plain TextView under
   * ed_tag_input would fail the lookup with ClassCastException.
   */
  @NonNull
  public final EditText edTagInput;

  @NonNull
  public final ImageView ivTagLogo;

  @NonNull
  public final TextView tvCardTagTitle;

  private ItemBusinessCardTagsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cdLogoLayout, @NonNull EditText edTagInput, @NonNull ImageView ivTagLogo,
      @NonNull TextView tvCardTagTitle) {
    this.rootView = rootView;
    this.cdLogoLayout = cdLogoLayout;
    this.edTagInput = edTagInput;
    this.ivTagLogo = ivTagLogo;
    this.tvCardTagTitle = tvCardTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessCardTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessCardTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not parent, comes back for bind; parent only
    // lends layout params when given.
    View root = inflater.inflate(R.layout.item_business_card_tags, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessCardTagsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // With cd_logo_layout and iv_tag_logo both absent, the break at the first one means the
    // message names cd_logo_layout only.
    missingId: {
      id = R.id.cd_logo_layout;
      CardView cdLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cdLogoLayout == null) {
        break missingId;
      }

      id = R.id.ed_tag_input;
      EditText edTagInput = ViewBindings.findChildViewById(rootView, id);
      if (edTagInput == null) {
        break missingId;
      }

      id = R.id.iv_tag_logo;
      ImageView ivTagLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTagLogo == null) {
        break missingId;
      }

      id = R.id.tv_card_tag_title;
      TextView tvCardTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTagTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root type.
      return new ItemBusinessCardTagsBinding((LinearLayout) rootView, cdLogoLayout, edTagInput,
          ivTagLogo, tvCardTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
