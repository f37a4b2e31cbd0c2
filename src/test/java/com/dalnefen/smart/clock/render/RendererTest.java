/*
 * The renderers are built directly, without the service. Their bitmaps are read with
 * SmartConnectHost.dots, or scanned pixel by pixel, to check which dots are drawn and lit and that
 * the face is centred.
 */
package com.dalnefen.smart.clock.render;

import static com.dalnefen.smart.clock.example.SmartConnectHost.dots;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The faces, read dot by dot, column by column from the top: 1 lit, 0 dark, -1 left out. */
@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    @Test
    public void bcdFaceLightsTheFourBitsOfEachDigit() {
        // Each BCD column is one digit of 10:38:59, with the top row worth 8 and the bottom worth
        // 1, so 3 is 0011. Dots for bits outside a digit's range are not drawn: hour tens stop at
        // 2, and minute and second tens stop at 5.
        assertArrayEquals(new int[] {
                -1, -1, 0, 1, // 1
                0, 0, 0, 0, // 0
                -1, 0, 1, 1, // 3
                1, 0, 0, 0, // 8
                -1, 1, 0, 1, // 5
                1, 0, 0, 1}, // 9
                dots(new BcdRenderer(128, 128).setTime("10:38:59"), 4, 6));
    }

    @Test
    public void bcsFaceLightsTheSixBitsOfHoursMinutesAndSeconds() {
        // Each BCS column is one number in six bits, with the top worth 32, so 38 is 100110. Hours
        // stop at 23, so their top two dots are not drawn.
        assertArrayEquals(new int[] {
                -1, -1, 1, 0, 1, 0, // 10
                1, 0, 0, 1, 1, 0, // 38
                1, 1, 1, 0, 1, 1}, // 59
                dots(new BcsRenderer(128, 128).setTime("10:38:59"), 6, 3));
    }

    @Test
    public void facesAreCentredOnATallDisplay() {
        for (Bitmap face : new Bitmap[] {new BcdRenderer(128, 200).getBitmap(), new BcsRenderer(128, 200).getBitmap()}) {
            // The bounding box of every non-black pixel starts inverted, so the first pixel found
            // sets it.
            int left = 128, right = 0, top = 200, bottom = 0;
            for (int x = 0; x < 128; x++) {
                for (int y = 0; y < 200; y++) {
                    if (face.getPixel(x, y) != Color.BLACK) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // 127 - right is the right margin; each margin must match its opposite within one
            // pixel.
            assertEquals(left, 127 - right, 1);
            assertEquals(top, 199 - bottom, 1);
        }
    }
}
