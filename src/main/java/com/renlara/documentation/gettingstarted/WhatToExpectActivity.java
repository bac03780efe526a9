/*
 * Inflates a layout, sets its toolbar as the action bar with an up arrow, and loads a bundled HTML
 * page from the app's assets into a WebView.
 */
package com.renlara.documentation.gettingstarted;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class WhatToExpectActivity extends AppCompatActivity {

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_to_expect);

        Toolbar toolbar =  findViewById(R.id.toolbar_what_expect);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail at once with a NullPointerException,
        // instead of failing later.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/documentation/gettingstarted/what_to_expect.html");
    }
}
