/*
 * Presents the troubleshooting page stored in the assets documentation folder: onCreate sets the
 * layout, makes its toolbar the action bar with an up arrow, then loads the HTML into the WebView.
 */
package com.renlara.documentation;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class TroubleshootDocActivity extends AppCompatActivity {

    WebView webView_troubleshoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot_doc);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_troubleshoot_doc);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView_troubleshoot = findViewById(R.id.webView_troubleshoot);

        // The URL is fixed and the starting Intent is never read, so every launch shows the same
        // page.
        webView_troubleshoot.loadUrl("file:///android_asset/documentation/troubleshoot.html");

    }
}
