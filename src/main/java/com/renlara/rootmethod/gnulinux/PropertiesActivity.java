/*
 * A screen with an up arrow and one button, remove_env. onCreate installs the toolbar and
 * registers the button, and a tap on it runs a new RemoveEnvTask with this activity. Each tap
 * creates a fresh task, so repeated taps start repeated tasks.
 */
package com.renlara.rootmethod.gnulinux;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

/**
 * Opened from GNULinuxActivity's "set properties" button; holds the environment's actions.
 */
public class PropertiesActivity extends AppCompatActivity implements View.OnClickListener {

    public Button remove_env;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_properties);

        Toolbar toolbar = findViewById(R.id.toolbar_properties);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast with a NullPointerException if no action bar was installed,
        // instead of failing later on a null call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        remove_env = findViewById(R.id.remove_env);
        remove_env.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatching on the view id leaves room for more buttons that share this listener; any
        // other id is ignored.
        switch (v.getId()) {

            case R.id.remove_env:
                new RemoveEnvTask(this).execute();
                break;
        }
    }
}
