/*
 * Walks every documentation menu that the launcher leads to and checks each page it reaches. visit
 * recurses: a screen with no WebView is a menu and each of its cards is opened in turn, while a
 * screen with a WebView is a page whose loaded URL must point to a bundled HTML asset containing
 * an h1 heading. All reached pages are collected into one set.
 */
package com.renlara.documentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.renlara.LauncherTest;
import com.renlara.R;
import com.renlara.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DocumentationTest {

    /**
     * The fixed WebView prefix for files in the app's assets; removing it gives a path that
     * AssetManager.open accepts.
     */
    private static final String ASSETS = "file:///android_asset/";

    /** Opens a documentation screen: a page records what it loads, a menu opens each of its cards. */
    private static void visit(Activity screen, Set<String> pages) throws Exception {
        List<WebView> webViews = TestSupport.views(screen, WebView.class);
        // A screen with no WebView is treated as a menu, which allows menus inside menus.
        if (webViews.isEmpty()) {
            for (int card : TestSupport.cards(screen)) {
                visit(TestSupport.open(screen, card), pages);
            }
            return;
        }
        // Only the first WebView is checked, so a page screen must load its document into that
        // one.
        String url = shadowOf(webViews.get(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ASSETS + "documentation/"));
        try (InputStream asset = screen.getAssets().open(url.substring(ASSETS.length()))) {
            String html = new String(asset.readAllBytes(), "UTF-8");
            assertTrue(url, html.contains("<h1>"));
        }
        // Adding to the set merges a page reached from several menus into one entry.
        pages.add(url);
    }

    @Test
    public void everyMenuOpensItsPagesAndEveryPageShowsItsBundledHtml() throws Exception {
        Activity main = LauncherTest.launch();
        // A TreeSet removes duplicates and keeps the failure message in a stable sorted order.
        Set<String> pages = new TreeSet<>();
        for (int menu : new int[] {R.id.getting_started_card, R.id.setup_card, R.id.installation_card,
                R.id.container_management_card, R.id.extra_tweaks_card, R.id.additional_software_card,
                R.id.faqs_card, R.id.troubleshoot_card, R.id.uninstallation_card}) {
            visit(TestSupport.open(main, menu), pages);
        }
        // The count is of distinct page URLs, so two cards that open the same page count once.
        assertEquals(19, pages.size());
    }
}
