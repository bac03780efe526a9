/*
 * Displays the bundled FAQ HTML in a WebView beneath a toolbar that serves as the action bar with
 * an up arrow; all the work happens once, in onCreate.
 */
package com.renlara.documentation;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlara.R;

import java.util.Objects;

public class FaqsDocActivity extends AppCompatActivity {

    WebView webView_faqst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_doc);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar_faqs_doc);

        setSupportActionBar(actionBarToolbar);

        ActionBar actionBar = getSupportActionBar();

        // requireNonNull throws NullPointerException at this point if the toolbar was not
        // installed as the action bar, rather than failing later.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        webView_faqst = findViewById(R.id.webView_faqst);

        webView_faqst.loadUrl("file:///android_asset/documentation/faqs.html");

    }
}
