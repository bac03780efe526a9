/*
 * Presents the Void Linux options as three cards. One opens InstallerCrediantialDialog with the
 * standard installer URL, one starts VoidCustomInstallerActivity, and one copies a fixed SSH setup
 * command. The activity implements the dialog's listener, so saveValues receives the username,
 * password and URL and builds the install command. That command fetches the script, puts the
 * credentials in place of its placeholders with sed and runs it; it is copied first and
 * openmobiconsole then opens the terminal app.
 */
package com.renlara.norootmethod.distributions.voidlinux;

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

public class VoidLinuxInstallActivity extends AppCompatActivity implements View.OnClickListener , InstallerCrediantialDialog.InstallCrediantialDialogListner {

    public CardView install_void_card , install_voidcustom_card, void_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_void_linux_install);
        Toolbar voidinstall = findViewById(R.id.toolbar_void_install);
        setSupportActionBar(voidinstall);
        // The toolbar has just been set as the action bar, so requireNonNull holds here and the up
        // arrow appears on it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        install_void_card = findViewById(R.id.install_void_card);
        install_void_card.setOnClickListener(this);
        install_voidcustom_card = findViewById(R.id.install_voidcustom_card);
        install_voidcustom_card.setOnClickListener(this);
        void_install_ssh = findViewById(R.id.void_install_ssh);
        void_install_ssh.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Each card id maps to one action; other ids fall through the switch unhandled.
        switch (v.getId()){
            case R.id.install_void_card:
                InstallerCrediantialDialog dialog = new InstallerCrediantialDialog();
                // The URL's file name, std-void-installer.sh, must match the name hard-coded in
                // saveValues.
                dialog.setdesktopInstallerCmd("https://scripts.example/Distribution/VoidLinux/Installer/std-void-installer.sh");
                dialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_voidcustom_card:
                startActivity(new Intent(this, VoidCustomInstallerActivity.class));
                break;
            case R.id.void_install_ssh:
                // The SSH command is a fixed string and goes straight to the clipboard, with no
                // dialog or credentials involved.
                ClipData voidsshclip = ClipData.newPlainText("Command", "wget https://scripts.example/Distribution/VoidLinux/Installer/SSH/void-ssh.sh && bash void-ssh.sh");
                clipboard.setPrimaryClip(voidsshclip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // Escapes a value for use as sed replacement text inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        if (value == null) return null;
        // Escaping starts with backslashes so the later added escapes stay single; for example
        // a'b/c turns into a'\''b\/c, which the shell and sed both read back as a'b/c.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    @Override
    public void saveValues(String username, String passwd, String fileUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Each && step waits for the previous one to succeed; sed, chmod and bash all use
        // std-void-installer.sh, so a fileUrl ending in another name would leave the download
        // untouched.
        String manageclip= "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+ fileUrl + "  && sed -i 's/defaultusername/"+escapeForSed(username)+"/g; s/defaultpasswd/"+escapeForSed(passwd)+"/g' std-void-installer.sh && chmod +x std-void-installer.sh && bash std-void-installer.sh";
        ClipData clip = ClipData.newPlainText("Command", manageclip);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();


    }
    /**
     * NameNotFoundException from getPackageInfo signals an absent package and is returned as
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
    public void openmobiconsole() {
        PackageManager packageManager = this.getPackageManager();
        String packageName="com.termux";
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // The launch intent is used only after the package is confirmed present; otherwise a toast
        // appears instead.
        if(isPackageInstalled(packageName, packageManager)){
            startActivity(intent);
        }else{
            Toast.makeText(this,  "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
