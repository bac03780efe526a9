/*
 * Lists six Parrot install variants: LXQt, LXDE, MATE, Awesome, IceWM and a server build. Each
 * card opens InstallerCrediantialDialog with a script URL from the Debian OldStable installer
 * folder. The activity is the dialog's listener, so saveValues receives the entered user name,
 * password and script URL. It derives the script's file name and builds a chained Termux command
 * that downloads, personalises and runs the script. It copies that command to the clipboard, shows
 * a toast, then tries to open the com.termux console.
 */
package com.renlara.norootmethod.distributions.parrotos;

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

public class ParrotCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner{

    /**
     * Six cards bound in onCreate; each forwards taps to onClick, which switches on the view id.
     */
    public CardView install_lxqt_parrot,install_lxde_parrot,install_mate_parrot,install_awesome_parrot,install_icewm_parrot,install_server_parrot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the findViewById calls, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_parrot_custom_installer);

        Toolbar toolbar=findViewById(R.id.toolbar_custom_parrot_install);
        setSupportActionBar(toolbar);
        // The toolbar just became the support action bar, so requireNonNull passes and the up
        // arrow is shown.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        install_lxqt_parrot=findViewById(R.id.install_lxqt_parrot);
        install_lxqt_parrot.setOnClickListener(this);

        install_lxde_parrot=findViewById(R.id.install_lxde_parrot);
        install_lxde_parrot.setOnClickListener(this);

        install_mate_parrot=findViewById(R.id.install_mate_parrot);
        install_mate_parrot.setOnClickListener(this);


        install_awesome_parrot=findViewById(R.id.install_awesome_parrot);
        install_awesome_parrot.setOnClickListener(this);

        install_icewm_parrot=findViewById(R.id.install_icewm_parrot);
        install_icewm_parrot.setOnClickListener(this);

        install_server_parrot=findViewById(R.id.install_server_parrot);
        install_server_parrot.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // All six cases follow one pattern: a new dialog, one script URL, shown with the same tag.
        // Only the file name at the end of the URL differs, and saveValues derives the local name
        // from it, so adding a variant needs only a new card and case.
        switch(v.getId()){

            case R.id.install_lxqt_parrot:
                InstallerCrediantialDialog parrot_lxqt = new InstallerCrediantialDialog();
                parrot_lxqt.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_lxqt.sh");
                parrot_lxqt.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_lxde_parrot:
                InstallerCrediantialDialog parrot_lxde = new InstallerCrediantialDialog();
                parrot_lxde.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_lxde.sh");
                parrot_lxde.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_mate_parrot:
                InstallerCrediantialDialog parrot_mate = new InstallerCrediantialDialog();
                parrot_mate.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_mate.sh");
                parrot_mate.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_awesome_parrot:
                InstallerCrediantialDialog parrot_awesome = new InstallerCrediantialDialog();
                parrot_awesome.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_awesome.sh");
                parrot_awesome.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_icewm_parrot:
                InstallerCrediantialDialog parrot_icewm = new InstallerCrediantialDialog();
                parrot_icewm.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian_oldstable_icewm.sh");
                parrot_icewm.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            // The server variant's URL ends in debian.sh, so saveValues will download, edit and
            // run debian.sh.
            case R.id.install_server_parrot:
                InstallerCrediantialDialog parrot_server = new InstallerCrediantialDialog();
                parrot_server.setdesktopInstallerCmd("https://downloads.example/Distribution/Debian/Installer/Suites/OldStable/debian.sh");
                parrot_server.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }

    @Override
    public void saveValues(String userName, String passWord, String scriptUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Text after the last slash: .../OldStable/debian_oldstable_mate.sh gives
        // debian_oldstable_mate.sh, matching the name wget saves under by default. If the URL has
        // no slash, lastIndexOf returns -1 and the whole string is kept.
        String last_part_after_slash=scriptUrl.substring(scriptUrl.lastIndexOf('/')+1);
        String scriptName =last_part_after_slash.trim();
        // The chain updates Termux packages and installs proot, tar, wget and curl. It then
        // downloads the script and uses sed to replace each defaultusername and defaultpasswd with
        // the escaped credentials. Finally it makes the script executable and runs it with bash.
        // Each && step runs only after the previous one succeeded.
        String installCmd="pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+scriptUrl+" && sed -i 's/defaultusername/"+sedReplacement(userName)+"/g; s/defaultpasswd/"+sedReplacement(passWord)+"/g' "+scriptName+" && chmod +x "+scriptName+" && bash "+scriptName;
        ClipData clipData=ClipData.newPlainText("Command",installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(ParrotCustomInstallerActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
        // The console is opened only after the clipboard is set, so the command is ready to paste
        // when it appears.
        openmobiconsole();
    }

    /**
     * Order matters: doubling backslashes first keeps the escapes added later from being doubled.
     * Slash and ampersand get a backslash, newline becomes \n, and a single quote becomes '\'' so
     * it survives the single-quoted sed argument. Example: it's a/b becomes it'\''s a\/b.
     */
    private static String sedReplacement(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&")
                .replace("\n", "\\n").replace("'", "'\\''");
    }

    /**
     * Only a NameNotFoundException yields false; any other outcome of getPackageInfo counts as
     * installed.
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
     * The launch intent is fetched before the check and started only when com.termux is found;
     * otherwise a toast asks the user to install the console.
     */
    public void openmobiconsole(){
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        boolean isInstalled = isPackageInstalled(packageName, pm);
        if (isInstalled) {
            startActivity(intent);
        } else {
            Toast.makeText(ParrotCustomInstallerActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }

    }
}
