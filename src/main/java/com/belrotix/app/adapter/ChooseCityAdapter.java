package com.belrotix.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.CityAreaBean;

/**
 * 城市列表的适配器: one row per city, showing its name, which is also what the screens send on
 * when a row is chosen.
 */
public class ChooseCityAdapter extends ListBaseAdapter<CityAreaBean> {

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.choose_city_item, null);
			FontsManager.getInstance(parent.getContext()).applyFont((TextView) convertView);
		}
		((TextView) convertView).setText(dataList.get(position).getName());
		return convertView;
	}

	/**
	 * The city of the row at position.
	 */
	public CityAreaBean getCityItem(int position) {
		return dataList.get(position);
	}
}
