/*
 * A URLSpan that draws its text black without an underline and ignores clicks, so marked-up links
 * look and act like plain text.
 */
package com.belrotix.app.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class NoLinkURLSpan extends URLSpan {
	public NoLinkURLSpan(Parcel src) {
		super(src);
	}

	public NoLinkURLSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {

	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setColor(Color.BLACK);
		tp.setUnderlineText(false);
	}
}
