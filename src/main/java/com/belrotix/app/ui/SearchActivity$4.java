/*
 * Retries after a tap on the error layout. It resets to page 0 in the refreshing state and passes
 * true, so while online the first page is always fetched again rather than read from its cache.
 */
package com.belrotix.app.ui;

import android.view.View;
import com.belrotix.app.ui.empty.EmptyLayout;

class SearchActivity$4 implements android.view.View.OnClickListener
{

    final SearchActivity activity;

    SearchActivity$4(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    public void onClick(View view)
    {
        activity.page = 0;
        activity.state = 1;
        activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        activity.loadWithCache(true);
    }
}
