/*
 * Lets the user choose one of six Kali installer scripts and asks for credentials with
 * InstallerCrediantialDialog. It then builds one chained shell command, copies it and tries to
 * launch the com.termux app. onClick only picks the URL and stores it in a new dialog. saveValues,
 * the dialog listener method, gets that URL back along with the user name and password. The script
 * name is taken from the URL, so adding a variant needs only a card and a URL.
 */
package com.renlara.norootmethod.distributions.kalilinux;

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

public class KaliCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener , InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_lxqt_kali , install_awesome_kali , install_mate_kali , install_icewm_kali , install_lxde_kali , install_server_kali;

    /**
     * setContentView must come before the findViewById calls, or they return null and wiring the
     * listeners throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kali_custom_installer);

        // Code for Toolbar
        Toolbar kali_install_toolbar = findViewById(R.id.toolbar_kali_custom_install);
        setSupportActionBar(kali_install_toolbar);
        // Needs the toolbar set as action bar first; a null action bar would make requireNonNull
        // throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Button ID
        install_lxqt_kali = findViewById(R.id.install_lxqt_kali);
        install_lxde_kali = findViewById(R.id.install_lxde_kali);
        install_mate_kali = findViewById(R.id.install_mate_kali);
        install_awesome_kali = findViewById(R.id.install_awesome_kali);
        install_icewm_kali = findViewById(R.id.install_icewm_kali);
        install_server_kali = findViewById(R.id.install_server_kali);

        // OnClick Listeners
        install_lxqt_kali.setOnClickListener(this);
        install_lxde_kali.setOnClickListener(this);
        install_mate_kali.setOnClickListener(this);
        install_awesome_kali.setOnClickListener(this);
        install_icewm_kali.setOnClickListener(this);
        install_server_kali.setOnClickListener(this);

    }

    /**
     * Every case creates a new dialog, gives it the chosen script URL and shows it with the tag
     * "Installer Dialog". The command itself is assembled in saveValues. Ids not in the switch are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (v.getId()){

            case R.id.install_lxqt_kali:
                InstallerCrediantialDialog install_lxqt_fedora = new InstallerCrediantialDialog();
                install_lxqt_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom_lxqt.sh");
                install_lxqt_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_lxde_kali:
                InstallerCrediantialDialog install_lxde_fedora = new InstallerCrediantialDialog();
                install_lxde_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom_lxde.sh");
                install_lxde_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_mate_kali:
                InstallerCrediantialDialog install_mate_fedora = new InstallerCrediantialDialog();
                install_mate_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom_mate.sh");
                install_mate_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_awesome_kali:
                InstallerCrediantialDialog install_awesome_fedora = new InstallerCrediantialDialog();
                install_awesome_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom_awesome.sh");
                install_awesome_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_icewm_kali:
                InstallerCrediantialDialog install_icewm_fedora = new InstallerCrediantialDialog();
                install_icewm_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom_icewm.sh");
                install_icewm_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_server_kali:
                InstallerCrediantialDialog install_server_fedora = new InstallerCrediantialDialog();
                install_server_fedora.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/kali_custom.sh");
                install_server_fedora.show(getSupportFragmentManager() , "Installer Dialog");
                break;
        }
    }

    /**
     * Builds the install command from the returned values, copies it as plain text, shows a toast
     * and then tries to open the com.termux app.
     */
    @Override
    public void saveValues(String username, String password, String desktopInstallerCmd) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;

        // Takes what follows the last slash and trims it. For a URL ending in
        // "/Installer/kali_custom_mate.sh" the result is "kali_custom_mate.sh", the file name wget
        // writes. If there is no slash, -1 + 1 is 0 and the whole string is used.
        String scriptname = desktopInstallerCmd.substring(desktopInstallerCmd.lastIndexOf('/') + 1).trim();

        // Because of the && chaining, a failed step stops everything after it. The order is:
        // update and upgrade packages, install proot, tar, wget and curl, fetch the script, and
        // rewrite defaultusername and defaultpasswd in it with the escaped credentials. Finally
        // the command makes the script executable and runs it with bash. The escaped values sit
        // inside the single-quoted sed expression.
        clip = ClipData.newPlainText("Command" , "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+ desktopInstallerCmd +" && sed -i 's/defaultusername/"+ InstallerCrediantialDialog.escapeForSed(username) +"/g; s/defaultpasswd/"+ InstallerCrediantialDialog.escapeForSed(password) +"/g' " + scriptname + " && chmod +x " + scriptname+ " && bash " + scriptname);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this , "Copied !" , Toast.LENGTH_SHORT).show();
        // Placed after setPrimaryClip, so the command is on the clipboard before the app comes up.
        openmobiconsole();
    }

    // Checking if Termux is Installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // getPackageInfo throws NameNotFoundException for an absent package, which maps to false.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The looked-up intent is started only when the package exists; otherwise the user gets a
     * toast asking to install it.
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
