/*
 * Shows a menu screen with two cards. onCreate inflates the layout, sets up the toolbar with an up
 * arrow, and registers this activity as the click listener for both cards. onClick then starts the
 * activity that matches the clicked card's view id.
 */
package com.renlara.documentation.initialsetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class SetupDocActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Both card fields stay null until onCreate assigns them.
     */
    public CardView setup_root_card;
    public CardView setup_noroot_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_doc);

        Toolbar toolbar = findViewById(R.id.toolbar_setupdoc);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        setup_root_card = findViewById(R.id.setup_root_card);
        setup_root_card.setOnClickListener(this);

        setup_noroot_card = findViewById(R.id.setup_noroot_card);
        setup_noroot_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case starts a new activity on top of this one, so Back returns to this menu. Clicks
        // from any other view id are ignored.
        switch (v.getId())
        {
            case R.id.setup_root_card:
                startActivity(new Intent(this, RootSetupActivity.class));
                break;

            case R.id.setup_noroot_card:
                startActivity(new Intent(this, NoRootSetupActivity.class));
                break;
        }

    }
}
