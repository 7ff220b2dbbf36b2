/*
 * Converts a JavaFX Color to a lowercase "#rrggbb" string by scaling each 0–1 channel to 0–255 and
 * truncating.
 */
package elvabex.util;

import javafx.scene.paint.Color;

public class ColorUtil {

    public static String toWebColor(Color c) {


        // convert c to a "#rrggbb" hex color string

        int g = (int) (c.getGreen() * 255);
        String greenString = String.format("%02x", g);

        int r = (int) (c.getRed() * 255);
        String redString = String.format("%02x", r);

        int b = (int) (c.getBlue() * 255);
        String blueString = String.format("%02x", b);

        return "#" + redString + greenString + blueString;
    }


}
