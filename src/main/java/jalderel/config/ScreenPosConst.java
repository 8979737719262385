/*
 * Holds a position mode value passed to ScreenRotateDataCalc.Calc.
 */
package jalderel.config;

public class ScreenPosConst {
	public static final int POSITION_ABSOLUTE_I = 1;
}
