package com.belrotix.app.base;

/**
 * The tab pager of the arts-circle screen; it works as every tab pager does.
 */
public abstract class BaseArtsCircleViewPagerFragment extends BaseViewPagerFragment {
}
