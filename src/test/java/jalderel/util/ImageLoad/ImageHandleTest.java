/*
 * Checks ImageHandle's loaders against a 3 by 2 PNG kept both as a temporary file and as an asset
 * named dot.png.
 */
package jalderel.util.ImageLoad;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageHandleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private final ImageHandle images = new ImageHandle();

	private static void assertSize(BitmapDrawable d) {
		assertEquals(3, d.getBitmap().getWidth());
		assertEquals(2, d.getBitmap().getHeight());
	}

	@Test
	public void loadsFileThenAssetAndNullWhenMissing() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/test/assets/dot.png"));
		File file = tmp.newFile("dot.png");
		Files.write(file.toPath(), png);

		// A full file path works with all three loaders, LoadAssets included; a bare name is found
		// among the assets.
		assertSize(images.Load(context, file.getPath()));
		assertSize(images.LoadLocal(file.getPath()));
		assertSize(images.LoadAssets(context, file.getPath()));
		assertSize(images.Load(context, "dot.png"));
		assertSize(images.LoadAssets(context, "dot.png"));

		// LoadByte returns the asset with two byte pairs exchanged, 20 with 32 and 12 with 102,
		// not the raw file.
		byte[] bytes = images.LoadByte(context, "dot.png");
		byte[] swapped = png.clone();
		swapped[20] = png[32]; swapped[32] = png[20];
		swapped[12] = png[102]; swapped[102] = png[12];
		assertArrayEquals(swapped, bytes);

		// Every loader gives null for a missing image.
		assertNull(images.Load(context, "none.png"));
		assertNull(images.LoadLocal(new File(tmp.getRoot(), "none.png").getPath()));
		assertNull(images.LoadAssets(context, "none.png"));
		assertNull(images.LoadByte(context, "none.png"));
	}
}
