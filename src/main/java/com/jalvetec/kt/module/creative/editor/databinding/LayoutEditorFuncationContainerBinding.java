/*
 * Holds typed references to the seven child views of the layout_editor_funcation_container layout
 * under a FrameLayout root: six custom views from this module's widget.editor packages plus one
 * ImageView. inflate inflates the layout, optionally adds it to a parent and passes it to bind.
 * bind resolves each id in a fixed order, then either builds the instance through the private
 * constructor or throws, naming the first id it could not find.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.creative.editor.R;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditMaterialLibLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.EditMaterialSortLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.ElementStyleSettingLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.anim.EditAnimSettingView;
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonActionLayout;
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonAudioToneLayout;

public final class LayoutEditorFuncationContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditMaterialSortLayout editMaterialSortLayout;

  /**
   * The view at element_anim_setting_layout must be an EditAnimSettingView, whatever the field
   * name suggests, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditAnimSettingView elementAnimSettingLayout;

  @NonNull
  public final ElementStyleSettingLayout elementStyleSettingLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditMaterialLibLayout materialLibLayout;

  @NonNull
  public final PersonActionLayout personActionLayout;

  @NonNull
  public final PersonAudioToneLayout personAudioTone;

  /**
   * Only bind calls this, after confirming that all seven views are non-null.
   */
  private LayoutEditorFuncationContainerBinding(@NonNull FrameLayout rootView,
      @NonNull EditMaterialSortLayout editMaterialSortLayout,
      @NonNull EditAnimSettingView elementAnimSettingLayout,
      @NonNull ElementStyleSettingLayout elementStyleSettingLayout, @NonNull ImageView ivClose,
      @NonNull EditMaterialLibLayout materialLibLayout,
      @NonNull PersonActionLayout personActionLayout,
      @NonNull PersonAudioToneLayout personAudioTone) {
    this.rootView = rootView;
    this.editMaterialSortLayout = editMaterialSortLayout;
    this.elementAnimSettingLayout = elementAnimSettingLayout;
    this.elementStyleSettingLayout = elementStyleSettingLayout;
    this.ivClose = ivClose;
    this.materialLibLayout = materialLibLayout;
    this.personActionLayout = personActionLayout;
    this.personAudioTone = personAudioTone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditorFuncationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes, and attaching it
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditorFuncationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root; passing false keeps the return value the
    // inflated root, so bind can look inside it.
    View root = inflater.inflate(R.layout.layout_editor_funcation_container, parent, false);
    if (attachToParent) {
      // addView uses the LayoutParams that inflation already set from the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditorFuncationContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids mix camelCase (editMaterialSortLayout, ivClose) with snake_case; each must match the
      // layout's android:id exactly, or the lookup returns null and bind throws.
      id = R.id.editMaterialSortLayout;
      EditMaterialSortLayout editMaterialSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMaterialSortLayout == null) {
        break missingId;
      }

      id = R.id.element_anim_setting_layout;
      EditAnimSettingView elementAnimSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (elementAnimSettingLayout == null) {
        break missingId;
      }

      id = R.id.element_style_setting_layout;
      ElementStyleSettingLayout elementStyleSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (elementStyleSettingLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.material_lib_layout;
      EditMaterialLibLayout materialLibLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialLibLayout == null) {
        break missingId;
      }

      id = R.id.person_action_layout;
      PersonActionLayout personActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (personActionLayout == null) {
        break missingId;
      }

      id = R.id.person_audio_tone;
      PersonAudioToneLayout personAudioTone = ViewBindings.findChildViewById(rootView, id);
      if (personAudioTone == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the argument order must follow the
      // constructor's parameters.
      return new LayoutEditorFuncationContainerBinding((FrameLayout) rootView, editMaterialSortLayout,
          elementAnimSettingLayout, elementStyleSettingLayout, ivClose, materialLibLayout,
          personActionLayout, personAudioTone);
    }
    // For example, if person_audio_tone is absent but every view before it exists, id still holds
    // R.id.person_audio_tone and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
