package com.renlara.norootmethod.distributions.debian;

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

/**
 * Shows the Debian entry screen with three cards. The standard card opens
 * InstallerCrediantialDialog with a fixed script URL. The dialog reports back through saveValues,
 * which copies a full install command and then tries to open the terminal app. The custom card
 * goes to DebianCustomInstallerActivity, which leads on to the per-suite desktop screens. The SSH
 * card copies a short download-and-run command with no dialog. The app only fills the clipboard
 * and launches activities; it never runs the commands itself.
 */
public class DebianInstallActivity extends AppCompatActivity implements InstallerCrediantialDialog.InstallCrediantialDialogListner, View.OnClickListener {


    /**
     * All three cards use this activity as click listener, so onClick tells them apart by view id
     * alone.
     */
    public CardView install_debian_card;
    public CardView install_debiancustom_card;
    public CardView debian_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debian_install);

        Toolbar mToolbar = findViewById(R.id.toolbar_debian);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_debian_card = findViewById(R.id.install_debian_card);
        install_debian_card.setOnClickListener(this);

        install_debiancustom_card = findViewById(R.id.install_debiancustom_card);
        install_debiancustom_card.setOnClickListener(this);

        debian_install_ssh = findViewById(R.id.debian_install_ssh);
        debian_install_ssh.setOnClickListener(this);
    }

    /**
     * Returns true when getPackageInfo succeeds and false when it throws NameNotFoundException;
     * flags 0 asks for no extra details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        switch(view.getId()){


            case R.id.install_debian_card:
                InstallerCrediantialDialog installerCrediantialDialog = new InstallerCrediantialDialog();
                // The URL is handed to the dialog, and the entered values return through
                // saveValues because this activity implements InstallCrediantialDialogListner.
                installerCrediantialDialog.setdesktopInstallerCmd("https://scripts.example/console-cli/master/Distribution/Debian/Installer/std-debian-installer.sh");
                installerCrediantialDialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;


            case R.id.install_debiancustom_card:
                // This path copies nothing; it opens the suite chooser, which in turn opens a
                // desktop screen for one suite.
                Intent custominstaller = new Intent(DebianInstallActivity.this,DebianCustomInstallerActivity.class);
                startActivity(custominstaller);
                break;


            case R.id.debian_install_ssh:
                // The command is copied straight away, without asking for credentials and without
                // opening the terminal app.
                ClipData clipD = ClipData.newPlainText("Command", "wget https://scripts.example/console-cli/master/Distribution/Debian/Installer/SSH/debian-ssh.sh && bash debian-ssh.sh");
                clipboard.setPrimaryClip(clipD);
                Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The launch intent is fetched first but only started when isPackageInstalled reports the
     * package present; otherwise a toast asks the user to install it.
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

            // The fixed file name assumes scriptUrl ends in std-debian-installer.sh. The &&
            // chain stops at the first failing step, so sed only edits a file that wget fetched.
            ClipData clip = ClipData.newPlainText("Command", "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget " + scriptUrl + "  && sed -i 's/defaultusername/"+InstallerCrediantialDialog.escapeForSed(Username)+"/g; s/defaultpasswd/"+InstallerCrediantialDialog.escapeForSed(Password)+"/g' std-debian-installer.sh && chmod +x std-debian-installer.sh && bash std-debian-installer.sh");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this,"Copied !", Toast.LENGTH_SHORT).show();
        // Runs after the clip is set, so the command is ready to paste when the terminal app
        // opens.
        openmobiconsole();
    }
}
