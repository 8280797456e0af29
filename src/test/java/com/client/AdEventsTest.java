/*
 * Robolectric checks on the ad-event path. One test drives the game through launch, login, role
 * upload, a paid purchase and a pause. It then compares the ordered messages under the ad SDK's
 * log tag with the expected list. The other test checks that an absent config file yields no ad
 * SDK.
 */
package com.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Instrumentation;

import com.client.bridge.JsBridge;
import com.deepsea.sdk.SDKEntry;
import com.teldenia.AdvertiseFactory;

import gameserver.GamePageServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

    /**
     * Messages come back in log order, so the assertion checks sequence as well as content.
     */
    private static List<String> adEvents() {
        return ShadowLog.getLogsForTag("GDTAdvertise").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void theGamesEventsReachTheAdSdkThatTheConfigNames() throws Exception {
        GamePageServer server = new GamePageServer();
        server.start();
        Activity game = AppLauncher.launchGame();
        // The server is only needed until the page has loaded a URL; the bridge calls after that
        // do not use it.
        AppLauncher.await(() -> AppLauncher.page(game).getLastLoadedUrl() != null);
        server.stop();
        JsBridge page = JsBridge.getInstance();
        page.login();
        page.uploadInfo("{\"type\":\"CreateRoleInfo\",\"serverId\":1,\"serverName\":\"s\",\"roleName\":\"r\","
                + "\"roleId\":\"9\",\"roleLevel\":\"1\",\"hasGold\":\"0\",\"vipLevel\":\"0\"}");
        // The static flag makes pay succeed so paymentFinish is logged; finally resets it for
        // other tests.
        SDKEntry.setPaidForTests(true);
        try {
            page.pay("{\"game_no\":\"G7\",\"product_name\":\"gems\"}");
            // The bridge methods only post to the main looper, so nothing reaches the SDK until
            // this idle runs them.
            AppLauncher.idle();
        } finally {
            SDKEntry.setPaidForTests(false);
        }
        // Pausing through Instrumentation drives onPause, which produces the last expected event.
        new Instrumentation().callActivityOnPause(game);

        // The leading space matches the "event activityClass" shape of the logged lines.
        String activity = " " + game.getClass().getName();
        // The CreateRoleInfo upload is expected to show up as registration.
        assertEquals(List.of(
                "advertiseInitInApplication com.application.GameApplication",
                "advertiseInit" + activity, "active" + activity, "onResume" + activity,
                "login" + activity, "registration" + activity,
                "callPayment name=gems orderNo=G7", "paymentFinish name=gems orderNo=G7",
                "onPause" + activity), adEvents());
    }

    @Test
    public void aMissingConfigFileLeavesAdsOff() {
        assertNull(AdvertiseFactory.GetAdvertise(RuntimeEnvironment.getApplication(), "missing.cnf"));
    }
}
