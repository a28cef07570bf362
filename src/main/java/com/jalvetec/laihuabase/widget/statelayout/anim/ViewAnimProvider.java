/*
 * Contract for the animations used to show and to hide a view.
 */
package com.jalvetec.laihuabase.widget.statelayout.anim;

import android.view.animation.Animation;

public interface ViewAnimProvider {
    Animation showAnimation();

    Animation hideAnimation();
}
