/*
 * Shows three Arch Linux options. The standard card opens a credential dialog for a fixed
 * installer script. The custom card opens ArchCustomInstallerActivity. The SSH card copies a
 * download-and-run command to the clipboard. After the dialog returns credentials, saveValues
 * builds a command that installs the tools it needs, downloads the script, puts the credentials
 * into it with sed and runs it. It copies that command and tries to open the com.termux app.
 */
package com.renlara.norootmethod.distributions.archlinux;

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

public class ArchInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_arch_card,install_archcustom_card,arch_install_ssh;
    /**
     * Set in onCreate to the device's preferred ABI on API 21 and above. On older versions it
     * stays null.
     */
    String abi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arch_install);


        Toolbar toolbar = findViewById(R.id.toolbar_arch_noroot);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        install_arch_card =findViewById(R.id.install_arch_card);
        install_arch_card.setOnClickListener( this);
        install_archcustom_card =findViewById(R.id.install_archcustom_card);
        install_archcustom_card.setOnClickListener( this);
        arch_install_ssh =findViewById(R.id.arch_install_ssh);
        arch_install_ssh.setOnClickListener( this);

        // SUPPORTED_ABIS exists only from Lollipop on, and its first entry is the ABI the device
        // prefers most.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi=Build.SUPPORTED_ABIS[0];
        }



    }

    /**
     * Reports installed unless getPackageInfo throws NameNotFoundException.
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
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Only the standard card goes through the credential dialog and so later reaches
        // saveValues. The custom card just starts another activity.
        switch (v.getId()){
            case R.id.install_arch_card:

                InstallerCrediantialDialog installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/ArchLinux/Installer/armhf/std-arch-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;

            case R.id.install_archcustom_card:
                Intent custominstaller=new Intent(ArchInstallActivity.this,ArchCustomInstallerActivity.class);
                startActivity(custominstaller);
                break;
            case R.id.arch_install_ssh:
                // The SSH branch only copies a fixed command. It neither asks for credentials nor
                // opens the com.termux app.
                ClipData  clip = ClipData.newPlainText("Command", "wget https://scripts.example/Distribution/ArchLinux/Installer/SSH/arch-ssh.sh && bash arch-ssh.sh");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ArchInstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows a toast when com.termux is missing, and otherwise starts its launch intent.
     */
    public void openmobiconsole(){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.termux");
        if (!isPackageInstalled("com.termux", getPackageManager())) {
            Toast.makeText(ArchInstallActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }else {
            startActivity(launchIntent);
        }
    }

    @Override
    public void saveValues(String userName, String password, String scriptLink) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        // The sed, chmod and bash steps name std-arch-installer.sh directly. They act on what wget
        // saved only when the link ends in that file name, as the one link set in onClick does.
        // The && chain stops at the first step that fails.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptLink + "  && sed -i 's/defaultusername/"  + escapeForSedReplacement(userName) + "/g; s/defaultpasswd/" + escapeForSedReplacement(password) + "/g' std-arch-installer.sh && chmod +x std-arch-installer.sh && bash std-arch-installer.sh");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ArchInstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }

    /**
     * Backslashes are escaped first, then the sed delimiter '/', then '&' and newlines. Single
     * quotes are handled last, so the '\'' pattern survives the single-quoted sed program.
     * Example: x&y/z gives x\&y\/z.
     */
    private static String escapeForSedReplacement(String value) {
        String escaped = value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("\n", "\\n");
        return escaped.replace("'", "'\\''");
    }
}
