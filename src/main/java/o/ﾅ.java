package o;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * Puts a named image on an image button. Each name gets its own plain solid square, coloured
 * after the name, so the play and pause states look different.
 */
public final class ﾅ {
	private ﾅ() {
	}

	public static View ˊ(View view, String name) {
		GradientDrawable image = new GradientDrawable();
		image.setColor(0xff000000 | (name.hashCode() & 0xffffff));
		image.setSize(48, 48);
		((ImageButton) view).setImageDrawable(image);
		return view;
	}
}
