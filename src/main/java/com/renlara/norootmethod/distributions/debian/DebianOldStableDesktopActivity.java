/*
 * Offers six Debian oldstable install cards, each tied to one script URL. Clicking a card opens a
 * new InstallerCrediantialDialog with that URL. The dialog returns the username, password and URL
 * through saveValues. saveValues takes the local file name from the URL and builds an &&-chained
 * command that installs tools, downloads the script, writes the credentials into it with sed,
 * marks it executable and runs it. That command is copied to the clipboard and the terminal app is
 * opened if installed. Nothing is executed by the app itself.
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

public class DebianOldStableDesktopActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * The six cards are found in onCreate and each maps to one script URL in onClick; this
     * activity is their shared click listener.
     */
    public CardView install_lxde_debian;
    public CardView install_mate_debian;
    public CardView install_server_debian;
    public CardView install_xfce_debian;
    public CardView install_awesome_debian;
    public CardView install_icewm_debian;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debian_old_stable_desktop);


        Toolbar mToolbar = findViewById(R.id.toolbar_debian_old_stable);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so an action bar exists;
        // requireNonNull would fail fast if it did not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_lxde_debian = findViewById(R.id.install_lxde_debian);
        install_lxde_debian.setOnClickListener(this);

        install_mate_debian = findViewById(R.id.install_mate_debian);
        install_mate_debian.setOnClickListener(this);

        install_awesome_debian = findViewById(R.id.install_awesome_debian);
        install_awesome_debian.setOnClickListener(this);

        install_icewm_debian = findViewById(R.id.install_icewm_debian);
        install_icewm_debian.setOnClickListener(this);

        install_xfce_debian = findViewById(R.id.install_xfce_debian);
        install_xfce_debian.setOnClickListener(this);

        install_server_debian = findViewById(R.id.install_server_debian);
        install_server_debian.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        switch(view.getId()){

            case R.id.install_awesome_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                // Each click builds a new dialog, so no state carries over between clicks; all
                // cases share the fragment tag "Installer Dialog".
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_awesome.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_icewm_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog1 = new InstallerCrediantialDialog();
                installerCrediantialDialog1.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_icewm.sh");
                installerCrediantialDialog1.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_lxde_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog3 = new InstallerCrediantialDialog();
                installerCrediantialDialog3.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_lxde.sh");
                installerCrediantialDialog3.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_mate_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog6 = new InstallerCrediantialDialog();
                installerCrediantialDialog6.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_mate.sh");
                installerCrediantialDialog6.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_server_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog7 = new InstallerCrediantialDialog();
                // The server card uses debian.sh rather than a name with a desktop suffix, but
                // saveValues still derives whatever last path segment is given.
                installerCrediantialDialog7.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian.sh");
                installerCrediantialDialog7.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_xfce_debian:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog8 = new InstallerCrediantialDialog();
                // Only this screen has an xfce card; the Buster screen offers icewm, lxde, lxqt,
                // mate, awesome and server instead.
                installerCrediantialDialog8.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_xfce4.sh");
                installerCrediantialDialog8.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }


    /**
     * Callback from InstallerCrediantialDialog. scriptUrl is the download URL, and its
     * last path segment names the local script. A null scriptUrl throws before anything is
     * copied.
     */
    @Override
    public void saveValues(String Username, String Password, String scriptUrl) {
        // Before the download, the command refreshes package lists, upgrades and installs proot,
        // tar, wget and curl. After it, sed replaces every defaultusername and defaultpasswd in
        // the fetched script with the escapeForSed forms of the entered values; the g flag covers
        // all occurrences on each line.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

        // script file name: the part of the URL after the last '/'
        String scriptName = scriptUrl.substring(scriptUrl.lastIndexOf('/') + 1).trim();

        // Example: a URL ending in debian_oldstable_xfce4.sh gives scriptName
        // "debian_oldstable_xfce4.sh". sed, chmod and bash then all act on that file. A URL with
        // no '/' is used whole as the name. One ending in '/' gives an empty name. The && chain
        // stops at the first failing step.
        ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptUrl + " && sed -i 's/defaultusername/"+InstallerCrediantialDialog.escapeForSed(Username)+"/g; s/defaultpasswd/"+InstallerCrediantialDialog.escapeForSed(Password)+"/g' "+ scriptName + " && chmod +x " + scriptName + " && bash " + scriptName );
        // Setting the primary clip replaces the previous clipboard contents.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();

        // Opening the terminal app comes last, so the command is already on the clipboard. If the
        // app is missing, the user gets a toast and the command stays copied.
        openmobiconsole();
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; flags 0 requests no extra details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches the launch intent, then starts it only when isPackageInstalled confirms the package;
     * otherwise it shows a toast asking for the install.
     */
    public void openmobiconsole(){
        Intent mobiconsoleintent = getPackageManager().getLaunchIntentForPackage("com.termux");
        boolean isInstalled = isPackageInstalled("com.termux", getPackageManager());
        if (isInstalled){
            startActivity(mobiconsoleintent);
        }else{
            Toast.makeText(this,"Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
