/*
 * Works out how far a scaled background overflows the screen and stores the scale factors and
 * half-overflow crop offsets as rotate data for horizontal or vertical mode. Calc must run before
 * the getters. Each call fills only the object for its own mode, so the other getter returns an
 * earlier result or null.
 */
package jalderel.util.calc;

import jalderel.config.ScreenPosConst;
import jalderel.data.item.ScreenHorRotateData;
import jalderel.data.item.ScreenVerRotateData;

public class ScreenRotateDataCalc 
{
    
	private  ScreenVerRotateData mVerRotateData = null;
    private  ScreenHorRotateData mHorRotateData = null;

	private  int mCropX = 0;
    private  int mCropY = 0;

	public void Calc(int screenPos, int width, int height, boolean isHorMode, float exceptionDiv, boolean exceptionDevice) 
	{
		boolean isAbsoulte = false;

		if(screenPos == ScreenPosConst.POSITION_ABSOLUTE_I)
		{
			isAbsoulte = true;
		}
		
		ScreenSizeCal sizeCal = new ScreenSizeCal(width, height);
		int[] arSize = sizeCal.ScreenToBackgroundSizPercent(isAbsoulte);

		if(exceptionDevice){
            // This call replaces the first result, and both calls write downScale on the same
            // ScreenSizeCal, so this scale is the one copied below.
            arSize = sizeCal.ScreenToBackgroundSizPercentLG(isAbsoulte);
		}
		
		int bgWidth = arSize[0];
		int bgHeight = arSize[1];
		
		// For an 800x1280 screen in absolute mode with exceptionDiv 1, bgWidth is 1600 and mCropX
		// is (1600-800)/2 = 400. In relative mode bgWidth is 800, so no crop is set.
		if(isAbsoulte)
		{
			if(bgWidth - width * exceptionDiv > 0){//절대좌표
				mCropX = (int) ((bgWidth - width * exceptionDiv )/2);
			}				
			
		}else{
			
			if(bgWidth - width > 0){
				mCropX = (bgWidth - width)/2;
			}				
		}
		
		// Crops are assigned only when the background overflows. When it fits, the crop from an
		// earlier call is kept.
		if(bgHeight - height > 0)
		{
			mCropY = (bgHeight - height)/2;
		}
				
		if (isHorMode) {

			mHorRotateData = new ScreenHorRotateData();

			mHorRotateData.mDownScaleBg = sizeCal.getDownScaleBg();
			mHorRotateData.mDownScale = sizeCal.getDownScale();
			
			mHorRotateData.mScalePosX = sizeCal.calcWidthPercent();
			mHorRotateData.mScalePosY = sizeCal.calcHeightPercent();

			mHorRotateData.mCropX = mCropX;
			mHorRotateData.mCropY = mCropY;
			
		}else{
			
			mVerRotateData = new ScreenVerRotateData();

			
			mVerRotateData.mDownScaleBg = sizeCal.getDownScaleBg();
			mVerRotateData.mDownScale = sizeCal.getDownScale();
			
			mVerRotateData.mScalePosX = sizeCal.calcWidthPercent();
			mVerRotateData.mScalePosY = sizeCal.calcHeightPercent();

			mVerRotateData.mCropX = mCropX;
			mVerRotateData.mCropY = mCropY;
			
		}
		

	    
	}
	
	public ScreenVerRotateData getScreenVerRotateData(){	
		
		return mVerRotateData;
	
	}
	
	public ScreenHorRotateData getScreenHorRotateData(){	
		
		return mHorRotateData;
	
	}
	
    public int getCropX()
    {
    	return mCropX;
    }
    
    public int getCropY()
    {
    	return mCropY;
    }
}
