/*
 * Receives the HTTP reply for the teacher search sent by SearchActivity.requestData. On failure it
 * falls back to the cached page for the current key. On success it stamps the refresh time for
 * page 0, marks the activity loaded and hands the reply text to a background parse.
 */
package com.belrotix.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;

import org.apache.http.Header;

class SearchActivity$1 extends TextHttpResponseHandler
{

    final SearchActivity activity;

    SearchActivity$1(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3)
    {
        activity.loadCache(activity.buildCacheKey());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString)
    {
        JsonUtils.parseResult(responseString);
        // Only the first page records a refresh time, and isCacheStale compares against that stamp
        // in onResume.
        if (activity.page == 0 && activity.isCacheable())
            AppContext.putLastRefreshTime(activity.buildCacheKey(), StringUtils.getCurrentTimeString());
        // State 1 is SearchActivity's stateRefreshing, so the refresh-reset hook runs only for
        // pull-to-refresh and retry loads.
        if (activity.state == 1)
            activity.onRefreshReset();
        activity.loaded = true;
        activity.parseResponse(responseString);
    }
}
