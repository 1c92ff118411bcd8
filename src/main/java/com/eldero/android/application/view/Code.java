/*
 * Draws a random four-character code on a white bitmap sized from the screen density, and
 * remembers those characters so typed input can be checked with getCode. getInstance hands out one
 * shared object that owns both the Random and the last code, so every caller sees the code from
 * whichever createBitmap call ran most recently. Before the first createBitmap call, getCode
 * returns "".
 */
package com.eldero.android.application.view;

import java.util.Random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 本地图形验证码: 随机4个字符画在图片上, getCode返回最近一张图片上的字符
 */
public class Code {

	private static final char[] CHARS = { '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C',
			'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
			'Z' };

	private static Code bmpCode;

	private static final int CODE_LENGTH = 4;
	private static final int DEFAULT_WIDTH_DP = 80;
	private static final int DEFAULT_HEIGHT_DP = 36;
	private static final int LINE_NUMBER = 3;

	private String code = "";
	private Random random = new Random();

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	/**
	 * 生成新的验证码图片
	 */
	public Bitmap createBitmap(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int width = (int) (DEFAULT_WIDTH_DP * density);
		int height = (int) (DEFAULT_HEIGHT_DP * density);
		Bitmap bp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas c = new Canvas(bp);

		// The new code replaces the old one before drawing, so a code from an earlier image no
		// longer matches.
		code = createCode();

		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(height * 0.6f);

		// Splits the width into CODE_LENGTH + 1 slots. At density 2 the bitmap is 160 by 72 and
		// the step is 32. Character 0 lands at x 16 to 32 and character 3 at x 112 to 128, with y
		// from 46.8 to 60.8.
		float step = (float) width / (CODE_LENGTH + 1);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			float x = step * (i + 0.5f) + random.nextInt((int) (step / 2) + 1);
			float y = height * 0.65f + random.nextInt((int) (height * 0.2f) + 1);
			c.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}
		paint.setStrokeWidth(density);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			c.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width),
					random.nextInt(height), paint);
		}
		c.save();
		c.restore();
		return bp;
	}

	/**
	 * 最近一张验证码图片上的字符
	 */
	public String getCode() {
		return code;
	}

	private String createCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines are always darker than the white
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
