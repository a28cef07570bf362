/*
 * A ViewPager subclass that adds only a constructor taking a Context.
 */
package com.jalvetec.standard.ui.base.view.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;

public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }
}
