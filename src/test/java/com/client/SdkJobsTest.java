/*
 * Calls each bridge job as the page would, on a launched game screen, and checks what comes back.
 * Most checks read the javascript: URL the bridge loads into the web view. Role upload is checked
 * against SDKEntry's log lines, exit against the game's finishing state, and share against the
 * chooser intent the activity starts. Each test gets its own started server, and its game page has
 * loaded before the test body runs.
 */
package com.client;

import static com.client.AppLauncher.await;
import static com.client.AppLauncher.idle;
import static com.client.AppLauncher.launchGame;
import static com.client.AppLauncher.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.client.bridge.JsBridge;
import com.client.bridge.SdkConfig;
import com.deepsea.sdk.SDKEntry;
import com.sun.net.httpserver.HttpServer;

import gameserver.GamePageServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each job called on the bridge as the page calls it, from the game screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * A fresh instance per test, started in openGame and stopped in stopServer.
     */
    private final GamePageServer server = new GamePageServer();
    /**
     * JsBridge is a process singleton, so this is the same object GameActivity handed to
     * SdkBridge.
     */
    private final JsBridge page = JsBridge.getInstance();
    private Activity game;

    @Before
    public void openGame() throws Exception {
        server.start();
        game = launchGame();
        // Waiting for a loaded URL means later calls run against a game screen whose page has
        // loaded.
        await(() -> page(game).getLastLoadedUrl() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * idle runs the posted SDK call and the posted page call, so the last loaded URL is the
     * javascript: call the bridge made.
     */
    private String pageCall() {
        idle();
        return page(game).getLastLoadedUrl();
    }

    @Test
    public void loginGivesThePageUidAndToken() throws Exception {
        page.login();
        String call = pageCall();
        // The URL's start pins both the callback name and ok=true before the data is parsed.
        assertTrue(call, call.startsWith("javascript:onSdkLoginCallback(true,\""));
        // The first comma is the one after true, so this takes the quoted data up to the closing
        // parenthesis. For (true,"{\"uid\":…}") that is "{\"uid\":…}", still a JSON string
        // literal.
        String data = call.substring(call.indexOf(',') + 1, call.length() - 1);
        // Wrapping the literal as {"d":…} lets getString unquote it; the result is then parsed as
        // the login object.
        JSONObject info = new JSONObject(new JSONObject("{\"d\":" + data + "}").getString("d"));
        assertFalse(info.getString("uid").isEmpty());
        assertFalse(info.getString("token").isEmpty());
        assertTrue(SdkConfig.loggedIn);
    }

    @Test
    public void logoutReachesThePage() {
        page.logout();
        // Empty data is still quoted, giving "".
        assertEquals("javascript:onSdkLogoutCallback(true,\"\")", pageCall());
    }

    @Test
    public void roleInfoReachesTheSdkWithItsType() {
        // Each page type name paired with the numeric type the SDK is expected to receive.
        String[][] types = {{"CreateRoleInfo", "101"}, {"SetRoleInfo", "102"}, {"RoleUpdateLevel", "103"}};
        for (String[] type : types) {
            // roleLevel is sent empty, yet the assertion expects roleLevel=1, so the bridge must
            // supply 1 for an empty level.
            page.uploadInfo("{\"type\":\"" + type[0] + "\",\"serverId\":7,\"serverName\":\"s7\",\"roleName\":\"r\","
                    + "\"roleId\":\"42\",\"roleLevel\":\"\",\"hasGold\":\"5\",\"vipLevel\":\"1\"}");
            idle();
            // get(0) reads the first SDKEntry line; the clear below makes the next pass read its
            // own line.
            assertTrue(type[0], ShadowLog.getLogsForTag("SDKEntry").get(0).msg
                    .startsWith("uploadUserInfo type=" + type[1] + " roleId=42 roleName=r roleLevel=1 serverId=7"));
            ShadowLog.clear();
        }
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsOncePaid() {
        page.pay("{\"game_no\":\"G1\",\"product_name\":\"gems\",\"pay_money\":\"6\"}");
        // The paid flag starts false, so the first payment fails and the page gets the failure
        // text.
        assertEquals("javascript:onSdkPaymentCallback(false,\"unpaid G1\")", pageCall());
        SDKEntry.setPaidForTests(true);
        try {
            page.pay("{\"game_no\":\"G2\",\"product_name\":\"gems\",\"pay_money\":\"6\"}");
            assertEquals("javascript:onSdkPaymentCallback(true,\"paid G2\")", pageCall());
        } finally {
            SDKEntry.setPaidForTests(false);
        }
    }

    @Test
    public void exitAnsweredNoLeavesTheGameRunning() {
        page.exit();
        idle();
        // Answering no in the exit dialog must leave the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
    }

    @Test
    public void shareSavesTheImageAndStartsTheChooser() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A tiny valid PNG so decoding succeeds and a real file gets saved.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, read back from getAddress.
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        images.createContext("/img.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String base = "http://localhost:" + images.getAddress().getPort();
        try {
            // No context matches /missing.png, so the server answers 404 and the download fails.
            page.share("{\"imgUrl\":\"" + base + "/missing.png\"}");
            // The download runs on another thread, so a fixed wait comes before idle and the check
            // that nothing was started.
            Thread.sleep(500);
            idle();
            assertNull("shared a failed download", shadowOf(game).getNextStartedActivity());

            page.share("{\"title\":\"t\",\"imgUrl\":\"" + base + "/img.png\"}");
            // peek does not consume the intent, so getNextStartedActivity below still finds it.
            await(() -> shadowOf(game).peekNextStartedActivity() != null);
        } finally {
            // stop(0) shuts the image server down at once, even if the assertion above failed.
            images.stop(0);
        }
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(saved.getPath()).length() > 0);
    }
}
