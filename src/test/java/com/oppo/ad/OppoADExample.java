/*
 * Drives the adapter the way the game would, under Robolectric. It registers three placements and
 * a listener that prints each event, then sends requests through callFunction, idling the main
 * looper after each so that answers posted there arrive before the next request. After the banner
 * request it reads the banner container's layout from the activity's content view and prints the
 * banner's side, its size in px and whether the ad view shows. It then hides and destroys the
 * banner, printing the loaded state after each step.
 */
package com.oppo.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ok.unitysdk.BannerPlacementItem;
import com.ok.unitysdk.BasePlacementItem;
import com.ok.unitysdk.GameADSDK.ADType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part under Robolectric, the game being the host that is not here. Start it
 * with: mvn -q test -Dtest=OppoADExample
 */
@RunWith(RobolectricTestRunner.class)
public class OppoADExample {
    private OppoAD mSDK;

    /** The game's request for name by operate, with params as key, value pairs. */
    static Bundle request(String operate, String name, String... params) {
        Bundle bundle = new Bundle();
        bundle.putString("operate", operate);
        bundle.putString("ParamVideoName", name);
        // params must hold an even count of key, value pairs; with an odd count, params[i + 1]
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            bundle.putString(params[i], params[i + 1]);
        }
        return bundle;
    }

    private void ask(String operate, String name, String... params) {
        System.out.println("game asks: " + operate + " " + name + " " + String.join(" ", params));
        mSDK.callFunction(request(operate, name, params));
        // Idling runs everything posted to the main looper, such as load answers, so their events
        // print under this request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // setup() takes the activity through its start so its content view exists for the banner
        // container.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mSDK = new OppoAD();
        mSDK.appid = "example-app";
        mSDK.addPlacement("coins", ADType.Reward, new BasePlacementItem("reward-1"));
        mSDK.addPlacement("level", ADType.Interstitial, new BasePlacementItem("interstitial-1"));
        mSDK.addPlacement("bar", ADType.Banner, new BannerPlacementItem("banner-1", 320, 50));
        mSDK.setGameADListener((type, event, sdk, id, msg) ->
                System.out.println("  event: " + type + " " + id + " " + event + (msg == null ? "" : " (" + msg + ")")));
        mSDK.onCreate(null, activity);

        // ParamVideoInit "true" only preloads; "false" shows the ad.
        ask("playRewardAd", "coins", "ParamVideoInit", "true");
        ask("playInterstitialAd", "level", "ParamVideoInit", "true");
        ask("playRewardAd", "coins", "ParamVideoInit", "false");
        ask("playInterstitialAd", "level", "ParamVideoInit", "false");
        // No placement is registered under "unknown", so this play finds nothing to show.
        ask("playRewardAd", "unknown", "ParamVideoInit", "false");
        // Without ParamVideoInit this request shows the banner, not just loads it.
        ask("playBannerAd", "bar", "ParamBannerDir", "Bottom");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the content view's only child here, because nothing else is
        // added to this plain Activity.
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The gravity also holds CENTER_HORIZONTAL, so only its vertical bits are compared.
        boolean top = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        // Sizes are in px: dp times density, rounded. For example, 320 × 50 dp at density 2 prints
        // 640x100.
        System.out.println("banner container: " + (top ? "top" : "bottom") + ", " + params.width + "x"
                + params.height + " px, ad view shown: " + container.getChildAt(0).isShown());
        // Destroy "false" hides the banner and keeps it loaded.
        ask("removeBanner", "bar", "ParamBannerDestroy", "false");
        System.out.println("banner hidden, ad view shown: " + container.getChildAt(0).isShown());
        System.out.println("loaded: reward " + mSDK.isRewardAdLoaded("coins") + ", interstitial "
                + mSDK.isInterstitialAdLoaded("level") + ", banner " + mSDK.isBannerAdLoaded("bar"));
        // Destroy "true" drops the ad view and the loaded state.
        ask("removeBanner", "bar", "ParamBannerDestroy", "true");
        System.out.println("banner destroyed, views in container: " + container.getChildCount()
                + ", banner loaded: " + mSDK.isBannerAdLoaded("bar"));
        mSDK.onDestroy(activity);
    }
}
