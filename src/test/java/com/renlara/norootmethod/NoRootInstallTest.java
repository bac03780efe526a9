/*
 * Covers the no-root installer screens from the launcher's no-root card down to the command each
 * install card copies. installList fakes the device's 64-bit ABIs before opening the list, because
 * one card depends on them. The helpers fill the credentials dialog and read the clipboard. The
 * tests then check which screen each card opens, how the user name and password are escaped into
 * the copied sed script, that the console is started only when its package is installed, and that
 * every desktop and SSH card copies a command that runs the script it downloaded.
 */
package com.renlara.norootmethod;

import static com.renlara.TestSupport.card;
import static com.renlara.TestSupport.clipboard;
import static com.renlara.TestSupport.enterCredentials;
import static com.renlara.TestSupport.install;
import static com.renlara.TestSupport.name;
import static com.renlara.TestSupport.open;
import static com.renlara.TestSupport.started;
import static com.renlara.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.renlara.LauncherTest;
import com.renlara.R;
import com.renlara.TestSupport;
import com.renlara.norootmethod.distributions.alpine.AlpineInstallActivity;
import com.renlara.norootmethod.distributions.archlinux.ArchInstallActivity;
import com.renlara.norootmethod.distributions.backbox.BackBoxInstallActivity;
import com.renlara.norootmethod.distributions.centos.CentosInstallActivity;
import com.renlara.norootmethod.distributions.debian.DebianInstallActivity;
import com.renlara.norootmethod.distributions.debian.DebianTestingDesktopActivity;
import com.renlara.norootmethod.distributions.fedora.FedoraInstallActivity;
import com.renlara.norootmethod.distributions.kalilinux.KaliInstallActivity;
import com.renlara.norootmethod.distributions.kalilinux.KaliNethunterInstallActivity;
import com.renlara.norootmethod.distributions.manjaro.ManjaroInatallActivity;
import com.renlara.norootmethod.distributions.opensuse.OpensuseInstallActivity;
import com.renlara.norootmethod.distributions.parrotos.ParrotCustomInstallerActivity;
import com.renlara.norootmethod.distributions.parrotos.ParrotInstallActivity;
import com.renlara.norootmethod.distributions.ubuntu.UbuntuFocalDesktopActivity;
import com.renlara.norootmethod.distributions.ubuntu.UbuntuInstallActivity;
import com.renlara.norootmethod.distributions.voidlinux.VoidLinuxInstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoRootInstallTest {

    /**
     * The distribution cards whose installer screen has a custom card, i.e. a card whose id name
     * ends in "custom_card".
     */
    private static final int[] CUSTOM = {R.id.debian_install, R.id.ubuntu_install, R.id.kali_install,
            R.id.parrotos_install, R.id.backboxos_install, R.id.fedora_install, R.id.arch_install,
            R.id.manjaro_install, R.id.void_install};

    private static Activity installList(String... abis64) throws Exception {
        // The static field is overwritten through reflection so the same test can act as a 64-bit
        // and a 32-bit device; no arguments give an empty array, which reads as a device without
        // 64-bit support.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", abis64);
        return open(LauncherTest.launch(), R.id.noroot_install_card);
    }

    /** The sed script for the user a/l&ice and the password p/w&'x, escaped for sed and the shell. */
    private static final String SED = " sed -i 's/defaultusername/a\\/l\\&ice/g; s/defaultpasswd/p\\/w\\&'\\''x/g' ";

    /** The script that the copied command ends by running. */
    private static String script(String command) {
        // The last "bash " is taken, so the remainder is the script name even if an earlier part
        // also contains "bash ". Example: "... && bash x-ssh.sh" gives "x-ssh.sh".
        return command.substring(command.lastIndexOf("bash ") + "bash ".length());
    }

    @Test
    public void eachCardOpensItsInstallerAndManjaroNeeds64Bit() throws Exception {
        Activity list = installList("arm64-v8a");
        Object[][] cards = {
                {R.id.debian_install, DebianInstallActivity.class},
                {R.id.ubuntu_install, UbuntuInstallActivity.class},
                {R.id.kali_install, KaliInstallActivity.class},
                {R.id.kalineth_install, KaliNethunterInstallActivity.class},
                {R.id.parrotos_install, ParrotInstallActivity.class},
                {R.id.backboxos_install, BackBoxInstallActivity.class},
                {R.id.fedora_install, FedoraInstallActivity.class},
                {R.id.centos_install, CentosInstallActivity.class},
                {R.id.opensuse_install, OpensuseInstallActivity.class},
                {R.id.arch_install, ArchInstallActivity.class},
                {R.id.manjaro_install, ManjaroInatallActivity.class},
                {R.id.alpine_install, AlpineInstallActivity.class},
                {R.id.void_install, VoidLinuxInstallActivity.class},
        };
        for (Object[] card : cards) {
            tap(list, (Integer) card[0]);
            assertEquals(((Class<?>) card[1]).getName(), started(list).getComponent().getClassName());
        }

        // The list is opened again with no 64-bit ABIs, so manjaro_install has to refuse.
        Activity list32 = installList();
        tap(list32, R.id.manjaro_install);
        // Refusing means that no intent was queued at all, not that some other screen opened.
        assertNull(shadowOf(list32).getNextStartedActivity());
        assertEquals("Sorry your device is not 64 bit and hence no support as of now.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void standardInstallCopiesTheCommandWithTheCredentialsAndOpensTheConsole() throws Exception {
        Activity ubuntu = open(installList(), R.id.ubuntu_install);
        tap(ubuntu, R.id.install_ubuntu_card);
        // An empty password is rejected with a toast, and the clipboard stays empty; this holds
        // because each test starts with a fresh clipboard.
        enterCredentials("alice", "");
        assertEquals("Username or password cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertNull(clipboard());

        tap(ubuntu, R.id.install_ubuntu_card);
        // The user name has nothing to escape here, while the password shows both sed escaping and
        // shell quoting in the copied command.
        enterCredentials("alice", "p/w&'x");
        String command = clipboard();
        assertTrue(command, command.contains(" wget https://scripts.example/Distribution/Ubuntu/Installer/std-ubuntu-installer.sh "));
        assertTrue(command, command.contains(" sed -i 's/defaultusername/alice/g; s/defaultpasswd/p\\/w\\&'\\''x/g' std-ubuntu-installer.sh "));
        assertEquals("std-ubuntu-installer.sh", script(command));
        // With no console package installed, the command is still copied, but no activity is
        // started and a toast asks for the console.
        assertEquals("Please Install Mobiconsole first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ubuntu).getNextStartedActivity());

        // After the console package is registered with a launcher activity, the same tap also
        // opens that package.
        install("com.termux");
        tap(ubuntu, R.id.install_ubuntu_card);
        enterCredentials("bob", "secret");
        assertTrue(clipboard().contains("s/defaultusername/bob/g; s/defaultpasswd/secret/g"));
        assertEquals("Copied !", ShadowToast.getTextOfLatestToast());
        assertEquals("com.termux", started(ubuntu).getComponent().getPackageName());
    }

    @Test
    public void everyStandardInstallEscapesTheCredentialsForSedAndTheShell() throws Exception {
        Activity list = installList("arm64-v8a");
        for (int distribution : TestSupport.cards(list)) {
            Activity installer = open(list, distribution);
            // The first card of each installer screen, in layout order, is taken to be its
            // standard install card.
            tap(installer, TestSupport.cards(installer).get(0));
            enterCredentials("a/l&ice", "p/w&'x");
            // Each message names the distribution's card so that a failure shows which installer
            // broke the escaping.
            assertTrue(name(distribution) + ": " + clipboard(), clipboard().contains(SED));
        }
    }

    @Test
    public void customInstallReachesTheDesktopScreens() throws Exception {
        Activity list = installList("arm64-v8a");
        Activity debianSuites = open(open(list, R.id.debian_install), R.id.install_debiancustom_card);
        assertTrue(open(debianSuites, R.id.debian_testing) instanceof DebianTestingDesktopActivity);
        Activity ubuntuReleases = open(open(list, R.id.ubuntu_install), R.id.install_ubuntucustom_card);
        assertTrue(open(ubuntuReleases, R.id.ubuntu_focal) instanceof UbuntuFocalDesktopActivity);
        Activity parrot = open(open(list, R.id.parrotos_install), R.id.install_parrotcustom_card);
        assertTrue(parrot instanceof ParrotCustomInstallerActivity);

        tap(parrot, R.id.install_mate_parrot);
        enterCredentials("alice", "secret");
        assertTrue(clipboard().contains("wget https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_mate.sh "));
        assertEquals("debian_oldstable_mate.sh", script(clipboard()));
    }

    @Test
    public void everyDesktopCardCopiesTheScriptOfItsDesktop() throws Exception {
        Activity list = installList("arm64-v8a");
        List<Activity> desktopScreens = new ArrayList<>();
        for (int distribution : CUSTOM) {
            Activity installer = open(list, distribution);
            Activity custom = open(installer, card(installer, "custom_card"));
            List<Integer> cards = TestSupport.cards(custom);
            // Some custom screens list desktops directly (their card names start with install_),
            // while others first list suites, and each suite opens its own desktop screen.
            if (name(cards.get(0)).startsWith("install_")) {
                desktopScreens.add(custom);
            } else {
                for (int suite : cards) {
                    desktopScreens.add(open(custom, suite));
                }
            }
        }
        // The fixed number of desktop screens reached through both paths; changing a suite or a
        // distribution changes it.
        assertEquals(15, desktopScreens.size());

        int desktops = 0;
        for (Activity screen : desktopScreens) {
            for (int card : TestSupport.cards(screen)) {
                // The desktop word is the second underscore-separated part of the id name.
                // Example: install_mate_parrot gives "mate".
                String desktop = name(card).split("_")[1];
                if (desktop.equals("server")) {
                    // Server cards are skipped and not counted below, because this test checks
                    // only desktop scripts.
                    continue;
                }
                tap(screen, card);
                enterCredentials("a/l&ice", "p/w&'x");
                String command = clipboard();
                assertTrue(name(card) + ": " + command, command.contains(SED));
                // 6 is the length of " wget ". The URL lies between that and " && sed", and the
                // file name at its end must equal the script that bash runs.
                String url = command.substring(command.indexOf(" wget ") + 6, command.indexOf(" && sed")).trim();
                assertEquals(name(card), url.substring(url.lastIndexOf('/') + 1), script(command));
                assertTrue(name(card) + ": " + command, script(command).contains(desktop));
                desktops++;
            }
        }
        // The expected total of desktop cards tapped, excluding server cards, across all screens.
        assertEquals(72, desktops);
    }

    @Test
    public void everySshCardCopiesItsSetupCommand() throws Exception {
        Activity list = installList("arm64-v8a");
        for (int distribution : TestSupport.cards(list)) {
            Activity installer = open(list, distribution);
            // The clipboard is cleared first so that a command left by the previous installer
            // cannot satisfy this one's check.
            TestSupport.clearClipboard();
            tap(installer, card(installer, "_install_ssh"));
            String command = clipboard();
            assertTrue(name(distribution) + ": " + command,
                    command.matches("wget https://\\S+/Installer/SSH/(\\S+-ssh\\.sh) && bash \\1"));
            assertEquals("Copied !", ShadowToast.getTextOfLatestToast());
        }
    }
}
