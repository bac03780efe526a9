/*
 * Offers six BackBox install variants as cards, and each card opens a credential dialog loaded
 * with its own script link. saveValues receives the entered user name, password and link from the
 * dialog. It takes the script file name from the link and builds one chained shell command that
 * updates packages, downloads the script, swaps the credentials in for placeholders with sed,
 * makes it executable and runs it. The command is copied to the clipboard, and the activity then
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

/**
 * Serves as the click listener for every card and as the dialog's listener, so each install flow
 * starts and ends in this class.
 */
public class BackboxCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {
    public CardView install_lxqt_backbox,install_lxde_backbox,install_mate_backbox,install_awesome_backbox,install_icewm_backbox,install_server_backbox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backbox_custom_installer);

        Toolbar toolbar = findViewById(R.id.toolbar_backbox_custom_installer);
        setSupportActionBar(toolbar);
        // requireNonNull throws right away if no action bar exists after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Each card is looked up and given this activity as its listener. A missing view id would
        // make the following setOnClickListener call throw.
        install_lxqt_backbox =findViewById(R.id.install_lxqt_backbox);
        install_lxqt_backbox.setOnClickListener(this);
        install_lxde_backbox =findViewById(R.id.install_lxde_backbox);
        install_lxde_backbox.setOnClickListener(this);
        install_mate_backbox =findViewById(R.id.install_mate_backbox);
        install_mate_backbox.setOnClickListener(this);
        install_awesome_backbox =findViewById(R.id.install_awesome_backbox);
        install_awesome_backbox.setOnClickListener(this);
        install_icewm_backbox=findViewById(R.id.install_icewm_backbox);
        install_icewm_backbox.setOnClickListener(this);
        install_server_backbox =findViewById(R.id.install_server_backbox);
        install_server_backbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        InstallerCrediantialDialog installerCrediantialDialog;
        // A new dialog is built per tap and given only that card's link, so nothing carries over
        // between choices. Ids with no case are ignored.
        switch (v.getId()){
            case R.id.install_lxqt_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom_lxqt.sh");
                // Every case shows its dialog under the same tag "Installer Dialog".
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_lxde_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom_lxde.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_mate_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom_mate.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_awesome_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom_awesome.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_icewm_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom_icewm.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
            case R.id.install_server_backbox:
                installerCrediantialDialog=new InstallerCrediantialDialog();
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/Distribution/BackBox/Installer/backbox_custom.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(),"Installer Dialog");
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package. That is caught and
     * turned into false.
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
     * Starts the com.termux launch intent only when the package check passes, and otherwise asks
     * the user with a toast to install it.
     */
    public void openmobiconsole(){
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.termux");
        if (!isPackageInstalled("com.termux", getPackageManager())) {

            Toast.makeText(BackboxCustomInstallerActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }else {
            startActivity(launchIntent);
        }
    }

    @Override
    public void saveValues(String userName, String password, String scriptLink) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip;
        // The script file name is the last path segment of the link
        String getscriptName = scriptLink.substring(scriptLink.lastIndexOf('/') + 1);
        // For a link ending in /backbox_custom_icewm.sh, the name is backbox_custom_icewm.sh, and
        // trim then strips surrounding whitespace. A link with no '/' gives index -1 + 1 = 0, so
        // the whole link becomes the name.
        String scriptName = getscriptName.trim();

        // The sed, chmod and bash steps all use the derived name, so they act on the file wget
        // saved under the link's last segment. Because of &&, a failed download stops the chain
        // before sed runs. The g flag replaces every occurrence of each placeholder.
        clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptLink + " && sed -i 's/defaultusername/"  + escapeForSedReplacement(userName) + "/g; s/defaultpasswd/" + escapeForSedReplacement(password) + "/g' "+  scriptName + " && chmod +x " + scriptName + " && bash " + scriptName);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(BackboxCustomInstallerActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
        // The copy and toast come first, so the command is already on the clipboard whether or not
        // the com.termux app opens.
        openmobiconsole();
    }

    /**
     * Backslashes are doubled before anything else, so the backslashes added for '/', '&' and
     * newline are not doubled again. Single quotes are replaced last with '\'', which ends the
     * shell quote, adds a literal quote and starts a new one. Example: a'b/c gives a'\''b\/c.
     */
    private static String escapeForSedReplacement(String value) {
        String escaped = value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("\n", "\\n");
        return escaped.replace("'", "'\\''");
    }
}
