/*
 * Binds the main navigation bar layout, which is inflated straight into a caller-supplied parent,
 * so the parent itself becomes the binding root. inflate adds the layout's children to that parent
 * and then hands the parent to bind. bind looks up four FrameLayout containers and four
 * DrawableTextView icons by ID and builds the binding only when every one of them is found.
 * Callers can also skip inflate and call bind on a parent that already holds these views. Either
 * way the binding only keeps references and never removes or detaches a view.
 */
package com.jalvetec.kt.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.kt.module.home.R;

public final class KtHomeLayoutMainNavBarBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or bind, not a view created from the layout, so getRoot
   * hands back the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout ffIconAnim;

  @NonNull
  public final FrameLayout ffIconMetaShop;

  @NonNull
  public final FrameLayout ffIconMine;

  @NonNull
  public final FrameLayout ffIconWorkLibrary;

  @NonNull
  public final DrawableTextView vIconAnim;

  @NonNull
  public final DrawableTextView vIconMetaShop;

  @NonNull
  public final DrawableTextView vIconMine;

  @NonNull
  public final DrawableTextView vIconWorkLibrary;

  private KtHomeLayoutMainNavBarBinding(@NonNull View rootView, @NonNull FrameLayout ffIconAnim,
      @NonNull FrameLayout ffIconMetaShop, @NonNull FrameLayout ffIconMine,
      @NonNull FrameLayout ffIconWorkLibrary, @NonNull DrawableTextView vIconAnim,
      @NonNull DrawableTextView vIconMetaShop, @NonNull DrawableTextView vIconMine,
      @NonNull DrawableTextView vIconWorkLibrary) {
    this.rootView = rootView;
    this.ffIconAnim = ffIconAnim;
    this.ffIconMetaShop = ffIconMetaShop;
    this.ffIconMine = ffIconMine;
    this.ffIconWorkLibrary = ffIconWorkLibrary;
    this.vIconAnim = vIconAnim;
    this.vIconMetaShop = vIconMetaShop;
    this.vIconMine = vIconMine;
    this.vIconWorkLibrary = vIconWorkLibrary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtHomeLayoutMainNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but the check still runs, so a null parent fails here
    // with the message parent instead of inside the inflater; without a parent the layout's
    // children would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent, and the returned view is ignored in favour of parent itself.
    inflater.inflate(R.layout.kt_home_layout_main_nav_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static KtHomeLayoutMainNavBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labelled block leaves id
    // naming the first view not found; lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.ffIconAnim;
      FrameLayout ffIconAnim = ViewBindings.findChildViewById(rootView, id);
      if (ffIconAnim == null) {
        break missingId;
      }

      id = R.id.ffIconMetaShop;
      FrameLayout ffIconMetaShop = ViewBindings.findChildViewById(rootView, id);
      if (ffIconMetaShop == null) {
        break missingId;
      }

      id = R.id.ffIconMine;
      FrameLayout ffIconMine = ViewBindings.findChildViewById(rootView, id);
      if (ffIconMine == null) {
        break missingId;
      }

      id = R.id.ffIconWorkLibrary;
      FrameLayout ffIconWorkLibrary = ViewBindings.findChildViewById(rootView, id);
      if (ffIconWorkLibrary == null) {
        break missingId;
      }

      id = R.id.vIconAnim;
      DrawableTextView vIconAnim = ViewBindings.findChildViewById(rootView, id);
      if (vIconAnim == null) {
        break missingId;
      }

      id = R.id.vIconMetaShop;
      DrawableTextView vIconMetaShop = ViewBindings.findChildViewById(rootView, id);
      if (vIconMetaShop == null) {
        break missingId;
      }

      id = R.id.vIconMine;
      DrawableTextView vIconMine = ViewBindings.findChildViewById(rootView, id);
      if (vIconMine == null) {
        break missingId;
      }

      id = R.id.vIconWorkLibrary;
      DrawableTextView vIconWorkLibrary = ViewBindings.findChildViewById(rootView, id);
      if (vIconWorkLibrary == null) {
        break missingId;
      }

      return new KtHomeLayoutMainNavBarBinding(rootView, ffIconAnim, ffIconMetaShop, ffIconMine,
          ffIconWorkLibrary, vIconAnim, vIconMetaShop, vIconMine, vIconWorkLibrary);
    }
    // For example, if all four FrameLayouts are found but vIconAnim is not, id holds
    // R.id.vIconAnim and the exception message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
