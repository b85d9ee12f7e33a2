/*
 * Tests the adapter under Robolectric. Each test starts from setUp's fresh activity, adapter and
 * five placements, with a listener that records every event as "placementId event msg" in mEvents.
 * idle() runs what is posted to the main looper, which is where the SDK's init and load answers
 * arrive. Asserting before and after idle() therefore separates what a request does at once from
 * what comes later. passTime also sleeps in real time, because reload and space-time countdowns
 * move only on the adapter's Timer ticks, which run on the Timer's thread.
 */
package com.oppo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ok.unitysdk.BannerPlacementItem;
import com.ok.unitysdk.BasePlacementItem;
import com.ok.unitysdk.GameADSDK.ADType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoADTest {
    private final List<String> mEvents = new ArrayList<>();
    private Activity mActivity;
    private OppoAD mSDK;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mSDK = new OppoAD();
        mSDK.appid = "app";
        mSDK.addPlacement("coins", ADType.Reward, new BasePlacementItem("r1"));
        // The empty id makes every load of this placement fail with "placement id is empty". The
        // event's id is empty too, so its recorded line starts with a space.
        mSDK.addPlacement("broken", ADType.Reward, new BasePlacementItem(""));
        mSDK.addPlacement("level", ADType.Interstitial, new BasePlacementItem("i1"));
        mSDK.addPlacement("pause", ADType.Interstitial, new BasePlacementItem("i2"));
        mSDK.addPlacement("bar", ADType.Banner, new BannerPlacementItem("b1", 320, 50));
        // A null msg records only "id event", so a play that fully succeeds ends with a bare
        // "CallFinish".
        mSDK.setGameADListener((type, event, sdk, id, msg) -> mEvents.add(id + " " + event + (msg == null ? "" : " " + msg)));
        mSDK.onCreate(null, mActivity);
    }

    private void call(String operate, String name, String... params) {
        mSDK.callFunction(OppoADExample.request(operate, name, params));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK clock run on, then waits for the adapter's Timer (real time) to tick. */
    private void passTime(int seconds) throws InterruptedException {
        // idleFor runs looper tasks due within that simulated span only. It does not move the
        // Timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // This gives the Timer thread real time to tick. A tick that ends a reload delay posts
        // loadAD through runOnUiThread, which the idle() below then runs.
        Thread.sleep(2000);
        idle();
    }

    private ViewGroup bannerContainer() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The banner container is added with addContentView, so it is the last child of content.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startReplaysQueuedPreloadAndRefusesEarlyPlay() {
        // This preload is sent before the SDK's init has been answered. The test expects it to
        // load once idle() runs.
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        call("playRewardAd", "coins", "ParamVideoInit", "false");
        // The refused play reports at once, before any idle(). The test also expects the reward to
        // stay unloaded afterwards.
        assertEquals(List.of("r1 CallFinish not ready"), mEvents);
        idle();
        assertEquals(List.of("r1 CallFinish not ready", "i1 LoadedSuccess"), mEvents);
        assertTrue(mSDK.isInterstitialAdLoaded("level"));
        assertFalse(mSDK.isRewardAdLoaded("coins"));
    }

    @Test
    public void rewardPlayEarnsReward() {
        call("playRewardAd", "coins", "ParamVideoInit", "true");
        idle();
        mEvents.clear();
        // showAd fires start, complete, reward and close in one call, so all four events arrive
        // without idle(). CallFinish has no msg because the reward came first.
        call("playRewardAd", "coins");
        assertEquals(List.of("r1 PlayStart", "r1 PlayEnd", "r1 Reward", "r1 CallFinish"), mEvents);
        // onSDKADFinished clears the loaded flag, so each play needs a new load.
        assertFalse(mSDK.isRewardAdLoaded("coins"));
    }

    @Test
    public void interstitialPlaysThenWaitsItsSpaceTime() throws InterruptedException {
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        idle();
        // A loaded play sets the space-time countdown to the adapter's space time × 1000 ms.
        call("playInterstitialAd", "level");
        assertEquals(List.of("i1 LoadedSuccess", "i1 PlayStart", "i1 PlayEnd", "i1 CallFinish"), mEvents);
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        idle();
        mEvents.clear();
        // The ad is loaded again, but play checks the countdown before the loaded flag, so it is
        // refused.
        call("playInterstitialAd", "level");
        assertEquals(List.of("i1 CallFinish too soon after the last interstitial"), mEvents);
        // The test expects 31 s to outlast the adapter's space time. The countdown stops at 0
        // because of the Math.max.
        passTime(31);
        mEvents.clear();
        call("playInterstitialAd", "level");
        assertEquals("i1 PlayStart", mEvents.get(0));
    }

    @Test
    public void interstitialClosedEarlyAfterAFullPlayStillEndsItsPlay() {
        // The ad is built outside the adapter and its callbacks are called by hand. The second
        // show closes without onVideoPlayComplete and must still report PlayEnd and CallFinish.
        OppoInterstitialAD ad = new OppoInterstitialAD("i1", mSDK);
        ad.onAdShow();
        ad.onVideoPlayComplete();
        ad.onAdClose();
        ad.onAdShow();
        ad.onAdClose();
        assertEquals(List.of("i1 PlayStart", "i1 PlayEnd", "i1 CallFinish", "i1 PlayStart", "i1 PlayEnd", "i1 CallFinish"), mEvents);
    }

    @Test
    public void placementFirstPlayedDuringATickKeepsTheTimerTicking() throws InterruptedException {
        // On "too soon" the game waits until a tick is held up by this interstitial, then preloads another.
        mSDK.setGameADListener((type, event, sdk, id, msg) -> {
            mEvents.add(id + " " + event);
            if ("too soon after the last interstitial".equals(msg)) {
                try {
                    // GameInterstitialAD.play is synchronized and notifies inside it, so this
                    // thread holds level's lock while it sleeps. A Timer tick reaching level's
                    // onElpaseTime waits here.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // "pause" is asked for here for the first time, while a tick is held up.
                call("playInterstitialAd", "pause", "ParamVideoInit", "true");
            }
        });
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        idle();
        call("playInterstitialAd", "level");
        // This second play falls within the space time and triggers the sleeping listener.
        call("playInterstitialAd", "level");
        // If the Timer had stopped ticking, level's countdown would not run out and the final play
        // would be refused again.
        passTime(31);
        mEvents.clear();
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        idle();
        call("playInterstitialAd", "level");
        assertEquals(List.of("i1 LoadedSuccess", "i1 PlayStart", "i1 PlayEnd", "i1 CallFinish"), mEvents);
    }

    @Test
    public void isLoadedAnswersPerPlacementName() {
        idle();
        assertFalse(mSDK.isRewardAdLoaded("coins"));
        call("playRewardAd", "coins", "ParamVideoInit", "true");
        call("playInterstitialAd", "level", "ParamVideoInit", "true");
        // The banner only loads here. With no show asked for, onSDKADLoadSuccess hides it.
        call("playBannerAd", "bar", "ParamVideoInit", "true");
        idle();
        assertTrue(mSDK.isRewardAdLoaded("coins"));
        assertTrue(mSDK.isInterstitialAdLoaded("level"));
        assertTrue(mSDK.isBannerAdLoaded("bar"));
        // Placements are keyed by type and name, so "level" as a Reward finds nothing.
        assertFalse(mSDK.isRewardAdLoaded("level"));
        assertFalse(mSDK.isBannerAdLoaded("nope"));
    }

    @Test
    public void failedLoadLoadsAgainAfterDelay() throws InterruptedException {
        idle();
        call("playRewardAd", "broken", "ParamVideoInit", "true");
        idle();
        assertEquals(List.of(" LoadedFail placement id is empty"), mEvents);
        // The reload waits RELOAD_DELAY of ticks, 5000 ms. The first passTime should see no second
        // failure yet, and the second should see the reload fail again.
        passTime(2);
        assertEquals(1, mEvents.size());
        passTime(4);
        assertEquals(List.of(" LoadedFail placement id is empty", " LoadedFail placement id is empty"), mEvents);
    }

    @Test
    public void destroyShutsTheSDKDown() {
        idle();
        // After onDestroy, the test expects load answers to report the SDK as not initialized.
        mSDK.onDestroy(mActivity);
        call("playRewardAd", "coins", "ParamVideoInit", "true");
        idle();
        assertEquals(List.of("r1 LoadedFail sdk is not initialized"), mEvents);
    }

    @Test
    public void unknownNameIsNotFoundAndUnloadedAdIsNotReady() {
        idle();
        // An unknown reward name reports CallFinish "not found" with a null id. The unknown banner
        // adds no event.
        call("playRewardAd", "nope");
        call("playBannerAd", "nope");
        assertEquals(List.of("null CallFinish not found"), mEvents);
        // The interstitial is not loaded, so playLoadedAD reports "not ready" at once. Its loadAD
        // succeeds only after idle().
        call("playInterstitialAd", "level");
        idle();
        assertEquals(List.of("null CallFinish not found", "i1 CallFinish not ready", "i1 LoadedSuccess"), mEvents);
        // No banner with a known name was asked for, so nothing was added to content.
        assertEquals(0, ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottom() {
        idle();
        // Without ParamBannerDir, the test expects the banner at the bottom.
        call("playBannerAd", "bar");
        idle();
        assertEquals(List.of("b1 LoadedSuccess", "b1 PlayStart"), mEvents);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer().getLayoutParams();
        float density = mActivity.getResources().getDisplayMetrics().density;
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // 320 dp times density, rounded to px.
        assertEquals(Math.round(320 * density), params.width);
        assertEquals(Math.round(50 * density), params.height);
        assertEquals(View.VISIBLE, bannerContainer().getChildAt(0).getVisibility());
    }

    @Test
    public void bannerAskedBeforeReadyShowsOnceReadyAtTop() {
        call("playBannerAd", "bar", "ParamBannerDir", "Top");
        // The load answer is still queued on the looper. Once it arrives, mIsWanted makes
        // onSDKADLoadSuccess show the banner.
        assertTrue(mEvents.isEmpty());
        idle();
        assertEquals(List.of("b1 LoadedSuccess", "b1 PlayStart"), mEvents);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer().getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void hiddenBannerShowsWithoutLoadAndDestroyedOneLoadsAnew() {
        idle();
        call("playBannerAd", "bar");
        idle();
        call("removeBanner", "bar", "ParamBannerDestroy", "false");
        // Hiding keeps the ad view inside the container but makes it INVISIBLE.
        assertEquals(View.INVISIBLE, bannerContainer().getChildAt(0).getVisibility());
        assertTrue(mSDK.isBannerAdLoaded("bar"));
        // The banner is still loaded, so play shows it directly with no new load. The event list
        // stays at two entries.
        call("playBannerAd", "bar");
        idle();
        assertEquals(View.VISIBLE, bannerContainer().getChildAt(0).getVisibility());
        assertEquals(List.of("b1 LoadedSuccess", "b1 PlayStart"), mEvents);

        // Destroying removes the ad view from the container and clears both the loaded and loading
        // flags.
        call("removeBanner", "bar", "ParamBannerDestroy", "true");
        assertEquals(0, bannerContainer().getChildCount());
        assertFalse(mSDK.isBannerAdLoaded("bar"));
        // After a destroy, play must load again, which repeats LoadedSuccess and PlayStart.
        call("playBannerAd", "bar");
        idle();
        assertEquals(List.of("b1 LoadedSuccess", "b1 PlayStart", "b1 LoadedSuccess", "b1 PlayStart"), mEvents);
        assertEquals(View.VISIBLE, bannerContainer().getChildAt(0).getVisibility());
    }
}
