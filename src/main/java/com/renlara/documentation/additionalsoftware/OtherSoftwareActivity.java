/*
 * Opened by the third card of the additional-software menu, it renders the others.html asset in a
 * WebView under a toolbar set as the action bar with an up arrow.
 */
package com.renlara.documentation.additionalsoftware;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class OtherSoftwareActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_software);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_other_software);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        // Throws NullPointerException if no action bar was installed, so setSupportActionBar must
        // run first.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);

        webView.loadUrl("file:///android_asset/documentation/additionalsoftware/others.html");
    }
}
