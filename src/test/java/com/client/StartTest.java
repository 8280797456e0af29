/*
 * Start-up checks for the game app, each with a local game page server run around it. The tests
 * follow the splash into the game screen and the game URL being checked before it loads. They
 * cover the error dialog and its restart when the server is down or the page is missing, and how
 * the web view's page-state callbacks move the progress indicator. The last test covers JS alert
 * and confirm becoming dialogs that answer the page.
 */
package com.client;

import static com.client.AppLauncher.await;
import static com.client.AppLauncher.idle;
import static com.client.AppLauncher.launchGame;
import static com.client.AppLauncher.page;
import static com.client.AppLauncher.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.client.X5client.X5WebView;
import com.sdk.thirdproject.R;
import com.tencent.smtt.export.external.interfaces.JsResult;

import gameserver.GamePageServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The game_url resource is expected to resolve to the local server's root.
     */
    private static final String GAME_URL = "http://localhost:" + GamePageServer.PORT + "/";
    /**
     * The field can be null because the server-down test stops the server itself and clears it.
     */
    private GamePageServer server;

    @Before
    public void startServer() throws Exception {
        server = new GamePageServer();
        server.start();
    }

    @After
    public void stopServer() {
        // The null check skips the stop for the test that already did it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void splashShowsItsColourThenStartsTheGameScreenAndFinishes() {
        // The splash is built directly rather than through the launcher intent, so its own timing
        // can be checked.
        Activity splash = Robolectric.buildActivity(third.sdk.WelcomeActivity.class).setup().get();
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        // Nothing is started yet, so the move to the game screen waits on the main looper.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // idle advances the looper two seconds, enough for the splash to start the game screen and
        // finish itself.
        idle();
        assertTrue(splash.isFinishing());
        Activity game = AppLauncher.show(shadowOf(splash).getNextStartedActivity());
        // The splash's intent must resolve in the manifest to GameActivity.
        assertTrue(game instanceof GameActivity);
    }

    @Test
    public void gameUrlIsCheckedThenLoaded() {
        ShadowWebView page = page(launchGame());
        // Right after launch nothing is loaded, because the URL is checked first.
        assertNull("loaded before its check", page.getLastLoadedUrl());
        await(() -> page.getLastLoadedUrl() != null);
        assertEquals(GAME_URL, page.getLastLoadedUrl());
    }

    @Test
    public void serverDownEndsInTheDialogAfterThreeRechecksAndItsButtonRestarts() {
        // With the server down before launch, every check of the game URL fails.
        server.stop();
        server = null;
        Activity game = launchGame();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Exactly three log lines with this prefix are expected before the dialog appears, one per
        // failed check.
        assertEquals(3, ShadowLog.getLogsForTag("SHLog").stream()
                .filter(l -> l.msg.startsWith("getStatusMsg:-code:0")).count());
        assertEquals(game.getString(R.string.error_dialog_title), shadowOf(dialog).getTitle());
        assertEquals(game.getString(R.string.error_no_connection), shadowOf(dialog).getMessage());
        // After all checks fail, the page never loads.
        assertNull(page(game).getLastLoadedUrl());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
        // The restart button finishes this screen and starts a new one through the game screen's
        // action.
        assertEquals("newxiangwan", shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void notFoundEndsInTheDialogWithItsCode() {
        Activity game = launchGame();
        await(() -> page(game).getLastLoadedUrl() != null);
        // A second web view on the same activity loads a path the server lacks, which should
        // produce a 404.
        new X5WebView(game).loadUrl(GAME_URL + "missing");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The message is the not-found text with the HTTP status appended.
        assertEquals(game.getString(R.string.error_page_not_found) + "-code:404",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pageStatesMoveTheIndicatorAndRedirectsStayInTheView() {
        Activity game = launchGame();
        X5WebView view = webView(game);
        await(() -> page(game).getLastLoadedUrl() != null);
        View loading = game.findViewById(R.id.loading);

        // The client callbacks are called directly; the loader then sees states 0, 1 and 2 through
        // the handler.
        view.getWebViewClient().onPageStarted(view, GAME_URL, null);
        idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        view.getWebViewClient().onPageFinished(view, GAME_URL);
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        view.getWebViewClient().onPageStarted(view, GAME_URL, null);
        view.getWebViewClient().onReceivedError(view, -2, "down", GAME_URL);
        idle();
        // An error after a start hides the indicator, as state 2 does.
        assertEquals(View.GONE, loading.getVisibility());

        // Returning true means the view loads the redirect itself instead of handing it elsewhere.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, GAME_URL + "?next"));
        assertEquals(GAME_URL + "?next", page(game).getLastLoadedUrl());
    }

    @Test
    public void jsAlertAndConfirmBecomeDialogsThatAnswerThePage() {
        Activity game = launchGame();
        X5WebView view = webView(game);
        List<String> answers = new ArrayList<>();
        // Records each answer the dialogs give, in order.
        JsResult result = new JsResult() {
            public void cancel() {
                answers.add("cancel");
            }

            public void confirm() {
                answers.add("confirm");
            }
        };

        // The alert is handled (true) and shown as a dialog with the page's message.
        assertTrue(view.getWebChromeClient().onJsAlert(view, GAME_URL, "hello", result));
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        view.getWebChromeClient().onJsConfirm(view, GAME_URL, "sure?", result);
        // The positive button of a confirm answers confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        view.getWebChromeClient().onJsConfirm(view, GAME_URL, "sure?", result);
        // The neutral button of a confirm answers cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Three answers are expected: the alert's confirm comes first though its dialog is never
        // clicked, then confirm and cancel from the two buttons.
        assertEquals(List.of("confirm", "confirm", "cancel"), answers);
    }
}
