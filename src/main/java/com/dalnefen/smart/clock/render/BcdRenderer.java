/*
 * Draws a binary-coded-decimal clock face into a fixed ARGB bitmap: six columns, one per digit of
 * hh, mm and ss, each four dots tall with the most significant bit on top. The constructor builds
 * the 4-bit patterns for 0 to 9, then lays out and draws the dots; setTime lights each column from
 * its digit's pattern and repaints. Dots are keyed 0 to 23 column by column, and columnIndexes
 * maps each column to its four keys from top to bottom.
 */
package com.dalnefen.smart.clock.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.SparseArray;

import com.dalnefen.smart.clock.Logger;
import com.dalnefen.smart.clock.geometry.Circle;
import com.dalnefen.smart.clock.geometry.Dot;
import com.dalnefen.smart.clock.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public final class BcdRenderer {

    String tag = "BCD";
    private int rows = 4;
    private int cols = 6;

    private int height = 0;
    private int width = 0;

    private SparseArray digitPatterns = new SparseArray();
    private SparseArray columnIndexes = new SparseArray();
    private SparseArray dots = new SparseArray();
    private boolean initialized = true;

    int dotSize = 0;

    private Bitmap bitmap;
    private Canvas canvas;

    public BcdRenderer(int width, int height) {
        this.width = width;
        this.height = height;

        bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        buildDigitPatterns();
        render();
    }

    /**
     * Index i sits at row i % rows and column i / rows, so column 1 holds keys 4 to 7, and the
     * grid is centred by splitting the leftover space evenly. Only dots is cleared here; the
     * contains check keeps columnIndexes free of repeated keys.
     */
    private java.util.List layoutPoints(int rows, int cols, int size) {
        Logger.log(tag, "generatePoints [rows: " + rows + "] [cols:" + cols + "] [size:" + size + "]");
        dots.clear();
        List points = new ArrayList();

        float max_rows = (float) height / size, max_cols = (float) width / size;
        float vpadding = 0, hpadding = 0;

        // For a 128x128 bitmap with size 20, max_rows is 6.4, so vpadding is (6.4 - 4) * 20 / 2 =
        // 24 and hpadding is (6.4 - 6) * 20 / 2 = 4, which puts key 0's centre at (14, 34).
        if(max_rows > rows) {
            vpadding = ((max_rows - rows) * size / 2);
        }

        if(max_cols > cols) {
            hpadding = ((max_cols-cols) * size / 2);
        }
        Logger.log(tag, "[pos:" + max_rows + " ][actual:" + rows + "] [padding:" + vpadding + "]");

        int total = rows * cols;

        for(int i=0; i<total; i++) {
            int y = i % rows, x = i / rows;

            if(columnIndexes.indexOfKey(x) < 0) {
                List temp = new ArrayList();
                temp.add(i);
                columnIndexes.put(x, temp);
            } else if( ! ((List)columnIndexes.get(x)).contains(i)){
                ((List)columnIndexes.get(x)).add(i);
            }

            points.add(new Point(size * x + size / 2.0f + hpadding, size * y + size / 2.0f + vpadding));
        }
        return points;
    }


    /**
     * Values outside 0 to 9 are ignored and leave the column unchanged; otherwise the i-th bit
     * sets the i-th dot down the column and the face is repainted.
     */
    private void setColumnDigit(int column, int value) {
        if(value < 10 && value >= 0) {
            List columnIndexes = (List) this.columnIndexes.get(column);
            Integer[] activation = (Integer[])digitPatterns.get(value);

            for(int i = 0; i<activation.length; i++) {
                int dotIndex = (Integer)columnIndexes.get(i);
                Dot dot = (Dot)dots.get(dotIndex);
                dot.lit = (activation[i] > 0);
            }
            drawDots();
        }
    }

    private void render() {
        int offsetLeft = 2, offsetRight = 2;
        int offsetTop = 2, offsetBottom = 2;

        int posWidth = width - offsetLeft;
        int posHeight = height - offsetTop;

        int[] size = new int[2];

        int _width = posWidth - offsetRight;
        int _height = posHeight - offsetBottom;

        // whole-pixel cell sizes
        size[0] = Math.round(_width / cols);
        size[1] = Math.round(_height / rows);

        // Taking the smaller side keeps dots round and lets six columns and four rows fit: for a
        // 128x128 bitmap the inner 124x124 area gives 124 / 6 = 20 and 124 / 4 = 31, so dotSize is
        // 20.
        dotSize = Math.min(size[0], size[1]);

        Logger.log(tag, "render   "  +
                "[width:" + width + "][height:" + height + "]   "  +
                "[pw:" + size[0] + "][ph:" + size[1] + "]  [size:" + dotSize + "]");

        for(Object p : layoutPoints(rows, cols, dotSize)) {
            Point point = (Point)p;
                // leave out dots that the tens digits never use
                int index = dots.size();
                // Keys follow insertion order because layoutPoints cleared dots. An hour tens
                // digit of at most 2 (0010) never sets keys 0 and 1, and minute or second tens
                // digits of at most 5 (0101) never set keys 8 and 16, the top of their columns. A
                // radius of dotSize / 2 - 1 leaves a two-pixel gap between neighbours.
                boolean visible = (index != 0 && index != 1 && index != 8 && index != 16);
                dots.put(index, new Dot(index, new Circle(point, (dotSize / 2.0f - 1)), visible));
        }
        drawDots();
    }

    /**
     * Clears the canvas to black and redraws every visible dot from scratch, so it can follow any
     * change; each dot gets a radial gradient from white at its centre to blue when lit or
     * near-black grey when not, spread over dotSize / 2.
     */
    private void drawDots() {
        int i, length = dots.size();
        canvas.drawColor(Color.BLACK);
        for (i = 0; i < length; i++) {
            Dot dot = (Dot)dots.valueAt(i);
            int color = dot.lit ? Color.BLUE : 0xFF0A0A0A;
            RadialGradient texture = new RadialGradient(dot.circle.center.x, dot.circle.center.y, dotSize / 2.0f, Color.WHITE, color, Shader.TileMode.CLAMP);
            Paint fillPaint = new Paint();
            fillPaint.setDither(true);
            fillPaint.setShader(texture);
            fillPaint.setAntiAlias(true);
            if(dot.visible) {
                canvas.drawCircle(dot.circle.center.x, dot.circle.center.y, dot.circle.radius, fillPaint);
            }
        }
    }

    /**
     * Left-pads each binary string with zeros to four characters: 5 gives "101", then " 101", then
     * "0101", stored as [0, 1, 0, 1].
     */
    private void buildDigitPatterns() {
        for (int i = 0; i < 10; i++) {
            String pattern = String.format("%1$4s", Integer.toBinaryString(i)).replace(" ", "0");

            String bit_length_pattern = pattern.substring(pattern.length() - 4);

            Logger.log(tag, "s");
            Integer[] digitsArray = new Integer[bit_length_pattern.length()];
            for(int k = 0; k < bit_length_pattern.length(); k++) {
                digitsArray[k] = Character.digit(bit_length_pattern.charAt(k), 10);
            }
            digitPatterns.put(i, digitsArray);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Expects "hh:mm:ss" with two-character fields; fewer parts or shorter fields throw. E.g.
     * "09:41:07" sets the columns to 0, 9, 4, 1, 0, 7. Returns the same bitmap getBitmap returns.
     */
    public Bitmap setTime(final String time) {
        String[] hmsparts = time.split(":");
        String hourStr = hmsparts[0];
        String minStr = hmsparts[1];

        //Columns: [ Hrs ][ Min ][ Sec ]
        setColumnDigit(0, Integer.valueOf(hourStr.substring(0, 1)));
        setColumnDigit(1, Integer.valueOf(hourStr.substring(1, 2)));
        setColumnDigit(2, Integer.valueOf(minStr.substring(0, 1)));
        setColumnDigit(3, Integer.valueOf(minStr.substring(1, 2)));

        String secStr = hmsparts[2];
        setColumnDigit(4, Integer.valueOf(secStr.substring(0, 1)));
        setColumnDigit(5, Integer.valueOf(secStr.substring(1, 2)));
        drawDots();
        return bitmap;
    }
}
