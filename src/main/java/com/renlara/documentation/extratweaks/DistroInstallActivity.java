/*
 * Shows the distro install page from the rooted tweaks assets in a WebView. It is launched by the
 * other-distro card of the rooted tweaks menu and gives its toolbar an up arrow.
 */
package com.renlara.documentation.extratweaks;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class DistroInstallActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distro_install);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_distro_install_tweak);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);

        // The page file itself is read from inside the APK, not fetched over a network.
        webView.loadUrl("file:///android_asset/documentation/extratweaks/rooted/distro_install.html");
    }
}
