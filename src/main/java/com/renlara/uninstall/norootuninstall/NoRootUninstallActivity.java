/*
 * Offers one card per Linux distribution that, when tapped, copies to the clipboard a shell
 * command that downloads and runs that distribution's uninstall script, then tries to open an
 * external app whose package name is hard-coded, so the command can be pasted there. onCreate
 * registers this activity as the click listener of every card, and onClick picks the action from
 * the view id. One distribution card instead asks, through a two-button dialog, which of two
 * scripts to copy. The last card skips the clipboard: after checking that the external app is
 * installed and asking for confirmation, it opens the system uninstall screen for that app.
 */
package com.renlara.uninstall.norootuninstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

/**
 * Implements View.OnClickListener itself, so a single onClick serves all fourteen cards by
 * switching on the clicked view's id.
 */
public class NoRootUninstallActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Card views looked up in onCreate and used here only to register the listener; each id must
     * exist in activity_no_root_uninstall, or findViewById yields null and the setOnClickListener
     * call right after it throws a NullPointerException.
     */
    public CardView debian_uninstall;
    public CardView ubuntu_uninstall;
    public CardView kali_uninstall;
    public CardView kalineth_uninstall;
    public CardView parrotos_uninstall;
    public CardView backboxos_uninstall;
    public CardView fedora_uninstall;
    public CardView centos_uninstall;
    public CardView opensuse_uninstall;
    public CardView arch_uninstall;
    public CardView manjaro_uninstall;
    public CardView alpine_uninstall;
    public CardView void_uninstall;
    public CardView mobiconsole_card;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_root_uninstall);
        Toolbar myToolbar = findViewById(R.id.toolbar_noroot_uninstall);
        setSupportActionBar(myToolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just above;
        // requireNonNull makes a missing bar fail here rather than later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        debian_uninstall = findViewById(R.id.debian_uninstall);
        debian_uninstall.setOnClickListener(this);
        ubuntu_uninstall = findViewById(R.id.ubuntu_uninstall);
        ubuntu_uninstall.setOnClickListener(this);
        kali_uninstall = findViewById(R.id.kali_uninstall);
        kali_uninstall.setOnClickListener(this);
        kalineth_uninstall = findViewById(R.id.kalineth_uninstall);
        kalineth_uninstall.setOnClickListener(this);
        parrotos_uninstall = findViewById(R.id.parrotos_uninstall);
        parrotos_uninstall.setOnClickListener(this);
        backboxos_uninstall = findViewById(R.id.backboxos_uninstall);
        backboxos_uninstall.setOnClickListener(this);
        fedora_uninstall = findViewById(R.id.fedora_uninstall);
        fedora_uninstall.setOnClickListener(this);
        centos_uninstall = findViewById(R.id.centos_uninstall);
        centos_uninstall.setOnClickListener(this);
        opensuse_uninstall = findViewById(R.id.opensuse_uninstall);
        opensuse_uninstall.setOnClickListener(this);
        arch_uninstall = findViewById(R.id.arch_uninstall);
        arch_uninstall.setOnClickListener(this);
        manjaro_uninstall = findViewById(R.id.manjaro_uninstall);
        manjaro_uninstall.setOnClickListener(this);
        alpine_uninstall = findViewById(R.id.alpine_uninstall);
        alpine_uninstall.setOnClickListener(this);
        void_uninstall = findViewById(R.id.void_uninstall);
        void_uninstall.setOnClickListener(this);
        mobiconsole_card = findViewById(R.id.mobiconsole_card);
        mobiconsole_card.setOnClickListener(this);
    }

    /**
     * Probes for a package by asking PackageManager for its info with no flags;
     * NameNotFoundException is the only path to false, so any other exception propagates to the
     * caller.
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
     * Same probe as isPackageInstalled but fixed to the hard-coded external package and requesting
     * GET_META_DATA; the returned info is discarded, and only whether the lookup throws decides
     * the result.
     */
    private boolean isAppExist() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.termux", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v){
        // Fetched once before the switch, so every case, including the dialog listeners below,
        // which capture it as an effectively final local, uses the same manager.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (v.getId()) {
            // Each distribution case takes the same three steps: set a plain-text clip labelled
            // "Command" as the primary clip, confirm with a short toast, then try to open the
            // external app. The && in the command means the script runs only if the download exits
            // successfully.
            case R.id.debian_uninstall:
                ClipData debian_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Debian/Uninstaller/debian_uninstall.sh && bash debian_uninstall.sh");
                clipboard.setPrimaryClip(debian_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                // Runs after the toast, so the copy confirmation appears even when the external
                // app is missing and a second toast follows.
                openmobiconsole();
                break;
            case R.id.ubuntu_uninstall:
                ClipData ubuntu_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Ubuntu/Uninstaller/ubuntu_uninstall.sh && bash ubuntu_uninstall.sh");
                clipboard.setPrimaryClip(ubuntu_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.kali_uninstall:
                ClipData kali_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/KaliLinux/Uninstaller/kali_uninstall.sh && bash kali_uninstall.sh");
                clipboard.setPrimaryClip(kali_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.kalineth_uninstall:
                // Uses the same directory as the previous case but a different script file name,
                // so only the file part of the command differs.
                ClipData kalineth_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/KaliLinux/Uninstaller/kaliNh_uninstall.sh && bash kaliNh_uninstall.sh");
                clipboard.setPrimaryClip(kalineth_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.parrotos_uninstall:
                ClipData parrotos_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/ParrotOs/Uninstaller/parrot_uninstall.sh && bash parrot_uninstall.sh");
                clipboard.setPrimaryClip(parrotos_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.backboxos_uninstall:
                ClipData backboxos_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/BackBox/Uninstaller/backbox_uninstall.sh && bash backbox_uninstall.sh");
                clipboard.setPrimaryClip(backboxos_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.fedora_uninstall:
                ClipData fedora_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Fedora/Uninstaller/fedora_uninstall.sh && bash fedora_uninstall.sh");
                clipboard.setPrimaryClip(fedora_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.centos_uninstall:
                ClipData centos_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Centos/Uninstaller/centos_uninstall.sh && bash centos_uninstall.sh");
                clipboard.setPrimaryClip(centos_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.opensuse_uninstall:
                // Instead of copying at once, this case shows a dialog whose positive and negative
                // buttons each copy a different script's command. The copy and launch happen only
                // inside those listeners, after onClick has already returned, and closing the
                // dialog any other way copies nothing.
                new AlertDialog.Builder(this,R.style.AlertDialogCustom)
                    .setTitle("Opensuse Uninstall")
                    .setPositiveButton("Leap", new DialogInterface.OnClickListener(){
                        @Override
                    public void onClick(DialogInterface dialog, int which){
                        ClipData opensuse_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/OpenSuse/Uninstaller/openssuse_leap_uninstall.sh && bash openssuse_leap_uninstall.sh");
                        clipboard.setPrimaryClip(opensuse_clip);
                        // NoRootUninstallActivity.this is needed because inside the anonymous
                        // listener, this refers to the listener, which is not a Context.
                        Toast.makeText(NoRootUninstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
                        openmobiconsole();
                    }
                })
                .setNegativeButton("Tumbleweed", new DialogInterface.OnClickListener(){
                    @Override
                public void onClick(DialogInterface dialog, int which){
                    ClipData opensuse_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/OpenSuse/Uninstaller/opensuse_tumbleweed_uninstall.sh && bash opensuse_tumbleweed_uninstall.sh");
                    clipboard.setPrimaryClip(opensuse_clip);
                    Toast.makeText(NoRootUninstallActivity.this, "Copied !", Toast.LENGTH_SHORT).show();
                    openmobiconsole();
                }
            })
                .create()
                .show();
                    // Reached right after show() returns, before the user picks a button.
                    break;
            case R.id.arch_uninstall:
                ClipData arch_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/ArchLinux/Uninstaller/arch_uninstall.sh && bash arch_uninstall.sh");
                clipboard.setPrimaryClip(arch_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.manjaro_uninstall:
                ClipData manjaro_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Manjaro/Uninstaller/manjaro_uninstall.sh && bash manjaro_uninstall.sh");
                clipboard.setPrimaryClip(manjaro_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.alpine_uninstall:
                ClipData alpine_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/Alpine/Uninstaller/alpine_uninstall.sh && bash alpine_uninstall.sh");
                clipboard.setPrimaryClip(alpine_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.void_uninstall:
                ClipData void_clip = ClipData.newPlainText("Command", "wget https://scripts.example/cli/master/Distribution/VoidLinux/Uninstaller/void_uninstall.sh && bash void_uninstall.sh");
                clipboard.setPrimaryClip(void_clip);
                Toast.makeText(this, "Copied !", Toast.LENGTH_SHORT).show();
                openmobiconsole();
                break;
            case R.id.mobiconsole_card:
                // Removal is offered only when the hard-coded package resolves; otherwise a toast
                // reports it as missing and no dialog appears.
                if (isAppExist()) {
                    new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                            .setTitle("Confirm Uninstall")
                            .setMessage("Are you sure to uninstall Mobiconsole Add-On and its files?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only starts the platform's uninstall screen; whether the
                                    // user then confirms or cancels there is never reported back
                                    // to this activity.
                                    uninstallAPK("com.termux");
                                    dialog.dismiss(); }})
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss(); }})
                            .create()
                            .show();
                } else {
                        Toast.makeText(this, "Mobiconsole is not install!", Toast.LENGTH_SHORT).show(); }
                break;
        }
    }

    /**
     * Builds an ACTION_DELETE intent carrying a package: URI, which asks the platform to show its
     * own uninstall confirmation for that package. It is started with startActivity rather than
     * for a result, so removal happens entirely outside this activity and nothing here learns its
     * outcome.
     */
    private void uninstallAPK(String packagename){
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packagename));
        startActivity(intent);
    }
    
    /**
     * Public, unlike the other helpers, and called after every distribution copy. The launch
     * intent is looked up first, but startActivity runs only when isPackageInstalled reports the
     * package present; otherwise the user gets a toast asking them to install the app, and no
     * activity is started.
     */
    public void openmobiconsole() {
    Intent intent = getPackageManager().getLaunchIntentForPackage("com.termux");
    if (isPackageInstalled("com.termux", getPackageManager())) {
        startActivity(intent);
        } else {
            Toast.makeText(this, "Please Install Mobiconsole first!", Toast.LENGTH_SHORT).show();
        }
    }

}
