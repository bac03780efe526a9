/*
 * Lists six Ubuntu Focal install options as cards, with no xfce card here, and turns a choice into
 * a shell command on the clipboard. onClick shows an InstallerCrediantialDialog holding the chosen
 * script URL. Its listener callback, saveValues, assembles the update, download, credential
 * substitution and run steps into one line, copies it, and calls openmobiconsole to start the
 * package named there or show a toast when that package is not installed.
 */
package com.renlara.norootmethod.distributions.ubuntu;

import android.annotation.SuppressLint;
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

public class UbuntuFocalDesktopActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Six cards, each wired in onCreate and matched by view id in onClick; adding one needs both
     * places.
     */
    public CardView install_lxqt_ubuntu_focal, install_lxde_ubuntu_focal, install_mate_ubuntu_focal, install_awesome_ubuntu_focal, install_icewm_ubuntu_focal;
    public CardView install_server_ubuntu_focal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the lookups below, which search this layout.
        setContentView(R.layout.activity_ubuntu_focal_desktop);

        /* Init Toolbar & Action bar */
        Toolbar toolbar_ubuntu_focal = findViewById(R.id.toolbar_ubuntu_focal);
        setSupportActionBar(toolbar_ubuntu_focal);
        // Throws at once if no action bar was set; otherwise shows the up arrow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        /* Init LXQT Menu */
        install_lxqt_ubuntu_focal = findViewById(R.id.install_lxqt_ubuntu_focal);
        install_lxqt_ubuntu_focal.setOnClickListener(this);

        /* Init LXDE Menu */
        install_lxde_ubuntu_focal = findViewById(R.id.install_lxde_ubuntu_focal);
        install_lxde_ubuntu_focal.setOnClickListener(this);

        /* Init MATE Menu */
        install_mate_ubuntu_focal = findViewById(R.id.install_mate_ubuntu_focal);
        install_mate_ubuntu_focal.setOnClickListener(this);

        /* Init awesome Menu */
        install_awesome_ubuntu_focal = findViewById(R.id.install_awesome_ubuntu_focal);
        install_awesome_ubuntu_focal.setOnClickListener(this);

        /* Init icewm Menu */
        install_icewm_ubuntu_focal = findViewById(R.id.install_icewm_ubuntu_focal);
        install_icewm_ubuntu_focal.setOnClickListener(this);

        /* Init Server Menu */
        install_server_ubuntu_focal = findViewById(R.id.install_server_ubuntu_focal);
        install_server_ubuntu_focal.setOnClickListener(this);

    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {

        /* Clipboard manager */
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Ids outside the six cases are ignored.
        switch (v.getId()) {

            /* LXQT */
            case R.id.install_lxqt_ubuntu_focal:
                InstallerCrediantialDialog dialogLxqt = new InstallerCrediantialDialog();
                dialogLxqt.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal_lxqt.sh");
                dialogLxqt.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            /* LXDE */
            case R.id.install_lxde_ubuntu_focal:
                InstallerCrediantialDialog dialogLxde = new InstallerCrediantialDialog();
                dialogLxde.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal_lxde.sh");
                dialogLxde.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            /* MATE */
            case R.id.install_mate_ubuntu_focal:
                InstallerCrediantialDialog dialogMate = new InstallerCrediantialDialog();
                dialogMate.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal_mate.sh");
                dialogMate.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            /* Awesome */
            case R.id.install_awesome_ubuntu_focal:InstallerCrediantialDialog dialogAwesome = new InstallerCrediantialDialog();
                // The awesome case declares its dialog on the case label's line; like the others,
                // it is given only the script URL.
                dialogAwesome.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal_awesome.sh");
                dialogAwesome.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            /* Icewm */
            case R.id.install_icewm_ubuntu_focal:
                InstallerCrediantialDialog dialogIcewm = new InstallerCrediantialDialog();
                dialogIcewm.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal_icewm.sh");
                dialogIcewm.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            /* Server */
            case R.id.install_server_ubuntu_focal:
                InstallerCrediantialDialog dialogServer = new InstallerCrediantialDialog();
                // The server option uses the bare suite script, with no desktop suffix.
                dialogServer.setdesktopInstallerCmd("https://downloads.example/Distribution/Ubuntu/Installer/Suites/Focal/ubuntu_focal.sh");
                dialogServer.show(getSupportFragmentManager(), "Installer Dialog");
                break;

        }
    }


    /**
     * Dialog callback that produces clipboard text only. The two text values go into the sed step,
     * and installerCmd goes into wget and, through its last path segment, into the file name.
     */
    @Override
    public void saveValues(String Usernametxt, String Passwordtxt, String installerCmd) {

        /* Clipboard manager */
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // For .../Focal/ubuntu_focal_icewm.sh this yields ubuntu_focal_icewm.sh; if there is no
        // slash, lastIndexOf is -1, so the whole string is kept.
        String installer_file = installerCmd.substring(installerCmd.lastIndexOf('/') + 1);
        installer_file = installer_file.trim();
        // The && chain stops at the first failing step, so the script is not edited or run if the
        // download failed. The single-quoted sed program is why escapeForSed runs on both values.
        ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + installerCmd + " && sed -i 's/defaultusername/" + escapeForSed(Usernametxt) + "/g; s/defaultpasswd/" + escapeForSed(Passwordtxt) + "/g' " + installer_file + " && chmod +x " + installer_file + " && bash " + installer_file);
        clipboardManager.setPrimaryClip(clip);

        Toast.makeText(UbuntuFocalDesktopActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        // Called last, so the command is already on the clipboard when the other app opens.
        openmobiconsole();

    }

    /* Escapes a value for a sed replacement inside a single-quoted shell argument */
    private static String escapeForSed(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the ones inserted later stay single. Then come / and &,
        // which sed treats specially in a replacement, and finally ' as '\'', so the quote is
        // written literally instead of ending the single-quoted argument; p/w&d becomes p\/w\&d.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    /* for checking weather package is installed or not */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // NameNotFoundException means the package is absent; a normal return means it is
            // present.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // opens the mobiconsole application if it is installed on the device
    public void openmobiconsole() {
        String mobiconsole = "com.termux";
        // Looked up before the check and used only when the package is found.
        Intent mobiconsoleapp = getPackageManager().getLaunchIntentForPackage(mobiconsole);
        if (isPackageInstalled(mobiconsole, getPackageManager())) {
            startActivity(mobiconsoleapp);
        } else {
            /* If mobiconsole not found */
            Toast.makeText(this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
