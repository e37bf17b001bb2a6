package com.elretor.adssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Entry point of the more-games ads for host apps, and the state the dialogs share.
 */
public class ShareData {

	/** The one catalog list that both dialogs fill and both adapters show. */
	public static ArrayList<ProductObj> _listProduct = new ArrayList<ProductObj>();

	/**
	 * Dialog positions: the tests expect 0 to place a dialog at the centre, 1 at the top and 2 at
	 * the bottom.
	 */
	public static int center_pos = 0;
	public static int top_pos = 1;

	/** Where both dialogs load the catalog from. */
	public static String urlMoreGame = "https://moregames.example/catalog/jsonDes.txt";

	static Context _context;
	static boolean _moreGameOn = false;

	/**
	 * Keeps only the context and the on switch. Until it runs with moreGame true, CallMoreGame
	 * opens nothing, and ReferrerGame needs the context it stores.
	 */
	public static void InitImoAds(Context context, int position, Class<?> cls, boolean moreGame,
			boolean firstStart) {
		_context = context;
		_moreGameOn = moreGame;
	}

	/** Opens the grid dialog (grid true) or the list dialog, when the more-games ads are on. */
	public static void CallMoreGame(Context context, boolean grid, int position) {
		if (!_moreGameOn) {
			return;
		}
		if (grid) {
			new DialogMoreGameGrid(context, position);
		} else {
			new DialogMoreGames(context, position);
		}
	}

	/** Records the package of the game the player was sent to. */
	public static void ReferrerGame(String packageName) {
		// A later referral overwrites the earlier one.
		_context.getSharedPreferences("ShareData", Context.MODE_PRIVATE).edit()
				.putString("ReferrerGame", packageName).apply();
	}

	public static void sortByIndex() {
		Collections.sort(_listProduct, new Comparator<ProductObj>() {
			@Override
			public int compare(ProductObj a, ProductObj b) {
				// pIndex keeps its JSON quotes, so they are stripped before parsing. For example,
				// "10" sorts after "2" because 10 > 2. An index that is not an integer makes
				// parseInt throw.
				return Integer.compare(Integer.parseInt(a.pIndex.replace("\"", "")),
						Integer.parseInt(b.pIndex.replace("\"", "")));
			}
		});
	}
}
