/*
 * Reacts to each edit of the search box by toggling the clear icon and filtering the history
 * suggestions against the new text.
 */
package com.belrotix.app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchActivity$2 implements TextWatcher
{

    final SearchActivity activity;

    SearchActivity$2(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        SearchActivity searchactivity = activity;
        byte byte0;
        // Empty text gives View.INVISIBLE (4) and any other text gives View.VISIBLE (0), so the
        // clear icon shows only when there is something to clear.
        if(TextUtils.isEmpty(charsequence))
            byte0 = 4;
        else
            byte0 = 0;
        searchactivity.iv_clear_search.setVisibility(byte0);
        // An empty string makes filterAutoList show the full history instead of a filtered part.
        activity.filterAutoList(charsequence.toString());
    }
}
