/*
 * Shows a CentOS setup screen with two cards, and every action ends in a shell command copied to
 * the clipboard rather than run by the app. The SSH card copies a short download-and-run command
 * at once. The install card opens InstallerCrediantialDialog with a script URL. The dialog answers
 * through saveValues, which builds the full install command, copies it and then tries to bring up
 * the terminal app so the user can paste it.
 */
package com.renlara.norootmethod.distributions.centos;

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

public class CentosInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Both cards are found in onCreate and share this activity as click listener, so onClick tells
     * them apart only by view id.
     */
    public CardView install_centos_card;
    public CardView centos_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centos_install);

        Toolbar mToolbar = findViewById(R.id.toolbar_centos_noroot);
        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so an action bar exists here;
        // requireNonNull would turn a missing one into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_centos_card = findViewById(R.id.install_centos_card);
        install_centos_card.setOnClickListener(this);

        centos_install_ssh = findViewById(R.id.centos_install_ssh);
        centos_install_ssh.setOnClickListener(this);

    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; flags 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        switch(view.getId()){

            case R.id.centos_install_ssh:
                // This path shows no dialog and does not open the terminal app; the user pastes
                // the command themselves.
                ClipData clipD = ClipData.newPlainText("Command", "wget https://scripts.example/console-cli/master/Distribution/Centos/Installer/SSH/centos-ssh.sh && bash centos-ssh.sh");
                clipboard.setPrimaryClip(clipD);
                Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();
                break;

            case R.id.install_centos_card:
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                // The dialog keeps this URL, and the entered values come back later through
                // saveValues, since this activity implements the dialog's listener interface.
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Centos/Installer/std-centos-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");

                break;
        }
    }

    /**
     * The launch intent is fetched before the check but is only used when isPackageInstalled
     * reports the package present; otherwise a toast asks the user to install it.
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

    /**
     * Callback from InstallerCrediantialDialog. scriptUrl is the download URL.
     */
    @Override
    public void saveValues(String Username, String Password, String scriptUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);

            // The fixed file name assumes scriptUrl ends in std-centos-installer.sh. The &&
            // chain stops at the first failing step, so sed only edits a file that wget fetched.
            ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptUrl + "  && sed -i 's/defaultusername/"+InstallerCrediantialDialog.escapeForSed(Username)+"/g; s/defaultpasswd/"+InstallerCrediantialDialog.escapeForSed(Password)+"/g' std-centos-installer.sh && chmod +x std-centos-installer.sh && bash std-centos-installer.sh");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();
        // Called after the clip is set, so the command is already on the clipboard when the
        // terminal app comes to the front.
        openmobiconsole();
    }
}
