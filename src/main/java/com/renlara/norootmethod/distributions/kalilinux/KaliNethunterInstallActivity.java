/*
 * Offers two actions for a Kali NetHunter setup. One card asks for credentials with
 * InstallerCrediantialDialog; saveValues then copies a chained install command and tries to open
 * the com.termux app. The other card copies a fixed SSH setup command at once, the same command
 * KaliInstallActivity copies. The installer script name in saveValues is written out, so it must
 * stay in step with the URL set in onClick.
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

public class KaliNethunterInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_kalinethunter_card , kalinethunter_install_ssh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kali_nethunter_install);

        // Code for Toolbar
        Toolbar nethunter_install_toolbar = findViewById(R.id.toolbar_nethunter_noroot);
        setSupportActionBar(nethunter_install_toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // ID initilization
        install_kalinethunter_card = findViewById(R.id.install_kalinethunter_card);
        kalinethunter_install_ssh = findViewById(R.id.kalinethunter_install_ssh);

        // Button OnClick Listener
        install_kalinethunter_card.setOnClickListener(this);
        kalinethunter_install_ssh.setOnClickListener(this);
    }

    // Checking if Termux is Installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // getPackageInfo throws NameNotFoundException when the package is missing, which yields
        // false.
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;

        // The install card only opens the dialog, and the command is built when saveValues
        // receives the credentials.
        switch (v.getId()){
            case R.id.install_kalinethunter_card:
                InstallerCrediantialDialog install = new InstallerCrediantialDialog();
                install.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/KaliNethunter/std-kaliNH-installer.sh");
                install.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.kalinethunter_install_ssh:
                // Copied directly; no dialog and no attempt to open another app.
                clip = ClipData.newPlainText("Command", "wget https://downloads.example/Distribution/KaliLinux/Installer/SSH/kali-ssh.sh && bash kali-ssh.sh");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openmobiconsole() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        // Starts the intent only if the package is installed, otherwise shows a toast.
        if (isPackageInstalled(packageName, getPackageManager())) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveValues(String username, String password, String desktopInstallerCmd) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;

        // The name std-kaliNH-installer.sh must match the last part of the URL stored in onClick,
        // since wget saves under it and sed, chmod and bash act on that file. Because the steps
        // are joined by &&, a failure at any step, such as the download, stops all later ones.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + desktopInstallerCmd + "  && sed -i 's/defaultusername/" + InstallerCrediantialDialog.escapeForSed(username) + "/g; s/defaultpasswd/" + InstallerCrediantialDialog.escapeForSed(password) + "/g' std-kaliNH-installer.sh && chmod +x std-kaliNH-installer.sh && bash std-kaliNH-installer.sh");

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !" , Toast.LENGTH_SHORT).show();
        // Runs after the copy, so the command can be pasted once the app opens.
        openmobiconsole();
    }
}
