/*
 * Offers three Void Linux variants (LXDE, LXQt and a server variant) as cards, each opening
 * InstallerCrediantialDialog primed with its script URL. Because the activity is the dialog's
 * listener, the credentials and URL come back through saveValues. There they become one shell
 * command that downloads the script, rewrites its placeholders with sed and runs it, using a file
 * name cut from the URL. The command is placed on the clipboard, then openmobiconsole tries to
 * bring up the terminal app to paste it into.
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

public class VoidCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener , InstallerCrediantialDialog.InstallCrediantialDialogListner{

    public CardView install_lxqt_void, install_lxde_void, install_server_void;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout comes before the card lookups, which search it by id.
        setContentView(R.layout.activity_void_custom_installer);
        Toolbar customvoid = findViewById(R.id.toolbar_custom_void_installer);
        setSupportActionBar(customvoid);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        install_lxqt_void = findViewById(R.id.install_lxqt_void);
        install_lxqt_void.setOnClickListener(this);
        install_lxde_void = findViewById(R.id.install_lxde_void);
        install_lxde_void.setOnClickListener(this);
        install_server_void = findViewById(R.id.install_server_void);
        install_server_void.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Three card ids are handled; an unknown id matches no case and the click is ignored.
        switch (view.getId()){
            case R.id.install_lxde_void:
                // Each dialog instance carries only the URL set here, so the script chosen by the
                // card is the one whose name saveValues later extracts.
                InstallerCrediantialDialog dialog = new InstallerCrediantialDialog();
                dialog.setdesktopInstallerCmd("https://scripts.example/Distribution/VoidLinux/Installer/void_custom_lxde.sh");
                dialog.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_lxqt_void:
                InstallerCrediantialDialog dialog2 = new InstallerCrediantialDialog();
                dialog2.setdesktopInstallerCmd("https://scripts.example/Distribution/VoidLinux/Installer/void_custom_lxqt.sh");
                dialog2.show(getSupportFragmentManager(), "Installer Dialog");
                break;
            case R.id.install_server_void:
                InstallerCrediantialDialog dialog3 = new InstallerCrediantialDialog();
                // The server card points to void_custom.sh, the script without a desktop suffix.
                dialog3.setdesktopInstallerCmd("https://scripts.example/Distribution/VoidLinux/Installer/void_custom.sh");
                dialog3.show(getSupportFragmentManager(), "Installer Dialog");
                break;
        }
    }

    // Escapes a value for use as sed replacement text inside a single-quoted shell argument
    private static String escapeForSed(String value) {
        if (value == null) return null;
        // Backslashes are doubled before anything else so that escapes added afterwards survive; a
        // slash would end the s/// pattern early and & would paste the match, so x/y&z becomes
        // x\/y\&z, and a quote becomes '\'' to leave and re-enter the single-quoted argument.
        return value.replace("\\", "\\\\").replace("/", "\\/").replace("&", "\\&").replace("'", "'\\''");
    }

    @Override
    public void saveValues(String username, String passwd, String fileUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String fileName = fileUrl.substring(fileUrl.lastIndexOf('/')+1).trim();
        // Joining with && means a failed update, download or edit stops the chain before the
        // script is run.
        String manageclip= "pkg update && pkg upgrade -y && pkg install proot tar wget curl -y && wget "+ fileUrl + " && sed -i 's/defaultusername/"+escapeForSed(username)+"/g; s/defaultpasswd/"+escapeForSed(passwd)+"/g' "+ fileName + " && chmod +x "+fileName+" && bash "+fileName;
        ClipData clip = ClipData.newPlainText("Command", manageclip);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
        openmobiconsole();

    }
    /**
     * A missing package makes getPackageInfo throw NameNotFoundException, and that is turned into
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
        // Launch happens only if the package lookup succeeded; otherwise the user sees a toast
        // instead.
        if(isPackageInstalled(packageName, packageManager)){
            startActivity(intent);
        }else{
            Toast.makeText(this,  "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }
}
