/*
 * Exercises both more-games dialogs against a three-game catalog on loopback. The grid and the
 * list each show the games in index order with their icons, and the catalog is fetched once and
 * then reused from the shared list. A tap opens the store page or the download link and records
 * the referral, a failed fetch is retried by the next dialog, the off switch opens nothing, and
 * the position picks the dialog's gravity. The tests wait on the looper because downloads finish
 * on other threads.
 */
package com.elretor.adssdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import car.racing.roadfighter.Looping;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreGamesTest {

	/**
	 * The colour expected at the icon centre for the game whose image file is not served.
	 */
	private static final int ICON_IMO = 0xFF9E9E9E;

	private TestServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The static list would otherwise carry games from an earlier test and skip the download.
		ShareData._listProduct.clear();
		server = new TestServer();
		ShareData.urlMoreGame = server.url("jsonDes.txt");
		server.icon("red.png", Color.RED);
		server.icon("blue.png", Color.BLUE);
		// Served out of index order (3, 1, 2), so the expected Racer, Moto, Truck shows the sort
		// by index; only Moto has a download link, and its icon file is never served.
		server.catalog(server.game("Truck", "blue.png", "", "com.test.truck", "3"),
				server.game("Racer", "red.png", "", "com.test.racer", "1"),
				server.game("Moto", "missing.png", "http://example.test/moto.apk", "com.test.moto", "2"));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Turns the more-games ads on; without this, CallMoreGame returns at once.
		ShareData.InitImoAds(activity, ShareData.top_pos, Activity.class, true, true);
	}

	@After
	public void tearDown() throws Exception {
		// Lets this test's downloads end here, so that none fills the shared list in a later test.
		Looping.runUntil(() -> Ion.getDefault(activity).getPendingRequestCount(activity) == 0);
		server.stop();
	}

	@Test
	public void gridDialogShowsCatalogInIndexOrderWithIconsAndCloses() throws Exception {
		ShareData.CallMoreGame(activity, true, ShareData.top_pos);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup grid = dialog.findViewById(R.id.gridViewMoreGame);

		assertEquals(asList("Racer", "Moto", "Truck"), titles(grid, R.id.grid_title));
		assertEquals(asList(Color.RED, ICON_IMO, Color.BLUE), Looping.icons(grid, R.id.grid_item_image));
		// One request for the catalog, even after the dialog and all icons have loaded.
		assertEquals(1, server.hits("jsonDes.txt"));

		dialog.findViewById(R.id.img_close_grid).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listDialogShowsCatalogAndDoesNotDownloadItAgain() throws Exception {
		ShareData.CallMoreGame(activity, false, ShareData.top_pos);
		Dialog first = ShadowDialog.getLatestDialog();
		ViewGroup list = first.findViewById(R.id.list_more_game);
		assertEquals(asList("Racer", "Moto", "Truck"), titles(list, R.id.text_title));
		assertEquals(asList(Color.RED, ICON_IMO, Color.BLUE), Looping.icons(list, R.id.img_icon_more));
		first.findViewById(R.id.img_close).performClick();
		assertFalse(first.isShowing());

		// The list is still filled from the first dialog, so the second shows it without a new
		// request, and the hit count stays at one.
		ShareData.CallMoreGame(activity, false, ShareData.top_pos);
		ViewGroup again = ShadowDialog.getLatestDialog().findViewById(R.id.list_more_game);
		assertEquals(asList("Racer", "Moto", "Truck"), titles(again, R.id.text_title));
		assertEquals(1, server.hits("jsonDes.txt"));
	}

	@Test
	public void tappingAGameOpensItsStoreOrLinkThenRecordsTheReferral() throws Exception {
		ShareData.CallMoreGame(activity, true, ShareData.top_pos);
		ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridViewMoreGame);
		titles(grid, R.id.grid_title);
		// Child 0 is Racer after the sort; with an empty download link, the tap opens the market
		// address for its package.
		grid.getChildAt(0).performClick();
		assertEquals("market://details?id=com.test.racer", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("com.test.racer", referral());

		ShareData.CallMoreGame(activity, false, ShareData.top_pos);
		ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.list_more_game);
		titles(list, R.id.text_title);
		list.getChildAt(2).performClick();
		assertEquals("market://details?id=com.test.truck", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("com.test.truck", referral());
		// Moto has a download link, so that link opens instead of the store, yet the referral
		// still names the package.
		list.getChildAt(1).performClick();
		assertEquals("http://example.test/moto.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("com.test.moto", referral());

		// No store app answers: the web page of the store opens instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.test.racer");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.test.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// Resets the referral so the check below sees it written again by this tap.
		ShareData.ReferrerGame("none");
		grid.getChildAt(0).performClick();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
		assertEquals("com.test.racer", referral());
	}

	@Test
	public void failedDownloadLeavesListEmptyAndNextDialogTriesAgain() throws Exception {
		// With the file removed, the server answers 404 and the grid's download fails.
		byte[] catalog = server.files.remove("jsonDes.txt");
		ShareData.CallMoreGame(activity, true, ShareData.top_pos);
		assertTrue(Looping.runUntil(() -> server.hits("jsonDes.txt") == 1));
		assertTrue(Looping.runUntil(() -> Ion.getDefault(activity).getPendingRequestCount(activity) == 0));
		// The failed fetch added nothing, which is why the next dialog downloads again.
		assertTrue(ShareData._listProduct.isEmpty());

		server.files.put("jsonDes.txt", catalog);
		ShareData.CallMoreGame(activity, false, ShareData.top_pos);
		assertTrue(Looping.runUntil(() -> ShareData._listProduct.size() == 3));
		// Two hits show that the list dialog fetched again because the list was empty.
		assertEquals(2, server.hits("jsonDes.txt"));
	}

	@Test
	public void callMoreGameOpensNothingWhileMoreGamesAreOff() {
		ShareData.InitImoAds(activity, ShareData.top_pos, Activity.class, false, false);
		ShareData.CallMoreGame(activity, true, ShareData.top_pos);
		ShareData.CallMoreGame(activity, false, ShareData.top_pos);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void positionsPlaceTheDialogAtCentreTopOrBottom() {
		// The position passed is the index into this array, so 0 is centre, 1 top and 2 bottom,
		// matching center_pos 0 and top_pos 1.
		int[] gravities = {Gravity.CENTER, Gravity.TOP, Gravity.BOTTOM};
		for (int position = 0; position < gravities.length; position++) {
			ShareData.CallMoreGame(activity, true, position);
			assertEquals(gravities[position], ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
		}
	}

	private String referral() {
		return activity.getSharedPreferences("ShareData", Context.MODE_PRIVATE).getString("ReferrerGame", null);
	}

	/** Waits for the catalog to show, then gives each item's title as the screen shows them. */
	private static List<String> titles(ViewGroup items, int titleId) throws InterruptedException {
		// Three children means the whole catalog is laid out; a timeout fails here rather than
		// reading a partial list.
		assertTrue(Looping.runUntil(() -> items.getChildCount() == 3));
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++) {
			titles.add(((TextView) items.getChildAt(i).findViewById(titleId)).getText().toString());
		}
		return titles;
	}
}
