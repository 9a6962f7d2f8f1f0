/*
 * Starts a search when the keyboard action key is pressed in the search box. An empty keyword only
 * shows a toast. Otherwise it switches to the result list, saves the keyword to history, hides the
 * keyboard and loads page 0 from a fresh state.
 */
package com.belrotix.app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.ui.empty.EmptyLayout;

class SearchActivity$3 implements android.widget.TextView.OnEditorActionListener
{

    final SearchActivity activity;

    SearchActivity$3(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        // Only action id 3 is handled here; returning false for any other id leaves it to the
        // default handling.
        if(i != 3)
            return flag;
        activity.keyword = activity.edit_content_tv.getText().toString();
        if(StringUtils.isEmpty(activity.keyword))
        {
           AppContext.showToast("\u8BF7\u8F93\u5165\u5173\u952E\u5B57");
        } else
        {
            activity.mListView.setVisibility(0);
            activity.mAutoListView.setVisibility(8);
            activity.nothing_llayout.setVisibility(8);
            // saveHistory reads the text from the box itself rather than from keyword, so it has
            // to run while the box still holds the typed keyword.
            activity.saveHistory();
            TDevice.hideSoftKeyboard(activity.activity);
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            activity.state = 0;
            activity.page = 0;
            // Passing false lets an existing cached first page be shown instead of sending a new
            // request.
            activity.loadWithCache(false);
            flag = true;
        }


        return flag;
    }
}
