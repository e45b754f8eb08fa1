/*
 * Draws a captcha bitmap: renderCaptcha fills a light grey 238x100 canvas, draws each character of
 * the code left to right with its own random color, boldness, skew and baseline, then adds three
 * random lines. The singleton keeps the Random, a reused color buffer and the running text
 * position in fields that the helpers update.
 */
package com.soltedor.hmnew.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {
    private static CaptchaGenerator instance;
    private StringBuilder colorBuilder = new StringBuilder();
    private Random random = new Random();
    private int textY;
    private int textX;

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(238);
        int startY = random.nextInt(100);
        int stopX = random.nextInt(238);
        int stopY = random.nextInt(100);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    /**
     * Three channels of 0 to 254 each are padded to two hex digits (5 gives "05") and joined into
     * a #RRGGBB string, which is parsed to an opaque color.
     */
    private int randomColor() {
        colorBuilder.delete(0, colorBuilder.length());

        for (int i = 0; i < 3; i++) {
            String color = Integer.toHexString(random.nextInt(255));
            if (color.length() == 1) {
                color = "0" + color;
            }
            colorBuilder.append(color);
        }

        return Color.parseColor("#" + colorBuilder.toString());
    }

    /**
     * Starting from -20, the first character lands at x 10 to 19 and each later one 30 to 39
     * pixels further on; the baseline jitters between 60 and 74.
     */
    private void advancePosition() {
        textX += 30 + random.nextInt(10);
        textY = 60 + random.nextInt(15);
    }

    private void applyRandomStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());

        // Skew runs from 0.0 to 1.0 in tenths, with a random sign.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
    }

    public Bitmap renderCaptcha(String code) {
        textX = -20;
        textY = 0;
        int width = 238;
        int height = 100;

        Bitmap bp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        int c = Color.rgb(223, 223, 223);
        canvas.drawColor(c);

        Paint paint = new Paint();
        paint.setTextSize(60);
        for (int i = 0; i < code.length(); i++) {
            applyRandomStyle(paint);
            advancePosition();
            canvas.drawText("" + code.charAt(i), textX, textY, paint);
        }

        for (int i = 0; i < 3; i++) {
            drawNoiseLine(canvas, paint);
        }

        canvas.save();
        canvas.restore();
        return bp;
    }
}
