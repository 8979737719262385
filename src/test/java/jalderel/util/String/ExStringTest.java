/*
 * Checks ExString's splitting, folder extraction and pixel-width line wrapping, with native
 * graphics so Paint measures real glyphs.
 */
package jalderel.util.String;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExStringTest {

	private final ExString ex = new ExString();

	@Test
	public void splitsAndKeepsFolders() {
		// Empty pieces between repeated separators are dropped.
		assertArrayEquals(new String[] {"a", "b"}, ex.StringToArray("a,,b", ","));
		// The folder gets the separator at both ends; a bare file name gives the separator alone.
		assertEquals("/img/ui/", ex.getDir("img/ui/btn.png", "/"));
		assertEquals("/", ex.getDir("btn.png", "/"));
	}

	@Test
	public void wrapsLinesAtPixelWidth() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		String line = "wrapping this line";
		// A limit of a third of the line's width forces at least three pieces.
		int limit = width(paint, line) / 3;
		ArrayList<String> pieces = ex.StringToArrayEx(new String[] {line, ""}, paint, limit);

		assertTrue(pieces.size() > 2);
		// The empty input line comes out as an empty last piece, and joining all the pieces gives
		// the line back.
		assertEquals("", pieces.get(pieces.size() - 1));
		assertEquals(line, String.join("", pieces));
		for (String piece : pieces) {
			assertTrue(piece, width(paint, piece) <= limit);
		}
	}

	/** The width of the text measured one character at a time. */
	private static int width(Paint paint, String text) {
		Rect bounds = new Rect();
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			paint.getTextBounds(text, i, i + 1, bounds);
			width += bounds.width();
		}
		return width;
	}
}
