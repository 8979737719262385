/*
 * Holds the text key that Security's RC4 uses for the licence cache.
 */
package jalderel.config;

public class LicenseConst {
	// Key of the RC4 cipher that protects the licence cache file.
	public static final String RC4_KEY = "jalderelCacheKey";
}
