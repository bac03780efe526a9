/*
 * openSUSE screen with three cards. Leap and Tumbleweed each open InstallerCrediantialDialog
 * carrying that edition's installer URL, and the SSH card copies a fixed download-and-run command
 * without asking for credentials. saveValues, the dialog's listener callback, takes the script
 * name from the URL's last path segment. It builds a Termux command that downloads the script,
 * inserts the escaped user name and password, then runs the script. It copies that command and
 * calls openmobiconsole, which opens com.termux if installed and otherwise shows a toast.
 */
package com.renlara.norootmethod.distributions.opensuse;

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

public class OpensuseInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Bound once in onCreate; every card uses this activity as its click listener.
     */
    public CardView opensuse_leep,opensuse_tumbulweed,opensuse_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before findViewById, or the card lookups below return null.
        setContentView(R.layout.activity_opensuse_install);
        Toolbar toolbar=findViewById(R.id.toolbar_opensuse_noroot);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        opensuse_leep=findViewById(R.id.opensuse_leep);
        opensuse_leep.setOnClickListener(this);

        opensuse_tumbulweed=findViewById(R.id.opensuse_tumbulweed);
        opensuse_tumbulweed.setOnClickListener(this);

        opensuse_install_ssh=findViewById(R.id.opensuse_install_ssh);
        opensuse_install_ssh.setOnClickListener(this);

    }

    /**
     * Backslashes are doubled first so the ones added afterwards stay single; / and & get a
     * backslash, newline becomes \n, and ' becomes '\'' to leave and re-enter the single quotes.
     * Example: p&q/r becomes p\&q\/r.
     */
    private static String sedReplacement(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&")
                .replace("\n", "\\n").replace("'", "'\\''");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is turned into
     * false.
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
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The two edition cards differ only in the URL handed to the dialog; each tap makes a new
        // dialog instance.
        switch(v.getId()){

            case R.id.opensuse_leep:
                InstallerCrediantialDialog manjaro = new InstallerCrediantialDialog();
                manjaro.setdesktopInstallerCmd("https://downloads.example/Distribution/OpenSuse/Installer/Leap/std-opensuse-leap-installer.sh");
                manjaro.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.opensuse_tumbulweed:
                InstallerCrediantialDialog manjaro1 = new InstallerCrediantialDialog();
                manjaro1.setdesktopInstallerCmd("https://downloads.example/Distribution/OpenSuse/Installer/Tumbleweed/std-opensuse-tumbleweed-installer.sh");
                manjaro1.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            // No credentials are needed here, so the dialog and the console launch are both
            // skipped.
            case R.id.opensuse_install_ssh:
                String opensuse_ssh="wget https://downloads.example/Distribution/OpenSuse/Installer/SSH/opensuse-ssh.sh && bash opensuse-ssh.sh";
                ClipData clipDataSSH=ClipData.newPlainText("Command",opensuse_ssh);
                clipboardManager.setPrimaryClip(clipDataSSH);
                Toast.makeText(OpensuseInstallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
                break;


        }
    }

    /**
     * The launch intent is used only when the package check succeeds.
     */
    public void openmobiconsole(){
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        boolean isInstalled = isPackageInstalled(packageName, pm);
        if (isInstalled) {
            startActivity(intent);
        } else {
            Toast.makeText(OpensuseInstallActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void saveValues(String userName, String passWord, String scriptUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Taking the text after the last slash,
        // .../Tumbleweed/std-opensuse-tumbleweed-installer.sh yields
        // std-opensuse-tumbleweed-installer.sh, the file wget saves by default; trim drops
        // surrounding whitespace.
        String last_part_after_slash=scriptUrl.substring(scriptUrl.lastIndexOf('/')+1);
        String scriptName =last_part_after_slash.trim();
        // Each && step runs only if the one before succeeded, so a failed download stops sed,
        // chmod and bash from running on a missing file.
        String installCmd="pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+scriptUrl+" && sed -i 's/defaultusername/"+sedReplacement(userName)+"/g; s/defaultpasswd/"+sedReplacement(passWord)+"/g' "+scriptName+" && chmod +x "+scriptName+" && bash "+scriptName;
        ClipData clipData=ClipData.newPlainText("Command",installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(OpensuseInstallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }
}
