/*
 * Offers two cards that each lead to a separate documentation screen. onCreate wires up the
 * toolbar and registers this activity as the listener for both cards. onClick picks the target
 * activity from the clicked view's id and starts it.
 */
package com.renlara.documentation.installation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class InstallationDocActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both cards are looked up in onCreate and stay null before it runs.
     */
    public CardView root_installation_card;
    public CardView noroot_installation_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_doc);

        Toolbar toolbar = findViewById(R.id.toolbar_installation_doc);
        setSupportActionBar(toolbar);
        // The toolbar has to be installed as the action bar first; otherwise getSupportActionBar
        // returns null and requireNonNull throws.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        root_installation_card = findViewById(R.id.root_installation_card);
        root_installation_card.setOnClickListener(this);

        noroot_installation_card = findViewById(R.id.noroot_installation_card);
        noroot_installation_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // A card added to the layout also needs its own listener call in onCreate and its own case
        // here, or taps on it do nothing.
        switch (v.getId())
        {
            case R.id.root_installation_card:
                startActivity(new Intent(this, RootInstallDocActivity.class));
                break;

            case R.id.noroot_installation_card:
                startActivity(new Intent(this, NorootInstallDocActivity.class));
                break;
        }
    }
}
