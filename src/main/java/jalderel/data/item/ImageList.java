/*
 * Plain holder for one loaded image set; every field keeps its Java default (null path and
 * bitmaps, zero sizes, not live) until a setter fills it. The bitmap array is kept by reference,
 * so anyone else holding it sees changes to its slots.
 */
package jalderel.data.item;

import android.graphics.Bitmap;

/**
 * One cached image set: its path, frame size, frame count and bitmaps.
 */
public class ImageList {
	private String mPath;
	private int mWidth;
	private int mHeight;
	private int mTotalCount;
	private Bitmap[] mBitmap;
	private boolean mLive;

	public String getPath(){ return mPath; }
	public void setPath(String path){ mPath = path; }
	public int getWidth(){ return mWidth; }
	public int getHeight(){ return mHeight; }
	public void setSize(int width, int height){ mWidth = width; mHeight = height; }
	public int getTotalCount(){ return mTotalCount; }
	public void setTotalCount(int totalCount){ mTotalCount = totalCount; }
	public Bitmap[] getBitmap(){ return mBitmap; }
	public void setBitmap(Bitmap[] bitmap){ mBitmap = bitmap; }
	public boolean getLive(){ return mLive; }
	public void setLive(boolean live){ mLive = live; }
}
