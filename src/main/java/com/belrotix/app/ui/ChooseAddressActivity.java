/*
 * Shows a list of areas fetched from the server; tapping one saves it as the logged-in user's area
 * and closes the screen with RESULT_OK. Loading starts in initViews: requestCityList sends the
 * request to loadHandler. A successful response is parsed off the main thread by ParserTask,
 * cached, and passed to showCityList. A failed request or parse falls back to CacheTask, which
 * either shows the cached list or calls onLoadFailed. These steps share cityEntity, result and
 * pageIndex, and pageIndex also shapes the cache key. A tap sends updateUser to selectHandler,
 * which updates the stored user, broadcasts two actions and finishes.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.ChooseCityAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.CityAreaBean;
import com.belrotix.app.bean.CityAreaBeanList;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.User;
import com.belrotix.app.cache.CacheManager;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

/**
 * 地区选择
 */
public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These are the possible values for sViewState; the code here only ever assigns 0 and 1 to it.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOAD_MORE = 2;
	public static final int STATE_NO_MORE = 3;
	public static final int STATE_FINISHED = 4;

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.listview)
	ListView listview;
	protected ChooseCityAdapter adapter;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	private CacheManager cacheManager = new CacheManager();
	/**
	 * A value of -1 means no override; any other value replaces the error layout's type at the end
	 * of initViews.
	 */
	protected int initialErrorState = -1;
	private Context context;
	/**
	 * The page number feeds the cache keys and the first-page checks; it is only ever set to 0
	 * here.
	 */
	int pageIndex = 0;
	private String lastKey;
	/**
	 * Holds the adapter data size, recorded by updateListState after each list update.
	 */
	private int lastPosition = 0;
	protected com.belrotix.app.bean.Result result;

	private static final String CACHE_PREFIX = "yhx__teacher_city_";
	private AsyncTask<String, Void, ListEntity<CityAreaBean>> cacheTask;
	private ParserTask parserTask;

	/**
	 * Holds the last loaded area list, written by ParserTask on its background thread or by
	 * CacheTask; onItemClick ignores taps until it holds at least one entry.
	 */
	ListEntity<CityAreaBean> cityEntity;
	/**
	 * Static, so a single value is shared by every instance of this activity.
	 */
	public static int sViewState = 0; // 当前状态

	protected int getLayoutId() {
		return R.layout.activity_choose_address;
	}

	protected ChooseCityAdapter createAdapter() {
		return new ChooseCityAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setTitleName("个人资料-所在地区");
		context = this;
		ButterKnife.inject(this);
		initViews();
		AppManager.getInstance().pushActivity(this);
	}

	private void initViews() {
		back_layout.setOnClickListener(this);
		// Retrying from the error layout restarts from the first page and shows the loading state
		// until loadHandler replaces it.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 0;
				sViewState = 1;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData();
			}
		});

		// On a first creation the adapter is null, so the else branch builds it and starts the
		// first load; an existing adapter is reattached without reloading.
		if (adapter != null) {
			adapter.setShowFooter(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			adapter = createAdapter();
			adapter.setShowFooter(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			sViewState = 0;
			loadData();
		}

		if (initialErrorState != -1) {
			mErrorLayout.setErrorType(initialErrorState);
		}
	}

	/**
	 * With pageIndex 0 this gives "yhx__teacher_city__0".
	 */
	protected String getCacheKey() {
		return CACHE_PREFIX + "_" + pageIndex;
	}

	/**
	 * Throws on malformed input; ParserTask catches any exception and falls back to the cache.
	 */
	protected CityAreaBeanList parseCityList(String body) throws Exception {
		return JsonUtils.parseCityAreas(body);
	}

	// Casts cached data back to the city list.
	protected CityAreaBeanList castCityList(Serializable cities) {
		return (CityAreaBeanList)cities;
	}

	/**
	 * The request is asynchronous; its outcome arrives in loadHandler.
	 */
	protected void requestCityList() {
		YHXApi.getCities(loadHandler,"0");
	}

	protected boolean shouldShowEmptyMessage() {
		return true;
	}

	/**
	 * Redraws first, then records the data size, so lastPosition tracks what was last displayed.
	 */
	private void updateListState() {
		adapter.notifyDataSetChanged();
		lastPosition = adapter.getDataSize();
	}

	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// cityEntity is set only when a parse or cache read finishes, so taps before then do
		// nothing.
		if(cityEntity != null && cityEntity.getList() != null && cityEntity.getList().size()>0){
			// Only reached when the loaded entity holds at least one city. The name of the
			// tapped row is kept for selectHandler to use after the update succeeds.
			selectedCityId = adapter.getCityItem(position).getName();
			showWaitDialog(R.string.progress_updata);
			// Token, sex and age must be numeric strings, or Integer.valueOf throws
			// NumberFormatException before any request is sent.
			YHXApi.updateUser(Integer.valueOf(AppContext.getInstance().getLoginUser().getToken()), AppContext.getInstance().getLoginUser().getUserName(), Integer.valueOf(AppContext.getInstance().getLoginUser().getUserSex()), selectedCityId, AppContext.getInstance().getLoginUser().getClassAddress(), Integer.valueOf(AppContext.getInstance().getLoginUser().getUserAge()), this.selectHandler);
		}
	}

	private WaitDialog waitDialog;
	private boolean showDialog = true;

	/**
	 * 加载显示Progress进度条
	 */
	public WaitDialog showLoadingDialog() {
		return showWaitDialog(R.string.loading);
	}
	
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * 显示Progress进度条
	 */
	public WaitDialog showWaitDialog(String str) {
		// Returns null when showDialog is false; otherwise it reuses waitDialog, creating it only
		// when absent, and updates the message before showing it.
		WaitDialog dialog = null;
		if (showDialog) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, str);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(str);
				waitDialog.show();
			}
			dialog = waitDialog;
		}
		return dialog;
	}

	/**
	 * 取消Progress进度条
	 */
	public void dismissWaitDialog() {
		// Clearing waitDialog after dismissal makes the next showWaitDialog build a new dialog; a
		// failure while dismissing is only printed.
		if (showDialog && waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog=null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the page again to getCacheKey, so page 0 maps to "yhx__teacher_city__0_0";
	 * ParserTask's save, both cache fallbacks and onLoadFailed all use this key.
	 */
	final String getCurrentCacheKey() {
		return new StringBuilder(getCacheKey()).append("_").append(pageIndex).toString();
	}

	protected boolean isAutoLoadEnabled() {
		return true;
	}

	protected void loadData() {
		requestCityList();
	}

	protected boolean shouldRefresh(boolean forceRefresh) {
		String key = getCurrentCacheKey();
		// Returns true when there is no network, when an entry exists for page 0 and no refresh is
		// forced, or when a later page has an unexpired entry. Example: on page 0 with an entry
		// present, forceRefresh false gives true, while forceRefresh true with the network up
		// gives false.
		return !TDevice.isNetworkAvailable() || ((cacheManager.isCacheExists(context, key) && !forceRefresh && pageIndex == 0) || (cacheManager
				.isCacheExists(context, key) && !cacheManager.isCacheExpired(context, key) && pageIndex != 0));
	}

	protected long getCacheTimeout() {
		return 43200L;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}

	}

	final void loadFromCache(String key) {
		// Cancelling first keeps at most one cache read running, so an older read cannot overwrite
		// the list after a newer one.
		cancelCacheTask();
		cacheTask = new CacheTask(context).execute(key);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	protected void showCityList(List<CityAreaBean> cityes) {
		// A null list is treated as empty; if result holds a failed response its message is
		// toasted, but the list is still redrawn.
		if (cityes == null) {
			cityes = new ArrayList<CityAreaBean>();
		}

		if (result != null && !result.isSuccess()) {
			AppContext.showToast(result.getMessage());
		}

		// Stop the loading indicator.
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

		// Page 0 replaces the list contents; later pages append to them.
		if (pageIndex == 0) {
			adapter.clear();
		}

		// The state is 0 when nothing at all would be shown, 1 when a later page brings new items,
		// and 2 otherwise. Example: a first page with 5 areas gives 2, page 1 with 3 areas gives
		// 1, and an empty page 1 on a filled adapter gives 2.
		int adapterState;
		if ((adapter.getCount() + cityes.size()) == 0) {
			adapterState = 0;
			listview.setDividerHeight(0);
		} else if (cityes.size() != 0 && pageIndex != 0) {
			adapterState = 1;
		} else {
			adapterState = 2;
			adapter.notifyDataSetChanged();
		}

		adapter.setState(adapterState);
		adapter.addData(cityes);

		// A count of exactly one after adding triggers the empty handling; shouldShowEmptyMessage
		// returns true here, so the no-data view is shown.
		if (adapter.getCount() == 1) {
			if (shouldShowEmptyMessage()) {
				mErrorLayout.setNoDataContent(getString(R.string.error_view_no_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				listview.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}

		updateListState();

		if (lastPosition < adapter.getCount() - 1) {
			int lastIndex = adapter.getCount() - 1;
		}
	}

	protected int getPageSize() {
		return 12;
	}

	protected void onBeforeLoad() {
	}

	String selectedCityId;
	TextHttpResponseHandler selectHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The dialog is closed before parsing, so it goes away on every outcome.
			dismissWaitDialog();
			com.belrotix.app.bean.Result res = null;
			JSONObject data = null;
			// A missing "data" object throws after res is already set, so a successful result
			// still goes ahead with data null.
			try {
				res = JsonUtils.parseResult(responseString);
				data = new JSONObject(responseString).getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A null res means the body could not be parsed; it is reported through onFailure with
			// the generic message.
			if (res != null) {
				if (res.isSuccess()) {
					User user = AppContext.getInstance().getLoginUser();
					// The area saved is the name kept by onItemClick.
					user.setUserArea(selectedCityId);
					AppContext.getInstance().updateUser(user);
					// 返回结果
					Intent i = new Intent();
					setResult(RESULT_OK, i);
					// 发送更新广播
					sendBroadcast(new Intent("com.belrotix.app.action.UPDATA"));
					sendBroadcast(new Intent("com.belrotix.app.action.USER_CHANGE"));
					finish();
				} else {
					AppContext.showToast(res.getMessage());
				}
				// Whether or not the update succeeded, a non-blank "result" string inside "data"
				// is also toasted.
				if(data != null && !StringUtils.isEmpty(data.toString())){
					String msg = data.optString("result").trim();
					if(!StringUtils.isEmpty(msg)){
						AppContext.showToast(msg);
					}
				}
			} else {
				onFailure(statusCode, headers, responseString, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
			dismissWaitDialog();
			AppContext.showToast("设置失败，请稍后重试！");
		}
	};

	TextHttpResponseHandler loadHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// result is kept on the activity so that showCityList can toast its message later.
			result = JsonUtils.parseResult(responseString);
			if (result.isSuccess()) {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				parseCityJson(responseString);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				AppContext.showToast(result.getMessage());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
			// The error layout is set first; a successful cache read then hides it again through
			// showCityList.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			loadFromCache(getCurrentCacheKey());
		}
	};

	/**
	 * 解析数据的AsyncTask任务
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {

		private final String json;
		private boolean parseFailed;
		private List<CityAreaBean> cities;
		public ParserTask(String json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// This runs off the main thread, so cityEntity and result are written from a
				// background thread. A null list is not cached; result is reparsed instead so that
				// showCityList can report its message.
				CityAreaBeanList entity = parseCityList(json);
				cityEntity = entity;//保存全局
				cities = entity.getList();
				if(cities == null){
					result = JsonUtils.parseResult(json);
				} else {
					cacheManager.saveObject(context, entity, getCurrentCacheKey());
				}
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String t) {
			super.onPostExecute(t);
			// Any parse exception falls back to the cached copy of the same page.
			if (parseFailed) {
				loadFromCache(getCurrentCacheKey());
			} else {
				showCityList(cities);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling both tasks keeps their onPostExecute from touching the views after the
		// activity is gone.
		cancelCacheTask();
		cancelParserTask();
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	private class CacheTask extends AsyncTask<String, Void, ListEntity<CityAreaBean>> {
		/**
		 * The context is held weakly so a pending read does not keep the activity alive; if it has
		 * been cleared, readObject receives null.
		 */
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<CityAreaBean> doInBackground(String... params) {

			Serializable data = cacheManager.readObject(contextRef.get(), params[0]);

			// A missing entry yields null, which onPostExecute reports through onLoadFailed.
			return data == null ? null : castCityList(data);
		}

		@Override
		protected void onPostExecute(ListEntity<CityAreaBean> data) {
			super.onPostExecute(data);
			if (data != null) {
				cityEntity = data;//保存全局
				showCityList(data.getList());
			} else {
				onLoadFailed(null);
			}
		}
	}

	protected void onLoadFailed(String reason) {
		// The full error view appears only on page 0 with nothing cached; otherwise the list stays
		// and the adapter shows its network-error state.
		if (pageIndex == 0 && !cacheManager.isCacheExists(context, getCurrentCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 异步保存缓存数据
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Saves one object under the given key in the background, holding the context weakly.
		 */
		private final WeakReference<Context> contextRef;
		private final Serializable seri;
		private final String key;

		private SaveCacheTask(Context context, Serializable seri, String key) {
			this.contextRef = new WeakReference<Context>(context);
			this.seri = seri;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... unused) {
			cacheManager.saveObject(contextRef.get(), seri, key);
			return null;
		}
	}

	/**
	 * 解析地区数据
	 */
	final void parseCityJson(String json) {
		// Only the newest response is parsed; a running parse is cancelled so it cannot show stale
		// data.
		cancelParserTask();
		parserTask = new ParserTask(json);
		parserTask.execute();
	}

	/**
	 * 取消异步任务
	 */
	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity and consumes the event; other keys go to the default
		// handling.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

}
