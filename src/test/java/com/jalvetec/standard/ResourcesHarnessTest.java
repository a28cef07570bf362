package com.jalvetec.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The aapt-built resources and the generated R classes, as the app reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesHarnessTest {
    @Test
    public void stringsAndLayoutsResolveThroughGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), "com.jalvetec.standard");
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        // a layout id of a checked-in R.java keeps its value through the pins
        assertEquals(2131493276, R.layout.dialog_full_screen_loading);
        assertEquals("dialog_full_screen_loading", app.getResources().getResourceEntryName(2131493276));
        View view = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(2131493276, null);
        assertNotNull(view);
    }
}
