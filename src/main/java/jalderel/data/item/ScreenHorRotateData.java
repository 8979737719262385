/*
 * Public field bag that ScreenRotateDataCalc fills for the horizontal orientation.
 */
package jalderel.data.item;

/** Scales and crop offsets for the horizontal screen. */
public class ScreenHorRotateData {
	public float mDownScaleBg, mDownScale, mScalePosX, mScalePosY;
	public int mCropX, mCropY;
}
