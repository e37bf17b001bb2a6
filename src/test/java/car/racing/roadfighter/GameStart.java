/*
 * Runs the game once as a demo rather than a check: it builds the activity, waits for the catalog,
 * lets the grid's icons load, prints the grid's titles, then asks for an interstitial and prints
 * whether a show time was stored.
 */
package car.racing.roadfighter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.elretor.adssdk.R;
import com.elretor.adssdk.ShareData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric hosts the game as Android would. Run it as the README says, with
 * -Dmoregames.catalog pointing at the served catalog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

	@Test
	public void start() throws Exception {
		// The system property, when given, replaces the catalog address; otherwise the built-in
		// one is kept.
		ShareData.urlMoreGame = System.getProperty("moregames.catalog", ShareData.urlMoreGame);
		Robolectric.buildActivity(CarRacingActivity.class).setup();

		// The result is not checked, so after the 10-second limit the run goes on with whatever
		// has loaded.
		Looping.runUntil(() -> !ShareData._listProduct.isEmpty());
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.gridViewMoreGame);
		Looping.icons(grid, R.id.grid_item_image);

		System.out.println("More games (" + ShareData._listProduct.size() + " in the catalog):");
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.grid_title)).getText());
		}

		PlayAds ads = new PlayAds();
		// Runs the posted ad load, so the interstitial counts as loaded before display is asked
		// for.
		shadowOf(Looper.getMainLooper()).idle();
		ads.displayInterstitial();
		// Two seconds covers the wait before the show, which PlayAdsTest pins at 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String time = ads.read("time");
		System.out.println("Interstitial " + (time == null ? "not shown" : "shown; time kept: " + time));
	}
}
