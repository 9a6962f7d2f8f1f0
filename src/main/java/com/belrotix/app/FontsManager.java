package com.belrotix.app;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体管理类：one typeface for the app's texts. Views keep their own bold/italic style, and
 * custom-drawn views (CalendarView) read the typeface field for their paints.
 */
public class FontsManager {

	private static FontsManager instance;

	public final Typeface typeface;

	private FontsManager() {
		// no font file ships with the app, so the system sans-serif face is used
		typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
	}

	public static synchronized FontsManager getInstance(Context context) {
		if (instance == null) {
			instance = new FontsManager();
		}
		return instance;
	}

	/**
	 * Sets the app typeface on textView (also an EditText or Button), keeping its style.
	 */
	public void applyFont(TextView textView) {
		Typeface current = textView.getTypeface();
		textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
	}
}
