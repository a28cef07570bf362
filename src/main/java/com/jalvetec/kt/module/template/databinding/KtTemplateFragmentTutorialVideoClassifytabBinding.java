/*
 * Binds the kt_template_fragment_tutorial_video_classifytab layout, whose root is itself the only
 * named view, a RecyclerView. bind does no child lookup: it casts the given root and stores it
 * twice, so rootView and rvTutorialClassify are the same object.
 */
package com.jalvetec.kt.module.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.kt.module.template.R;

public final class KtTemplateFragmentTutorialVideoClassifytabBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvTutorialClassify;

  private KtTemplateFragmentTutorialVideoClassifytabBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvTutorialClassify) {
    this.rootView = rootView;
    this.rvTutorialClassify = rvTutorialClassify;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoClassifytabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoClassifytabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kt_template_fragment_tutorial_video_classifytab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtTemplateFragmentTutorialVideoClassifytabBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit test turns a null
    // argument into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView fails this cast with a ClassCastException.
    RecyclerView rvTutorialClassify = (RecyclerView) rootView;

    return new KtTemplateFragmentTutorialVideoClassifytabBinding((RecyclerView) rootView,
        rvTutorialClassify);
  }
}
