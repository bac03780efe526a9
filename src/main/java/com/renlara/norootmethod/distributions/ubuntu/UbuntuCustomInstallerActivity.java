/*
 * Menu screen that lists four Ubuntu suites as cards and opens the matching desktop-selection
 * activity when one is tapped. onCreate sets the layout and toolbar, then makes this activity the
 * click listener of each card. onClick starts a new activity chosen by the tapped view's id.
 */
package com.renlara.norootmethod.distributions.ubuntu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class UbuntuCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Four suite cards; each must be registered in onCreate and have a case in onClick to respond.
     */
    CardView ubuntu_xenial, ubuntu_bionic, ubuntu_eoan, ubuntu_focal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubuntu_custom_installer);

        /* Init Toolbar & Action bar */
        Toolbar toolbar_ubuntu_custom_installer = findViewById(R.id.toolbar_ubuntu_custom_installer);
        setSupportActionBar(toolbar_ubuntu_custom_installer);
        // requireNonNull fails fast if the toolbar did not become the action bar; the up arrow is
        // then enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        /* Init xenial Menu */
        ubuntu_xenial = findViewById(R.id.ubuntu_xenial);
        ubuntu_xenial.setOnClickListener(this);

        /* Init bionic Menu */
        ubuntu_bionic = findViewById(R.id.ubuntu_bionic);
        ubuntu_bionic.setOnClickListener(this);

        /* Init eoan Menu */
        ubuntu_eoan = findViewById(R.id.ubuntu_eoan);
        ubuntu_eoan.setOnClickListener(this);

        /* Init focal Menu */
        ubuntu_focal = findViewById(R.id.ubuntu_focal);
        ubuntu_focal.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        /* Init ID */
        int id = v.getId();

        /* On Click Init */
        switch (id) {

            // Each case only starts a new activity; this screen stays on the back stack, so going
            // back returns here.
            case R.id.ubuntu_xenial:
                startActivity(new Intent(UbuntuCustomInstallerActivity.this, UbuntuXenialDesktopActivity.class));
                break;

            case R.id.ubuntu_bionic:
                startActivity(new Intent(UbuntuCustomInstallerActivity.this, UbuntuBionicDesktopActivity.class));
                break;

            case R.id.ubuntu_eoan:
                startActivity(new Intent(UbuntuCustomInstallerActivity.this, UbuntuEoanDesktopActivity.class));
                break;

            case R.id.ubuntu_focal:
                startActivity(new Intent(UbuntuCustomInstallerActivity.this, UbuntuFocalDesktopActivity.class));
                break;
        }
    }
}
