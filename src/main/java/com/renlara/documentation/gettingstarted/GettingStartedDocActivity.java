/*
 * Shows the getting-started menu screen. onCreate inflates the layout, installs the toolbar as the
 * action bar with an up arrow, and makes this activity the click listener for three cards. onClick
 * then maps the tapped card's view id to the activity it starts, so each card id must appear both
 * in onCreate and as a case label.
 */
package com.renlara.documentation.gettingstarted;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;
import com.renlara.documentation.OverviewDocActivity;

import java.util.Objects;

public class GettingStartedDocActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView overview_doc;
    public CardView graphical_overview;
    public CardView what_to_expect_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_started_doc);

        // setSupportActionBar has to run before getSupportActionBar is read, or that call returns
        // null and requireNonNull throws a NullPointerException.
        Toolbar toolbar =  findViewById(R.id.toolbar_getting_started_doc);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        overview_doc = findViewById(R.id.app_overview_card);
        overview_doc.setOnClickListener(this);

        graphical_overview = findViewById(R.id.graphical_overview_card);
        graphical_overview.setOnClickListener(this);

        what_to_expect_card = findViewById(R.id.what_to_expect_card);
        what_to_expect_card.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case falls through the switch, so the click does nothing.
        switch (v.getId())
        {
            case R.id.app_overview_card:
                startActivity(new Intent(this, OverviewDocActivity.class));
                break;

            case R.id.graphical_overview_card:
                startActivity(new Intent(this, GraphicOverviewDocActivity.class));
                break;

            case R.id.what_to_expect_card:
                startActivity(new Intent(this, WhatToExpectActivity.class));
                break;
        }
    }
}
