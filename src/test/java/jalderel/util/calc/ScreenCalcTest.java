/*
 * Checks ScreenSizeCal's background sizes and scales and ScreenRotateDataCalc's crop data against
 * worked screen sizes. The numbers fit a reference of 800 by 1280 for the vertical background and
 * 1600 by 1280 for the horizontal one. The resize scale is the inverse of the down scale.
 */
package jalderel.util.calc;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jalderel.config.ScreenPosConst;

@RunWith(RobolectricTestRunner.class)
public class ScreenCalcTest {

	private static void assertScales(float down, float resize, ScreenSizeCal cal) {
		assertEquals(down, cal.getDownScale(), 0.001f);
		assertEquals(resize, cal.getResizeScale(), 0.001f);
	}

	@Test
	public void percentFitsByTheShorterAxis() {
		// 720 / 800 = 0.9 and 1280 / 1280 = 1; the larger gives a scale of 1, so the reference
		// sizes come back unchanged.
		ScreenSizeCal cal = new ScreenSizeCal(720, 1280);
		assertArrayEquals(new int[] {1600, 1280}, cal.ScreenToBackgroundSizPercent(true));
		assertArrayEquals(new int[] {800, 1280}, cal.ScreenToBackgroundSizPercent(false));
		assertScales(1f, 1f, cal);

		// 1000 / 800 = 1.25 outweighs 1280 / 1280 = 1, so both sizes grow by 1.25: 1600 × 1.25 =
		// 2000.
		cal = new ScreenSizeCal(1000, 1280);
		assertArrayEquals(new int[] {2000, 1600}, cal.ScreenToBackgroundSizPercent(true));
		assertArrayEquals(new int[] {1000, 1600}, cal.ScreenToBackgroundSizPercent(false));
		assertScales(1.25f, 0.8f, cal);

		cal = new ScreenSizeCal(480, 800);
		assertArrayEquals(new int[] {1200, 960}, cal.ScreenToBackgroundSizPercentLG(true));
		assertScales(0.75f, 1.333f, cal);
	}

	@Test
	public void navigationBarSizesUseTheirOwnScaleOnANewInstance() {
		ScreenSizeCal cal = new ScreenSizeCal(720, 1200);
		// With the 80 px bar, 1200 + 80 = 1280 and the scale stays 1.
		assertArrayEquals(new int[] {1600, 1280}, cal.ScreenToBackgroundSizeOnly(true, 80));
		assertEquals(1f, cal.getDownScaleBg(), 0.001f);

		cal = new ScreenSizeCal(1000, 1200);
		assertArrayEquals(new int[] {1000, 1600}, cal.ScreenToBackgroundSizeOnly(false, 80));
		assertEquals(1.25f, cal.getDownScaleBg(), 0.001f);
		assertEquals(0.8f, cal.getResizeScale(), 0.001f);
	}

	@Test
	public void heightAndWidthFixedScales() {
		ScreenSizeCal cal = new ScreenSizeCal(400, 640);
		// These scale by height: 640 / 1280 = 0.5, so the reference sizes halve.
		assertArrayEquals(new int[] {800, 640}, cal.ScreenToBackgroundSiz(true));
		assertArrayEquals(new int[] {400, 640}, cal.ScreenToBackgroundSiz(false));
		assertScales(0.5f, 2f, cal);
		assertArrayEquals(new int[] {400, 640}, cal.ScreenToBackgroundSizWith(false));
		assertScales(0.5f, 2f, cal);
		// Width-fixed horizontal scale: 400 / 1600 = 0.25, so 1280 × 0.25 = 320.
		assertArrayEquals(new int[] {400, 320}, cal.ScreenToBackgroundSizWith(true));
		assertScales(0.25f, 4f, cal);
		assertEquals(0.5f, cal.calcWidthRotatePercent(640), 0.001f);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void realScreenSizeFromDisplay() {
		ScreenSizeCal cal = new ScreenSizeCal();
		Context context = RuntimeEnvironment.getApplication();
		// 360 by 640 dp at xhdpi, twice the base density, gives 720 by 1280 px.
		cal.GetRealScreenSize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		assertEquals(720, cal.GetRealScreenWidth());
		assertEquals(1280, cal.GetRealScreenHeight());
	}

	@Test
	public void rotateDataCropsAndFillsTheRequestedMode() {
		ScreenRotateDataCalc calc = new ScreenRotateDataCalc();
		calc.Calc(ScreenPosConst.POSITION_ABSOLUTE_I, 720, 1280, true, 2f, false);
		assertEquals(80, calc.getCropX());
		assertEquals(0, calc.getCropY());
		assertEquals(80, calc.getScreenHorRotateData().mCropX);
		assertEquals(1f, calc.getScreenHorRotateData().mDownScale, 0.001f);
		assertEquals(0.9f, calc.getScreenHorRotateData().mScalePosX, 0.001f);
		assertNull(calc.getScreenVerRotateData());

		calc.Calc(ScreenPosConst.POSITION_ABSOLUTE_I + 1, 720, 1280, false, 1f, false);
		// 40 = (800 − 720) / 2, and the horizontal data from the first call is still held.
		assertEquals(40, calc.getScreenVerRotateData().mCropX);
		assertEquals(80, calc.getScreenHorRotateData().mCropX);

		// The background is no wider than the screen: the crop x keeps its value, y is centred.
		calc.Calc(ScreenPosConst.POSITION_ABSOLUTE_I + 1, 1000, 1280, false, 1f, false);
		assertEquals(40, calc.getCropX());
		// 160 = (1600 − 1280) / 2, the height left over from the 1000 by 1600 background.
		assertEquals(160, calc.getScreenVerRotateData().mCropY);

		calc.Calc(ScreenPosConst.POSITION_ABSOLUTE_I, 480, 800, false, 2f, true);
		assertEquals((1200 - 960) / 2, calc.getCropX());
		// 80 = (960 − 800) / 2.
		assertEquals(80, calc.getCropY());
	}
}
