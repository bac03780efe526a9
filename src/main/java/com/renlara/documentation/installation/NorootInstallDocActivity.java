/*
 * Sets up a toolbar with an up arrow and shows one HTML page, bundled in the app's assets, in a
 * WebView.
 */
package com.renlara.documentation.installation;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class NorootInstallDocActivity extends AppCompatActivity {

    WebView webView_norootinstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below search this layout, so it must be set before them.
        setContentView(R.layout.activity_noroot_install_doc);

        Toolbar toolbar = findViewById(R.id.toolbar_norootinstall_doc);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        webView_norootinstall = findViewById(R.id.webView_norootinstall);
        webView_norootinstall.loadUrl("file:///android_asset/documentation/installation/norootinstall.html");
    }
}
