/*
 * Shows the browsers page from the additional-software asset folder in a WebView, with the
 * layout's toolbar serving as the action bar and its up arrow enabled.
 */
package com.renlara.documentation.additionalsoftware;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class BrowsersActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsers);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_browsers);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);

        // Reached from the browsers card of the additional-software menu; the path is relative to
        // the root of the APK assets.
        webView.loadUrl("file:///android_asset/documentation/additionalsoftware/browsers.html");
    }
}
