/*
 * Splits strings on delimiter characters, builds a directory path from a path's parts, and wraps
 * text into pieces that fit a pixel width measured with a Paint.
 */
package jalderel.util.String;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ExString {
	
	public ExString(){		

	}
	 
	/**
	 * Each character of del is a separate delimiter, and empty tokens are dropped, so "a,,b" with
	 * "," gives two entries.
	 */
	public String[] StringToArray(String string, String del){
		StringTokenizer token = new StringTokenizer(string,del);
		String[] arString = new String[token.countTokens()];
					    		
		int count = token.countTokens();			
		
		if(token != null)
		{
			for(int i = 0;i<count;i++)
			{
				arString[i] = token.nextToken();	
				
			}
		}		
		
		return arString;
		
	}
	
	/**
	 * Keeps every token without a dot, wherever it sits, and joins them between slashes. For
	 * example, "a/b/c.png" with "/" gives "/a/b/", and an empty string gives "/".
	 */
	public String getDir(String string, String del)
	{
		String pathStr = "/";
		StringTokenizer token = new StringTokenizer(string,del);		    		
		int count = token.countTokens();			
		String temp = "";
		
		if(token != null)
		{
			for(int i = 0;i<count;i++)
			{
				temp = token.nextToken();
				
				if(temp.indexOf(".") < 0)
				{
					pathStr+=temp+"/";
				}		
				
			}
		}		
		
		return pathStr;
	}
	
	public ArrayList<String> StringToArrayEx(String[] string, Paint pnt,int width){
				
		ArrayList<String> strList = new ArrayList<String>();
					    			
		for(int i = 0;i<string.length;i++)
		{
			ArrayList<String> tmp =  calStringLength(string[i],pnt,width);
			
			for(String str : tmp)
			{
				strList.add(str);
			}
			
		}	
		
		return strList;
		
	}
	
	private ArrayList<String> calStringLength(String str,Paint pnt,int width)
	{
		
		ArrayList<String> strList = new ArrayList<String>();		
		Rect bounds = new Rect();

		int index = 0;
		String tmp = "";
		
		char ch;
		
		// index is the running width of the current piece. When the next character pushes it past
		// width, the piece is stored and that character starts a new one. If the first character
		// alone is wider than width, an empty piece is stored first.
		for(int i = index;i<str.length();i++)
		{
			ch = str.charAt(i);	
			pnt.getTextBounds(String.valueOf(ch), 0, 1, bounds);
			index += bounds.width();
			
			if(width >= index){	
				tmp += str.charAt(i);
			}else{				
				strList.add(tmp);				
				tmp = "";				
				tmp+= str.charAt(i);
				index = bounds.width();
			}
		}		
		
		// The last piece is always kept, also when it starts at the last character.
		strList.add(tmp);
		
		
		return strList;
		
	}
	
	
}
