/*
 * Main Parrot OS screen with three cards. The standard card opens InstallerCrediantialDialog with
 * the standard Parrot installer URL. The custom card starts ParrotCustomInstallerActivity. The SSH
 * card copies a fixed download-and-run command without asking for credentials. saveValues is the
 * dialog listener callback: it builds the Termux install command from the credentials, copies it
 * and then calls openmobiconsole to launch com.termux when present.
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

public class ParrotInstallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Each card is wired to this activity in onCreate, and onClick tells them apart by view id.
     */
    public CardView install_parrot_card,install_parrotcustom_card,parrot_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, otherwise the cards are not found.
        setContentView(R.layout.activity_parrot_install);
        Toolbar toolbar=findViewById(R.id.toolbar_parrot_noroot);
        setSupportActionBar(toolbar);
        // The toolbar was just installed as the action bar, so requireNonNull does not throw.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        install_parrot_card=findViewById(R.id.install_parrot_card);
        install_parrot_card.setOnClickListener(this);

        install_parrotcustom_card=findViewById(R.id.install_parrotcustom_card);
        install_parrotcustom_card.setOnClickListener(this);

        parrot_install_ssh=findViewById(R.id.parrot_install_ssh);
        parrot_install_ssh.setOnClickListener(this);




    }

    /**
     * Backslashes are doubled before the other escapes so added ones stay single; / and & get a
     * backslash, newline becomes \n, and ' becomes '\'' to fit inside the single-quoted sed
     * expression.
     */
    private static String sedReplacement(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&")
                .replace("\n", "\\n").replace("'", "'\\''");
    }

    /**
     * Absence shows up only as NameNotFoundException, mapped to false.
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

        // Only the standard card goes through the dialog and so reaches saveValues; the other two
        // cases act immediately.
        switch(v.getId()){

            case R.id.install_parrot_card:
                InstallerCrediantialDialog parrot = new InstallerCrediantialDialog();
                parrot.setdesktopInstallerCmd("https://downloads.example/Distribution/ParrotOs/Installer/std-parrotos-installer.sh");
                parrot.show(getSupportFragmentManager(), "Installer Dialog");

                break;


            case R.id.install_parrotcustom_card:
                Intent customParrotIntent=new Intent(ParrotInstallActivity.this,ParrotCustomInstallerActivity.class);
                startActivity(customParrotIntent);
                break;


            // No credentials are involved, so the console is not opened; the user pastes the
            // copied command.
            case R.id.parrot_install_ssh:
                String parrot_ssh="wget https://downloads.example/Distribution/ParrotOs/Installer/SSH/parrot-ssh.sh && bash parrot-ssh.sh";
                ClipData clipDataSSH=ClipData.newPlainText("Command",parrot_ssh);
                clipboardManager.setPrimaryClip(clipDataSSH);
                Toast.makeText(ParrotInstallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * The launch intent is started only after the install check passes.
     */
    public void openmobiconsole(){
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        boolean isInstalled = isPackageInstalled(packageName, pm);
        if (isInstalled) {
            startActivity(intent);
        } else {
            Toast.makeText(ParrotInstallActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void saveValues(String userName, String passWord, String scriptUrl) {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The file name is fixed as std-parrotos-installer.sh and must match the last segment of
        // the URL given to the dialog, since wget saves under that name by default and sed, chmod
        // and bash act on that file.
        String installCmd="pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+scriptUrl+"  && sed -i 's/defaultusername/"+sedReplacement(userName)+"/g; s/defaultpasswd/"+sedReplacement(passWord)+"/g' std-parrotos-installer.sh && chmod +x std-parrotos-installer.sh && bash std-parrotos-installer.sh";
        ClipData clipData=ClipData.newPlainText("Command",installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(ParrotInstallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
        openmobiconsole();

    }
}
