/*
 * Shows one static HTML page from the app's assets in a WebView. The screen has a toolbar acting
 * as the action bar, with its up arrow enabled.
 */
package com.renlara.documentation.gettingstarted;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class GraphicOverviewDocActivity extends AppCompatActivity {

    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first, because the findViewById calls below search this
        // layout and return null before it is set.
        setContentView(R.layout.activity_graphic_overview_doc);

        Toolbar toolbar =  findViewById(R.id.toolbar_graphical_overview);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/documentation/gettingstarted/graphical_overview.html");
    }
}
