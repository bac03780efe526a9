/*
 * Started from the container tweaks card of the rooted tweaks menu, it shows the matching page
 * from the rooted assets subfolder in a WebView below a toolbar used as the action bar.
 */
package com.renlara.documentation.extratweaks;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class ContainerTweaksActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_tweaks);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_container_tweaks);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);

        // loadUrl returns at once, and the page is read and rendered asynchronously.
        webView.loadUrl("file:///android_asset/documentation/extratweaks/rooted/container_tweaks.html");
    }
}
