/*
 * Gives typed access to the five child views of the fragment_music_list layout, whose root is a
 * FrameLayout. A caller either uses inflate, which builds the view tree, attaches it to a parent
 * only on request and passes the root on, or calls bind directly on a root that is already
 * inflated. bind looks up each child by id in a fixed order and builds an instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException that names the first id it could not
 * find.
 */
package com.jalvetec.kt.module.media_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.media_selector.R;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMusicListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView musicManager;

  @NonNull
  public final LinearLayout musicManagerToolBar;

  @NonNull
  public final RecyclerView musicRcl;

  @NonNull
  public final SmartRefreshLayout musicRefreshLayout;

  @NonNull
  public final StateLayout musicStateLayout;

  private FragmentMusicListBinding(@NonNull FrameLayout rootView, @NonNull TextView musicManager,
      @NonNull LinearLayout musicManagerToolBar, @NonNull RecyclerView musicRcl,
      @NonNull SmartRefreshLayout musicRefreshLayout, @NonNull StateLayout musicStateLayout) {
    this.rootView = rootView;
    this.musicManager = musicManager;
    this.musicManagerToolBar = musicManagerToolBar;
    this.musicRcl = musicRcl;
    this.musicRefreshLayout = musicRefreshLayout;
    this.musicStateLayout = musicStateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which is the view
    // that bind expects. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id for the error message.
    int id;
    // The lookups stop at the first view that is missing. If musicRcl and musicStateLayout are
    // both absent, id still holds musicRcl when the block is left, and the error names that view.
    missingId: {
      id = R.id.musicManager;
      TextView musicManager = ViewBindings.findChildViewById(rootView, id);
      if (musicManager == null) {
        break missingId;
      }

      id = R.id.musicManagerToolBar;
      LinearLayout musicManagerToolBar = ViewBindings.findChildViewById(rootView, id);
      if (musicManagerToolBar == null) {
        break missingId;
      }

      id = R.id.musicRcl;
      RecyclerView musicRcl = ViewBindings.findChildViewById(rootView, id);
      if (musicRcl == null) {
        break missingId;
      }

      id = R.id.musicRefreshLayout;
      SmartRefreshLayout musicRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicRefreshLayout == null) {
        break missingId;
      }

      id = R.id.musicStateLayout;
      StateLayout musicStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicStateLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so no field of the new instance is
      // ever null.
      return new FragmentMusicListBinding((FrameLayout) rootView, musicManager,
          musicManagerToolBar, musicRcl, musicRefreshLayout, musicStateLayout);
    }
    // Turns the int id into its full resource name, such as package:id/musicRcl, so that the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
