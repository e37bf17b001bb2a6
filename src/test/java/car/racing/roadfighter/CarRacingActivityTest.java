/*
 * Starts the game activity against a one-game catalog served on loopback and checks the screen it
 * builds: the game view fills the content area, a banner of positive height sits flush with the
 * bottom in a layer above it, and the latest dialog is the more-games grid placed at the top,
 * which fills with the single served game.
 */
package car.racing.roadfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elretor.adssdk.R;
import com.elretor.adssdk.ShareData;
import com.elretor.adssdk.TestServer;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarRacingActivityTest {

	@Test
	public void startShowsBannerAtTheBottomOverTheGameAndTheMoreGamesGrid() throws Exception {
		// The catalog list is static and shared, so clearing it keeps games from an earlier test
		// out of the grid's child count.
		ShareData._listProduct.clear();
		TestServer server = new TestServer();
		server.catalog(server.game("Racer", "red.png", "", "com.test.racer", "1"));
		// Set before the activity is built, so the grid's catalog download goes to this server.
		ShareData.urlMoreGame = server.url("jsonDes.txt");
		try {
			CarRacingActivity activity = Robolectric.buildActivity(CarRacingActivity.class).setup().get();

			ViewGroup content = activity.findViewById(android.R.id.content);
			View game = content.getChildAt(0);
			ViewGroup bannerLayer = (ViewGroup) content.getChildAt(1);
			AdView banner = (AdView) bannerLayer.getChildAt(0);
			assertEquals(content.getHeight(), game.getHeight());
			assertTrue(banner.getHeight() > 0);
			// The layer's top plus the banner's bottom inside it gives the banner's bottom in
			// content coordinates; for example, a layer at 0 whose banner ends at 800, in 800 px
			// of content, leaves no gap below.
			assertEquals(content.getHeight(), bannerLayer.getTop() + banner.getBottom());

			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
			ViewGroup grid = dialog.findViewById(R.id.gridViewMoreGame);
			// The item appears only after the catalog download on another thread, so the looper
			// runs until then instead of being checked once.
			assertTrue(Looping.runUntil(() -> grid.getChildCount() == 1));
		} finally {
			// In finally so the server shuts even when an assertion fails.
			server.stop();
		}
	}
}
