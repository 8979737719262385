/*
 * Checks, on Robolectric bitmaps, that SearchImage caches image arrays keyed by width, height, the
 * fifth argument and file name together, and that marking one entry live leaves the other
 * unmarked.
 */
package jalderel.util.search;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalderel.data.item.ImageList;

@RunWith(RobolectricTestRunner.class)
public class SearchImageTest {

	@Test
	public void findsAndMarksOnlyTheMatchingEntry() {
		ArrayList<ImageList> cache = new ArrayList<ImageList>();
		Bitmap[] small = {Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)};
		Bitmap[] large = {Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)};
		SearchImage.add(cache, small, 2, 2, 1, "a.png");
		SearchImage.add(cache, large, 4, 4, 1, "a.png");

		assertSame(large, SearchImage.duplication(cache, 4, 4, 1, "a.png"));
		assertSame(small, SearchImage.duplication(cache, 2, 2, 1, "a.png"));
		// Same size and name but a fifth argument of 2 finds nothing, so that argument is part of
		// the match.
		assertNull(SearchImage.duplication(cache, 4, 4, 2, "a.png"));
		assertNull(SearchImage.duplication(cache, 4, 4, 1, "b.png"));

		SearchImage.live(cache, 4, 4, 1, "a.png", true);
		// The test expects add to keep insertion order, so index 0 is the 2x2 entry.
		assertFalse(cache.get(0).getLive());
		assertTrue(cache.get(1).getLive());
	}
}
