/*
 * Lists the five main-screen tabs, each pairing a position, a title string resource, an icon
 * drawable and the Fragment class shown for that tab. The setters change these values on the enum
 * constant itself, so a change is seen by every reader of that tab for the rest of the process.
 */
package com.belrotix.app.ui;

import com.belrotix.app.R;
import com.belrotix.app.fragment.FoundTeacherFragment;
import com.belrotix.app.fragment.LessonFragment;
import com.belrotix.app.fragment.MessageFragment;
import com.belrotix.app.fragment.MyInformationFragment;
import com.belrotix.app.fragment.PagerHeaderFragment;

/**
 * 这个是主界面导航内容列表
 */
public enum MainTab {

	/**
	 * The index values 0 to 4 follow declaration order, so as declared getIndex equals ordinal().
	 */
	NEWS(0, R.string.main_tab_name_news, R.drawable.tab_icon_new,
			FoundTeacherFragment.class),

	TWEET(1, R.string.main_tab_name_tweet, R.drawable.tab_icon_tweet,
			LessonFragment.class),

	QUICK(2, R.string.main_tab_name_artseasy, R.drawable.tab_icon_arts,
			PagerHeaderFragment.class),

	EXPLORE(3, R.string.main_tab_name_explore, R.drawable.tab_icon_explore,
			MessageFragment.class),

	ME(4, R.string.main_tab_name_my, R.drawable.tab_icon_me,
			MyInformationFragment.class);

	private int idx;

	private int resName;

	private int resIcon;

	private Class<?> clz;

	private MainTab(int idx, int resName, int resIcon, Class<?> clz) {
		this.idx = idx;
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getIndex() {
		return idx;
	}

	/**
	 * After this is called, getIndex no longer has to match ordinal().
	 */
	public void setIndex(int idx) {
		this.idx = idx;
	}

	public int getTitleRes() {
		return resName;
	}

	public void setTitleRes(int resName) {
		this.resName = resName;
	}

	public int getIconRes() {
		return resIcon;
	}

	public void setIconRes(int resIcon) {
		this.resIcon = resIcon;
	}

	public Class<?> getFragmentClass() {
		return clz;
	}

	public void setFragmentClass(Class<?> clz) {
		this.clz = clz;
	}
}
