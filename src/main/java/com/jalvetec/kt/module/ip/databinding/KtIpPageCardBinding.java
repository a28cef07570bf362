/*
 * Binds the kt_ip_page_card layout into a caller's container. inflate adds the layout's views
 * straight to parent and then binds parent itself, so getRoot returns that container, typed as
 * plain View. bind then finds two TextViews, a header View and a RecyclerView among parent's
 * children.
 */
package com.jalvetec.kt.module.ip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ip.R;

public final class KtIpPageCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cardEName;

  @NonNull
  public final View cardHead;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final RecyclerView cardRcl;

  private KtIpPageCardBinding(@NonNull View rootView, @NonNull TextView cardEName,
      @NonNull View cardHead, @NonNull TextView cardName, @NonNull RecyclerView cardRcl) {
    this.rootView = rootView;
    this.cardEName = cardEName;
    this.cardHead = cardHead;
    this.cardName = cardName;
    this.cardRcl = cardRcl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtIpPageCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the layout is always attached to it; a null throws with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attachToRoot argument and a non-null parent, the inflated views are attached to
    // parent, so bind searches parent for them.
    inflater.inflate(R.layout.kt_ip_page_card, parent);
    return bind(parent);
  }

  @NonNull
  public static KtIpPageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardEName;
      TextView cardEName = ViewBindings.findChildViewById(rootView, id);
      if (cardEName == null) {
        break missingId;
      }

      id = R.id.cardHead;
      View cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.cardName;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardRcl;
      RecyclerView cardRcl = ViewBindings.findChildViewById(rootView, id);
      if (cardRcl == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View works as root once all four children are found.
      return new KtIpPageCardBinding(rootView, cardEName, cardHead, cardName, cardRcl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
