/*
 * Second-level menu for rooted tweaks, reached from the extra tweaks screen. onCreate installs the
 * toolbar as the action bar with an up arrow and wires three cards to this activity. onClick then
 * opens the desktop, distro install or container tweak page for the tapped card. Each target is a
 * WebView activity that loads an asset from the rooted folder.
 */
package com.renlara.documentation.extratweaks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class RootedTweaksActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView de_install_card, other_distro_install_card, container_tweaks_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooted_tweaks);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_rooted_tweaks);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);


        // The lookups come after setContentView, and each card then sends its clicks to this
        // activity's onClick.
        de_install_card = findViewById(R.id.de_install_card);
        de_install_card.setOnClickListener(this);

        other_distro_install_card = findViewById(R.id.other_distro_install_card);
        other_distro_install_card.setOnClickListener(this);

        container_tweaks_card = findViewById(R.id.container_tweaks_card);
        container_tweaks_card.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each launch stacks a new page on top of this menu, so Back returns here; an unmatched id
        // starts nothing.
        switch (v.getId()) {

            case R.id.de_install_card:
                Intent desktop_tweaks = new Intent(this, DesktopTweaksActivity.class);
                startActivity(desktop_tweaks);
                break;

            case R.id.other_distro_install_card:
                Intent distro_install_tweaks = new Intent(this, DistroInstallActivity.class);
                startActivity(distro_install_tweaks);
                break;

            case R.id.container_tweaks_card:
                Intent container_tweak = new Intent(this, ContainerTweaksActivity.class);
                startActivity(container_tweak);
                break;

        }
    }
}
