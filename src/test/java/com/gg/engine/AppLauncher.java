/*
 * Runs the app by hand on a desktop JVM: main hands the class to JUnit and Robolectric, and the
 * single test builds SplashActivity, then loops, advancing the main looper 100 ms per pass. Each
 * pass prints what changed on screen and acts on at most one typed word. A reader thread queues
 * trimmed, upper-cased stdin lines, then an empty string at end of input.
 */
package com.gg.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Starts the app under Robolectric, its host here, runs the main looper in real time and prints
 * what the screen shows as it changes. A typed TRY AGAIN or EXIT presses that button of the Notice;
 * a typed "pull" drags the site down. Its name keeps surefire from running it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Set before Robolectric starts, as surefire does in pom.xml.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.main(AppLauncher.class.getName());
    }

    /** Drags the layout down from its top as a finger does, then lets its animation run. */
    static void pull(SwipeRefreshLayout layout) {
        long time = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        // Points go every 20 pixels down to half the height, all with one timestamp; for a height
        // of 100 that is a down at 0, moves at 20 and 40, and the up below at 50.
        for (int y = 0; y <= layout.getHeight() / 2; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, layout.getHeight() / 2, 0));
        // The spare second of looper time lets the layout's animation run to its end, where the
        // refresh listener is called, before the caller reads the reload count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void run() throws Exception {
        System.out.println(); // after JUnit's own dot
        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                typed.add(in.nextLine().trim().toUpperCase());
            }
            typed.add(""); // the end of the input
        }).start();

        // The site's spinner reports its end from a drawn animation, as on a device.
        ShadowView.setUseRealDrawTraversals(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView loadingText = splash.get().findViewById(R.id.loading_text);
        String shownText = null;
        AlertDialog notice = null;
        WebView webView = null;
        String word = null;
        // The update step idles 100 ms of main-looper time after every pass, continue included, so
        // timers and answers posted to the main thread go on while input waits.
        for (;; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))) {
            boolean noticeShows = notice != null && notice.isShowing();
            // The loading text is printed only when it changes, and only while neither the site
            // nor a Notice shows.
            if (webView == null && !noticeShows && !loadingText.getText().toString().equals(shownText)) {
                shownText = loadingText.getText().toString();
                System.out.println("SplashActivity: loading_text \"" + shownText + "\"");
            }
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Comparing with the last printed dialog prints each Notice once, however many passes
            // it stays open.
            if (latest != null && latest != notice && latest.isShowing()) {
                notice = latest;
                System.out.println("Notice \"" + shadowOf(notice).getTitle() + "\": \""
                        + shadowOf(notice).getMessage() + "\" [" + notice.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                        + notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
            // getNextStartedActivity removes what it returns, so MainActivity is built only once,
            // from the very intent the splash started.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                splash.pause().stop().destroy();
                webView = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.webView);
                System.out.println("MainActivity: WebView loads " + shadowOf(webView).getLastLoadedUrl());
            }

            // A word still pending from an earlier pass is kept rather than reading another, and
            // the pass sleeps instead, so each pass takes about 100 ms of real time either way.
            if (word == null) {
                word = typed.poll(100, TimeUnit.MILLISECONDS);
            } else {
                Thread.sleep(100);
            }
            if (word == null) {
                continue;
            } else if (word.equals("PULL") && webView != null) {
                pull((SwipeRefreshLayout) webView.getParent());
                System.out.println("MainActivity: WebView reloads " + webView.getUrl() + " (reload "
                        + shadowOf(webView).getReloadInvocations() + ")");
            } else if ((word.equals("TRY AGAIN") || word.equals("EXIT")) && noticeShows) {
                System.out.println("Pressed " + word);
                notice.getButton(word.equals("EXIT") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (webView == null && !noticeShows) {
                continue; // while the splash loads, the word waits
            } else if (word.isEmpty()) {
                return;
            }
            word = null;
        }
    }
}
