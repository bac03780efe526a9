/*
 * Loads the non-rooted tweaks page from the norooted asset folder into a WebView. It is started
 * from the extra tweaks menu and shows an up arrow on its toolbar.
 */
package com.renlara.documentation.extratweaks;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class NoRootTweaksActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_root_tweaks);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_noroot_tweaks);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);

        // The path and file name must match the asset tree exactly, because asset paths are
        // case-sensitive.
        webView.loadUrl("file:///android_asset/documentation/extratweaks/norooted/extratweaks.html");
    }
}
