/*
 * Handles the text reply of the ad-banner request for a PagerHeaderFragment. The fragment parses
 * the reply, and the gallery shows it when it holds at least one ad. A null body, an empty list or
 * any exception in those steps goes to onFailure. Both paths hide the fragment's error layout, end
 * its pull-to-refresh animation and then reload the content below the header, chosen by the
 * fragment's current tab.
 */
package com.belrotix.app.fragment;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.bean.HomeADBeanList;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;

import org.apache.http.Header;
import com.belrotix.app.ui.empty.EmptyLayout;

class AdResponseHandler extends TextHttpResponseHandler {
    final PagerHeaderFragment fragment;

    AdResponseHandler(PagerHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, Header[] aheader, String s) {
        HomeADBeanList advList = null;
        try{
            Log.i("ADresponseString ---- > " , s);
            fragment.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            fragment.refreshLayout.refreshComplete();
            if(s != null ) {
                advList = fragment.parseAdList(s);
                // A parsed list with zero ads counts as a failure, so an empty ad array never
                // replaces the ads already shown.
                if(advList != null && advList.getAds().size()>0 ) {
                    fragment.showAdList(advList);
                } else {
                    onFailure(i,aheader,s,null);
                }
                // Tab 0 reloads the tweets list from its first page, and other tabs reload the web
                // view, on success as well as failure.
                if ( fragment.currentTab == 0) {
                    ArtsCircleTweetsFragment.getInstance().page = 0;
                    ArtsCircleTweetsFragment.getInstance().loadData(true);
                } else {
                    WebViewFragment.getInstance().reload();
                }

            }else{
                onFailure(i,aheader,s,null);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            // Any exception in this block, including one from parsing or from the tab reload, ends
            // in onFailure with the exception attached.
            onFailure(i,aheader,s,ex);
        }

    }

    @Override
    public void onFailure(int i, Header[] aheader, String s, Throwable exception) {
        fragment.refreshLayout.refreshComplete();
        fragment.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if( fragment.currentTab==0 ) {
            ArtsCircleTweetsFragment.getInstance().page = 0;
            ArtsCircleTweetsFragment.getInstance().loadData(true);
        } else {
            WebViewFragment.getInstance().reload();
        }
    }
}
