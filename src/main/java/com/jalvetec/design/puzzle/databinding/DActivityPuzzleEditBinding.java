/*
 * Gives typed access to the views of the puzzle edit screen, several of them typed with view
 * classes from the project's own packages. The inflate methods build the layout and delegate to
 * bind. bind resolves eleven child views by id in a fixed order and returns an instance only when
 * all are found; otherwise it throws with the name of the first missing id. Every field is final
 * and set once by the private constructor.
 */
package com.jalvetec.design.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.puzzle.R;
import com.jalvetec.design.puzzle.view.PuzzleContainerView;
import com.jalvetec.design.puzzle.view.RatioPuzzleView;
import com.jalvetec.laihuapublic.view.TitleBar;
import com.jalvetec.laihuapublic.view.ToggleRadioButton;

public final class DActivityPuzzleEditBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to LinearLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMenuLabel;

  /**
   * The view with this id must be a PuzzleContainerView or a subclass: the generic result of
   * findChildViewById is cast on assignment in bind, and a mismatch throws ClassCastException
   * there.
   */
  @NonNull
  public final PuzzleContainerView flPuzzleContainer;

  @NonNull
  public final ImageView ivBackMainMenu;

  @NonNull
  public final LinearLayout llSecondMenu;

  @NonNull
  public final RatioPuzzleView puzzleView;

  @NonNull
  public final RadioGroup rgMainMenu;

  @NonNull
  public final RecyclerView rvSecondMenu;

  @NonNull
  public final ToggleRadioButton tabFree;

  @NonNull
  public final ToggleRadioButton tabJoint;

  @NonNull
  public final ToggleRadioButton tabLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, after all eleven lookups have returned non-null views.
   */
  private DActivityPuzzleEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMenuLabel, @NonNull PuzzleContainerView flPuzzleContainer,
      @NonNull ImageView ivBackMainMenu, @NonNull LinearLayout llSecondMenu,
      @NonNull RatioPuzzleView puzzleView, @NonNull RadioGroup rgMainMenu,
      @NonNull RecyclerView rvSecondMenu, @NonNull ToggleRadioButton tabFree,
      @NonNull ToggleRadioButton tabJoint, @NonNull ToggleRadioButton tabLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flMenuLabel = flMenuLabel;
    this.flPuzzleContainer = flPuzzleContainer;
    this.ivBackMainMenu = ivBackMainMenu;
    this.llSecondMenu = llSecondMenu;
    this.puzzleView = puzzleView;
    this.rgMainMenu = rgMainMenu;
    this.rvSecondMenu = rvSecondMenu;
    this.tabFree = tabFree;
    this.tabJoint = tabJoint;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: nothing is attached, and the root's layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static DActivityPuzzleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DActivityPuzzleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params for the root without
    // attaching it. Attachment happens only through the addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.d_activity_puzzle_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view already inflated from this layout, as long as every id below is
   * found under it.
   */
  @NonNull
  public static DActivityPuzzleEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if tab_joint is missing, the first eight lookups succeed, the break leaves id at
    // R.id.tab_joint, and the thrown message names tab_joint. tab_layout and title_bar are never
    // looked up.
    missingId: {
      id = R.id.fl_menu_label;
      FrameLayout flMenuLabel = ViewBindings.findChildViewById(rootView, id);
      if (flMenuLabel == null) {
        break missingId;
      }

      id = R.id.fl_puzzle_container;
      PuzzleContainerView flPuzzleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPuzzleContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_main_menu;
      ImageView ivBackMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivBackMainMenu == null) {
        break missingId;
      }

      id = R.id.ll_second_menu;
      LinearLayout llSecondMenu = ViewBindings.findChildViewById(rootView, id);
      if (llSecondMenu == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      RatioPuzzleView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.rg_main_menu;
      RadioGroup rgMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMainMenu == null) {
        break missingId;
      }

      id = R.id.rv_second_menu;
      RecyclerView rvSecondMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondMenu == null) {
        break missingId;
      }

      id = R.id.tab_free;
      ToggleRadioButton tabFree = ViewBindings.findChildViewById(rootView, id);
      if (tabFree == null) {
        break missingId;
      }

      id = R.id.tab_joint;
      ToggleRadioButton tabJoint = ViewBindings.findChildViewById(rootView, id);
      if (tabJoint == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ToggleRadioButton tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DActivityPuzzleEditBinding((LinearLayout) rootView, flMenuLabel, flPuzzleContainer,
          ivBackMainMenu, llSecondMenu, puzzleView, rgMainMenu, rvSecondMenu, tabFree, tabJoint,
          tabLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException even though the cause is a missing view; only the message,
    // built from the resolved resource name, tells which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
