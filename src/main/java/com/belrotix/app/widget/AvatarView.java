package com.belrotix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belrotix.app.R;
import com.belrotix.app.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * A round avatar that loads its picture from a URL; without a URL, or when the picture fails to
 * load, it shows the default head.
 */
public class AvatarView extends CircleImageView {

	private final KJBitmap bitmapLoader = new KJBitmap();

	public AvatarView(Context context) {
		super(context);
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAvatarUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			setImageResource(R.drawable.user_default_head);
			return;
		}
		bitmapLoader.display(this, url, new BitmapCallBack() {
			@Override
			public void onFailure(Exception e) {
				setImageResource(R.drawable.user_default_head);
			}
		});
	}
}
