/*
 * Offers a two-way choice between rooted and non-rooted tweak pages. onCreate sets the toolbar as
 * the action bar and registers this activity as the click listener on both cards, and onClick
 * starts the activity that matches the tapped card's id.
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

public class ExtraTweaksActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView rooted_tweaks_card, nonrooted_tweaks_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_tweaks);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_extra_tweaks);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);


        // Both cards use the same listener instance, so onClick must branch on the view id.
        rooted_tweaks_card = findViewById(R.id.rooted_tweaks_card);
        rooted_tweaks_card.setOnClickListener(this);

        nonrooted_tweaks_card = findViewById(R.id.nonrooted_tweaks_card);
        nonrooted_tweaks_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The rooted choice leads to a further menu screen, while the non-rooted choice goes
        // straight to a WebView page; any other id is ignored.
        switch (v.getId()) {

            case R.id.rooted_tweaks_card:
                Intent rooted = new Intent(this, RootedTweaksActivity.class);
                startActivity(rooted);
                break;

            case R.id.nonrooted_tweaks_card:
                Intent nonrooted = new Intent(this, NoRootTweaksActivity.class);
                startActivity(nonrooted);
                break;

        }

    }
}
