package car.racing.roadfighter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, with short sleeps for Ion's network threads, until a condition holds; and
 * reads the icons that a list of games draws.
 */
public class Looping {

	/**
	 * Gives up after 10 s (10_000_000_000 ns) and returns false rather than throwing.
	 */
	public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.nanoTime() + 10_000_000_000L;
		while (System.nanoTime() < end) {
			// Advances the main looper's clock by 50 ms to run posted work. The real sleep below
			// gives background threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Draws the items' icons (which starts Ion's loads) until each has come and faded in, and gives
	 * each icon's colour.
	 */
	public static List<Integer> icons(ViewGroup items, int iconId) throws InterruptedException {
		List<Integer> colours = new ArrayList<>();
		runUntil(() -> {
			colours.clear();
			for (int i = 0; i < items.getChildCount(); i++) {
				colours.add(drawnCentre(items.getChildAt(i).findViewById(iconId)));
			}
			// Done only when every centre pixel is fully opaque, that is, each icon has arrived
			// and finished fading in.
			return colours.stream().allMatch(colour -> Color.alpha(colour) == 255);
		});
		return colours;
	}

	private static int drawnCentre(View view) {
		// The view must already be laid out: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
