/*
 * Shared Robolectric helpers that the test classes use to reach screens and inspect them.
 * Navigation goes through started and open, which read the intent that a click queued and build
 * the target activity from it. Views are found by walking the decor view, so cards are returned in
 * layout order and looked up by their resource entry names. tap and enterCredentials run the main
 * looper until idle, so dialogs, toasts and clipboard writes that were posted by a click are
 * visible before any assertion.
 */
package com.renlara;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user would: taps cards, fills dialogs, reads the clipboard. */
public final class TestSupport {

    private TestSupport() {
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The intent the screen started last, asserted present. */
    public static Intent started(Activity from) {
        // getNextStartedActivity hands out started intents in order and null when none is left, so
        // each call matches one earlier start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Taps the card and starts the screen it asks for. */
    public static Activity open(Activity from, int cardId) throws ClassNotFoundException {
        // Unlike tap, this does not idle the looper; the click handler's startActivity call is
        // read straight away.
        from.findViewById(cardId).performClick();
        Intent intent = started(from);
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The target is built from the captured intent, so extras that the source screen put on it
        // reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs any work the handler posted, such as showing a dialog or a
        // toast, before the caller looks.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ids of the screen's cards, in layout order. */
    public static List<Integer> cards(Activity screen) {
        List<Integer> ids = new ArrayList<>();
        for (CardView card : views(screen, CardView.class)) {
            ids.add(card.getId());
        }
        return ids;
    }

    /** The screen's views of that type, in layout order. */
    public static <T extends View> List<T> views(Activity screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            // A matching view is not searched further, so a CardView nested inside another
            // CardView is not counted on its own.
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, depth first, which gives the layout order that
            // cards and card rely on.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    public static String name(int id) {
        // Gives the resource entry name without package or type, e.g. "manjaro_install", which the
        // tests match by prefix and suffix.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    /** The first card of the screen whose id name ends so. */
    public static int card(Activity screen, String suffix) {
        for (int id : cards(screen)) {
            // The first match in layout order wins. Example: the suffix "custom_card" matches
            // install_debiancustom_card.
            if (name(id).endsWith(suffix)) {
                return id;
            }
        }
        // A missing card ends the test with an AssertionError that names the suffix, instead of a
        // -1 id being clicked.
        throw new AssertionError("no card ending in " + suffix);
    }

    /** Text on the clipboard, or null when nothing was copied. */
    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item is read, and a clip with no text item would throw here.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    /**
     * Tests call this before a tap so that a command left on the clipboard by an earlier card
     * cannot be mistaken for the new one.
     */
    public static void clearClipboard() {
        ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
    }

    /** Installs an app with a launcher activity, as the phone would have it. */
    public static void install(String packageName) throws Exception {
        ShadowPackageManager packages =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the PackageInfo makes the package known, but a launch intent for it also
        // needs an activity with a MAIN/LAUNCHER filter, which the next lines add under
        // <package>.Main.
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** Fills the credentials dialog that is showing and presses OK. */
    public static void enterCredentials(String user, String password) {
        // Idling first lets a dialog that a tap posted actually show before it is fetched.
        idle();
        // Only the most recently shown dialog is used, and it must be an AlertDialog holding the
        // newusername and userpasswd fields.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no credentials dialog", dialog);
        ((EditText) dialog.findViewById(R.id.newusername)).setText(user);
        ((EditText) dialog.findViewById(R.id.userpasswd)).setText(password);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK the looper is idled again, so the clipboard write, the toast and any intent the
        // click caused are in place for the caller.
        idle();
    }
}
