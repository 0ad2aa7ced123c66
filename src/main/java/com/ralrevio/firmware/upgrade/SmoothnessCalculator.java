/*
 * Scores running smoothness from summed acceleration terms and running speed, and maps a score
 * onto a three-stop color gradient. calculateSmoothness returns -1 for speeds outside 1.5 to 9.0
 * and otherwise a score from 50 to 150. getSmoothnessColor blends the gradient over scores 60 to
 * 120. Both entry points are static and share only constants.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;

public abstract class SmoothnessCalculator {
    private static final String TAG = "RunningSmoothnessCalculator";
    
    private final static Logger LOG = new Logger(TAG);

    private final static double SPEED_FACTOR = 7.5;
    private final static double SPEED_COEFFICIENT = 24.4;
    private final static double MIN_SPEED = 1.5;
    private final static double MAX_SPEED = 9.0;
    private final static int HEART_RATE_LOW = 20;
    private final static int HEART_RATE_MID = 120;
    private final static int HEART_RATE_HIGH = 150;
    private final static int OFFSET_NEGATIVE = -20;
    private final static int SCORE_BASE = 50;
    private final static int SCORE_MID = 60;
    private final static double SCORE_RANGE = 40;

    private final static double[] STOPS = new double[] { 0.0, 0.5, 1.0 };
    /**
     * Paired by index with STOPS: the first color sits at fraction 0, the second at 0.5 and the
     * third at 1.
     */
    private final static RgbColor[] COLORS = new RgbColor[] { new RgbColor(0xFF, 0x00, 0x00), new RgbColor(0x00, 0xBF, 0xF3), new RgbColor(0x00, 0x8C, 0x2A) };

    /**
     * The three arguments are added, not squared, before the root; a negative sum yields NaN.
     */
    private static double sqrtSum(double x, double y, double z) {
        return Math.sqrt(x + y + z);
    }

    private static RgbColor interpolateColor(double value, double minCore, double maxCore, RgbColor[] colors, double[] stops) {
        final double zone0Core = minCore;
        final double zone4Core = maxCore;
        final double zones = zone4Core - zone0Core;
        // Clamps the position to 0..1; a NaN value stays NaN, matches no stop and falls through to
        // the last color.
        final double val = Math.min(Math.max((value - zone0Core) / zones, 0.0), 1.0);
        RgbColor minColor = null;
        RgbColor maxColor = null;
        double coreVal = 0.0;

        for (int i = 0; i < stops.length; ++i) {
            double stop = stops[i];
            if (val <= stop) {
                if (i == 0) {
                    return colors[0];
                }
                minColor = colors[i - 1];
                maxColor = colors[i];
                // Example with range 60..120 and value 75: val is 0.25, stop 0.5 is chosen and
                // coreVal is 0.5, giving red 127, green 95 and blue 121 after truncation.
                coreVal = (val - stops[i - 1]) / (stop - stops[i - 1]);
                break;
            }
        }

        return (maxColor == null
                ? colors[colors.length - 1]
                : new RgbColor((int) (minColor.red() + (maxColor.red() - minColor.red()) * coreVal), (int) (minColor.green() + (maxColor.green() - minColor.green())
                        * coreVal), (int) (minColor.blue() + (maxColor.blue() - minColor.blue()) * coreVal)));
    }

    static double calculateSmoothness(double accelPitch, double accelYaw, double accelRoll, double runningSpeed) {
        
        LOG.debug("calculateSmoothness x=", accelPitch, "y=", accelYaw, "z=", accelRoll, "spd=", runningSpeed);
        
        double smoothness;

        if ((runningSpeed < MIN_SPEED) || (runningSpeed > MAX_SPEED)) {
            LOG.warn("calculateSmoothness speed outside valid range", runningSpeed, "must be between", MIN_SPEED, MAX_SPEED);
            smoothness = -1;
        }
        else {
            double determinant = sqrtSum(accelPitch, accelYaw, accelRoll);

            // Example at speed 4: the baseline is 54.4, so a determinant of 54.4 gives 1 - 20/40 =
            // 0.5 and a score of 100.
            double smoothnessFrac = 1 - ((determinant - (SPEED_FACTOR * runningSpeed + SPEED_COEFFICIENT) - OFFSET_NEGATIVE) / SCORE_RANGE);

            if (smoothnessFrac < 0)
                smoothnessFrac = 0;
            if (smoothnessFrac > 1)
                smoothnessFrac = 1.0;
            
            // Because the fraction is clamped, the score stays within 50..150 for any finite
            // determinant.
            smoothness = SCORE_BASE + (100 * smoothnessFrac);
            
            LOG.debug("calculateSmoothness smoothnessFraction=", smoothnessFrac, "smoothness=", smoothness);
        }

        return smoothness;
    }

    public static int getSmoothnessColor(double smoothnessScore) {
        return interpolateColor(smoothnessScore, SCORE_MID, HEART_RATE_MID, COLORS, STOPS).toColor();
    }

}
