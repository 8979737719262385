/*
 * Tells whether a path names an existing regular file; a directory gives false.
 */
package jalderel.util.file;

import java.io.File;

public class ExFile {
	public static boolean fileExists(String path){
		return new File(path).isFile();
	}
}
