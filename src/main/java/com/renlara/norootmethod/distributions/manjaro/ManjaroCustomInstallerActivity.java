/*
 * Offers three Manjaro desktop variants as cards, and each tap opens an InstallerCrediantialDialog
 * given its own script URL. The activity implements the dialog's listener, so saveValues receives
 * a user name, password and script URL. It turns them into one Termux shell command, puts that on
 * the clipboard and confirms with a toast. openmobiconsole then launches the com.termux app if it
 * is installed, or shows a toast asking for it. Nothing is executed here; the user pastes the
 * command into the console.
 */
package com.renlara.norootmethod.distributions.manjaro;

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

public class ManjaroCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Bound in onCreate; each card registers this activity as its click listener, so all taps
     * arrive in onClick and are told apart by view id.
     */
    public CardView install_lxqt_manjaro,install_lxde_manjaro,install_server_manjaro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise the card lookups
        // return null and setOnClickListener throws.
        setContentView(R.layout.activity_manjaro_custom_installer);

        Toolbar toolbar=findViewById(R.id.toolbar_manjaro_custom_install);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the support action bar is
        // non-null here and requireNonNull does not throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_lxqt_manjaro=findViewById(R.id.install_lxqt_manjaro);
        install_lxqt_manjaro.setOnClickListener(this);

        install_lxde_manjaro=findViewById(R.id.install_lxde_manjaro);
        install_lxde_manjaro.setOnClickListener(this);


        install_server_manjaro=findViewById(R.id.install_server_manjaro);
        install_server_manjaro.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Each case builds a fresh dialog, hands it one script URL and shows it under the same
        // tag; the install continues in saveValues once credentials are entered.
        switch(v.getId()){

            case R.id.install_lxqt_manjaro:
                InstallerCrediantialDialog manjaro_custom = new InstallerCrediantialDialog();
                manjaro_custom.setdesktopInstallerCmd("https://downloads.example/Distribution/Manjaro/Installer/manjaro_custom_lxqt.sh");
                manjaro_custom.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_lxde_manjaro:
                InstallerCrediantialDialog manjaro_custom_lxde = new InstallerCrediantialDialog();
                manjaro_custom_lxde.setdesktopInstallerCmd("https://downloads.example/Distribution/Manjaro/Installer/manjaro_custom_lxde.sh");
                manjaro_custom_lxde.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_server_manjaro:
                InstallerCrediantialDialog manjaro_custom_ssh = new InstallerCrediantialDialog();
                manjaro_custom_ssh.setdesktopInstallerCmd("https://downloads.example/Distribution/Manjaro/Installer/manjaro_custom.sh");
                manjaro_custom_ssh.show(getSupportFragmentManager(), "Installer Dialog");
                break;


        }
    }

    @Override
    public void saveValues(String userName, String passWord, String scriptUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The script name is the text after the last slash, e.g. .../manjaro_custom_lxqt.sh gives
        // manjaro_custom_lxqt.sh, which is the name wget saves under by default; a URL with no
        // slash gives lastIndexOf -1, so the whole string is kept.
        String last_part_after_slash=scriptUrl.substring(scriptUrl.lastIndexOf('/')+1);
        String scriptName =last_part_after_slash.trim();
        // Steps are joined with && so each runs only if the previous one succeeded: update Termux
        // packages, install proot, tar, wget and curl, download the script, replace every
        // defaultusername and defaultpasswd in it with the escaped credentials, make it executable
        // and run it.
        String installCmd="pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+scriptUrl+" && sed -i 's/defaultusername/"+sedReplacement(userName)+"/g; s/defaultpasswd/"+sedReplacement(passWord)+"/g' "+scriptName+" && chmod +x "+scriptName+" && bash "+scriptName;
        ClipData clipData=ClipData.newPlainText("Command",installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(ManjaroCustomInstallerActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }

    /**
     * Escapes a value for the replacement part of a sed s/// expression that sits inside single
     * shell quotes. Backslashes are doubled first, so the backslashes added by later steps are not
     * doubled again. Slash and ampersand get a backslash, a newline becomes \n, and a single quote
     * becomes '\'' to close the quoting, emit a literal quote and reopen. Example: a/b&c becomes
     * a\/b\&c.
     */
    private static String sedReplacement(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&")
                .replace("\n", "\\n").replace("'", "'\\''");
    }

    /**
     * Flags 0 request no extra info; a NameNotFoundException is the only sign of absence, so it
     * maps to false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The launch intent is looked up before the check but used only when the package is found;
     * otherwise the user just sees a toast and the copied command stays on the clipboard.
     */
    public void openmobiconsole(){
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        boolean isInstalled = isPackageInstalled(packageName, pm);
        if (isInstalled) {
            startActivity(intent);
        } else {
            Toast.makeText(ManjaroCustomInstallerActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }

    }
}
