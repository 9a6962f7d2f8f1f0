/*
 * Loads a city list from the server, shows it, and lets the user pick either a row or the
 * current-city header; either choice is broadcast before the screen closes. Control runs from
 * onCreate to initViews to refresh and requestCities, then into responseHandler, startParsing and
 * ParserTask, which parses on a background thread and hands its list to showCities on the UI
 * thread. showCities fills the adapter and styles the header depending on whether currentCity is
 * in the loaded list. The fields result and cityListEntity are written by both the handler and the
 * parser task. onDestroy cancels the parser so that a late parse does not touch the views.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppLocation;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.ChooseCityAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.CityAreaBean;
import com.belrotix.app.bean.CityAreaBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * Screen that lists cities. Tapping a row or the current-city header broadcasts
 * "com.belrotix.app.action.CHOOSE_CITY" with "name" and "cityCode" extras, then finishes.
 */
public class ChooseCityActivity extends BaseActivity implements 
										View.OnClickListener,
										AdapterView.OnItemClickListener {

	private static final String CACHE_PREFIX = "yhx__teacher_city_";
	private Context context;
	/**
	 * Set by ParserTask on its background thread. onItemClick reads it to decide whether a list
	 * has loaded yet.
	 */
	ListEntity<CityAreaBean> cityListEntity;
    @InjectView(R.id.listview)
	ListView listview;//列表
	protected ChooseCityAdapter adapter;//适配器
	/**
	 * The code here only ever sets this to 0, so each showCities call clears the adapter before
	 * adding rows.
	 */
	int page=0;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	
	@InjectView(R.id.select_city_name_tv)
	TextView select_city_name_tv;
	@InjectView(R.id.close_tv)
	TextView close_tv;
	@InjectView(R.id.current_city_name_tv)
	TextView current_city_name_tv;
	@InjectView(R.id.select_city_name_layout)
	RelativeLayout select_city_name_layout ;
	@InjectView(R.id.back_layout)
	RelativeLayout back_layout ;
    /**
     * Written by responseHandler, and by ParserTask when the parsed list is null. showCities reads
     * it and toasts the message of a failed result.
     */
    protected com.belrotix.app.bean.Result result;//消息提示类
    
	protected int getLayoutId() {
		return R.layout.activity_choose_city_layout;
	}
	protected ChooseCityAdapter createAdapter() {
		return new ChooseCityAdapter();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setTitleName("授课范围的一级选择区域");
		
		context = this;
		// Must follow setContentView, since binding looks up each view id in the inflated layout,
		// and initViews uses the bound fields straight away.
		ButterKnife.inject(this);
		
		initViews();
		// Paired with finishActivity in onDestroy.
		AppManager.getInstance().pushActivity(this);
	}
	/**
	 * The city name shown in the header, which showCities matches by name against the loaded rows.
	 */
	private String currentCity;
	private int lastPosition=0;
	/**
	 * Cleared by showCities when currentCity is still the literal "获取定位". After that, tapping the
	 * header opens the location settings instead of broadcasting.
	 */
	private boolean locationAvailable = true;
	private void initViews() {
		// Falls back from the in-memory city to AppContext.getCity(). If both are empty or equal
		// the placeholder literal, a location request starts, but the header still shows whatever
		// currentCity holds at this point.
		currentCity =  AppContext.getInstance().city;
		if (StringUtils.isEmpty(currentCity) ||currentCity.equals("获取定位")) {
			currentCity = AppContext.getCity();
		}
		if (StringUtils.isEmpty(currentCity) ||currentCity.equals("获取定位")) {
			AppLocation.getInstance().startLocation(this);
		}
		
		select_city_name_tv.setText(currentCity);
		select_city_name_layout.setOnClickListener(this);
		back_layout.setOnClickListener(this);
		
		//错误页面加载整体点击事件
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the error view restarts from the first page and shows the loading
				// state until the new response arrives.
				page = 0;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				refresh();
			}
		});
		adapter = createAdapter();
		adapter.setShowFooter(false);//是否显示页脚
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
		// The loading state covers the list until onSuccess hides it or onFailure switches it to
		// the error view.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		
		refresh();
		
	}
	/**
	 * Matches name against each item's getName(), not its code. Returns false for an
	 * empty list.
	 */
	public static boolean containsCity(List<CityAreaBean> cities,String name) {
		boolean resource = false;
		for(int i=0;i<cities.size();i++){
			if (cities.get(i).getName().equals(name)) {
				resource = true;
				break;
			}
		}
		return resource;
	}
    protected String getCacheKey() {
        // With page 0 this gives "yhx__teacher_city__0", and buildCacheKey appends "_" and the
        // page again, giving "yhx__teacher_city__0_0".
        return "yhx__teacher_city__" + page;
    }
    protected CityAreaBeanList parseResponse(String response) throws Exception {
    	return JsonUtils.parseCityAreas(response);
    }
    protected CityAreaBeanList toCityList(Serializable serializable) {
		return (CityAreaBeanList) serializable;
	}
    protected void requestCities() {
    		// Every request goes through the single shared responseHandler, so each response,
    		// whether from the first load or a retry, ends in the same parse path.
    		YHXApi.getCities(responseHandler, "0");
    }
    
    /**
     * An HTTP success alone is not enough: the body's result must also report success before the
     * loading view is hidden and parsing starts. Otherwise only the message is toasted and the
     * loading view stays up.
     */
    TextHttpResponseHandler responseHandler = new TextHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			result = JsonUtils.parseResult(responseString);
			if (result.isSuccess()) {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				startParsing(responseString);
			}else {
				AppContext.showToast(result.getMessage());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Shows the network error view; tapping it retries through the listener set in
			// initViews.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
    	
    };
	protected boolean isErrorOnEmpty() {
		return true;
	}
	/**
	 * 刷新列表，并记录适配器的最后位置
	 */
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		// With an empty adapter this gives -1.
		lastPosition = adapter.getCount() - 1;
	}
	protected boolean isNoDataFlagEnabled() {
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are ignored until a parse has produced a non-empty list. The "name" extra is the
		// row's name and "cityCode" is its code.
		if (cityListEntity == null || cityListEntity.getList() == null ||cityListEntity.getList().size() <= 0) {
			return ;
		}
		Intent intent = new Intent("com.belrotix.app.action.CHOOSE_CITY");
		intent.putExtra("name",adapter.getCityItem(position).getName());
		intent.putExtra("cityCode",adapter.getCityItem(position).getCode());
		sendBroadcast(intent);
		finish();
	}
	private String buildCacheKey() {
		return new StringBuilder(getCacheKey()).append('_').append(page)
				.toString();
	}
    protected boolean isCacheEnabled() {
        return true;
    }
	protected void refresh() {
		requestCities();
	}
    protected long getCacheDuration() {
        return 43200L;
    }	
    protected void onDataReady() {
        // do nothing
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			ChooseCityActivity.this.finish();
			break;
		case R.id.select_city_name_layout:
			// The broadcast carries the header's text as the name, and the code comes from
			// AppContext with the same fallback as the name. If the code is still empty or "010",
			// a location request starts, but the broadcast still sends that code unchanged.
			if (locationAvailable) {
				String currentCityCode =  AppContext.getInstance().cityCode;
				if (StringUtils.isEmpty(currentCityCode) 
						|| currentCityCode.equals("010")) {
					currentCityCode = AppContext.getCityCode();
				}
				if (StringUtils.isEmpty(currentCityCode) 
						|| currentCityCode.equals("010")) {
					AppLocation.getInstance().startLocation(this);
				}
				Intent intent = new Intent("com.belrotix.app.action.CHOOSE_CITY");
				intent.putExtra("name",select_city_name_tv.getText().toString());
				intent.putExtra("cityCode",currentCityCode);
				sendBroadcast(intent);
			}else {
				startActivityForResult(new Intent
						(Settings.ACTION_LOCATION_SOURCE_SETTINGS),0);
			}
			// Runs in both branches, so after opening the location settings this screen still
			// closes without waiting for a result.
			ChooseCityActivity.this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 取消加载列表的异步任务
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	protected void showCities(List<CityAreaBean> lists) {
		// A null list, which is what happens when parsing throws, is handled as an empty one.
		if (lists == null) {
			lists = new ArrayList<CityAreaBean>();
		}
		if(result!=null && !result.isSuccess())AppContext.showToast(result.getMessage());
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		if (page == 0) adapter.clear();
		// Example: on page 0 with 12 cities, the adapter is cleared to 0 rows; 0 + 12 is not 0 and
		// page is 0, so state stays 4 and the else branch runs. With no cities, 0 + 0 = 0 gives
		// state 0 and no dividers.
		int adapterState = 4;
		if ((adapter.getCount() + lists.size()) == 0) {
			adapterState = 0;
			listview.setDividerHeight(0);
		} else if (lists.size() != 0 && page != 0) {
			adapterState = 1;
		} else {
			adapter.notifyDataSetChanged();
		}
		adapter.setState(adapterState);
		adapter.addData(lists);
		// The no-data view appears only when state is 0 and the adapter then reports exactly one
		// item; isErrorOnEmpty returns true here, so the NODATA layout is chosen.
		if (adapterState == 0 && (adapter.getCount() == 1)) {
			if (isErrorOnEmpty()) {
				mErrorLayout.setNoDataContent(getString(R.string.error_view_no_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				listview.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		if (lastPosition < adapter.getCount() - 1) {
			int lastPosition2 = adapter.getCount() -1;
		}
		
		// There are three header styles: the city is in the list, so the header is highlighted and
		// the note is hidden; the city is still the placeholder, so the header is highlighted and
		// later taps open the settings; any other city dims the header, disables it and shows the
		// note.
		if (containsCity(lists,currentCity)) {
			select_city_name_layout.setBackgroundResource(R.drawable.shap_city_bg);
			close_tv.setVisibility(View.GONE);
		}else if(currentCity.equals("获取定位")){
			select_city_name_layout.setBackgroundResource(R.drawable.shap_city_bg);
			locationAvailable=false;
		}else {
			select_city_name_layout.setBackgroundResource(R.drawable.unshap_city_bg);
			select_city_name_layout.setEnabled(false);
			close_tv.setVisibility(View.VISIBLE);
			close_tv.setText("(尚未开通,敬请期待)");
		}
		
	}
	protected int getPageSize() {
		return 12;
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling with cancel(true) means AsyncTask runs onCancelled instead of onPostExecute,
		// so showCities is not reached after the activity is gone.
		cancelLoadTask();
		cancelParserTask();
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}
	/**
	 * Returns nothing through its String result; the parsed list travels in the cities field, from
	 * doInBackground to onPostExecute.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String jsonText;
		private boolean hasError;
		private List<CityAreaBean> cities;
		
		public ParserTask(String jsonText) {
			this.jsonText = jsonText;
		}
		@Override
		protected String doInBackground(Void... params) {
			return parseJson(params);
		}
		protected String parseJson(Void... params) {//进行耗时操作
			try {
				// If parseResponse throws, cities stays null and showCities receives null, which
				// it shows as an empty list.
				cityListEntity = parseResponse(jsonText);
				cities = cityListEntity.getList();
				if (cities == null) {
					// When the list is missing, the result is parsed again so that showCities can
					// toast its message.
					result = JsonUtils.parseResult(jsonText);
				}
			} catch (Exception e) {
					e.printStackTrace();
					hasError = true;//解析出错
			}
			return null;
		}
		@Override
		protected void onPostExecute(String unused) {//结果
			deliverResult(unused);
		}
		protected void deliverResult(String unused) {
			super.onPostExecute(unused);
			showCities(cities);
		}
	}
	final void startParsing(String response) {
		// Cancels any earlier parse first, so only the latest response reaches showCities.
		cancelParserTask();
		parserTask = new ParserTask(response);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}
	
	private AsyncTask<String, Void, ListEntity<CityAreaBean>> loadTask;
	private ParserTask parserTask;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
