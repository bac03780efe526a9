/*
 * A launcher screen that shows a toolbar and thirteen cards and opens one top-level screen per
 * card. onCreate must run first: it looks up each card in activity_main and registers this
 * activity as the card's click listener. Every tap then goes to the one onClick, which picks the
 * target screen by the tapped view's id and starts it with an explicit Intent. The cards are wired
 * in onCreate and routed in onClick, so a new card needs an entry in both places. LauncherTest
 * checks that each id opens the screen listed here.
 */
package com.renlara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.documentation.ContainerManagementDocActivity;
import com.renlara.documentation.FaqsDocActivity;
import com.renlara.documentation.TroubleshootDocActivity;
import com.renlara.documentation.additionalsoftware.AdditionalSoftwareActivity;
import com.renlara.documentation.extratweaks.ExtraTweaksActivity;
import com.renlara.documentation.gettingstarted.GettingStartedDocActivity;
import com.renlara.documentation.initialsetup.SetupDocActivity;
import com.renlara.documentation.installation.InstallationDocActivity;
import com.renlara.documentation.uninstallation.UninstallationActivity;
import com.renlara.norootmethod.NoRootOsConfigActivity;
import com.renlara.rootmethod.gnulinux.GNULinuxActivity;
import com.renlara.uninstall.norootuninstall.NoRootUninstallActivity;
import com.renlara.uninstall.rootuninstall.RootUninstallActivity;

/**
 * Launcher screen: one card per top-level screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The cards are kept as fields only for wiring in onCreate; onClick tells them apart by view
     * id, not by these references.
     */
    public CardView noroot_install_card, root_method_card, getting_started_card, setup_card,
            installation_card, container_management_card, extra_tweaks_card, additional_software_card,
            faqs_card, troubleshoot_card, uninstallation_card, noroot_uninstall_card, root_uninstall_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // Installing the toolbar as the support action bar gives the screen its title bar;
        // ScreensTest requires every screen to show one.
        setSupportActionBar(toolbar);

        // findViewById returns null for an id missing from activity_main, and the
        // setOnClickListener call on the next line would then throw, so layout ids and these
        // lookups must match.
        noroot_install_card = findViewById(R.id.noroot_install_card);
        noroot_install_card.setOnClickListener(this);

        root_method_card = findViewById(R.id.root_method_card);
        root_method_card.setOnClickListener(this);

        getting_started_card = findViewById(R.id.getting_started_card);
        getting_started_card.setOnClickListener(this);

        setup_card = findViewById(R.id.setup_card);
        setup_card.setOnClickListener(this);

        installation_card = findViewById(R.id.installation_card);
        installation_card.setOnClickListener(this);

        container_management_card = findViewById(R.id.container_management_card);
        container_management_card.setOnClickListener(this);

        extra_tweaks_card = findViewById(R.id.extra_tweaks_card);
        extra_tweaks_card.setOnClickListener(this);

        additional_software_card = findViewById(R.id.additional_software_card);
        additional_software_card.setOnClickListener(this);

        faqs_card = findViewById(R.id.faqs_card);
        faqs_card.setOnClickListener(this);

        troubleshoot_card = findViewById(R.id.troubleshoot_card);
        troubleshoot_card.setOnClickListener(this);

        uninstallation_card = findViewById(R.id.uninstallation_card);
        uninstallation_card.setOnClickListener(this);

        noroot_uninstall_card = findViewById(R.id.noroot_uninstall_card);
        noroot_uninstall_card.setOnClickListener(this);

        root_uninstall_card = findViewById(R.id.root_uninstall_card);
        root_uninstall_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch works on R.id constants, which are compile-time constants in an app module.
        // An id with no case falls through and nothing starts.
        switch (v.getId()) {

            case R.id.noroot_install_card:
                // Each case starts a new instance of its screen on top of this one, and this
                // launcher screen stays on the back stack below it.
                startActivity(new Intent(this, NoRootOsConfigActivity.class));
                break;

            case R.id.root_method_card:
                startActivity(new Intent(this, GNULinuxActivity.class));
                break;

            case R.id.getting_started_card:
                startActivity(new Intent(this, GettingStartedDocActivity.class));
                break;

            case R.id.setup_card:
                startActivity(new Intent(this, SetupDocActivity.class));
                break;

            case R.id.installation_card:
                startActivity(new Intent(this, InstallationDocActivity.class));
                break;

            case R.id.container_management_card:
                startActivity(new Intent(this, ContainerManagementDocActivity.class));
                break;

            case R.id.extra_tweaks_card:
                startActivity(new Intent(this, ExtraTweaksActivity.class));
                break;

            case R.id.additional_software_card:
                startActivity(new Intent(this, AdditionalSoftwareActivity.class));
                break;

            case R.id.faqs_card:
                startActivity(new Intent(this, FaqsDocActivity.class));
                break;

            case R.id.troubleshoot_card:
                startActivity(new Intent(this, TroubleshootDocActivity.class));
                break;

            case R.id.uninstallation_card:
                startActivity(new Intent(this, UninstallationActivity.class));
                break;

            case R.id.noroot_uninstall_card:
                startActivity(new Intent(this, NoRootUninstallActivity.class));
                break;

            case R.id.root_uninstall_card:
                startActivity(new Intent(this, RootUninstallActivity.class));
                break;
        }
    }
}
