/*
 * Builds the whole dialog in code: a white panel with rounded corners stacks a title, a message, a
 * frame for one custom view, a list and a row of two buttons, and each part stays hidden until its
 * setter fills it. The constructor creates every view once; the setters only change text, adapters
 * or listeners and turn visibility on. All sizes go through WaitDialog.dp, so they scale with
 * screen density. A button tap passes BUTTON_NEGATIVE or BUTTON_POSITIVE to its listener and then
 * closes the dialog.
 */
package com.belrotix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 通用对话框: an optional title, then a message, a list of items or a custom view, and up to two
 * buttons (negative on the left, positive on the right). Parts that are never set stay hidden.
 */
public class CommonDialog extends Dialog {

	private final Context context;
	private final TextView titleText;
	private final TextView messageText;
	private final FrameLayout contentLayout;
	private final ListView itemList;
	private final LinearLayout buttonLayout;
	private final TextView negativeButton;
	private final TextView positiveButton;

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
		// Window features must be requested before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Rounded to the nearest pixel, e.g. 16 dp at density 2.0 gives (int)(32 + 0.5) = 32 px.
		int padding = WaitDialog.dp(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(WaitDialog.dp(context, 6));
		layout.setBackgroundDrawable(background);

		titleText = newText(18, Color.parseColor("#303030"));
		titleText.setPadding(padding, padding, padding, 0);
		titleText.setVisibility(View.GONE);
		layout.addView(titleText);

		messageText = newText(15, Color.parseColor("#606060"));
		messageText.setPadding(padding, padding, padding, padding);
		messageText.setVisibility(View.GONE);
		layout.addView(messageText);

		contentLayout = new FrameLayout(context);
		contentLayout.setVisibility(View.GONE);
		layout.addView(contentLayout);

		itemList = new ListView(context);
		itemList.setVisibility(View.GONE);
		layout.addView(itemList);

		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setVisibility(View.GONE);
		negativeButton = newButton();
		positiveButton = newButton();
		// Width 0 with weight 1 splits the row evenly between the buttons; a GONE button takes no
		// share, so a lone visible button fills the row.
		buttonLayout.addView(negativeButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttonLayout);

		setContentView(layout);
		// Makes the window's own frame transparent, so only the rounded white panel shows around
		// its corners.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView newText(int sizeSp, int color) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		text.setTextColor(color);
		return text;
	}

	private TextView newButton() {
		TextView button = newText(16, Color.parseColor("#303030"));
		int padding = WaitDialog.dp(context, 14);
		button.setPadding(0, padding, 0, padding);
		button.setGravity(Gravity.CENTER);
		button.setVisibility(View.GONE);
		return button;
	}

	/**
	 * A null or empty title hides the title line.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
		titleText.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource and goes through the CharSequence overload, so the empty-title
		// check applies here too.
		setTitle(context.getString(titleId));
	}

	public void setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the view in place of the message and items.
	 */
	public void setContent(View view) {
		// Clears the frame first, so a second call replaces the earlier view instead of stacking
		// both.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The listener decides what a tap does; the dialog stays open until the caller dismisses it.
	 */
	public void setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The cast holds because simple_list_item_1's root is a TextView; each row gets
				// the same dark text as the title, whatever the theme's list colour is.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setTextColor(Color.parseColor("#303030"));
				return view;
			}
		};
		itemList.setAdapter(adapter);
		// The listener gets the tapped position in items; no dismiss is wired here.
		itemList.setOnItemClickListener(listener);
		itemList.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		setNegativeButton(context.getString(textId), listener);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * As with AlertDialog, a tap calls the listener, if any, and then closes the dialog.
	 */
	private void setButton(TextView button, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		// The row is shown by whichever button is set first; an unset button stays GONE inside it.
		buttonLayout.setVisibility(View.VISIBLE);
		// Each call replaces the button's text and click handler, so only the last listener set is
		// ever called.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(CommonDialog.this, which);
				}
				// Runs after the listener, and also when the listener is null.
				dismiss();
			}
		});
	}

	/**
	 * Without this call both buttons keep the #303030 set in newButton.
	 */
	public void setButtonTextColors(int negativeColor, int positiveColor) {
		negativeButton.setTextColor(negativeColor);
		positiveButton.setTextColor(positiveColor);
	}
}
