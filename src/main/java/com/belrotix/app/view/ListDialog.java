/*
 * Builds a centered dialog whose content is a vertical list of text rows, with a 1-pixel divider
 * between neighbouring rows and one callback shared by all rows. setItems creates the views, sets
 * them as the content and then sizes the window through applyWindowLayout. show attaches the
 * window animation just before the dialog appears.
 */
package com.belrotix.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotix.app.R;

public class ListDialog extends Dialog {
	
	private Context context;
	
	public ListDialog(Context context) {
		super(context, R.style.list_dialog);
		this.context = context;
	}

	/**
	 * Each call replaces the whole content view; the callback receives the clicked TextView, so
	 * the caller tells items apart by that view, for example by its text.
	 */
	public void setItems(String[] items, ListDialogItemOnclick click){
		
		LinearLayout containerLayout = new LinearLayout(context);
		containerLayout.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		containerLayout.setBackgroundColor(Color.WHITE);
		containerLayout.setGravity(Gravity.CENTER); 
		
		for(int X = 0; X < items.length; X++){
			
			String item = items[X];
			TextView textView = createItemView(context, item, click);
			containerLayout.addView(textView);
			
			// no divider after the last item
			if(X != items.length - 1){
				View divider = createDivider(context);
				containerLayout.addView(divider);
			}
		}
		
		this.setContentView(containerLayout);
		
		// Width 0 selects 90% of the display width; the zero height and offsets keep the window's
		// current values, and alpha 10 is written because it is positive.
		this.applyWindowLayout(0, 0, 0, 0, 10, Gravity.CENTER);
	}
	
	/**
	 * Only a positive height, x, y or alpha overrides the current attributes. Width 0 means 90% of
	 * the display width, for example 972 px on a 1080 px display; any other width, including a
	 * negative layout constant such as -1, is written as given.
	 */
	public void applyWindowLayout(
			int width, int height, int x, int y, float alpha, int gravity){
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(gravity);

		if (width == 0) {
			DisplayMetrics d = new DisplayMetrics();
			dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
			width = (int) (d.widthPixels * 0.9);
		}

		lp.width = width;

		if (height > 0) {
			lp.height = height;
		}

		if (x > 0) {
			lp.x = x;
		}

		if (y > 0) {
			lp.y = y;
		}

		if (alpha > 0) {
			lp.alpha = alpha;
		}
		
		// Pushes the edited parameters to the window so the size, offsets and alpha take effect.
		dialogWindow.setAttributes(lp);
	}

	private View createDivider(Context context) {
		View divider = new View(context);
		divider.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// Dividers are one pixel high and span the full width of the list.
		divider.setBackgroundColor(context.getResources().getColor(R.color.color_aeaeae));		
		return divider;
	}
	
	private TextView createItemView(
			Context context, CharSequence itemName, final ListDialogItemOnclick click) {		
		TextView textView = new TextView(context);
		textView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(2, 22, 2, 22);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		textView.setText(itemName);
		
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every row forwards to the same callback and passes itself as the argument.
				click.onClick(v);
			}
		});
				
		return textView;
	}	
	
	@Override
	public void show() {
		// Set before super.show so the animation applies when the window appears.
		getWindow().setWindowAnimations(R.style.dialog_anim);
		super.show();
	}
	
	public interface ListDialogItemOnclick{
		public void onClick(View item);
	}
}
