/*
 * Shows four Debian suite cards and moves to a separate activity for the chosen suite. Unlike the
 * neighbouring screens, it copies nothing and opens no dialog. onClick maps the clicked view's id
 * to a target activity class and starts it with an explicit intent.
 */
package com.renlara.norootmethod.distributions.debian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renlara.R;

import java.util.Objects;

public class DebianCustomInstallerActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView debian_oldstable;
    public CardView debian_testing;
    public CardView debian_stretch;
    public CardView debian_buster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debian_custom_installer);


        Toolbar mToolbar = findViewById(R.id.toolbar_debian_custom_installer);
        setSupportActionBar(mToolbar);
        // The toolbar was just installed as the action bar, so requireNonNull only fails if it is
        // absent; the up arrow then appears.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        debian_oldstable = findViewById(R.id.debian_oldstable);
        debian_oldstable.setOnClickListener(this);

        debian_testing = findViewById(R.id.debian_testing);
        debian_testing.setOnClickListener(this);

        debian_stretch = findViewById(R.id.debian_stretch);
        debian_stretch.setOnClickListener(this);

        debian_buster = findViewById(R.id.debian_buster);
        debian_buster.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case starts the target on top of this activity without finishing it, so Back
        // returns to this list. An id that matches no case is ignored.
        switch(view.getId()){

            case R.id.debian_oldstable:
                Intent oldstableintent = new Intent(this,DebianOldStableDesktopActivity.class);
                startActivity(oldstableintent);
                break;

            case R.id.debian_buster:
                Intent custominstaller = new Intent(this,DebianBusterDesktopActivity.class);
                startActivity(custominstaller);
                break;


            case R.id.debian_testing:
                Intent install_testing = new Intent(this,DebianTestingDesktopActivity.class);
                startActivity(install_testing);
                break;



            case R.id.debian_stretch:
                Intent install_stretch = new Intent(this,DebianStretchDesktopActivity.class);
                startActivity(install_stretch);
                break;
        }
    }
}
