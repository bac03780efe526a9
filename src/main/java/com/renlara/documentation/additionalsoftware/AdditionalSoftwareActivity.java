/*
 * Acts as a menu screen. onCreate makes the toolbar the action bar with an up arrow and registers
 * the activity itself as the click listener on three cards. onClick then maps the clicked card's
 * id to one of three page activities and starts it. All three cards share one listener, so the
 * view id is the only thing that tells them apart.
 */
package com.renlara.documentation.additionalsoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class AdditionalSoftwareActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView browsers_card, programming_card, other_software_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_software);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_additional_software);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);


        // These lookups rely on setContentView having inflated the layout first.
        browsers_card = findViewById(R.id.browsers_card);
        browsers_card.setOnClickListener(this);

        programming_card = findViewById(R.id.programming_card);
        programming_card.setOnClickListener(this);

        other_software_card = findViewById(R.id.other_software_card);
        other_software_card.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Each case starts a new activity on top of this one, so Back returns here; a view with
        // any other id falls through and does nothing.
        switch (v.getId()) {

            case R.id.browsers_card:
                Intent browsers = new Intent(this, BrowsersActivity.class);
                startActivity(browsers);
                break;

            case R.id.programming_card:
                Intent programming = new Intent(this, ProgrammingActivity.class);
                startActivity(programming);
                break;

            case R.id.other_software_card:
                Intent others = new Intent(this, OtherSoftwareActivity.class);
                startActivity(others);
                break;

        }
    }
}
