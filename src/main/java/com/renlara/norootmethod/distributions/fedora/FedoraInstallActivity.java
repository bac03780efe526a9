/*
 * Offers three actions for a standard Fedora setup. The default card asks for credentials through
 * InstallerCrediantialDialog; saveValues then copies a chained install command and tries to open
 * the com.termux app. The custom card opens FedoraCustomInstallerActivity. The SSH card copies a
 * fixed download-and-run command at once. Unlike the custom screen, the script name in the default
 * command is written out, not derived from the URL.
 */
package com.renlara.norootmethod.distributions.fedora;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;
import com.renlara.norootmethod.distributions.InstallerCrediantialDialog;

import java.util.Objects;

public class FedoraInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    public CardView install_fedora_card , install_fedoracustom_card , fedora_install_ssh;
    /**
     * Set in onCreate to the first entry of Build.SUPPORTED_ABIS. It stays null below API 21,
     * because that field does not exist on older releases.
     */
    String abi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fedora_install);

        // Code for Toolbar
        Toolbar fedora_install_toolbar = findViewById(R.id.toolbar_fedora_noroot);
        setSupportActionBar(fedora_install_toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // ID initilization
        install_fedora_card = findViewById(R.id.install_fedora_card);
        install_fedoracustom_card = findViewById(R.id.install_fedoracustom_card);
        fedora_install_ssh = findViewById(R.id.fedora_install_ssh);

        // Button OnClick Listener
        install_fedora_card.setOnClickListener(this);
        install_fedoracustom_card.setOnClickListener(this);
        fedora_install_ssh.setOnClickListener(this);

        // Getting Arch ABI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.SUPPORTED_ABIS[0];
        }
    }

    // Checking if Termux is Installed
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which becomes
            // false.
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

        // For the default card the command is built later, in saveValues, once the dialog returns
        // credentials. The custom card only navigates.
        switch (v.getId()) {
            case R.id.install_fedora_card:
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://downloads.example/Distribution/Fedora/Installer/std-fedora-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager() , "Installer Dialog");
                break;

            case R.id.install_fedoracustom_card:
                Intent intent = new Intent(this , FedoraCustomInstallerActivity.class);
                startActivity(intent);
                break;

            case R.id.fedora_install_ssh:
                // Copied directly, with no credentials and no attempt to open another app.
                clip = ClipData.newPlainText("Command", "wget https://downloads.example/Distribution/Fedora/Installer/SSH/fedora-ssh.sh && bash fedora-ssh.sh");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copied !" , Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openmobiconsole() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        // The intent is started only if the package is installed; otherwise a toast asks for the
        // install.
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

        // The name std-fedora-installer.sh must match the last part of the URL set in onClick,
        // because wget saves under that name and sed, chmod and bash act on that file. If only the
        // URL changed, these steps would point at a file that does not exist. The steps are
        // chained with &&, so the first failure stops the rest.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + desktopInstallerCmd + "  && sed -i 's/defaultusername/" + InstallerCrediantialDialog.escapeForSed(username) + "/g; s/defaultpasswd/" + InstallerCrediantialDialog.escapeForSed(password) + "/g' std-fedora-installer.sh && chmod +x std-fedora-installer.sh && bash std-fedora-installer.sh");

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !" , Toast.LENGTH_SHORT).show();
        // Called after the copy, so the command is ready to paste when the app opens.
        openmobiconsole();
    }

}
