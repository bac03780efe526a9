/*
 * Robolectric tests for the GNU/Linux root-method screen and the properties screen it opens. The
 * first test reaches the screen through the launcher card and picks a distribution. It then checks
 * the details panel, the saved preference and the properties launch, and reopens the screen to
 * confirm the choice is restored. The other two start PropertiesActivity directly. They check that
 * the remove-environment action deletes the files-dir "env" tree, including when the background
 * removal ends after the screen is destroyed.
 */
package com.renlara.rootmethod.gnulinux;

import static com.renlara.TestSupport.started;
import static com.renlara.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlara.LauncherTest;
import com.renlara.R;
import com.renlara.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RootMethodTest {

    /**
     * Fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * TestSupport.idle follows each selection so that the assertions see the screen's reaction to
     * it, not just the new spinner position.
     */
    private static void select(Activity screen, int position) {
        ((Spinner) screen.findViewById(R.id.sp1)).setSelection(position);
        TestSupport.idle();
    }

    @Test
    public void pickShowsDetailsIsSavedAndOpensProperties() throws Exception {
        Activity screen = TestSupport.open(LauncherTest.launch(), R.id.root_method_card);
        Button setProperties = screen.findViewById(R.id.setproperties);
        // Nothing is picked yet, so the button starts disabled. Position 2 enables it below, and
        // position 0 disables it again at the end.
        assertFalse(setProperties.isEnabled());

        select(screen, 2);
        assertEquals("Distribution: Debian", text(screen, R.id.indodist));
        assertEquals("Download Size: 500MB", text(screen, R.id.infosize));
        assertEquals("Time: 15 to 30 mins", text(screen, R.id.infotime));
        assertEquals("Desktops: LXDE MATE Xfce etc", text(screen, R.id.infodesktops));
        assertEquals(R.drawable.debian, shadowOf(((ImageView) screen.findViewById(R.id.infoicon))
                .getDrawable()).getCreatedFromResId());
        assertTrue(setProperties.isEnabled());
        // The default of -1 makes a missing write fail here instead of passing as some other
        // stored position.
        assertEquals(2, screen.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getInt("VALUE", -1));

        setProperties.performClick();
        Intent properties = started(screen);
        assertEquals(PropertiesActivity.class.getName(), properties.getComponent().getClassName());
        // The default of false means the properties screen must receive restore=true explicitly
        // for this to pass.
        assertTrue(properties.getBooleanExtra("restore", false));

        // A fresh GNULinuxActivity must read position 2 back from the preferences and refill the
        // details text, not only the spinner.
        Activity reopened = TestSupport.start(GNULinuxActivity.class);
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.sp1)).getSelectedItemPosition());
        assertEquals("Distribution: Debian", text(reopened, R.id.indodist));

        // Position 0 is the unpicked state, so the button must go back to disabled.
        select(reopened, 0);
        assertFalse(((Button) reopened.findViewById(R.id.setproperties)).isEnabled());
    }

    @Test
    public void removeEnvironmentDeletesItButNotWhatItLinksTo() throws Exception {
        Activity screen = TestSupport.start(PropertiesActivity.class);
        File env = new File(screen.getFilesDir(), "env");
        // The env tree holds a nested file, a plain file and, below, a symlink to a directory
        // outside env. The test checks that removal deletes the link without following it.
        assertTrue(new File(env, "usr/bin").mkdirs());
        new FileWriter(new File(env, "usr/bin/sh")).append("x").close();
        new FileWriter(new File(env, "etc")).append("x").close();
        File outside = new File(screen.getFilesDir(), "kept");
        assertTrue(outside.mkdirs());
        new FileWriter(new File(outside, "file")).append("x").close();
        Files.createSymbolicLink(new File(env, "link").toPath(), outside.toPath());

        tap(screen, R.id.remove_env);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.removing_env_message), shadowOf(progress).getMessage());
        // The task runs on a real background thread and posts its result to the main looper.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(env.exists());
        // The file behind the symlink must survive even though env itself is gone.
        assertTrue(new File(outside, "file").exists());
        assertFalse(progress.isShowing());
    }

    @Test
    public void removalThatEndsAfterTheScreenIsClosedFinishesQuietly() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Collecting the executor's runnables holds the removal task back, so the test can destroy
        // the screen before the work runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<PropertiesActivity> controller =
                Robolectric.buildActivity(PropertiesActivity.class).setup();
        File env = new File(controller.get().getFilesDir(), "env");
        assertTrue(new File(env, "usr").mkdirs());

        tap(controller.get(), R.id.remove_env);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        // Android removes a destroyed screen's windows, its dialogs' too; Robolectric does not.
        progress.getWindow().getWindowManager().removeViewImmediate(progress.getWindow().getDecorView());
        // The removal runs only now, after destroy. Idling the main looper then delivers its
        // result to the dead screen, which must neither crash nor leave env behind.
        background.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();

        assertFalse(env.exists());
    }
}
