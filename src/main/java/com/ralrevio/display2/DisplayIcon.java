/*
 * Holds a fixed set of icons, each stored as a Base64 string of packed 2-bit pixel values for an
 * 18 by 12 grid, and turns them into Android bitmaps. toBitmap decodes pixelData, unpacks each
 * pixel into a DisplayColor and paints every pixel that is not WHITE. toScaledBitmap calls
 * toBitmap and hands the result to DisplayBitmapHelper for resizing.
 */
package com.ralrevio.display2;

import android.graphics.Bitmap;
import android.util.Base64;

public enum DisplayIcon {
    BATTERY, CLOCK, HEART, HILL, LAP, LIGHTNING, MAP_ARROW, MOUNTAIN, MUSIC, PEDAL,
    QUESTION_MARK, SPEEDO, THERMOSTAT, UP_ARROW, WORKOUT, NONE;

    /**
     * WIDTH and HEIGHT size both the unpacking loop and the bitmap; at 2 bits per pixel each
     * string must decode to 18 * 12 * 2 / 8 = 54 bytes.
     */
    public static final int WIDTH = 18;
    public static final int HEIGHT = 12;

    public String pixelData() {
        switch (this) {
            case BATTERY:
                return "////////////AwAAwD/////A8///zzz////M8///zzz////M8///DzwAAAD8////////////";
            case CLOCK:
                return "/w8A//8PAAD/P8A/wP/ADz/wA//wDzz8D//Dw/8APzzw/8DAD/z/A/8D/AP8/wAA8P//APD/";
            case HEART:
                return "P8AP8P8AMAD8AwAAAD8AAADwAwAAAP8AAAD8PwAA8P8PAMD//wMA////APz//z/w////z///";
            case HILL:
                return "//////////8/////P/D//z8A////8PD//8AP///A//D/wP8P/8P///AD//8PA////wAAAAAA";
            case LAP:
                return "/z//////w///DwDw/z8AAAzwAwDwADz8w//Dwz//Pzz8///Dw///PzwAAADADwAAAP//////";
            case LIGHTNING:
                return "//8P////P/z////w////A////w/8//8/APz//z8A/P//P/D////A////D////z/8////8P//";
            case MAP_ARROW:
                return "////8P///wD///8A/P//AMD//wMA//8DAPD/DwDA////A/z////w////D//////8////////";
            case MOUNTAIN:
                return "/////////w////8/wP///zD8/8MPD/8DAPzwD//wP/zw///Dw////wD///8PAAAAAPD/////";
            case MUSIC:
                return "////////AADw/w8AAP//8P/w/w//D///8P/w/w//D///8A/w/wAPAP8A8AP/P/D/////////";
            case PEDAL:
                return "//8A////8A///8P/8/8///z8//PDz/8/D/z8/zPw8///ww///w8D/////P//PwD8////////";
            case QUESTION_MARK:
                return "VVVVVVVV/19VVX/VX1X1V/1VVVXVX1VV1V9VVVV/VVVV9VVVVVVVVVVV/VdVVdV/VVVVVVVV";
            case SPEEDO:
                return "////////A/z//wD/8//D/w//D/8/PD/8/8DD8P8D/wD/D/wP8D/A/wD/D/8P////////////";
            case THERMOSTAT:
                return "/w/8////DPz//8/8////wP///w/A////wP///w/8////wP///wPw//8PAPz//wDA//8/AP//";
            case UP_ARROW:
                return "/z/A//8/AMD//8Aw8P8DDw/8D//wD///D//////w////D//////w////D//////w////D///";
            case WORKOUT:
                return "//////8/APD/P/z/8P/wADz8wwMADz8PAMDz8wAAPD88APDwDw/Aw//D/w///wMA////////";
            case NONE:
                return "////////////////////////////////////////////////////////////////////////";
        }
        // Every constant has a case above, so this throw only gives the method a way to end after
        // the switch.
        throw new AssertionError("Unexpected enum constant " + this);
    }

    /**
     * Get bitmap for this icon.
     *
     * @return the bitmap, or null if it could not be created
     */
    public Bitmap toBitmap() {
        byte[] bytes = Base64.decode(pixelData(), Base64.DEFAULT);

        if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            // Indexed as [x][y], column first, to match the setPixel(x, y) loop below.
            DisplayColor[][] pixels = new DisplayColor[WIDTH][HEIGHT];

            // Each pixel is packed as 2 bits, row by row
            for (int i = 0; i < HEIGHT; i++) {
                for (int j = 0; j < WIDTH; j++) {
                    // bi is the pixel's bit offset, 2 bits per pixel in row-major order. For
                    // example, row 1, column 3 gives 36 + 6 = 42, so it reads byte 42 >> 3 = 5
                    // with shift 42 & 7 = 2 and mask 3 << 2 = 12. Because bi is always even, the
                    // shift is 0, 2, 4 or 6, and a pixel never spans two bytes.
                    int bi = (i * WIDTH * 2) + (j * 2);
                    int mask = 3 << (bi & 7);
                    // The mask keeps only the two wanted bits, so sign extension of the Java byte
                    // cannot leak into val; shifting back yields 0 to 3.
                    int val = bytes[bi >> 3] & mask;
                    DisplayColor color = DisplayColor.fromValue(val >> (bi & 7));
                    pixels[j][i] = color;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(DisplayIcon.WIDTH, DisplayIcon.HEIGHT, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < DisplayIcon.WIDTH; i++) {
                for (int j = 0; j < DisplayIcon.HEIGHT; j++) {
                    DisplayColor color = pixels[i][j];
                    // WHITE pixels are not written, so they keep the value the new bitmap starts
                    // with.
                    if (color != DisplayColor.WHITE)
                        bitmap.setPixel(i, j, color.getArgb());
                }
            }

            return bitmap;
        }
    }

    public Bitmap toScaledBitmap(int width, int height) {
        Bitmap bitmap = toBitmap();
        if (bitmap != null)
            return DisplayBitmapHelper.scale(bitmap, width, height);
        else
            return null;
    }

}
