/*
 * Exposes the fragment's loading dialog through the Kotlin reflection property interface, so get
 * and set go straight to the fragment's getMLoadingDialog and setMLoadingDialog accessors, while
 * getName, getOwner and getSignature describe the property to reflection. The fragment passed to
 * the constructor becomes the receiver that every get and set acts on, cast back to
 * NewTemplateListFragment each time.
 */
package com.jalvetec.standard.ui.template;

import com.jalvetec.laihuabase.widget.dialog.ProgressDialog;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.Nullable;

/**
 * Bound reference to the fragment's mLoadingDialog property.
 */
final class NewTemplateListFragmentLoadingDialogReference extends MutablePropertyReference0 {
    @Override
    @Nullable
    public Object get() {
        return ((NewTemplateListFragment) receiver).getMLoadingDialog();
    }

    @Override
    public void set(@Nullable Object value) {
        ((NewTemplateListFragment) receiver).setMLoadingDialog((ProgressDialog) value);
    }

    NewTemplateListFragmentLoadingDialogReference(NewTemplateListFragment fragment) {
        super(fragment);
    }

    @Override
    public String getName() {
        return "mLoadingDialog";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(NewTemplateListFragment.class);
    }

    @Override
    public String getSignature() {
        return "getMLoadingDialog()Lcom/jalvetec/laihuabase/widget/dialog/ProgressDialog;";
    }
}
