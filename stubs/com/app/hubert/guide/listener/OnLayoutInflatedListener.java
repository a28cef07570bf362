/* Stand-in for NewbieGuide (not served): working replacement, written from its callers in this project. */
package com.app.hubert.guide.listener;

import android.view.View;
import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** The page's layout has been inflated into view. */
    void onLayoutInflated(View view, Controller controller);
}
