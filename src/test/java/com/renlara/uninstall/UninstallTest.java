/*
 * Robolectric tests for the uninstall screens reached from the launcher. The no-root distribution
 * cards copy a wget-then-bash command to the clipboard and open the console app only when it is
 * installed. openSUSE asks which edition through a dialog, and the console add-on card confirms
 * before asking the system to delete the package. On the root uninstall screen, each spinner type
 * opens its dialog, and the File type needs a file-manager package. TestSupport.install registers
 * a package, so each tap is checked both before and after that package exists.
 */
package com.renlara.uninstall;

import static com.renlara.TestSupport.clipboard;
import static com.renlara.TestSupport.install;
import static com.renlara.TestSupport.name;
import static com.renlara.TestSupport.started;
import static com.renlara.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlara.LauncherTest;
import com.renlara.R;
import com.renlara.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

    private static Activity noRootUninstall() throws Exception {
        return TestSupport.open(LauncherTest.launch(), R.id.noroot_uninstall_card);
    }

    /**
     * Returns null when no dialog has been shown, and fails with ClassCastException if the latest
     * dialog is not an appcompat AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog that is showing. */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        TestSupport.idle();
    }

    /** Each distribution card copies a command that fetches and runs its own script. */
    @Test
    public void distributionCardsCopyTheirCommandAndOpenTheConsole() throws Exception {
        Activity screen = noRootUninstall();
        for (int card : TestSupport.cards(screen)) {
            // These two cards have their own flows, a dialog and a package check, tested
            // separately below.
            if (card == R.id.opensuse_uninstall || card == R.id.mobiconsole_card) {
                continue;
            }
            tap(screen, card);
            String command = clipboard();
            // The URL is the text between "wget " and " && ". For example, "wget
            // a/b/debian_uninstall.sh && bash debian_uninstall.sh" gives
            // "a/b/debian_uninstall.sh", and the bash part must name its last segment.
            String url = command.substring("wget ".length(), command.indexOf(" && "));
            assertEquals(name(card), "wget " + url + " && bash " + url.substring(url.lastIndexOf('/') + 1), command);
            // The script name must match the card's id name, except for three ids whose scripts
            // use a different name.
            assertTrue(name(card), url.endsWith("/" + name(card).replace("parrotos", "parrot")
                    .replace("backboxos", "backbox").replace("kalineth", "kaliNh") + ".sh"));
            // Without the console app, the command is still copied, but only the toast follows and
            // nothing is started.
            assertEquals("Please Install Mobiconsole first!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }

        // Once the console package exists, the same kind of tap starts it after copying.
        install("com.termux");
        tap(screen, R.id.debian_uninstall);
        assertTrue(clipboard().endsWith("bash debian_uninstall.sh"));
        assertEquals("com.termux", started(screen).getComponent().getPackageName());
    }

    @Test
    public void openSuseAsksLeapOrTumbleweed() throws Exception {
        Activity screen = noRootUninstall();
        tap(screen, R.id.opensuse_uninstall);
        // The positive button picks the Leap script and the negative button the Tumbleweed one.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(clipboard().endsWith("bash openssuse_leap_uninstall.sh"));

        tap(screen, R.id.opensuse_uninstall);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(clipboard().endsWith("bash opensuse_tumbleweed_uninstall.sh"));
    }

    @Test
    public void consoleAddOnIsUninstalledOnlyWhenPresentAndConfirmed() throws Exception {
        Activity screen = noRootUninstall();
        tap(screen, R.id.mobiconsole_card);
        assertEquals("Mobiconsole is not install!", ShadowToast.getTextOfLatestToast());
        // Without the package there is only a toast and no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());

        install("com.termux");
        tap(screen, R.id.mobiconsole_card);
        // The tap only opens the confirmation dialog; nothing starts until the positive button is
        // pressed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent delete = started(screen);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // An ACTION_DELETE intent with a package: URI asks the system to uninstall that package.
        assertEquals("package:com.termux", delete.getDataString());
    }

    @Test
    public void rootUninstallTypesOpenTheirDialogs() throws Exception {
        Activity screen = TestSupport.open(LauncherTest.launch(), R.id.root_uninstall_card);
        Spinner types = screen.findViewById(R.id.root_uninstall_spinner);
        // Position 0 opens no dialog, so nothing has been shown on arrival.
        assertNull(ShadowDialog.getLatestDialog());
        // Each row holds the spinner position, the expected dialog title and the expected message
        // resource.
        Object[][] expected = {
                {1, "Uninstall Type: File", R.string.uninstallfile_dialog_msg},
                {2, "Uninstall Type: Directory", R.string.uninstalldir_dialog_msg},
                {3, "Uninstall Type: Ram", R.string.uninstallram_dialog_msg},
        };
        for (Object[] type : expected) {
            types.setSelection((Integer) type[0]);
            TestSupport.idle();
            AlertDialog dialog = dialog();
            assertTrue(dialog.isShowing());
            assertEquals(type[1], ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(screen.getString((Integer) type[2]),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Dismissing ensures that the next iteration's latest dialog is the one opened by that
            // selection.
            dialog.dismiss();
        }

        // Selecting the File type and confirming without the file manager installed only shows a
        // toast.
        types.setSelection(1);
        TestSupport.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Install Es File Explorer first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        install("com.estrongs.android.pop");
        // Setting the already selected position triggers no new selection, so the test goes
        // through position 0 to get the File dialog again.
        types.setSelection(0);
        TestSupport.idle();
        types.setSelection(1);
        TestSupport.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.estrongs.android.pop", started(screen).getComponent().getPackageName());
    }
}
