/*
 * Lists Ubuntu Xenial variants as seven cards, one per desktop plus a server variant, and each
 * click opens InstallerCrediantialDialog primed with that variant's script URL. The activity
 * implements the dialog's listener, so saveValues gets the username, password and URL back. It
 * derives the script's file name from the URL, so a single command template serves all seven
 * scripts. The command downloads the script, puts the credentials in with sed and runs it; it is
 * copied to the clipboard before openmobiconsole tries to launch the terminal app.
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

public class UbuntuXenialDesktopActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    public CardView install_lxqt_ubuntu, install_lxde_ubuntu, install_awesome_ubuntu, install_icewm_ubuntu, install_mate_ubuntu, install_xfce_ubuntu, install_server_ubuntu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the findViewById calls below can find the cards.
        setContentView(R.layout.activity_ubuntu_xenial_desktop);
        Toolbar ubuntuxenial = findViewById(R.id.toolbar_ubuntu_xenial);
        setSupportActionBar(ubuntuxenial);
        // The toolbar was just made the action bar, so requireNonNull only guards against that
        // step being removed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        install_lxqt_ubuntu = findViewById(R.id.install_lxqt_ubuntu);
        install_lxqt_ubuntu.setOnClickListener(this);
        install_lxde_ubuntu = findViewById(R.id.install_lxde_ubuntu);
        install_lxde_ubuntu.setOnClickListener(this);
        install_mate_ubuntu = findViewById(R.id.install_mate_ubuntu);
        install_mate_ubuntu.setOnClickListener(this);
        install_awesome_ubuntu = findViewById(R.id.install_awesome_ubuntu);
        install_awesome_ubuntu.setOnClickListener(this);
        install_icewm_ubuntu = findViewById(R.id.install_icewm_ubuntu);
        install_icewm_ubuntu.setOnClickListener(this);
        install_xfce_ubuntu = findViewById(R.id.install_xfce_ubuntu);
        install_xfce_ubuntu.setOnClickListener(this);
        install_server_ubuntu = findViewById(R.id.install_server_ubuntu);
        install_server_ubuntu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Only the seven card ids are handled; any other view id leaves the switch without effect.
        switch (v.getId()){
            case R.id.install_awesome_ubuntu:
                // Every case uses the same pattern: a new dialog gets the URL of one variant's
                // script and is shown under the tag Installer Dialog, and the script name later
                // becomes the local file name in saveValues.
                InstallerCrediantialDialog dialog = new InstallerCrediantialDialog();
                dialog.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_awesome.sh");
                dialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_icewm_ubuntu:
                InstallerCrediantialDialog dialog2 = new InstallerCrediantialDialog();
                dialog2.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_icewm.sh");
                dialog2.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_lxde_ubuntu:
                InstallerCrediantialDialog dialog3 = new InstallerCrediantialDialog();
                dialog3.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_lxde.sh");
                dialog3.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_lxqt_ubuntu:
                InstallerCrediantialDialog dialog4 = new InstallerCrediantialDialog();
                dialog4.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_lxqt.sh");
                dialog4.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_mate_ubuntu:
                InstallerCrediantialDialog dialog5 = new InstallerCrediantialDialog();
                dialog5.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_mate.sh");
                dialog5.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_xfce_ubuntu:
                InstallerCrediantialDialog dialog6 = new InstallerCrediantialDialog();
                dialog6.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial_xfce4.sh");
                dialog6.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_server_ubuntu:
                InstallerCrediantialDialog dialog7 = new InstallerCrediantialDialog();
                // The server card uses the plain ubuntu_xenial.sh script, with no desktop suffix
                // in its name.
                dialog7.setdesktopInstallerCmd("https://scripts.example/Distribution/Ubuntu/Installer/Suites/Xenial/ubuntu_xenial.sh");
                dialog7.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }

    // Escapes a value for use as sed replacement text inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        if (value == null) return null;
        // The order matters: backslash goes first so the escapes added for /, & and the quote are
        // not escaped twice; / is sed's delimiter here and & would otherwise insert the matched
        // text, so p&ss/1 becomes p\&ss\/1.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    @Override
    public void saveValues(String username, String passwd, String fileUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Takes the text after the last slash, so …/Xenial/ubuntu_xenial_mate.sh gives
        // ubuntu_xenial_mate.sh. With no slash, lastIndexOf gives -1 and +1 makes the start 0, so
        // the whole string is kept; trim drops surrounding spaces.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf('/')+1).trim();
        // The derived name feeds sed, chmod and bash, so the file wget saved is the one edited and
        // run; the && chain stops at the first step that fails.
        String manageclip= "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+ fileUrl + " && sed -i 's/defaultusername/"+escapeForSed(username)+"/g; s/defaultpasswd/"+escapeForSed(passwd)+"/g' "+ fileName + " && chmod +x "+fileName+" && bash "+fileName;
        ClipData clip = ClipData.newPlainText("Command", manageclip);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * reported as false.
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
        // The intent fetched above is started only when the package is present; otherwise a toast
        // asks the user to install it first.
        if(isPackageInstalled(packageName, packageManager)){
            startActivity(intent);
        }else{
            Toast.makeText(this,  "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
