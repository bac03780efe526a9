/*
 * Offers the Debian Testing install choices as cards, and each tap opens a credential dialog
 * preloaded with the matching installer script URL. The credentials that come back through
 * saveValues are spliced into a chained shell command that fetches the script, patches its
 * username and password placeholders with sed, and executes it. The command is copied to the
 * clipboard with a short toast. The activity then launches an external console app if its package
 * is installed, or shows a toast asking for it otherwise.
 */
package com.renlara.norootmethod.distributions.debian;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;
import com.renlara.norootmethod.distributions.InstallerCrediantialDialog;

import java.util.Objects;

/**
 * One instance handles both the card clicks and the dialog's credential callback.
 */
public class DebianTestingDesktopActivity extends AppCompatActivity implements View.OnClickListener , InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Assigned in onCreate, and null before it. Each lookup needs its ID in
     * activity_debian_testing_desktop, or the listener call on the next line throws.
     */
    public CardView install_lxqt_debian_testing;
    public CardView install_lxde_debian_testing;
    public CardView install_mate_debian_testing;
    public CardView install_awesome_debian_testing;
    public CardView install_icewm_debian_testing;
    public CardView install_server_debian_testing;
    public CardView install_xfce_debian_testing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debian_testing_desktop);
        Toolbar toolbar = findViewById(R.id.toolbar_testing);
        setSupportActionBar(toolbar);
        // Turns on the up arrow in the toolbar installed just above; requireNonNull throws if no
        // action bar was set.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_lxqt_debian_testing = findViewById(R.id.install_lxqt_debian_testing);
        install_lxqt_debian_testing.setOnClickListener(this);
        install_lxde_debian_testing = findViewById(R.id.install_lxde_debian_testing);
        install_lxde_debian_testing.setOnClickListener(this);
        install_mate_debian_testing = findViewById(R.id.install_mate_debian_testing);
        install_mate_debian_testing.setOnClickListener(this);
        install_awesome_debian_testing = findViewById(R.id.install_awesome_debian_testing);
        install_awesome_debian_testing.setOnClickListener(this);
        install_icewm_debian_testing = findViewById(R.id.install_icewm_debian_testing);
        install_icewm_debian_testing.setOnClickListener(this);
        install_server_debian_testing = findViewById(R.id.install_server_debian_testing);
        install_server_debian_testing.setOnClickListener(this);
        install_xfce_debian_testing = findViewById(R.id.install_xfce_debian_testing);
        install_xfce_debian_testing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Chooses the script by the clicked view's ID. Every branch builds a new dialog, sets its
        // script URL, and shows it under the tag Installer Dialog. IDs not matched fall through
        // with no effect.
        switch (v.getId()) {
            //Awesome DE
            case R.id.install_awesome_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog2 = new InstallerCrediantialDialog();
                installercrediantialdialog2.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_awesome.sh");
                installercrediantialdialog2.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //Ice WM
            case R.id.install_icewm_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog3 = new InstallerCrediantialDialog();
                installercrediantialdialog3.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_icewm.sh");
                installercrediantialdialog3.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //LXDE
            case R.id.install_lxde_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog7 = new InstallerCrediantialDialog();
                installercrediantialdialog7.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_lxde.sh");
                installercrediantialdialog7.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //LXQT
            case R.id.install_lxqt_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog8 = new InstallerCrediantialDialog();
                installercrediantialdialog8.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_lxqt.sh");
                installercrediantialdialog8.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //Mate DE
            case R.id.install_mate_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog = new InstallerCrediantialDialog();
                installercrediantialdialog.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_mate.sh");
                installercrediantialdialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //Server
            case R.id.install_server_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog6 = new InstallerCrediantialDialog();
                // Server maps to the plain suite script with no desktop name in the file.
                installercrediantialdialog6.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing.sh");
                installercrediantialdialog6.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            //XFCE4 DE
            case R.id.install_xfce_debian_testing:
                InstallerCrediantialDialog installercrediantialdialog4 = new InstallerCrediantialDialog();
                installercrediantialdialog4.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/Testing/debian_testing_xfce4.sh");
                installercrediantialdialog4.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }

    @Override
    public void saveValues(String username, String pass, String script_url) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The file name is everything after the final slash, for example .../y.sh gives y.sh; with
        // no slash at all, lastIndexOf gives -1, so the full string is kept.
        String script_filename = script_url.substring(script_url.lastIndexOf('/') + 1).trim();
        // The credentials are escaped before being placed between the single quotes of the sed
        // argument, and the g flag replaces every placeholder occurrence on a line.
        ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + script_url + " && sed -i 's/defaultusername/" + escapeForSed(username) + "/g; s/defaultpasswd/" + escapeForSed(pass) +"/g' " + script_filename +" && chmod +x " + script_filename + " && bash " + script_filename);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();

        openmobiconsole();
    }

    // Escapes a value for a sed replacement inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        // A null value passes through as is, and string concatenation then inserts the text null.
        if (value == null) {
            return null;
        }
        // The order matters because doubling backslashes after the other replacements would
        // corrupt them: / would end up as \\/ instead of \/. A quote is replaced by '\'' so it
        // survives the surrounding single-quoted shell word.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    /**
     * Returns true unless the package manager throws NameNotFoundException for the name.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openmobiconsole() {

        String app = "com.termux";
        PackageManager pm = getPackageManager();
        // Looked up ahead of the check below, but started only when the package is reported as
        // installed.
        Intent intent = pm.getLaunchIntentForPackage(app);

        if (isPackageInstalled("com.termux", getPackageManager())) {
            startActivity(intent);
        } else {
            Toast.makeText(DebianTestingDesktopActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
    }
}}
