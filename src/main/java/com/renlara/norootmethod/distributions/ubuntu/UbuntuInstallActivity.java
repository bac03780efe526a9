/*
 * Shows the Ubuntu options as three cards. One opens InstallerCrediantialDialog with a fixed
 * installer script URL, one opens UbuntuCustomInstallerActivity, and one copies a ready-made SSH
 * setup command to the clipboard. The activity is the dialog's listener: saveValues turns the
 * username, password and URL into one shell command that fetches the script, writes the
 * credentials into it with sed and runs it. It copies that command, then tries to open the
 * terminal app through openmobiconsole.
 */
package com.renlara.norootmethod.distributions.ubuntu;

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

public class UbuntuInstallActivity extends AppCompatActivity implements View.OnClickListener , InstallerCrediantialDialog.InstallCrediantialDialogListner{

    public CardView install_ubuntu_card , install_ubuntucustom_card, ubuntu_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubuntu_install);
        Toolbar ubuntu = findViewById(R.id.toolbar_ubuntu_noroot);
        setSupportActionBar(ubuntu);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here and
        // the up arrow can be shown on it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        install_ubuntu_card = findViewById(R.id.install_ubuntu_card);
        install_ubuntu_card.setOnClickListener(this);
        install_ubuntucustom_card = findViewById(R.id.install_ubuntucustom_card);
        install_ubuntucustom_card.setOnClickListener(this);
        ubuntu_install_ssh = findViewById(R.id.ubuntu_install_ssh);
        ubuntu_install_ssh.setOnClickListener(this);

    }
    /**
     * getPackageInfo with no flags throws NameNotFoundException when the package is absent, which
     * becomes false.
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
        // Each card id picks one action; a click from any other view matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.install_ubuntu_card:
                InstallerCrediantialDialog dialog = new InstallerCrediantialDialog();
                // This URL ends in std-ubuntu-installer.sh, the file name saveValues hard-codes,
                // so the two must change together.
                dialog.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/std-ubuntu-installer.sh");
                dialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_ubuntucustom_card:
                startActivity(new Intent(this, UbuntuCustomInstallerActivity.class));
                break;
            case R.id.ubuntu_install_ssh:
                ClipData ubsshclip = ClipData.newPlainText("Command", "wget https://scripts.example/Distribution/Ubuntu/Installer/SSH/ubuntu-ssh.sh && bash ubuntu-ssh.sh");
                clipboard.setPrimaryClip(ubsshclip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    public void openmobiconsole() {
        PackageManager packageManager = this.getPackageManager();
        String packageName="com.termux";
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // The launch intent is looked up first but only started when the package lookup succeeds;
        // otherwise the user just gets a toast.
        if(isPackageInstalled(packageName, packageManager)){
            startActivity(intent);
        }else{
            Toast.makeText(this,  "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }

    // Escapes a value for use as sed replacement text inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        if (value == null) return null;
        // Backslashes are doubled first so the ones added for / and & are not doubled again, and a
        // quote becomes '\'' to close, escape and reopen the shell's single quotes; for example
        // a/b&c'd becomes a\/b\&c'\''d.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    @Override
    public void saveValues(String username, String passwd, String fileUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Each && step runs only if the previous one succeeded; sed, chmod and bash all name
        // std-ubuntu-installer.sh, so they act on the download only when fileUrl ends in that
        // name.
        String manageclip= "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+ fileUrl + "  && sed -i 's/defaultusername/"+escapeForSed(username)+"/g; s/defaultpasswd/"+escapeForSed(passwd)+"/g' std-ubuntu-installer.sh && chmod +x std-ubuntu-installer.sh && bash std-ubuntu-installer.sh";
        ClipData clip = ClipData.newPlainText("Command", manageclip);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }
}
