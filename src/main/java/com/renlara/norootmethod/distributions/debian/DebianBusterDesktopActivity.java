/*
 * Offers six Buster install cards, each tied to its own script URL. A click on any card opens a
 * fresh InstallerCrediantialDialog carrying that card's URL. The dialog reports the entered
 * username, password and URL through saveValues. saveValues derives the local script name from the
 * URL, builds one &&-chained shell command that installs tools, downloads the script, writes the
 * credentials into it with sed and runs it. It copies that command to the clipboard and then tries
 * to launch the terminal app. The app itself runs nothing.
 */
package com.renlara.norootmethod.distributions.debian;

import android.annotation.SuppressLint;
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

public class DebianBusterDesktopActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Each of the six cards maps to one script URL in onClick, and all use this activity as their
     * click listener.
     */
    public CardView install_lxqt_debian_buster;
    public CardView install_lxde_debian_buster;
    public CardView install_mate_debian_buster;
    public CardView install_server_debian_buster;
    public CardView install_awesome_debian_buster;
    public CardView install_icewm_debian_buster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debian_buster_desktop);

        Toolbar mToolbar = findViewById(R.id.toolbar_buster);
        setSupportActionBar(mToolbar);
        // The toolbar was just set as the action bar, so requireNonNull only guards against it
        // being absent; the up arrow then shows in the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_lxqt_debian_buster = findViewById(R.id.install_lxqt_debian_buster);
        install_lxqt_debian_buster.setOnClickListener(this);

        install_lxde_debian_buster = findViewById(R.id.install_lxde_debian_buster);
        install_lxde_debian_buster.setOnClickListener(this);

        install_mate_debian_buster = findViewById(R.id.install_mate_debian_buster);
        install_mate_debian_buster.setOnClickListener(this);

        install_awesome_debian_buster = findViewById(R.id.install_awesome_debian_buster);
        install_awesome_debian_buster.setOnClickListener(this);

        install_icewm_debian_buster = findViewById(R.id.install_icewm_debian_buster);
        install_icewm_debian_buster.setOnClickListener(this);

        install_server_debian_buster = findViewById(R.id.install_server_debian_buster);
        install_server_debian_buster.setOnClickListener(this);

    }

    /**
     * Lint flags switch cases on R.id values because those fields are not compile-time constants
     * in library modules; this annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        switch(view.getId()){

            case R.id.install_awesome_debian_buster:
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                // Each case builds a new dialog, so nothing carries over between clicks. Only the
                // URL passed here differs from case to case.
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster_awesome.sh");
                // Every case shows its dialog under the same fragment tag, "Installer Dialog".
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_icewm_debian_buster:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog1 = new InstallerCrediantialDialog();
                installerCrediantialDialog1.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster_icewm.sh");
                installerCrediantialDialog1.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_lxde_debian_buster:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog3 = new InstallerCrediantialDialog();
                installerCrediantialDialog3.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster_lxde.sh");
                installerCrediantialDialog3.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_lxqt_debian_buster:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog5 = new InstallerCrediantialDialog();
                installerCrediantialDialog5.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster_lxqt.sh");
                installerCrediantialDialog5.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_mate_debian_buster:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog6 = new InstallerCrediantialDialog();
                installerCrediantialDialog6.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster_mate.sh");
                installerCrediantialDialog6.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_server_debian_buster:
                // call Installer dialog
                InstallerCrediantialDialog installerCrediantialDialog7 = new InstallerCrediantialDialog();
                // The server card points at the plain debian_buster.sh script, while the other
                // cards use a name with a desktop suffix.
                installerCrediantialDialog7.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/Suites/Buster/debian_buster.sh");
                installerCrediantialDialog7.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }

    /**
     * Callback from InstallerCrediantialDialog. scriptUrl is the download URL, and its
     * last path segment names the local script. A null scriptUrl throws before anything is
     * copied.
     */
    @Override
    public void saveValues(String Username, String Password, String scriptUrl) {
        // The copied command has six steps: refresh package lists, upgrade, install proot, tar,
        // wget and curl, download the script, then mark it executable and run it. Between the
        // download and chmod, sed replaces every defaultusername and defaultpasswd in the script
        // with the escapeForSed forms of the entered values. The g flag makes each replacement
        // cover all occurrences on a line, not just the first.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

        // script file name: the part of the URL after the last '/'
        String scriptName = scriptUrl.substring(scriptUrl.lastIndexOf('/') + 1).trim();


                // Example: a URL ending in debian_buster_lxqt.sh gives scriptName
                // "debian_buster_lxqt.sh". sed, chmod and bash then all act on that file. A URL
                // with no '/' is used whole as the name. One ending in '/' gives an empty name.
                // The && chain stops at the first failing step, so nothing runs if wget fails.
                ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptUrl + " && sed -i 's/defaultusername/"+InstallerCrediantialDialog.escapeForSed(Username)+"/g; s/defaultpasswd/"+InstallerCrediantialDialog.escapeForSed(Password)+"/g' "+ scriptName + " && chmod +x " + scriptName + " && bash " + scriptName );
                // Setting the primary clip replaces whatever the clipboard held before.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();

    // Runs whether or not the user has pasted yet; if the terminal app is missing, the user sees a
    // toast but the command stays on the clipboard.
    openmobiconsole();
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; flags 0 requests no extra details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up the launch intent first, then starts it only when isPackageInstalled confirms the
     * package; otherwise it shows a toast asking for the install.
     */
    public void openmobiconsole(){
        Intent mobiconsoleintent = getPackageManager().getLaunchIntentForPackage("com.termux");
        boolean isInstalled = isPackageInstalled("com.termux", getPackageManager());
        if (isInstalled){
            startActivity(mobiconsoleintent);
        }else{
            Toast.makeText(this,"Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }


}
