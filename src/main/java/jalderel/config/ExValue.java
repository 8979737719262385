/*
 * Holds two build switches and one integer constant.
 */
package jalderel.config;

public class ExValue {
	public static final boolean LOG_DISP = false;
	public static final int HONEYCOM = 11;
	// Images are decoded as they are stored; nothing ships scrambled assets.
	public static final boolean COMPRESS = true;
}
