/*
 * Inflates the d_layout_text_style_settings layout and exposes its ConstraintLayout root and
 * nineteen child views as typed final fields, among them two SeekBars, a CardView, a TextTypeView
 * and a LinearGradientView. Data flows one way: inflate builds the view tree, bind resolves every
 * id beneath the root in a fixed order, and the private constructor only stores what bind found.
 * Because bind either supplies all nineteen views or throws, every public field is non-null for
 * the life of the instance, and the binding holds no other state.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.ui.view.TextTypeView;
import com.jalvetec.laihuapublic.view.LinearGradientView;

public final class DLayoutTextStyleSettingsBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which is the view a caller adds to a
   * container when inflate was called without attaching.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divide;

  @NonNull
  public final ConstraintLayout groupTextFont;

  @NonNull
  public final ConstraintLayout groupTextFontColor;

  @NonNull
  public final ConstraintLayout groupTextSize;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivDeleteLine;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSlant;

  /**
   * Typed as CardView; if the view under iv_text_color is of another class, bind fails with
   * ClassCastException at the lookup rather than taking the missing-view path.
   */
  @NonNull
  public final CardView ivTextColor;

  @NonNull
  public final ImageView ivTextFill;

  @NonNull
  public final ImageView ivUnderline;

  @NonNull
  public final LinearGradientView linearGradient;

  @NonNull
  public final SeekBar seekbarFontSize;

  @NonNull
  public final SeekBar seekbarTransparency;

  @NonNull
  public final TextView tvFontNum;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextTypeView tvTextFont;

  @NonNull
  public final TextView tvTransparency;

  @NonNull
  public final TextView tvTransparencyNum;

  /**
   * Private so that instances come only from bind, which guarantees each argument is a view
   * already found under rootView.
   */
  private DLayoutTextStyleSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View divide,
      @NonNull ConstraintLayout groupTextFont, @NonNull ConstraintLayout groupTextFontColor,
      @NonNull ConstraintLayout groupTextSize, @NonNull ImageView ivBold,
      @NonNull ImageView ivDeleteLine, @NonNull ImageView ivMore, @NonNull ImageView ivSlant,
      @NonNull CardView ivTextColor, @NonNull ImageView ivTextFill, @NonNull ImageView ivUnderline,
      @NonNull LinearGradientView linearGradient, @NonNull SeekBar seekbarFontSize,
      @NonNull SeekBar seekbarTransparency, @NonNull TextView tvFontNum,
      @NonNull TextView tvFontSize, @NonNull TextTypeView tvTextFont,
      @NonNull TextView tvTransparency, @NonNull TextView tvTransparencyNum) {
    this.rootView = rootView;
    this.divide = divide;
    this.groupTextFont = groupTextFont;
    this.groupTextFontColor = groupTextFontColor;
    this.groupTextSize = groupTextSize;
    this.ivBold = ivBold;
    this.ivDeleteLine = ivDeleteLine;
    this.ivMore = ivMore;
    this.ivSlant = ivSlant;
    this.ivTextColor = ivTextColor;
    this.ivTextFill = ivTextFill;
    this.ivUnderline = ivUnderline;
    this.linearGradient = linearGradient;
    this.seekbarFontSize = seekbarFontSize;
    this.seekbarTransparency = seekbarTransparency;
    this.tvFontNum = tvFontNum;
    this.tvFontSize = tvFontSize;
    this.tvTextFont = tvTextFont;
    this.tvTransparency = tvTransparency;
    this.tvTransparencyNum = tvTransparencyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLayoutTextStyleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself and the root's XML layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLayoutTextStyleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given: parent then only supplies layout params,
    // and inflate keeps returning the new root so bind sees the layout's own top view.
    View root = inflater.inflate(R.layout.d_layout_text_style_settings, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so the flag needs
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLayoutTextStyleSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // ViewBindings.findChildViewById searches only the descendants of rootView, so a rootView that
    // is not a ViewGroup makes the first lookup, divide, fail.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it holds exactly the id that came
      // back null; all later lookups are skipped.
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.group_text_font;
      ConstraintLayout groupTextFont = ViewBindings.findChildViewById(rootView, id);
      if (groupTextFont == null) {
        break missingId;
      }

      id = R.id.group_text_font_color;
      ConstraintLayout groupTextFontColor = ViewBindings.findChildViewById(rootView, id);
      if (groupTextFontColor == null) {
        break missingId;
      }

      id = R.id.group_text_size;
      ConstraintLayout groupTextSize = ViewBindings.findChildViewById(rootView, id);
      if (groupTextSize == null) {
        break missingId;
      }

      id = R.id.iv_bold;
      ImageView ivBold = ViewBindings.findChildViewById(rootView, id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.iv_delete_line;
      ImageView ivDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteLine == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_slant;
      ImageView ivSlant = ViewBindings.findChildViewById(rootView, id);
      if (ivSlant == null) {
        break missingId;
      }

      id = R.id.iv_text_color;
      CardView ivTextColor = ViewBindings.findChildViewById(rootView, id);
      if (ivTextColor == null) {
        break missingId;
      }

      id = R.id.iv_text_fill;
      ImageView ivTextFill = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFill == null) {
        break missingId;
      }

      id = R.id.iv_underline;
      ImageView ivUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderline == null) {
        break missingId;
      }

      id = R.id.linear_gradient;
      LinearGradientView linearGradient = ViewBindings.findChildViewById(rootView, id);
      if (linearGradient == null) {
        break missingId;
      }

      id = R.id.seekbar_font_size;
      SeekBar seekbarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_transparency;
      SeekBar seekbarTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTransparency == null) {
        break missingId;
      }

      id = R.id.tv_font_num;
      TextView tvFontNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFontNum == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      // The generic lookup infers TextTypeView from the assignment, so a view of another class
      // under tv_text_font raises ClassCastException, not the missing-view error.
      id = R.id.tv_text_font;
      TextTypeView tvTextFont = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFont == null) {
        break missingId;
      }

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      id = R.id.tv_transparency_num;
      TextView tvTransparencyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparencyNum == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; binding a view of any other type
      // throws ClassCastException even after all nineteen lookups succeed.
      return new DLayoutTextStyleSettingsBinding((ConstraintLayout) rootView, divide,
          groupTextFont, groupTextFontColor, groupTextSize, ivBold, ivDeleteLine, ivMore, ivSlant,
          ivTextColor, ivTextFill, ivUnderline, linearGradient, seekbarFontSize, seekbarTransparency,
          tvFontNum, tvFontSize, tvTextFont, tvTransparency, tvTransparencyNum);
    }
    // getResourceName turns the numeric id into its full package, type and name text, so a missing
    // iv_bold ends the message with id/iv_bold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
