/*
 * Binds the direction-choice layout: a FrameLayout root holding three ConstraintLayout containers,
 * a RecyclerView, eleven text views and two plain views. bind looks up seventeen children by id.
 * It stops at the first missing one and throws a NullPointerException with its resource name, and
 * otherwise builds the binding. One field, viewChooseTemplateMaskBg, is not looked up but is the
 * root itself, so it and getRoot return the same FrameLayout. The inflate overloads inflate the
 * layout and delegate to bind.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;

public final class FragmentChooseDirectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clCustomCreate;

  /**
   * Found by id like the other children, so it is a descendant of the root and not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clPopupChooseDirection;

  @NonNull
  public final ConstraintLayout clTemplateCreate;

  @NonNull
  public final RecyclerView rvTemplateCategory;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvCreatePPT;

  @NonNull
  public final AppCompatTextView tvCustomCreate;

  @NonNull
  public final TextView tvDirectionHorizontal;

  @NonNull
  public final TextView tvDirectionVertical;

  @NonNull
  public final AppCompatTextView tvHorizontalDes;

  @NonNull
  public final AppCompatTextView tvMoreTemplate;

  @NonNull
  public final AppCompatTextView tvPPTCreate;

  @NonNull
  public final AppCompatTextView tvTemplateCreate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVerticalDes;

  /**
   * Typed as plain View, so only View members such as visibility and background are available
   * without a cast.
   */
  @NonNull
  public final View vDirectionHorizontalSelected;

  @NonNull
  public final View vDirectionVerticalSelected;

  /**
   * Holds the same object as rootView, so changing its visibility, background or listeners affects
   * the whole layout. No id lookup guards it, and bind never checks whatever id the root element
   * carries.
   */
  @NonNull
  public final FrameLayout viewChooseTemplateMaskBg;

  private FragmentChooseDirectionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clCustomCreate,
      @NonNull ConstraintLayout clPopupChooseDirection,
      @NonNull ConstraintLayout clTemplateCreate, @NonNull RecyclerView rvTemplateCategory,
      @NonNull AppCompatTextView tvCreate, @NonNull AppCompatTextView tvCreatePPT,
      @NonNull AppCompatTextView tvCustomCreate, @NonNull TextView tvDirectionHorizontal,
      @NonNull TextView tvDirectionVertical, @NonNull AppCompatTextView tvHorizontalDes,
      @NonNull AppCompatTextView tvMoreTemplate, @NonNull AppCompatTextView tvPPTCreate,
      @NonNull AppCompatTextView tvTemplateCreate, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvVerticalDes, @NonNull View vDirectionHorizontalSelected,
      @NonNull View vDirectionVerticalSelected, @NonNull FrameLayout viewChooseTemplateMaskBg) {
    this.rootView = rootView;
    this.clCustomCreate = clCustomCreate;
    this.clPopupChooseDirection = clPopupChooseDirection;
    this.clTemplateCreate = clTemplateCreate;
    this.rvTemplateCategory = rvTemplateCategory;
    this.tvCreate = tvCreate;
    this.tvCreatePPT = tvCreatePPT;
    this.tvCustomCreate = tvCustomCreate;
    this.tvDirectionHorizontal = tvDirectionHorizontal;
    this.tvDirectionVertical = tvDirectionVertical;
    this.tvHorizontalDes = tvHorizontalDes;
    this.tvMoreTemplate = tvMoreTemplate;
    this.tvPPTCreate = tvPPTCreate;
    this.tvTemplateCreate = tvTemplateCreate;
    this.tvTitle = tvTitle;
    this.tvVerticalDes = tvVerticalDes;
    this.vDirectionHorizontalSelected = vDirectionHorizontalSelected;
    this.vDirectionVerticalSelected = vDirectionVerticalSelected;
    this.viewChooseTemplateMaskBg = viewChooseTemplateMaskBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflater ignores the root's layout_ attributes and the
    // caller must give layout params when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToRoot stays false so the returned view is the
    // FrameLayout root that bind casts, not the parent. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_choose_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseDirectionBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break out of the block leaves it on the view that
    // could not be found.
    int id;
    missingId: {
      // Resource names here mix camelCase and snake_case. Each lookup must use the id exactly as
      // declared in the layout, because an id that no descendant carries makes findChildViewById
      // return null and triggers the error path.
      id = R.id.clCustomCreate;
      ConstraintLayout clCustomCreate = ViewBindings.findChildViewById(rootView, id);
      if (clCustomCreate == null) {
        break missingId;
      }

      id = R.id.cl_popup_choose_direction;
      ConstraintLayout clPopupChooseDirection = ViewBindings.findChildViewById(rootView, id);
      if (clPopupChooseDirection == null) {
        break missingId;
      }

      id = R.id.clTemplateCreate;
      ConstraintLayout clTemplateCreate = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateCreate == null) {
        break missingId;
      }

      id = R.id.rvTemplateCategory;
      RecyclerView rvTemplateCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateCategory == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvCreatePPT;
      AppCompatTextView tvCreatePPT = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePPT == null) {
        break missingId;
      }

      id = R.id.tvCustomCreate;
      AppCompatTextView tvCustomCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomCreate == null) {
        break missingId;
      }

      id = R.id.tv_direction_horizontal;
      TextView tvDirectionHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_direction_vertical;
      TextView tvDirectionVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionVertical == null) {
        break missingId;
      }

      id = R.id.tvHorizontalDes;
      AppCompatTextView tvHorizontalDes = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalDes == null) {
        break missingId;
      }

      id = R.id.tvMoreTemplate;
      AppCompatTextView tvMoreTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTemplate == null) {
        break missingId;
      }

      id = R.id.tvPPTCreate;
      AppCompatTextView tvPPTCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvPPTCreate == null) {
        break missingId;
      }

      id = R.id.tvTemplateCreate;
      AppCompatTextView tvTemplateCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateCreate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVerticalDes;
      AppCompatTextView tvVerticalDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalDes == null) {
        break missingId;
      }

      id = R.id.vDirectionHorizontalSelected;
      View vDirectionHorizontalSelected = ViewBindings.findChildViewById(rootView, id);
      if (vDirectionHorizontalSelected == null) {
        break missingId;
      }

      // Lookups follow a fixed order. With both tv_title and vDirectionVerticalSelected absent,
      // the error reports tv_title, the earlier of the two, and this lookup never runs.
      id = R.id.vDirectionVerticalSelected;
      View vDirectionVerticalSelected = ViewBindings.findChildViewById(rootView, id);
      if (vDirectionVerticalSelected == null) {
        break missingId;
      }

      // The mask background is the root view itself.
      FrameLayout viewChooseTemplateMaskBg = (FrameLayout) rootView;

      // The root argument and the last argument are the same FrameLayout. The cast requires the
      // layout's root element to be a FrameLayout, and a mismatch throws ClassCastException only
      // after all seventeen lookups succeeded.
      return new FragmentChooseDirectionBinding((FrameLayout) rootView, clCustomCreate,
          clPopupChooseDirection, clTemplateCreate, rvTemplateCategory, tvCreate, tvCreatePPT,
          tvCustomCreate, tvDirectionHorizontal, tvDirectionVertical, tvHorizontalDes,
          tvMoreTemplate, tvPPTCreate, tvTemplateCreate, tvTitle, tvVerticalDes,
          vDirectionHorizontalSelected, vDirectionVerticalSelected, viewChooseTemplateMaskBg);
    }
    // Reached only by a break from the block above. getResourceName converts the numeric id into
    // its qualified resource name so that the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
