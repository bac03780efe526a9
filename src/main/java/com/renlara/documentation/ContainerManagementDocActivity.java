/*
 * Shows a documentation page bundled in the app's assets: onCreate inflates the layout, installs
 * its toolbar as the action bar with an up arrow, and points the WebView at the local HTML file.
 */
package com.renlara.documentation;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

public class ContainerManagementDocActivity extends AppCompatActivity {

    WebView webView_containermanage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_management_doc);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_container_manage_doc);

        // Must follow setContentView, since the toolbar is looked up in the inflated layout.
        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        webView_containermanage = findViewById(R.id.webView_containermanage);

        webView_containermanage.loadUrl("file:///android_asset/documentation/containermanagement.html");

    }
}
