/*
 * Shows a menu of distribution cards and starts the matching install screen when one is tapped.
 * onCreate inflates the layout, sets up the toolbar with an up arrow, registers this activity as
 * the click listener of every card, and stores the device's 64-bit ABI list as one string. onClick
 * reads the tapped view's id and launches one installer activity per card id. Only the
 * manjaro_install card depends on the stored ABI string, so onCreate must have run before any
 * click is handled.
 */
package com.renlara.norootmethod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.renlara.R;
import com.renlara.norootmethod.distributions.alpine.AlpineInstallActivity;
import com.renlara.norootmethod.distributions.archlinux.ArchInstallActivity;
import com.renlara.norootmethod.distributions.backbox.BackBoxInstallActivity;
import com.renlara.norootmethod.distributions.centos.CentosInstallActivity;
import com.renlara.norootmethod.distributions.debian.DebianInstallActivity;
import com.renlara.norootmethod.distributions.fedora.FedoraInstallActivity;
import com.renlara.norootmethod.distributions.kalilinux.KaliInstallActivity;
import com.renlara.norootmethod.distributions.kalilinux.KaliNethunterInstallActivity;
import com.renlara.norootmethod.distributions.manjaro.ManjaroInatallActivity;
import com.renlara.norootmethod.distributions.opensuse.OpensuseInstallActivity;
import com.renlara.norootmethod.distributions.parrotos.ParrotInstallActivity;
import com.renlara.norootmethod.distributions.ubuntu.UbuntuInstallActivity;
import com.renlara.norootmethod.distributions.voidlinux.VoidLinuxInstallActivity;

import github.nisrulz.easydeviceinfo.base.EasyCpuMod;

import java.util.Objects;

public class NoRootOsConfigActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each card is looked up by id in onCreate. Within this class the fields are used only to
     * register the listener, and onClick tells the cards apart by view id.
     */
    public CardView debian_install,centos_install,ubuntu_install,kali_install,parrotos_install,backboxos_install,
            fedora_install,opensuse_install,arch_install,manjaro_install,alpine_install,kalineth_install,void_install;

    /**
     * Holds the newline-joined list of 64-bit ABIs and is filled at the end of onCreate. It stays
     * empty until then, and also stays empty on a device that reports none, which makes the
     * manjaro_install check fail.
     */
    String supported64ABI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_no_root_os_config);

        setSupportActionBar(findViewById(R.id.toolbar_noroot_osconfig));
        // requireNonNull turns a missing support action bar into an immediate
        // NullPointerException, and the call shows the up arrow in the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

//      Debian Installer
        debian_install = findViewById(R.id.debian_install);
        // Passing this routes every card's taps to the single onClick below, which tells cards
        // apart by view id.
        debian_install.setOnClickListener(this);

        //      Ubuntu Installer
        ubuntu_install = findViewById(R.id.ubuntu_install);
        ubuntu_install.setOnClickListener(this);

        //      Kali Installer
        kali_install = findViewById(R.id.kali_install);
        kali_install.setOnClickListener(this);

        //      Kali Nethunter Installer
        kalineth_install = findViewById(R.id.kalineth_install);
        kalineth_install.setOnClickListener(this);

        //      ParrotOS Installer
        parrotos_install = findViewById(R.id.parrotos_install);
        parrotos_install.setOnClickListener(this);

        //      BackBoxOS Installer
        backboxos_install = findViewById(R.id.backboxos_install);
        backboxos_install.setOnClickListener(this);

        //      Fedora Installer
        fedora_install = findViewById(R.id.fedora_install);
        fedora_install.setOnClickListener(this);

        //      CentOS Installer
        centos_install = findViewById(R.id.centos_install);
        centos_install.setOnClickListener(this);

        //      OpenSuse Installer
        opensuse_install = findViewById(R.id.opensuse_install);
        opensuse_install.setOnClickListener(this);

        //      Arch Installer
        arch_install = findViewById(R.id.arch_install);
        arch_install.setOnClickListener(this);

        manjaro_install = findViewById(R.id.manjaro_install);
        manjaro_install.setOnClickListener(this);

        alpine_install = findViewById(R.id.alpine_install);
        alpine_install.setOnClickListener(this);

        void_install = findViewById(R.id.void_install);
        void_install.setOnClickListener(this);

        // Each entry is followed by a newline, so a two-entry list gives "arm64-v8a\nx86_64\n",
        // and the string is empty only when the list is empty.
        EasyCpuMod easyCpuMod = new EasyCpuMod();
        StringBuilder supportedABIs_64 = new StringBuilder();
        for (String name: easyCpuMod.getSupported64bitABIS()) {
            supportedABIs_64.append(name).append("\n");
        }
        this.supported64ABI = supportedABIs_64.toString();


    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped card, and each branch starts one installer activity.
        // Ids that are not listed fall to default and do nothing.
        switch (v.getId()){

            case R.id.debian_install:
                startActivity(new Intent(this, DebianInstallActivity.class));
                break;

            case R.id.ubuntu_install:
                startActivity(new Intent(this, UbuntuInstallActivity.class));
                break;

            case R.id.kali_install:
                startActivity(new Intent(this, KaliInstallActivity.class));
                break;

            case R.id.kalineth_install:
                startActivity(new Intent(this, KaliNethunterInstallActivity.class));
                break;

            case R.id.parrotos_install:
                startActivity(new Intent(this, ParrotInstallActivity.class));
                break;

            case R.id.backboxos_install:
                startActivity(new Intent(this, BackBoxInstallActivity.class));
                break;

            case R.id.fedora_install:
                startActivity(new Intent(this, FedoraInstallActivity.class));
                break;

            case R.id.centos_install:
                startActivity(new Intent(this, CentosInstallActivity.class));
                break;

            case R.id.opensuse_install:
                startActivity(new Intent(this, OpensuseInstallActivity.class));
                break;

            case R.id.arch_install:
                startActivity(new Intent(this, ArchInstallActivity.class));
                break;

            case R.id.manjaro_install:

                // Manjaro need 64 bit
                if (this.supported64ABI.contains("64")) {

                    startActivity(new Intent(this, ManjaroInatallActivity.class));

                } else
                    Toast.makeText(this, "Sorry your device is not 64 bit and hence no support as of now.", Toast.LENGTH_SHORT).show();

                break;

            case R.id.alpine_install:

                // alpine_install, like every card except manjaro_install, opens its installer
                // without any ABI check.
                startActivity(new Intent(this, AlpineInstallActivity.class));
                break;

            case R.id.void_install:
                startActivity(new Intent(this, VoidLinuxInstallActivity.class));
                break;


            default:
                break;

        }

    }





}
