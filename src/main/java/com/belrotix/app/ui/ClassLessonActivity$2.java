package com.belrotix.app.ui;

import android.view.View;
import com.belrotix.app.ui.empty.EmptyLayout;

class ClassLessonActivity$2 implements
	View.OnClickListener {
final ClassLessonActivity activity;

ClassLessonActivity$2(ClassLessonActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
		// Retry restarts at page 0; when online, this bypasses the first-page cache.
		activity.mCurrentPage = 0;
		// 1: refreshing
		activity.mState = 1;
		activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		activity.loadData(true);
}
};
