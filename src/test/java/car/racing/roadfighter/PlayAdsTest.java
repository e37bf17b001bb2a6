/*
 * Checks the interstitial pacing, with the main looper's clock advanced by hand: a loaded ad shows
 * two seconds after the request and its show time is stored under "time", while a further request
 * shows nothing if that time is under 30 seconds old, is not a number, or if no ad is loaded.
 */
package car.racing.roadfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elretor.adssdk.ShareData;
import com.elretor.adssdk.TestServer;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayAdsTest {

	private TestServer server;
	private CarRacingActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		ShareData.urlMoreGame = server.url("jsonDes.txt");
		activity = Robolectric.buildActivity(CarRacingActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsLoadedInterstitialAfterTwoSecondsAtMostOnceIn30Seconds() {
		PlayAds ads = new PlayAds();
		idleFor(0);
		assertTrue(ads.isInterstitialLoaded());

		ads.displayInterstitial();
		// 1999 ms then 1 ms bracket the delay: nothing is stored just before 2000 ms, and a time
		// appears exactly at it.
		idleFor(1999);
		assertNull(ads.read("time"));
		idleFor(1);
		String shown = ads.read("time");
		// The stored value is wall-clock milliseconds, so it is only compared loosely with now.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(shown)) < 10000);
		assertTrue(ads.isInterstitialLoaded());

		ads.displayInterstitial();
		idleFor(2000);
		assertEquals(shown, ads.read("time"));

		// Writing a time 30 seconds back ages the last show, so this third request must show and
		// replace it.
		String longAgo = Long.toString(System.currentTimeMillis() - 30000);
		ads.write(longAgo, "time");
		ads.displayInterstitial();
		idleFor(2000);
		assertNotEquals(longAgo, ads.read("time"));
	}

	@Test
	public void showsNothingWithoutLoadedAdOrWithStoredTimeNotANumber() {
		PlayAds unloaded = new PlayAds();
		idleFor(0);
		// This new PublisherInterstitialAd never had loadAd called, so isLoaded is false.
		unloaded.interstitial = new PublisherInterstitialAd(activity);
		unloaded.displayInterstitial();
		idleFor(2000);
		assertNull(unloaded.read("time"));

		PlayAds ads = new PlayAds();
		idleFor(0);
		// A stored time that does not parse as a number blocks the show and is left as it was.
		ads.write("soon", "time");
		ads.displayInterstitial();
		idleFor(2000);
		assertEquals("soon", ads.read("time"));
	}

	/**
	 * Advances the main looper's clock by the given time and runs posted work that falls due; 0
	 * runs only what is due now.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
