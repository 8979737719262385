/*
 * Scales a reference layout to a given screen size; the layout is 1600 wide for absolute
 * placement, 800 wide for relative placement, and 1280 high. The constructor stores the screen
 * size. Each sizing method returns {width, height} for the background and overwrites resizeScale
 * and downScale (downScaleBg in ScreenToBackgroundSizeOnly), so the getters report the last sizing
 * call and read 0 before any call. GetRealScreenSize separately reads the physical display size
 * into its own fields.
 */
package jalderel.util.calc;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jalderel.config.ExValue;

public class ScreenSizeCal {
	
	private int BASIC_WIDTH_ABSOULTE = 1600;
	private int BASIC_WIDTH_RELEATIVE = 800;
	private int BASIC_HEIGHT = 1280;
	
	private int mRealScreenWidth = 0;
	private int mRealScreenHeight = 0;
	
	private int realWidth = 0;
	private int realHeight = 0;
	
	
	private float downScale = 0;
	private float downScaleBg = 0;
	private float resizeScale = 0;
	
	public ScreenSizeCal(){
		
	}
	
	public ScreenSizeCal(int screenWidth,int screenHeight){
		this.realWidth = screenWidth;
		this.realHeight = screenHeight;
		
	}
	
	public int GetRealScreenWidth(){
		return mRealScreenWidth;
	}

	public int GetRealScreenHeight(){
		return mRealScreenHeight;
	}

	/**
	 * On API 17 and later the real metrics are read directly. On older platforms, a missing or
	 * failing reflected method prints a stack trace, and any size not read keeps its earlier
	 * value, which is 0 for a new object.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void GetRealScreenSize(Display display){
    	
    	DisplayMetrics metrics = new DisplayMetrics();
    	
    	Method mGetRawH;
		try
		{
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			    
				display.getRealMetrics(metrics);

	            mRealScreenWidth = metrics.widthPixels;
	            mRealScreenHeight = metrics.heightPixels;

			}else{

				// Older platforms expose the raw display size only through hidden methods
				mGetRawH = Display.class.getMethod("getRawHeight");
			
		    	Method mGetRawW = Display.class.getMethod("getRawWidth");
				
				try {
					
					mRealScreenWidth = (Integer) mGetRawW.invoke(display);
					mRealScreenHeight = (Integer) mGetRawH.invoke(display);
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				}


		
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}

	}
    
    
	/**
	 * Fits by height: the background is exactly the screen height, downScale is height/1280, and
	 * resizeScale is its inverse. A 640-high screen gives 0.5 and 2.0, with a width of 800
	 * (absolute) or 400 (relative).
	 */
	public int[] ScreenToBackgroundSiz(boolean isAbsolute){
		
		int bgWidth = 0;
		int bgHeight = 0;
		
		bgHeight = realHeight;
		float div =  (float)(realHeight*1.0/(BASIC_HEIGHT*1.0));
		downScale = div;
		
		resizeScale = (float)(BASIC_HEIGHT*1.0/(realHeight*1.0));
		
		if(isAbsolute){
			bgWidth = (int) (BASIC_WIDTH_ABSOULTE*div);	
			
		}else{

			bgWidth = (int) (BASIC_WIDTH_RELEATIVE*div);		
		}
		
		if(ExValue.LOG_DISP)
		{
			Log.v("screenSizeCal", "w : "+bgWidth+",h"+bgHeight+","+downScale);
		}
		
		int[] arSize = {bgWidth,bgHeight};		
		
		return arSize;

		
	}

	/**
	 * The navigation bar height is added to the screen height. This method sets downScaleBg and
	 * sizes the background by it.
	 */
	public int[] ScreenToBackgroundSizeOnly(boolean isAbsolute, int navigationBar){
		
		int bgWidth = 0;
		int bgHeight = 0;

        bgWidth = realWidth*2;
        bgHeight = realHeight + navigationBar;

        // Fits the same way as ScreenToBackgroundSizPercent, but the navigation bar is added to
        // the height and the scale goes into downScaleBg, leaving downScale untouched.
        float cpPercentX = BASIC_WIDTH_ABSOULTE*1.0F/(bgWidth*1.0F);
        float cpPercentY = BASIC_HEIGHT*1.0F/(bgHeight*1.0F);

        if(cpPercentX >= cpPercentY) //이미지의 y값이 부족한 경우
        {
            resizeScale = cpPercentY;
            downScaleBg = bgHeight*1.0F/(BASIC_HEIGHT*1.0F);

            if(isAbsolute){

                bgWidth = (int) (BASIC_WIDTH_ABSOULTE*downScaleBg);

            }else{

                bgWidth = (int) (BASIC_WIDTH_RELEATIVE*downScaleBg);
            }

        }else{//이미지의 x값이 부족한 경우

            resizeScale = cpPercentX;

            if(isAbsolute)
            {
                downScaleBg = bgWidth*1.0F/BASIC_WIDTH_ABSOULTE*1.0F;
            }else
            {
                bgWidth/=2;
                downScaleBg = bgWidth*1.0F/BASIC_WIDTH_RELEATIVE*1.0F;
            }

            bgHeight = (int)(BASIC_HEIGHT*downScaleBg);
        }

        int[] arSize = {bgWidth,bgHeight};

        return arSize;

		
	}
    
    /**
     * Compares 1600 over twice the screen width with 1280 over the height and fits by the smaller
     * ratio. For 720x1280 the ratios are 1.11 and 1.0, so the height branch gives downScale 1.0
     * and a width of 1600 or 800. For 800x1000 the ratios are 1.0 and 1.28, so the width branch
     * gives downScale 1.0 and a height of 1280.
     */
    public int[] ScreenToBackgroundSizPercent(boolean isAbsolute){
    	
    	int bgWidth = 0;
    	int bgHeight = 0;
    	
    	bgWidth = realWidth*2;   
    	bgHeight = realHeight;    	    	
		
    	float cpPercentX = BASIC_WIDTH_ABSOULTE*1.0F/(bgWidth*1.0F);
    	float cpPercentY = BASIC_HEIGHT*1.0F/(bgHeight*1.0F);   
    	
    	if(cpPercentX >= cpPercentY) //이미지의 y값이 부족한 경우
    	{
	    	resizeScale = cpPercentY;
    		downScale = bgHeight*1.0F/(BASIC_HEIGHT*1.0F);
    		
    		if(isAbsolute){
    			
    			bgWidth = (int) (BASIC_WIDTH_ABSOULTE*downScale);	
    			
    		}else{

    			bgWidth = (int) (BASIC_WIDTH_RELEATIVE*downScale);				
    		}		 	    	
    		
    	}else{//이미지의 x값이 부족한 경우
    		
    		resizeScale = cpPercentX;
    		
    		if(isAbsolute)
    		{
    			// The trailing *1.0F multiplies after the division, so this is simply bgWidth/1600
    			// as a float.
    			downScale = bgWidth*1.0F/BASIC_WIDTH_ABSOULTE*1.0F;
    		}else
    		{
    			// Halving undoes the doubling, so relative mode measures the screen width against
    			// 800 and gets the same downScale as absolute mode.
    			bgWidth/=2;
    			downScale = bgWidth*1.0F/BASIC_WIDTH_RELEATIVE*1.0F;
    		}
    		
    		bgHeight = (int)(BASIC_HEIGHT*downScale);
    	}
		
		int[] arSize = {bgWidth,bgHeight};		
		
		return arSize;

		
	}
    
    /**
     * Uses a 2.5x width factor in absolute mode, while relative mode compares the plain screen
     * width with 800. For a relative 400x1280 screen the ratios are 2.0 and 1.0, so the height
     * branch gives downScale 1.0 and a width of 800.
     */
    public int[] ScreenToBackgroundSizPercentLG(boolean isAbsolute)
    {
      int bgWidth = 0;
      int bgHeight = 0;
      
      bgWidth = ((int)(realWidth * 2.5D));
      bgHeight = realHeight;
      
      float cpPercentX = BASIC_WIDTH_ABSOULTE * 1.0F / (bgWidth * 1.0F);    
      
      if(!isAbsolute){
          bgWidth = realWidth;
          cpPercentX = (BASIC_WIDTH_RELEATIVE * 1.0F / (bgWidth * 1.0F));
      }
      
      float cpPercentY = BASIC_HEIGHT * 1.0F / (bgHeight * 1.0F);
      
      if (cpPercentX >= cpPercentY)
      {
        resizeScale = cpPercentY;
        downScale = (bgHeight * 1.0F / (BASIC_HEIGHT * 1.0F));
        
        if (isAbsolute) {
          bgWidth = (int)(BASIC_WIDTH_ABSOULTE * downScale);    
        } else {
          bgWidth = (int)(BASIC_WIDTH_RELEATIVE * downScale);
        }
      }
      else
      {
        resizeScale = cpPercentX;
        if (isAbsolute)
        {
          bgWidth = (int)(realWidth * 2.5D);    
          downScale = (bgWidth * 1.0F / BASIC_WIDTH_ABSOULTE * 1.0F);
        }
        else
        {
          bgWidth = realWidth;
          downScale = (bgWidth * 1.0F / BASIC_WIDTH_RELEATIVE * 1.0F);
        }
        
        bgHeight = (int)(BASIC_HEIGHT * downScale);
      }

      int[] arSize = { bgWidth, bgHeight };
      
      return arSize;
    }
    
  
    /**
     * Fits by width: the background takes the screen width, and its height is 1280 times the
     * screen width over the base width. A 400-wide screen in relative mode gives downScale 0.5 and
     * a height of 640.
     */
    public int[] ScreenToBackgroundSizWith(boolean isAbsolute){
    	
    	float div = 1.0f;
    	int bgWidth = 0;
    	int bgHeight = 0;
    	
    	if(isAbsolute){
			bgWidth = realWidth;		
			div =  (float)(realWidth*1.0/(BASIC_WIDTH_ABSOULTE*1.0));
			resizeScale =  (float)(BASIC_WIDTH_ABSOULTE*1.0/(realWidth*1.0));
			
		}else{
			
			bgWidth = realWidth;		
			div =  (float)(realWidth*1.0/(BASIC_WIDTH_RELEATIVE*1.0));
			resizeScale =  (float)(BASIC_WIDTH_RELEATIVE*1.0/(realWidth*1.0));
		}
    	
    	downScale = div;
    	bgHeight = (int) (BASIC_HEIGHT*div);	

    	int[] arSize = {bgWidth,bgHeight};		
		
		return arSize;	
		
	}
    
	/**
	 * Always measures against the relative base of 800, whatever the placement mode.
	 */
	public float calcWidthPercent(){	
		return (float)(realWidth*1.0)/(float)(BASIC_WIDTH_RELEATIVE*1.0);
	
	}
	
	public float calcHeightPercent(){	
		return (float)(realHeight*1.0)/(float)(BASIC_HEIGHT*1.0f);
	
	}
	
	/**
	 * Both rotate percents divide by the base height of 1280, for width as well as height.
	 */
	public float calcWidthRotatePercent(float width){	
		return (float)(width*1.0/BASIC_HEIGHT*1.0);
	
	}
	
	public float calcHeightRotatePercent(float height){	
		return (float)(height*1.0/BASIC_HEIGHT*1.0);
	
	}
	
	
	public float getDownScale(){	
		return downScale;
	
	}
	
	public float getDownScaleBg(){	
		return downScaleBg;
	
	}
	
	public float getResizeScale(){	
		return resizeScale;
	}

    private int exceptionLGDevice(){
        int width = 0;

        if (Build.MANUFACTURER.equals("LGE")){
            if(Build.MODEL.equals("L-01D")){

            }
        }

        return width;
    }

}
