package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;

class ClassLessonActivity$1 extends TextHttpResponseHandler {
	final ClassLessonActivity activity;
	
	
	ClassLessonActivity$1(ClassLessonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		System.out.println("responseString -- > " + responseString);
		JsonUtils.parseResult(responseString);
		// Only page 0 records a fetch time, and isCacheExpired compares against it to decide when
		// onResume refreshes.
		if (activity.mCurrentPage == 0 && activity.isCacheEnabled()) {
			AppContext.putLastRefreshTime(activity.buildCacheKey(), StringUtils.getCurrentTimeString());
		}
		// 1: refreshing
		if (activity.mState == 1) {
			activity.onRefreshReset();
		}

		activity.isDataLoaded = true;
		activity.parseResponse(responseString);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// On network failure the cached page is shown instead, or onLoadFailed runs if there is
		// none.
		activity.loadFromCache(activity.buildCacheKey());
	}
};
