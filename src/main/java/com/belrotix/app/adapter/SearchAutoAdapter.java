/*
 * Builds the rows of a search-history list. Tapping a row runs a search for its text in the
 * hosting SearchActivity. The last row also shows a clear-history control, which opens a confirm
 * dialog. Confirming wipes the "search_history" preferences and asks the activity to show its
 * empty state. The stored context must therefore be a SearchActivity.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.ui.SearchActivity;
import com.belrotix.app.util.SearchAutoData;

public class SearchAutoAdapter extends ListBaseAdapter<SearchAutoData> {

	/**
	 * Cast to SearchActivity in both click handlers, so any other Context throws there.
	 */
	Context context;
	public SearchAutoAdapter(Context context)
	{
		this.context =context;
		
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final AutoHolder holder;
		final View itemHolderView;
		// A view with no tag gets a freshly inflated row, as if none were given.
		if(convertView == null||convertView.getTag() == null)
		{
			itemHolderView = getLayoutInflater(parent.getContext()).inflate(R.layout.auto_seach_list_item, null);
			holder =  new AutoHolder(itemHolderView,parent.getContext());
			itemHolderView.setTag(holder);
		}else{
			holder = (AutoHolder) convertView.getTag();
			itemHolderView = convertView;
		}
		
		
		final SearchAutoData data = dataList.get(position);
		holder.auto_content.setText(data.getContent());
		// Example: with 3 items, only position 2 shows the clear-history layout; every other row
		// hides it, including recycled ones.
		if(position == dataList.size()-1)
		{		
			holder.clear_history_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.clear_history_layout.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind and capture this position's data, so a recycled
		// row searches its current text.
		holder.history_list_layout.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				((SearchActivity)context).search(data.getContent());		
			}
		});
		holder.clear_history_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog("温馨提示");
				
			}
		});
		return itemHolderView;
	}

	static class AutoHolder {
		@InjectView(R.id.auto_content)
		TextView auto_content;
		@InjectView(R.id.clear_history_layout)
		RelativeLayout clear_history_layout;
		@InjectView(R.id.history_list_layout)
		RelativeLayout history_list_layout;
		@InjectView(R.id.clear_history_tv)
		TextView clear_history_tv;
		/**
		 * Fonts are applied once here, when the holder is created, not on each bind.
		 */
		AutoHolder(View view,Context context) {
			ButterKnife.inject(this, view);
			applyFonts(context);
		}
		public void applyFonts(Context context)
		{
			TextView[] textviews = {auto_content,clear_history_tv};
			for(int i=0;i<textviews.length;i++)
			{
				FontsManager.getInstance(context).applyFont(textviews[i]);		
			}
		}
	}
	@SuppressLint({ "NewApi", "InlinedApi" })
	private void showDialog(String message) {
		LayoutInflater factory = LayoutInflater.from(context);
		RelativeLayout floatLayout = (RelativeLayout) factory.inflate(
				R.layout.setting_quit_dialog_layout, null);
		((TextView) floatLayout.findViewById(R.id.dialog_title_text))
				.setText(message);
		final AlertDialog dialog = new AlertDialog.Builder(context,
				android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		// Zero spacing on all four sides lets the inflated layout fill the dialog.
		dialog.setView(floatLayout, 0, 0, 0, 0);
		dialog.show();
		((Button)floatLayout.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		((Button)floatLayout.findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Reads the adapter's context, not the clicked view's.
				Context context = SearchAutoAdapter.this.context;
				SharedPreferences settings =context.getSharedPreferences("search_history", Context.MODE_PRIVATE);				
				SharedPreferences.Editor preferenceEditor = settings.edit();
				// Clearing the editor removes every key in "search_history", not only the shown
				// entries. commit writes synchronously before the activity is told below.
				preferenceEditor.clear();
				preferenceEditor.commit();
				((SearchActivity)context).showEmptyState();
				// The dialog is closed only after the history is cleared and the empty state
				// requested.
				dialog.dismiss();
				
			}
		});

	}

}
