package com.belrotix.app.stickhead.view;

import android.support.v4.app.Fragment;

/**
 * Base of the pages shown under a ScrollableLayout. Each page names the view that scrolls its
 * content, so the layout knows when the header may come back.
 */
public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
