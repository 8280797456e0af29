package com.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.client.X5client.X5WebView;
import com.sdk.thirdproject.R;

import gameserver.GamePageServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in Robolectric as Android would: the manifest's Application, the launcher activity,
 * the splash into the activity that its intent resolves to, and the game URL that the web view loads.
 * Not a test: run it with the README's start command (-Dserver=off leaves the game page server down).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        boolean serve = !"off".equals(System.getProperty("server"));
        GamePageServer server = new GamePageServer();
        if (serve) {
            server.start();
        }
        try {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity game = launchGame();
            ShadowWebView page = page(game);
            await(() -> page.getLastLoadedUrl() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null) {
                System.out.println("web view loaded: " + page.getLastLoadedUrl());
            } else {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
            }
        } finally {
            if (serve) {
                server.stop();
            }
        }
    }

    /** The launcher activity, then the one it starts once the splash is over. */
    static Activity launchGame() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle();
        return show(shadowOf(splash).getNextStartedActivity());
    }

    /** Creates and shows the activity that the intent resolves to in the manifest. */
    static Activity show(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        System.out.println("screen: " + info.activityInfo.name);
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static X5WebView webView(Activity game) {
        return game.findViewById(R.id.webview);
    }

    /** The system web view that X5 wraps when it has no core of its own. */
    static ShadowWebView page(Activity game) {
        return shadowOf((android.webkit.WebView) webView(game).getView());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets background threads post to the main looper and runs it until done, for 15 s at most. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
