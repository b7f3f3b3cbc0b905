/*
 * Tests SplashActivity and MainActivity under Robolectric against a MockWebServer bound to the
 * port in api_url, so the splash's request meets the responses each test queues. A test queues
 * answers, launches the splash, and pumps the main looper with awaitAnswer until the splash
 * finishes or a new dialog shows; notice then checks that dialog. Each test gets a fresh server,
 * started before it and shut down after it.
 */
package com.gg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.net.URI;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

/** The app's jobs, through its activities, with a server on api_url's port. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Binding the api_url port makes setup fail if that port is already taken.
        server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static ActivityController<SplashActivity> launch() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        awaitAnswer(splash.get(), null);
        return splash;
    }

    /** Runs the main looper until the answer to the request has opened the site or a new dialog. */
    private static void awaitAnswer(SplashActivity splash, AlertDialog shown) throws Exception {
        // At most 500 passes of a 10 ms sleep, about 5 s, give the request real time; passing null
        // stops at any dialog, passing the dialog already shown waits for a newer one. If neither
        // comes, it just returns and the caller's checks fail.
        for (int i = 0; i < 500 && !splash.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AlertDialog notice(String message, int buttonColor) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        String[] words = {"TRY AGAIN", "EXIT"};
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) dialog.getButton(buttons[i]).getText();
            assertEquals(words[i], text.toString());
            // The colour is read from the first ForegroundColorSpan of each button's text:
            // Color.BLACK in the default theme, Color.WHITE under the night qualifier.
            assertEquals(buttonColor, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        }
        return dialog;
    }

    @Test
    public void loadingDotsCountOneToFiveEvery500msUntilDestroyed() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView loadingText = splash.get().findViewById(R.id.loading_text);
        // Six checks 500 ms apart: the dots grow from one to five, then wrap back to one.
        for (String dots : new String[] {".", "..", "...", "....", ".....", "."}) {
            assertEquals(dots, loadingText.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        splash.pause().stop().destroy();
        // The request made at launch waits in MockWebServer until a response is queued, so this
        // 500 arrives only after the activity is destroyed, and no Notice may follow.
        server.enqueue(new MockResponse().setResponseCode(500));
        awaitAnswer(splash.get(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loop's final idle left "..", and two more seconds do not change it, so the dot timer
        // stopped with the activity.
        assertEquals("..", loadingText.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void foundDomainOpensMainActivityAndFinishesSplash() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"active_domains\": \"https://site.example/\", \"live_chat\": \"https://chat.example/\"}"));
        SplashActivity splash = launch().get();

        assertEquals("GET /check-domains HTTP/1.1", server.takeRequest().getRequestLine());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://site.example/", intent.getStringExtra("URL_DOMAIN"));
        // The live_chat value travels as IS_LIVECHAT alongside the domain.
        assertEquals("https://chat.example/", intent.getStringExtra("IS_LIVECHAT"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void httpErrorOrMissingOrEmptyDomainShowsNotFound() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("{\"live_chat\": \"https://chat.example/\"}"));
        server.enqueue(new MockResponse().setBody("{\"active_domains\": \"\"}"));
        // Each launch takes the next queued answer in order: a 404, a body without active_domains,
        // then an empty active_domains.
        for (int i = 0; i < 3; i++) {
            // Clearing the latest dialog is needed because awaitAnswer with null would otherwise
            // stop at once on the previous launch's Notice.
            ShadowAlertDialog.reset();
            SplashActivity splash = launch().get();
            notice("Not found, please try again.", Color.BLACK);
            assertFalse(splash.isFinishing());
        }
    }

    @Test
    public void failedConnectionShowsItsMessage() throws Exception {
        // With the server shut down the request is refused, but getPort still gives the port the
        // message names.
        server.shutdown();
        launch();
        notice("Failed to connect to /127.0.0.1:" + server.getPort() + ", please try again.", Color.BLACK);
    }

    @Test
    @Config(qualifiers = "night")
    public void tryAgainAsksAgainUntilADomainIsFound() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"active_domains\": \"https://site.example/\"}"));
        SplashActivity splash = launch().get();
        // The two 500 answers each show a Notice; pressing TRY AGAIN sends the next request, and
        // awaitAnswer waits past the old dialog for the next Notice or, on the third answer, for
        // the splash to finish.
        for (int request = 1; request <= 2; request++) {
            AlertDialog dialog = notice("Not found, please try again.", Color.WHITE);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitAnswer(splash, dialog);
            assertFalse(dialog.isShowing());
        }
        // One request per launch or retry: the first plus two retries.
        assertEquals(3, server.getRequestCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void siteLoadsTheDomainAndPullingDownReloadsIt() {
        ShadowView.setUseRealDrawTraversals(true); // as AppLauncher does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("URL_DOMAIN", "https://site.example/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView webView = main.findViewById(R.id.webView);
        SwipeRefreshLayout swipeRefresh = main.findViewById(R.id.swipeRefresh);
        assertEquals("https://site.example/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());

        AppLauncher.pull(swipeRefresh);
        // Exactly one reload per pull, and the spinner is already off afterwards.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(swipeRefresh.isRefreshing());
    }
}
