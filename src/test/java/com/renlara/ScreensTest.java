/*
 * Starts every activity that the manifest declares, one after another, and checks the same three
 * rules on each: it builds, it shows an action bar, and all but MainActivity name a parent for up
 * navigation. The declared list comes from the package manager, so a newly registered screen is
 * covered without editing the test.
 */
package com.renlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Every declared screen inflates its layout, sets its toolbar and has a screen to go up to. */
    @Test
    public void everyDeclaredScreenStarts() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(app, PackageManager.GET_ACTIVITIES).activities;
        // The expected number of declared activities is fixed, so adding or removing a screen
        // means updating this count.
        assertEquals(62, screens.length);
        for (ActivityInfo info : screens) {
            // The cast requires every screen to be an AppCompatActivity, and a plain Activity
            // would fail here with ClassCastException.
            AppCompatActivity screen = (AppCompatActivity) Robolectric
                    .buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            assertNotNull(info.name, screen.getSupportActionBar());
            assertTrue(info.name, screen.getSupportActionBar().isShowing());
            if (!info.name.equals(MainActivity.class.getName())) {
                // MainActivity is the root and is the only screen allowed to have no
                // parentActivityName.
                assertNotNull(info.name, info.parentActivityName);
            }
        }
    }
}
