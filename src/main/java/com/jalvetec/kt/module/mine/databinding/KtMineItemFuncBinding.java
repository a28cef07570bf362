/*
 * Holds typed references to the views of the kt_mine_item_func layout: a LinearLayout root with
 * seven LinearLayout children and one TextView. Both inflate overloads end in bind, which looks up
 * each child id under the root and passes all eight views to the private constructor, so every
 * instance holds them all non-null. The references are final and set once at construction, and the
 * class does nothing else with the views. A missing child id stops bind with a
 * NullPointerException naming that id.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.mine.R;

public final class KtMineItemFuncBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clMineAssets;

    @NonNull
    public final LinearLayout clMineMaterial;

    @NonNull
    public final LinearLayout clMineTemplate;

    @NonNull
    public final LinearLayout clMineWallet;

    @NonNull
    public final LinearLayout llPhoto;

    /**
     * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
     * subclass, or bind throws ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final LinearLayout tvAlgorithm;

    @NonNull
    public final LinearLayout tvFeedback;

    @NonNull
    public final TextView tvRecordNum;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private KtMineItemFuncBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clMineAssets,
                                  @NonNull LinearLayout clMineMaterial, @NonNull LinearLayout clMineTemplate,
                                  @NonNull LinearLayout clMineWallet, @NonNull LinearLayout llPhoto,
                                  @NonNull LinearLayout tvAlgorithm, @NonNull LinearLayout tvFeedback,
                                  @NonNull TextView tvRecordNum) {
        this.rootView = rootView;
        this.clMineAssets = clMineAssets;
        this.clMineMaterial = clMineMaterial;
        this.clMineTemplate = clMineTemplate;
        this.clMineWallet = clMineWallet;
        this.llPhoto = llPhoto;
        this.tvAlgorithm = tvAlgorithm;
        this.tvFeedback = tvFeedback;
        this.tvRecordNum = tvRecordNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemFuncBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
        // against any container and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false because an inflater that attached would return the parent
        // instead of the inflated root, which bind needs; the parent still lets the root get
        // suitable layout params, and attachToParent true with a null parent fails at the add
        // below.
        View root = inflater.inflate(R.layout.kt_mine_item_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemFuncBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out of it with id still holding the id being
        // sought, and the code after the block reports that id.
        missingId: {
            id = R.id.clMineAssets;
            LinearLayout clMineAssets = ViewBindings.findChildViewById(rootView, id);
            if (clMineAssets == null) {
                break missingId;
            }

            id = R.id.clMineMaterial;
            LinearLayout clMineMaterial = ViewBindings.findChildViewById(rootView, id);
            if (clMineMaterial == null) {
                break missingId;
            }

            id = R.id.clMineTemplate;
            LinearLayout clMineTemplate = ViewBindings.findChildViewById(rootView, id);
            if (clMineTemplate == null) {
                break missingId;
            }

            id = R.id.clMineWallet;
            LinearLayout clMineWallet = ViewBindings.findChildViewById(rootView, id);
            if (clMineWallet == null) {
                break missingId;
            }

            id = R.id.llPhoto;
            LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
            if (llPhoto == null) {
                break missingId;
            }

            id = R.id.tvAlgorithm;
            LinearLayout tvAlgorithm = ViewBindings.findChildViewById(rootView, id);
            if (tvAlgorithm == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            LinearLayout tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvRecordNum;
            TextView tvRecordNum = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordNum == null) {
                break missingId;
            }

            // The cast requires the inflated root itself to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new KtMineItemFuncBinding((LinearLayout) rootView, clMineAssets, clMineMaterial, clMineTemplate,
                    clMineWallet, llPhoto, tvAlgorithm, tvFeedback, tvRecordNum);
        }
        // Example: if tvAlgorithm is absent, the five earlier lookups pass, id equals
        // R.id.tvAlgorithm, and getResourceName gives its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
