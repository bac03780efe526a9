/*
 * Renders the programming page from the assets in a WebView: onCreate inflates the layout,
 * installs its toolbar as the action bar, shows the up arrow and starts the load.
 */
package com.renlara.documentation.additionalsoftware;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class ProgrammingActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programming);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_programming);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // The id webView is also used by sibling layouts, but this lookup only searches this
        // activity's own inflated content.
        webView = findViewById(R.id.webView);

        webView.loadUrl("file:///android_asset/documentation/additionalsoftware/programming.html");
    }
}
