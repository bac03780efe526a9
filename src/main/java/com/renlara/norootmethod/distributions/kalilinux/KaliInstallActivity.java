/*
 * Offers three Kali actions. The default card opens InstallerCrediantialDialog, and saveValues
 * then copies a chained install command and tries to open the com.termux app. The custom card
 * starts KaliCustomInstallerActivity. The SSH card copies a fixed command immediately. The script
 * name used in the default command is written out rather than derived from the URL.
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

public class KaliInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    public CardView install_kali_card, install_kalicustom_card, kali_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kali_install);

        // Code for Toolbar
        Toolbar kali_install_toolbar = findViewById(R.id.toolbar_kali_noroot);
        setSupportActionBar(kali_install_toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // ID initilization
        install_kali_card = findViewById(R.id.install_kali_card);
        install_kalicustom_card = findViewById(R.id.install_kalicustom_card);
        kali_install_ssh = findViewById(R.id.kali_install_ssh);

        // Button OnClick Listener
        install_kali_card.setOnClickListener(this);
        install_kalicustom_card.setOnClickListener(this);
        kali_install_ssh.setOnClickListener(this);
    }

    // Checking if Termux is Installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        // A missing package makes getPackageInfo throw NameNotFoundException, returned as false.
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

        // The default card defers all copying to saveValues; the custom card just starts another
        // screen.
        switch (v.getId()) {

            case R.id.install_kali_card:
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://downloads.example/Distribution/KaliLinux/Installer/std-kali-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;

            case R.id.install_kalicustom_card:
                Intent intent = new Intent(this, KaliCustomInstallerActivity.class);
                startActivity(intent);
                break;

            case R.id.kali_install_ssh:
                // Copied directly, without credentials and without trying to open another app.
                clip = ClipData.newPlainText("Command", "wget https://downloads.example/Distribution/KaliLinux/Installer/SSH/kali-ssh.sh && bash kali-ssh.sh");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openmobiconsole() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        // The intent is started only for an installed package; otherwise a toast is shown.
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

        // std-kali-installer.sh has to match the file name at the end of the URL given in onClick.
        // wget saves under that name, and sed, chmod and bash then use it. Changing one without
        // the other breaks the chain at sed, and && stops every later step.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + desktopInstallerCmd + "  && sed -i 's/defaultusername/" + InstallerCrediantialDialog.escapeForSed(username) + "/g; s/defaultpasswd/" + InstallerCrediantialDialog.escapeForSed(password) + "/g' std-kali-installer.sh && chmod +x std-kali-installer.sh && bash std-kali-installer.sh");

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
        // Opened after the copy, so the command is ready to paste.
        openmobiconsole();
    }
}
