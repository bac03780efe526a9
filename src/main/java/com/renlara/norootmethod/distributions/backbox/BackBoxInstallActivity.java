/*
 * Shows three BackBox options. The standard card opens a credential dialog for a fixed installer
 * script. The custom card starts BackboxCustomInstallerActivity. The SSH card copies a
 * download-and-run command. When the dialog returns credentials, saveValues builds a chained shell
 * command. The command installs the needed tools, downloads the script, replaces its username and
 * password placeholders with sed and runs it. It is copied to the clipboard, then the activity
 * tries to open the com.termux app.
 */
package com.renlara.norootmethod.distributions.backbox;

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

public class BackBoxInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_backbox_card,install_backboxcustom_card,backbox_install_ssh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_box_install);
        Toolbar toolbar = findViewById(R.id.toolbar_backbox_noroot);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar left no action bar; the Up arrow is
        // then enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_backbox_card =findViewById(R.id.install_backbox_card);
        install_backbox_card.setOnClickListener( this);
        install_backboxcustom_card =findViewById(R.id.install_backboxcustom_card);
        install_backboxcustom_card.setOnClickListener( this);
        backbox_install_ssh =findViewById(R.id.backbox_install_ssh);
        backbox_install_ssh.setOnClickListener( this);

    }

    /**
     * True unless getPackageInfo throws NameNotFoundException for the name.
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
    public void onClick(View v)  {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Of the three cards, only the standard card leads to saveValues, through the dialog. The
        // other two finish inside this method.
        switch (v.getId()){
            case R.id.install_backbox_card:
                InstallerCrediantialDialog installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/std-backbox-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");

                break;

            case R.id.install_backboxcustom_card:
                Intent custominstaller=new Intent(BackBoxInstallActivity.this,BackboxCustomInstallerActivity.class);
                startActivity(custominstaller);

                break;
            case R.id.backbox_install_ssh:
                // Copies a fixed two-step command, where bash runs only if wget succeeded. The
                // com.termux app is not opened here.
                ClipData  clip = ClipData.newPlainText("Command", "wget https://scripts.example/Distribution/BackBox/Installer/SSH/backbox-ssh.sh && bash backbox-ssh.sh");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(BackBoxInstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The launch intent is fetched first but used only after the install check passes. Otherwise a
     * toast is shown.
     */
    public void openmobiconsole(){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.termux");
        if (!isPackageInstalled("com.termux", getPackageManager())) {
            Toast.makeText(BackBoxInstallActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }else {
            startActivity(launchIntent);
        }
    }

    @Override
    public void saveValues(String userName, String password, String scriptLink) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        // The file name std-backbox-installer.sh is fixed here, so sed, chmod and bash act on the
        // download only when the link ends in that name, as the link set in onClick does. Each &&
        // step runs only after the one before it succeeds.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptLink + "  && sed -i 's/defaultusername/" + escapeForSedReplacement(userName) + "/g; s/defaultpasswd/" + escapeForSedReplacement(password) + "/g' std-backbox-installer.sh && chmod +x std-backbox-installer.sh && bash std-backbox-installer.sh");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(BackBoxInstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();

    }

    /**
     * The order matters. Backslashes are doubled first so later escapes are not doubled again.
     * Then '/' (the sed delimiter), '&' (the whole match) and newlines are escaped. Last, '
     * becomes '\'' to step out of the shell's single quotes and back in. Example: p/q gives p\/q.
     */
    private static String escapeForSedReplacement(String value) {
        String escaped = value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("\n", "\\n");
        return escaped.replace("'", "'\\''");
    }
}
