/*
 * Presents a menu with two cards, each opening its own page. onCreate inflates the layout, sets
 * the toolbar as the action bar with an up arrow, and makes this activity the click listener for
 * both cards. onClick maps the clicked view id to the activity to start.
 */
package com.renlara.documentation.uninstallation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class UninstallationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are public and are assigned only in onCreate, so they are null before it runs.
     */
    public CardView root_uninstallation_card;
    public CardView noroot_uninstallation_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstallation);

        Toolbar toolbar = findViewById(R.id.toolbar_uninstallation_doc);
        setSupportActionBar(toolbar);
        // The toolbar must become the support action bar before this line, or getSupportActionBar
        // returns null and requireNonNull throws.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        root_uninstallation_card = findViewById(R.id.root_uninstallation_card);
        root_uninstallation_card.setOnClickListener(this);

        noroot_uninstallation_card = findViewById(R.id.noroot_uninstallation_card);
        noroot_uninstallation_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Ids that match no case fall through, and the click does nothing. Each match starts a new
        // activity on top of this one, so Back returns here.
        switch (v.getId())
        {
            case R.id.root_uninstallation_card:
                startActivity(new Intent(this, RootUninstallationActivity.class));
                break;

            case R.id.noroot_uninstallation_card:
                startActivity(new Intent(this, NoRootUninstallationActivity.class));
                break;
        }
    }
}
