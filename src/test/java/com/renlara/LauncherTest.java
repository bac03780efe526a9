/*
 * Robolectric tests that start the app the way the home screen does and check the launcher cards.
 * launch() asks the package manager which activity answers MAIN/LAUNCHER for this package and
 * builds exactly that class, so the manifest entry is tested and not just MainActivity. Other test
 * classes reuse launch() as their entry point. The card test checks both that the layout has no
 * extra cards and that each listed card opens its screen.
 */
package com.renlara;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renlara.documentation.ContainerManagementDocActivity;
import com.renlara.documentation.FaqsDocActivity;
import com.renlara.documentation.TroubleshootDocActivity;
import com.renlara.documentation.additionalsoftware.AdditionalSoftwareActivity;
import com.renlara.documentation.extratweaks.ExtraTweaksActivity;
import com.renlara.documentation.gettingstarted.GettingStartedDocActivity;
import com.renlara.documentation.initialsetup.SetupDocActivity;
import com.renlara.documentation.installation.InstallationDocActivity;
import com.renlara.documentation.uninstallation.UninstallationActivity;
import com.renlara.norootmethod.NoRootOsConfigActivity;
import com.renlara.rootmethod.gnulinux.GNULinuxActivity;
import com.renlara.uninstall.norootuninstall.NoRootUninstallActivity;
import com.renlara.uninstall.rootuninstall.RootUninstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app as the launcher does when its icon is tapped. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The screen that the manifest's MAIN/LAUNCHER intent names, started. */
    public static Activity launch() throws ClassNotFoundException {
        // setPackage restricts the query to this app, so launchers of other installed packages are
        // never counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // A manifest with zero or with two launcher activities fails here rather than starting the
        // wrong one.
        assertEquals(1, found.size());
        Class<? extends Activity> screen =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The resolved intent is passed in so the activity sees the same extras and action as a
        // real launch; setup() drives it through create, start and resume.
        return Robolectric.buildActivity(screen, main).setup().get();
    }

    @Test
    public void launcherCardsOpenEveryTopLevelScreen() throws Exception {
        Activity main = launch();
        Object[][] cards = {
                {R.id.noroot_install_card, NoRootOsConfigActivity.class},
                {R.id.root_method_card, GNULinuxActivity.class},
                {R.id.getting_started_card, GettingStartedDocActivity.class},
                {R.id.setup_card, SetupDocActivity.class},
                {R.id.installation_card, InstallationDocActivity.class},
                {R.id.container_management_card, ContainerManagementDocActivity.class},
                {R.id.extra_tweaks_card, ExtraTweaksActivity.class},
                {R.id.additional_software_card, AdditionalSoftwareActivity.class},
                {R.id.faqs_card, FaqsDocActivity.class},
                {R.id.troubleshoot_card, TroubleshootDocActivity.class},
                {R.id.uninstallation_card, UninstallationActivity.class},
                {R.id.noroot_uninstall_card, NoRootUninstallActivity.class},
                {R.id.root_uninstall_card, RootUninstallActivity.class},
        };
        // Comparing the count with the table makes a card added to the layout without a row below
        // fail the test.
        assertEquals(cards.length, TestSupport.cards(main).size());
        for (Object[] card : cards) {
            // Each tap is checked right away, so the started intent read next belongs to that
            // card.
            TestSupport.tap(main, (Integer) card[0]);
            assertEquals(((Class<?>) card[1]).getName(),
                    TestSupport.started(main).getComponent().getClassName());
        }
    }
}
