/*
 * Keeps typed references to the kt_ppt_dialog_open_ppt_file layout, whose root is a LinearLayout
 * holding two ConstraintLayout containers and two text views. inflate creates the layout and
 * passes it to bind. bind requires all four children by ID and throws with the name of the first
 * one absent.
 */
package com.jalvetec.kt.module.ppt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.ppt.R;

public final class KtPptDialogOpenPptFileBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout. bind casts to it, so changing the
   * layout's root element means changing this type, getRoot and the cast together.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAllFile;

  @NonNull
  public final ConstraintLayout clWechatQQFile;

  @NonNull
  public final TextView tvTransDes;

  @NonNull
  public final TextView tvTurnOn;

  private KtPptDialogOpenPptFileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAllFile, @NonNull ConstraintLayout clWechatQQFile,
      @NonNull TextView tvTransDes, @NonNull TextView tvTurnOn) {
    this.rootView = rootView;
    this.clAllFile = clAllFile;
    this.clWechatQQFile = clWechatQQFile;
    this.tvTransDes = tvTransDes;
    this.tvTurnOn = tvTurnOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtPptDialogOpenPptFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtPptDialogOpenPptFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does when asked, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.kt_ppt_dialog_open_ppt_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtPptDialogOpenPptFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the error path below, with id naming the missing child.
    missingId: {
      id = R.id.clAllFile;
      ConstraintLayout clAllFile = ViewBindings.findChildViewById(rootView, id);
      if (clAllFile == null) {
        break missingId;
      }

      id = R.id.clWechatQQFile;
      ConstraintLayout clWechatQQFile = ViewBindings.findChildViewById(rootView, id);
      if (clWechatQQFile == null) {
        break missingId;
      }

      id = R.id.tvTransDes;
      TextView tvTransDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTransDes == null) {
        break missingId;
      }

      id = R.id.tvTurnOn;
      TextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      return new KtPptDialogOpenPptFileBinding((LinearLayout) rootView, clAllFile, clWechatQQFile,
          tvTransDes, tvTurnOn);
    }
    // getResourceName renders the failing ID by name, for example one ending in id/tvTurnOn if
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
