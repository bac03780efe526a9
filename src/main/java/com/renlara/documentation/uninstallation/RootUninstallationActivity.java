/*
 * Inflates its layout, installs the toolbar as the action bar with an up arrow, and loads a single
 * bundled HTML file into a WebView.
 */
package com.renlara.documentation.uninstallation;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class RootUninstallationActivity extends AppCompatActivity {

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById below searches this layout, so it must be set first or the lookups return
        // null.
        setContentView(R.layout.activity_root_uninstallation);

        Toolbar toolbar =  findViewById(R.id.toolbar_root_uninstallation_doc);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        // The path is resolved inside the APK's assets folder, not on device storage.
        webView.loadUrl("file:///android_asset/documentation/uninstallation/rootuninstall.html");
    }
}
