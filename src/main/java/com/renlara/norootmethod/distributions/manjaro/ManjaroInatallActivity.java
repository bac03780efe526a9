/*
 * Main Manjaro screen with three cards. The standard card opens InstallerCrediantialDialog with
 * the standard installer URL. The custom card starts ManjaroCustomInstallerActivity. The SSH card
 * copies a fixed download-and-run command straight to the clipboard. For the standard install,
 * saveValues, the dialog listener callback, builds the full Termux command from the entered
 * credentials and copies it. It then calls openmobiconsole to launch com.termux if that app is
 * present.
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

public class ManjaroInatallActivity extends AppCompatActivity implements View.OnClickListener, InstallerCrediantialDialog.InstallCrediantialDialogListner {

    /**
     * Cards wired to this activity in onCreate; onClick tells them apart by view id.
     */
    public CardView install_manjaro_card,install_manjarocustom_card,manjaro_install_ssh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede findViewById, otherwise the card lookups return null.
        setContentView(R.layout.activity_manjaro_inatall);
        Toolbar toolbar=findViewById(R.id.toolbar_manjaro);
        setSupportActionBar(toolbar);
        // The toolbar was just set as the support action bar, so requireNonNull does not throw
        // here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        install_manjaro_card=findViewById(R.id.install_manjaro_card);
        install_manjaro_card.setOnClickListener(this);

        install_manjarocustom_card=findViewById(R.id.install_manjarocustom_card);
        install_manjarocustom_card.setOnClickListener(this);

        manjaro_install_ssh=findViewById(R.id.manjaro_install_ssh);
        manjaro_install_ssh.setOnClickListener(this);
    }

    /**
     * Backslashes are doubled first so later escapes are not doubled again; slash and ampersand
     * get a backslash, newline becomes \n, and it's becomes it'\''s so the quote survives inside
     * the single-quoted sed argument.
     */
    private static String sedReplacement(String value) {
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&")
                .replace("\n", "\\n").replace("'", "'\\''");
    }

    /**
     * A NameNotFoundException from getPackageInfo is the only path to false.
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
        switch(v.getId()){

            case R.id.install_manjaro_card:
                InstallerCrediantialDialog manjaro = new InstallerCrediantialDialog();
                manjaro.setdesktopInstallerCmd("https://downloads.example/Distribution/Manjaro/Installer/std-manjaro-installer.sh");
                manjaro.show(getSupportFragmentManager(), "Installer Dialog");

                break;


            case R.id.install_manjarocustom_card:
                Intent customManjaroIntent=new Intent(ManjaroInatallActivity.this,ManjaroCustomInstallerActivity.class);
                startActivity(customManjaroIntent);
                break;


            // Needs no credentials, so it skips the dialog and does not open the console; the user
            // pastes the copied command.
            case R.id.manjaro_install_ssh:
                String manjaro_ssh="wget https://downloads.example/Distribution/Manjaro/Installer/SSH/manjaro-ssh.sh && bash manjaro-ssh.sh";
                ClipData clipDataSSH=ClipData.newPlainText("Command",manjaro_ssh);
                clipboardManager.setPrimaryClip(clipDataSSH);
                Toast.makeText(ManjaroInatallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * The launch intent is fetched first but started only when the package check passes.
     */
    public void openmobiconsole(){
        PackageManager pm = this.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.termux");
        String packageName = "com.termux";
        boolean isInstalled = isPackageInstalled(packageName, pm);
        if (isInstalled) {
            startActivity(intent);
        } else {
            Toast.makeText(ManjaroInatallActivity.this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void saveValues(String userName, String passWord, String scriptUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The file name is fixed, so it must equal the last segment of the URL given to the
        // dialog, std-manjaro-installer.sh: wget saves under that name by default, and sed, chmod
        // and bash all act on that file.
        String installCmd="pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+scriptUrl+"  && sed -i 's/defaultusername/"+sedReplacement(userName)+"/g; s/defaultpasswd/"+sedReplacement(passWord)+"/g' std-manjaro-installer.sh && chmod +x std-manjaro-installer.sh && bash std-manjaro-installer.sh";
        ClipData clipData=ClipData.newPlainText("Command",installCmd);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(ManjaroInatallActivity.this,"Copied !",Toast.LENGTH_SHORT).show();
        openmobiconsole();
    }
}
