/*
 * Lets the user pick one of six Fedora installer scripts, collects a user name and password
 * through InstallerCrediantialDialog, and copies a single chained shell command to the clipboard.
 * It then tries to open the com.termux app so the user can paste the command there. onClick only
 * picks the script URL and hands it to a new dialog. The listener method saveValues receives that
 * URL back together with the credentials. The script file name in the command is derived from the
 * URL, so the cards differ only by URL.
 */
package com.renlara.norootmethod.distributions.fedora;

import android.content.ClipData;
import android.content.ClipboardManager;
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

public class FedoraCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_awesome_fedora , install_icewm_fedora , install_lxde_fedora , install_lxqt_fedora , install_mate_fedora , install_server_fedora;

    /**
     * The cards are looked up after setContentView. Looking them up earlier would make
     * findViewById return null and setOnClickListener throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fedora_custom_installer);

        // Code for Toolbar
        Toolbar fedora_custom_install_toolbar = findViewById(R.id.toolbar_fedora_custom_install);
        setSupportActionBar(fedora_custom_install_toolbar);
        // setSupportActionBar must run first; otherwise getSupportActionBar can return null and
        // requireNonNull throws.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Buttton ID
        install_lxqt_fedora = findViewById(R.id.install_lxqt_fedora);
        install_lxde_fedora = findViewById(R.id.install_lxde_fedora);
        install_mate_fedora = findViewById(R.id.install_mate_fedora);
        install_awesome_fedora = findViewById(R.id.install_awesome_fedora);
        install_icewm_fedora = findViewById(R.id.install_icewm_fedora);
        install_server_fedora = findViewById(R.id.install_server_fedora);


        // Button's OnClick Listeners
        install_lxqt_fedora.setOnClickListener(this);
        install_lxde_fedora.setOnClickListener(this);
        install_mate_fedora.setOnClickListener(this);
        install_awesome_fedora.setOnClickListener(this);
        install_icewm_fedora.setOnClickListener(this);
        install_server_fedora.setOnClickListener(this);

    }


    /**
     * Each case builds a fresh dialog, stores its script URL in it and shows it under the tag
     * "Installer Dialog". Nothing is copied here, because the command is built later in
     * saveValues. A view id not listed does nothing.
     */
    @Override
    public void onClick(View v) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        switch (v.getId()){
            case R.id.install_lxqt_fedora:
                InstallerCrediantialDialog install_lxqt_fedora = new InstallerCrediantialDialog();
                install_lxqt_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom_lxqt.sh");
                install_lxqt_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_lxde_fedora:
                InstallerCrediantialDialog install_lxde_fedora = new InstallerCrediantialDialog();
                install_lxde_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom_lxde.sh");
                install_lxde_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_mate_fedora:
                InstallerCrediantialDialog install_mate_fedora = new InstallerCrediantialDialog();
                install_mate_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom_mate.sh");
                install_mate_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_awesome_fedora:
                InstallerCrediantialDialog install_awesome_fedora = new InstallerCrediantialDialog();
                install_awesome_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom_awesome.sh");
                install_awesome_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_icewm_fedora:
                InstallerCrediantialDialog install_icewm_fedora = new InstallerCrediantialDialog();
                install_icewm_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom_icewm.sh");
                install_icewm_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_server_fedora:
                InstallerCrediantialDialog install_server_fedora = new InstallerCrediantialDialog();
                install_server_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/fedora_custom.sh");
                install_server_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;
        }
    }

    /**
     * Turns the credentials and the URL chosen in onClick into one command, puts it on the
     * clipboard as plain text, shows a toast and tries to open the com.termux app.
     */
    @Override
    public void saveValues(String username, String password, String desktopInstallerCmd) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;

        // Keeps the trimmed text after the last slash, which is the name wget saves the download
        // under. A URL ending in "/Installer/fedora_custom_lxqt.sh" gives "fedora_custom_lxqt.sh".
        // With no slash, lastIndexOf returns -1, so the whole string is kept.
        String scriptname = desktopInstallerCmd.substring(desktopInstallerCmd.lastIndexOf('/') + 1).trim();

        // The steps are joined by &&, so each one runs only if the previous one succeeded. The
        // command updates packages, installs proot, tar, wget and curl, downloads the script, and
        // uses sed to replace the placeholders defaultusername and defaultpasswd with the escaped
        // values. It then marks the script executable and runs it with bash.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + desktopInstallerCmd + " && sed -i 's/defaultusername/"+InstallerCrediantialDialog.escapeForSed(username)+"/g; s/defaultpasswd/"+InstallerCrediantialDialog.escapeForSed(password)+"/g' "+scriptname+" && chmod +x "+scriptname+" && bash "+scriptname);

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this , "Copied !" , Toast.LENGTH_SHORT).show();
        // Runs after the copy, so the command is already on the clipboard when the other app
        // opens.
        openmobiconsole();
    }

    // Checking if Termux is Installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // getPackageInfo with flags 0 throws NameNotFoundException when the package is absent, and
        // that is turned into false.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The launch intent is started only when the package check passes. Otherwise a toast asks the
     * user to install the app first.
     */
    public void openmobiconsole() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        if (isPackageInstalled(packageName, getPackageManager())) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
