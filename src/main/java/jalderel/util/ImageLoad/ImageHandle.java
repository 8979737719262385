/*
 * Loads an image as a BitmapDrawable or as raw bytes. Load and LoadAssets read from the file
 * system when ExFile.fileExists accepts the path and from the app's assets otherwise. Load and
 * LoadByte exchange byte 20 with 32 and byte 12 with 102; the exchange is its own inverse, so
 * running it twice restores the bytes. Every method catches any exception, logs it under TAG and
 * returns null, except LoadByte, which returns whatever array it has built so far.
 */
package jalderel.util.ImageLoad;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import jalderel.config.ExValue;
import jalderel.util.file.ExFile;

public class ImageHandle {
    private String TAG = "ImageHandle";
    /**
     * Decodes the stream directly when ExValue.COMPRESS is true. Otherwise it reads the whole
     * stream and exchanges the two byte pairs before decoding.
     */
    public BitmapDrawable Load(Context context, String imgPath)
    {    
        BitmapDrawable drawable = null;        
        try{
        	
			boolean isFile = ExFile.fileExists(imgPath);
            InputStream is = null;            
          
         
            FileInputStream fin  = null;
            
            if(isFile == true)
            {
				File file = new File(imgPath);
				fin = new FileInputStream(file);
				is = fin;				
				
            }else{
            	AssetManager assetManager = context.getResources().getAssets();
            	is = assetManager.open(imgPath); 
            	            	
            }
            if(ExValue.COMPRESS)
            {
            	drawable = new BitmapDrawable(is);
            }
            else
            {
	        	// The buffer is sized by available(), and the fixed indices need at least 103
	        	// bytes. A shorter image throws ArrayIndexOutOfBoundsException, which the catch
	        	// logs, so drawable stays null.
	        	int filesize = is.available();
	        	byte[] data = new byte[filesize]; 
	        	is.read(data);
	        	
	        	
	        	byte byte20 = data[20];
	        	byte byte32 = data[32];
	        	
	        	data[32] = byte20;
	        	data[20] = byte32;
	        	
	            byte byte12 = data[12];
	            byte byte102 = data[102];
	            data[102] = byte12;
	            data[12] = byte102;
	                      
	            InputStream bai = new ByteArrayInputStream(data);
	            drawable = new BitmapDrawable(bai);
	
	            bai.close(); 
            }
            
            if(fin != null)
            {
            	fin.close();
            }
            
            is.close();   
            
        }catch(Exception e)
        {
            Log.e(TAG, "Load : "+e.getMessage());
        }
                
        return drawable;
    }
    
    /**
     * Reads only from assets. It exchanges the byte pairs only when COMPRESS is true, which is the
     * opposite condition from Load.
     */
    public byte[] LoadByte(Context context, String imgPath){
    	
    	byte[] data = null;
    	
    	try{
    			    	
            AssetManager assetManager = context.getResources().getAssets();
            InputStream is = assetManager.open(imgPath);
        	int filesize = is.available();
        	data = new byte[filesize]; 
        	is.read(data);
        	
	    	if(ExValue.COMPRESS)
			{
	    		
	    		// data is already assigned here. An array of 33 to 102 bytes throws at index 102
	    		// after 20 and 32 are swapped, and that half-exchanged array is returned.
	    		byte byte20 = data[20];
	        	byte byte32 = data[32];
	        			        	
	        	data[32] = byte20;
	        	data[20] = byte32;
	        	
	            byte byte12 = data[12];
	            byte byte102 = data[102];
	            data[102] = byte12;
	            data[12] = byte102;
			}   
	            
            is.close();   
            
        }catch(Exception e)
        {
            Log.e(TAG, "Load : "+e.getMessage());
        }
        
    
    	return data;
    }
    
    /**
     * Reads only from the file system, with no byte exchange. A missing file throws
     * FileNotFoundException, which is logged, and null is returned.
     */
    public BitmapDrawable LoadLocal(String imgPath)
    {
    	BitmapDrawable drawable = null;    
    	
        try{
        		        	
  			File imgFile =  new File(imgPath);		    		
		    FileInputStream fin = new FileInputStream(imgFile);		     
			InputStream in = fin;
        	
        	drawable = new BitmapDrawable(in);
        	
            fin.close();                     
            
            in.close();  
            
        }catch(Exception e)
        {
            Log.e(TAG, "Load : "+e.getMessage());
        }
        
        return drawable;
    	
    }
    
    /**
     * Chooses its source the same way as Load but always decodes the stream unchanged, whatever
     * COMPRESS holds.
     */
    public BitmapDrawable LoadAssets(Context context, String imgPath)
    {
    	BitmapDrawable drawable = null;    
    	
        try{
        	boolean isFile = ExFile.fileExists(imgPath);
            InputStream is = null;            
          
         
            FileInputStream fin  = null;
            
            if(isFile == true)
            {
            	
				File file = new File(imgPath);
				fin = new FileInputStream(file);
				is = fin;

				drawable = new BitmapDrawable(is);
        		if(fin != null)
                {
                	fin.close();
                }

            	
            }else{
            	 AssetManager assetManager = context.getResources().getAssets();
                 is = assetManager.open(imgPath); 	
                 
                 drawable = new BitmapDrawable(is); 
            }
            
            is.close();   

            
        }catch(Exception e)
        {
            Log.e(TAG, "Error Load : "+e.getMessage());
        }
        
        return drawable;
    	
    }
    
}
