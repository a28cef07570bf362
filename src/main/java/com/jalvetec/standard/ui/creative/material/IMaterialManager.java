/*
 * Contract for a panel that keeps a shown flag, can be shown or hidden, and exposes its root view.
 */
package com.jalvetec.standard.ui.creative.material;

import android.view.View;

public interface IMaterialManager {
    boolean isShowing();

    void setShow(boolean show);

    void show();

    void hide();

    View getView();
}
