/*
 * The same fields for the vertical orientation; ScreenRotateDataCalc can leave this one null.
 */
package jalderel.data.item;

/** Scales and crop offsets for the vertical screen. */
public class ScreenVerRotateData {
	public float mDownScaleBg, mDownScale, mScalePosX, mScalePosY;
	public int mCropX, mCropY;
}
