/*
 * Offers three install options, and the first two turn into a shell command copied to the
 * clipboard. Both installer cards open InstallerCrediantialDialog with a script address. When the
 * user confirms, the dialog calls saveValues here, which builds a command that updates packages,
 * downloads the script, replaces placeholder credentials in it with sed, makes it executable and
 * runs it. It then copies that command and tries to open a console app. The SSH card skips the
 * dialog and copies a fixed command directly.
 */
package com.renlara.norootmethod.distributions.alpine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renlara.R;
import com.renlara.norootmethod.distributions.InstallerCrediantialDialog;

import java.util.Objects;

public class AlpineInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    public CardView install_alpine_card, install_alpinecustom_card, alpine_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpine_install);

        setSupportActionBar(findViewById(R.id.toolbar_alpine));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Initializing Components
        install_alpine_card = findViewById(R.id.install_alpine_card);
        install_alpine_card.setOnClickListener(this);

        install_alpinecustom_card = findViewById(R.id.install_alpinecustom_card);
        install_alpinecustom_card.setOnClickListener(this);

        alpine_install_ssh = findViewById(R.id.alpine_install_ssh);
        alpine_install_ssh.setOnClickListener(this);

    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException. Flags of 0 request no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager;
        ClipData clipData;

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The two installer cases differ only in the script address handed to the dialog. No
        // command is built until saveValues is called back.
        switch (v.getId()) {

            case R.id.install_alpine_card:

                // Create the credentials dialog and use it to ask for the details
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();

                // Set the desktop Installer script download url in CrediantialDialog
                String desktopInstallerCmd = "https://scripts.example/Distribution/Alpine/Installer/std-alpine-installer.sh";
                installerCrediantialDialog.setdesktopInstallerCmd(desktopInstallerCmd);

                // Show the Popup Dialog
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");

                break;

            //custom installer
            case R.id.install_alpinecustom_card:
                // Create the credentials dialog and use it to ask for the details
                InstallerCrediantialDialog installerCrediantialDialog1 = new InstallerCrediantialDialog();

                // Set the desktop Installer script download url in CrediantialDialog
                String ALPINE_INSTALLER_URL = "https://scripts.example/Distribution/Alpine/Installer/alpine_custom.sh";
                installerCrediantialDialog1.setdesktopInstallerCmd(ALPINE_INSTALLER_URL);

                // Show the Popup Dialog
                installerCrediantialDialog1.show(getSupportFragmentManager(), "Installer Dialog");


                break;

            case R.id.alpine_install_ssh:
                String ssh_setup = "wget https://scripts.example/Distribution/Alpine/Installer/SSH/alpine-ssh.sh && bash alpine-ssh.sh";
                clipData = ClipData.newPlainText("Command", ssh_setup);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    public void openmobiconsole() {
        // getLaunchIntentForPackage returns null when the package has no launch intent, so the
        // intent is started only after isPackageInstalled confirms the package exists.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");

        if (isPackageInstalled("com.termux", getPackageManager())) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }

    // Escapes a value for the sed replacement text inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again. For example, a\b/c becomes a\\b\/c.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }


    @Override
    public void saveValues(String newusername, String newuserpasswd, String desktopInstallerCmd) {

        String installCmd = "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget ";

        ClipboardManager clipboardManager;
        ClipData clipData;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Replacing the default username and password with the entered ones
        String scriptName = desktopInstallerCmd.substring(desktopInstallerCmd.lastIndexOf('/') + 1).trim();
        // The placeholders defaultusername and defaultpasswd are rewritten in the downloaded
        // script before it runs, so the entered values must be escaped. The chain of && stops at
        // the first failing step.
        installCmd += desktopInstallerCmd + " && sed -i 's/defaultusername/" + escapeForSed(newusername) + "/g; s/defaultpasswd/" + escapeForSed(newuserpasswd) + "/g' " + scriptName + " && chmod +x " + scriptName + " && bash " + scriptName;
        clipData = ClipData.newPlainText("Command", installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(AlpineInstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        // The command is already on the clipboard before the console is opened, so it can be
        // pasted there. If the package is missing, only a toast is shown.
        openmobiconsole();
    }
}
