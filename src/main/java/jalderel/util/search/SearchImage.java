/*
 * Keeps a caller-owned list of decoded bitmap arrays, each keyed by path, width, height and frame
 * count. Callers look up an entry with duplication before decoding, store a new entry with add,
 * and mark it with live. All three compare the same four fields, so a cached entry is found only
 * when every key field matches.
 */
package jalderel.util.search;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import jalderel.config.ExValue;
import jalderel.data.item.ImageList;

public final class SearchImage {

	public static String TAG = "SearchImage";
	
	/**
	 * Returns the bitmaps of the first entry matching all four keys, or null when none matches or
	 * the list is empty.
	 */
	public  static Bitmap[] duplication(ArrayList<ImageList> imageList, int swidth, int sheight, int stotalcount, String spath){
		Bitmap[] mBitmap = null;
		
		for(int i=0;i<imageList.size();i++){
			ImageList imgList = imageList.get(i);
			
			if(imgList.getPath().equals(spath)){
				if(ExValue.LOG_DISP){
					Log.v(TAG, "duplication1 : "+imgList.getWidth()+":"+swidth);
					Log.v(TAG, "duplication2 : "+imgList.getHeight()+":"+sheight);
				}
				// An entry with the right path but a different size or count is skipped, so one
				// path can hold several entries.
				if(imgList.getWidth() == swidth &&
					imgList.getHeight() == sheight &&
					imgList.getTotalCount() == stotalcount
				){	
					mBitmap = imgList.getBitmap();
					break;
				}
			}
		}
		
		return mBitmap;
	}
	
	/**
	 * Appends without checking for an existing entry, so calling it without a failed lookup first
	 * can leave duplicates, and only the first of them is found.
	 */
	public static void add(ArrayList<ImageList> imageList, Bitmap[] imgBitmap, int width, int height, int totalcount, String spath){
		ImageList imgList = new ImageList();
		imgList.setPath(spath);
		imgList.setSize(width,height);
		imgList.setTotalCount(totalcount);
		
		imgList.setBitmap(imgBitmap);
		
		imageList.add(imgList);
	}
	
	/**
	 * Updates only the first matching entry; when nothing matches, it changes nothing.
	 */
	public static void live(ArrayList<ImageList> imageList, int swidth, int sheight, int stotalcount, String spath, boolean islive){
		ImageList imgList = null;
		
		for(int i=0;i<imageList.size();i++){
			imgList = imageList.get(i);
			
			if(imgList.getPath().equals(spath)){
				if(imgList.getWidth() == swidth &&
					imgList.getHeight() == sheight &&
					imgList.getTotalCount() == stotalcount
				){
					imgList.setLive(islive);
					break;
				}
			}
		}
	}
}
