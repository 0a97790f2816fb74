/*
 * Runs Flyo under Robolectric against the stub libraries, calls its static entry points the way
 * the native game would, and checks the effects through the stubs' private fields and the captured
 * Android log. Each test starts from a freshly set-up activity made by launch. Work that Flyo
 * hands to the UI thread from another thread takes effect only after idle() drains the main
 * looper, so tests call it before asserting. signIn adds a Google account first, because the
 * GamesClient stub connects only when one exists.
 */
package com.evvavel.flyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlyoTest {
    /**
     * Kept so a test can drive later lifecycle steps such as pause, stop and destroy.
     */
    private ActivityController<Flyo> controller;
    private Flyo flyo;
    private AdView adView;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(Flyo.class).setup();
        flyo = controller.get();
        // Read by reflection; it is the same banner that Flyo's static methods act on.
        adView = ReflectionHelpers.getField(flyo, "adView");
    }

    private void idle() {
        // Runs every task queued on the main looper; until then, runnables posted from other
        // threads have not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Joined as "tag: message" so tests can match whole lines such as "cocos2dcpp:
            // onAddClick".
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    private void signIn() {
        // The GamesClient stub's connect() succeeds only if AccountManager holds a "com.google"
        // account, so the account must exist before sign-in.
        shadowOf(AccountManager.get(flyo)).addAccount(new Account("player@example.com", "com.google"));
        Flyo.gameServicesSignIn();
        idle();
    }

    private <T> T client(String field) {
        // Reads a private collection of the stub client: "scores", "steps" or "unlocked".
        return ReflectionHelpers.getField(flyo.getGamesClient(), field);
    }

    @Test
    public void launchStartsShareSdkKeepsScreenOnShowsGlViewAndMakesBanner() {
        Flyo.onAddClick();
        assertTrue(logs().contains("cocos2dcpp: onAddClick"));
        assertSame(flyo, ReflectionHelpers.getStaticField(ShareSDK.class, "context"));
        assertTrue((flyo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View content = ((ViewGroup) flyo.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof Cocos2dxGLSurfaceView);
        Object chooser = ReflectionHelpers.getField(content, "mEGLConfigChooser");
        for (String size : new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize"}) {
            // The GL view's EGL chooser must ask for 8-bit red, green, blue and alpha, a 16-bit
            // depth buffer and no stencil buffer.
            assertEquals(8, (int) ReflectionHelpers.getField(chooser, size));
        }
        assertEquals(16, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
        assertEquals(0, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
        assertEquals("ca-app-pub-0000000000000000/0000000000", ReflectionHelpers.getField(adView, "adUnitId"));
        assertSame(AdSize.BANNER, ReflectionHelpers.getField(adView, "adSize"));
        // Only checks that an anonymous listener was set; its behaviour is tested through loads
        // and clicks below.
        assertTrue(ReflectionHelpers.<AdListener>getField(adView, "listener").getClass().isAnonymousClass());
    }

    @Test
    public void showAdPopupAddsTheBannerOnce() throws InterruptedException {
        ViewGroup content = flyo.findViewById(android.R.id.content);
        // Called off the UI thread as the game would call it, so both calls only queue work, which
        // runs at idle().
        Thread game = new Thread(() -> {
            Flyo.showAdPopup();
            Flyo.showAdPopup();
        });
        game.start();
        game.join();
        idle();
        assertSame(content, adView.getParent());
        assertTrue(ReflectionHelpers.getField(adView, "loaded"));
        Display display = flyo.getWindowManager().getDefaultDisplay();
        assertEquals(display.getWidth(), adView.getLayoutParams().width);
        // Height is twice the display height minus 66; for example, a 470-pixel-high display gives
        // 470 * 2 - 66 = 874.
        assertEquals(display.getHeight() * 2 - 66, adView.getLayoutParams().height);
        Flyo.showAdPopup();
        idle();
        // Two children, the GL view and one banner, even after three showAdPopup calls.
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void loadedBannerIsHiddenUnlessSetFirstLoadWasCalled() {
        Flyo.showAdPopup();
        idle();
        // Without a setFirstLoad call, onAdLoaded leaves the banner invisible.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        Flyo.setFirstLoad(false);
        // setFirstLoad(false) leaves showStartAdd true.
        assertTrue(flyo.showStartAdd);
        // The stub calls onAdLoaded synchronously, so the effect is visible on the next line
        // without idle().
        adView.loadAd(new AdRequest.Builder().build());
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void setVisibleAdmobJniShowsAndResumesOrHidesAndPausesOnTheUiThread() throws Exception {
        Thread gameThread = new Thread(() -> Flyo.setVisibleAdmobJNI(false));
        gameThread.start();
        gameThread.join();
        // Still visible right after join: the hide was only queued for the UI thread.
        assertEquals(View.VISIBLE, adView.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertTrue(ReflectionHelpers.getField(adView, "paused"));
        Flyo.setVisibleAdmobJNI(true);
        idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertFalse(ReflectionHelpers.getField(adView, "paused"));
    }

    @Test
    public void clickedBannerHidesPausesAndTellsTheGame() {
        // With setFirstLoad(true) and a loaded banner, performClick reaches onAdOpened, since the
        // stub sends it only once loadAd has set its loaded flag.
        Flyo.setFirstLoad(true);
        Flyo.showAdPopup();
        idle();
        adView.performClick();
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertTrue(ReflectionHelpers.getField(adView, "paused"));
        assertTrue(logs().contains("cocos2dcpp: onAddClick"));
    }

    @Test
    public void signInReportsSuccessOrFailureToTheGame() {
        // No account has been added yet, so the stub's connect() fails.
        Flyo.gameServicesSignIn();
        idle();
        List<String> failed = logs();
        int notified = failed.indexOf("cocos2dcpp: onRecievedSign");
        assertTrue(notified >= 0);
        // The three lines must appear in this order, one straight after another.
        assertEquals("LOGIN ERROR: 1", failed.get(notified + 1));
        assertEquals("BaseGameActivity: onSignInFailed", failed.get(notified + 2));
        // The second attempt succeeds because signIn adds an account first.
        signIn();
        assertTrue(logs().contains("cocos2dcpp: onLoginSuccess"));
        assertTrue(logs().contains("BaseGameActivity: onSignInSucceeded"));
    }

    @Test
    public void gameServiceIsSignedAnswersOneOnlyAfterSignIn() {
        assertEquals(0, Flyo.gameServiceIsSigned());
        signIn();
        assertEquals(1, Flyo.gameServiceIsSigned());
    }

    @Test
    public void updateTopScoreLeaderboardSubmitsToLeaderboardid() {
        Flyo.updateTopScoreLeaderboard(42);
        // No sign-in happens in this test, so the score reaches the client without one, under the
        // id "leaderboardid".
        assertEquals(Long.valueOf(42), this.<Map<String, Long>>client("scores").get("leaderboardid"));
    }

    @Test
    public void completeAchievmentIncrementsOrUnlocksOnlyWhenSignedIn() {
        // The game passes a string-resource name; the client receives that resource's value.
        String id = flyo.getString(R.string.achievement_combo_5);
        Flyo.completeAchievment("achievement_combo_5", 3);
        // Not signed in, so nothing reaches the client.
        assertTrue(this.<Map<String, Integer>>client("steps").isEmpty());
        signIn();
        Flyo.completeAchievment("achievement_combo_5", 3);
        // A call with 3 records a single step: the client's count for the id is 1, not 3.
        assertEquals(Integer.valueOf(1), this.<Map<String, Integer>>client("steps").get(id));
        Flyo.completeAchievment("achievement_combo_5", 0);
        // A count of 0 unlocks the achievement instead of adding steps.
        assertTrue(this.<Set<String>>client("unlocked").contains(id));
        // The failed resource lookup reaches the caller and is not caught.
        assertThrows(Resources.NotFoundException.class, () -> Flyo.completeAchievment("achievement_unknown", 1));
    }

    @Test
    public void showLeaderboardsAsksToSignInOrStartsTheEasyLeaderboard() {
        Flyo.showLeaderboards();
        idle();
        assertEquals("Please sign in to view leaderboards.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        signIn();
        Flyo.showLeaderboards();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(flyo).getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        // The stub's intent carries the id in the "leaderboardId" extra, so it must match the
        // resolved leaderboard_easy resource.
        assertEquals(flyo.getString(R.string.leaderboard_easy), started.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void submitScoreToLeaderboardUsesTheNamedIdOnlyWhenSignedIn() {
        Flyo.submitScoreToLeaderboard("leaderboard_easy", 7);
        assertTrue(this.<Map<String, Long>>client("scores").isEmpty());
        signIn();
        Flyo.submitScoreToLeaderboard("leaderboard_easy", 7);
        // Unlike updateTopScoreLeaderboard, this needs sign-in; the score is stored under the
        // resolved id of leaderboard_easy.
        assertEquals(Long.valueOf(7), this.<Map<String, Long>>client("scores").get("leaderboard_easy_id"));
    }

    @Test
    public void onDestroyDestroysTheBannerAndStopsShareSdk() {
        // The stub marks the banner destroyed, and stopSDK clears ShareSDK's kept context.
        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.getField(adView, "destroyed"));
        assertNull(ReflectionHelpers.getStaticField(ShareSDK.class, "context"));
    }

    @Test
    public void getInstanceIsTheRunningFlyo() {
        assertSame(flyo, Flyo.getInstance());
    }
}
