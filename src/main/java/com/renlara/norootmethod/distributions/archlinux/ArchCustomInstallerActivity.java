/*
 * Lists four Arch Linux install variants as cards, and tapping one opens a credential dialog
 * loaded with that variant's script link. When the dialog reports back through saveValues, the
 * activity builds one shell command line. That line updates packages, downloads the script, writes
 * the entered user name and password into it with sed, and runs it. The line is copied to the
 * clipboard, then the activity tries to open the com.termux app so the user can paste it there.
 */
package com.renlara.norootmethod.distributions.archlinux;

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

/**
 * Handles clicks for all four cards and also receives the credentials entered in the dialog, so
 * one instance does both jobs.
 */
public class ArchCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_lxqt_arch,install_lxde_arch,install_mate_arch,install_server_arch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arch_custom_installer);

        Toolbar toolbar = findViewById(R.id.toolbar_arch_custom_install);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was set from the toolbar, rather than
        // failing later; the call turns on the Up arrow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_lxqt_arch =findViewById(R.id.install_lxqt_arch);
        install_lxqt_arch.setOnClickListener(this);
        install_lxde_arch =findViewById(R.id.install_lxde_arch);
        install_lxde_arch.setOnClickListener(this);
        install_mate_arch =findViewById(R.id.install_mate_arch);
        install_mate_arch.setOnClickListener(this);
        install_server_arch =findViewById(R.id.install_server_arch);
        install_server_arch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        InstallerCrediantialDialog installerCrediantialDialog;
        // Each matched case builds a new dialog, so nothing carries over from one tap to the next.
        // A view id not listed here does nothing.
        switch (v.getId()){
            case R.id.install_lxqt_arch:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/ArchLinux/Installer/armhf/arch_custom_lxqt_install.sh");
                // The dialog is shown through the support fragment manager under the tag
                // "Installer Dialog".
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_lxde_arch:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/ArchLinux/Installer/armhf/arch_custom_lxde_install.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_mate_arch:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/ArchLinux/Installer/armhf/arch_custom_mate_install.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_server_arch:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/ArchLinux/Installer/armhf/arch_custom_installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
        }
    }

    @Override
    public void saveValues(String userName, String password, String scriptLink) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        // The script file name is the last path segment of the link
        String getscriptName = scriptLink.substring(scriptLink.lastIndexOf('/') + 1);
        // trim drops any whitespace around the name so it matches the file wget saves. If the link
        // has no '/', lastIndexOf gives -1 and the whole link is used, because -1 + 1 = 0.
        String scriptName = getscriptName.trim();
        // The steps are joined by &&, so each one runs only if the one before it succeeded. The
        // sed g flag replaces every defaultusername and defaultpasswd placeholder in the script.
        // The sed program sits inside single quotes, which is why the values are escaped first.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptLink + " && sed -i 's/defaultusername/"  + escapeForSedReplacement(userName) + "/g; s/defaultpasswd/" + escapeForSedReplacement(password) + "/g' "+  scriptName + " && chmod +x " + scriptName + " && bash " + scriptName);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ArchCustomInstallerActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }

    /**
     * Backslashes are doubled first so the backslashes added later are not doubled again. '/' is
     * escaped because it is the sed delimiter, '&' because sed reads it as the whole match, and a
     * newline becomes the two characters \n. Last, each ' becomes '\'' to close the shell quote,
     * add a literal quote and reopen it. Example: a/b&c gives a\/b\&c, and it's gives it'\''s.
     */
    private static String escapeForSedReplacement(String value) {
        String escaped = value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("\n", "\\n");
        return escaped.replace("'", "'\\''");
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
     * return means it is installed.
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
     * The launch intent is fetched before the install check, and it is only used when the check
     * passes. Otherwise a toast asks the user to install the app.
     */
    public void openmobiconsole(){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.termux");
        if (!isPackageInstalled("com.termux", getPackageManager())) {
            Toast.makeText(ArchCustomInstallerActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }else {
            startActivity(launchIntent);
        }
    }

}
