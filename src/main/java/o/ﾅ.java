package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * Puts a named image on an image button. Each name gets its own plain solid shape, coloured
 * after the name, so the play and pause states look different. The button's content description
 * is written on it, in black or white, whichever reads on that colour.
 */
public final class ﾅ {
	private ﾅ() {
	}

	public static View ˊ(View view, String name) {
		int colour = 0xff000000 | (name.hashCode() & 0xffffff);
		final CharSequence word = view.getContentDescription();
		final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setTextSize(16);
		text.setTextAlign(Paint.Align.CENTER);
		int lightness = Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114;
		text.setColor(lightness > 128000 ? Color.BLACK : Color.WHITE);
		GradientDrawable image = new GradientDrawable() {
			@Override
			public void draw(Canvas canvas) {
				super.draw(canvas);
				if (word != null) {
					Rect bounds = getBounds();
					canvas.drawText(word.toString(), bounds.exactCenterX(),
							bounds.exactCenterY() - (text.ascent() + text.descent()) / 2, text);
				}
			}
		};
		image.setColor(colour);
		int width = word == null ? 0 : (int) text.measureText(word.toString()) + 16;
		image.setSize(Math.max(48, width), 48);
		((ImageButton) view).setImageDrawable(image);
		return view;
	}
}
