/*
 * Scroll listener whose activity's currentTab, from 0 to 3, picks which set of per-tab fields it
 * writes; any other tab value writes none. When scrolling comes to rest, it records that tab's
 * first visible position and top offset. On each scroll it decides, based on isSmallWindowPlaying,
 * whether sticky_layout or header_sticky_layout may appear, and flags the tab as sticky or not. It
 * then sets the title bar's alpha, text colour and icons from how far the first item has scrolled
 * relative to collapsedHeight.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.AbsListView;

import com.belrotix.app.R;
import com.belrotix.app.util.StringUtils;

class TeacherDetailNewActivity$10 implements AbsListView.OnScrollListener {
  final TeacherDetailNewActivity activity;

  TeacherDetailNewActivity$10(TeacherDetailNewActivity activity) {
    this.activity = activity;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // 0 is SCROLL_STATE_IDLE, so positions are saved only when the list stops, not on every frame.
    // Each tab keeps its own position and top pair.
    if (0 == scrollState) {
      if (this.activity.currentTab == 0) {
        this.activity.inforFirstPosition = view.getFirstVisiblePosition();
        this.activity.inforFirstTop = view.getChildAt(0).getTop();
      } else if (this.activity.currentTab == 1) {
        this.activity.showFirstPosition = view.getFirstVisiblePosition();
        this.activity.showFirstTop = view.getChildAt(0).getTop();
      } else if (this.activity.currentTab == 2) {
        this.activity.tweetFirstPosition = view.getFirstVisiblePosition();
        this.activity.tweetFirstTop = view.getChildAt(0).getTop();
      } else if (this.activity.currentTab == 3) {
        this.activity.evaFirstPosition = view.getFirstVisiblePosition();
        this.activity.evaFirstTop = view.getChildAt(0).getTop();
      }
    }
  }

  @SuppressLint({"NewApi"})
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (view == null) {
      return;
    }
    // With no children there is no first child to measure, and every getChildAt(0) below would
    // return null.
    if (view.getChildCount() <= 0) {
      return;
    }
    int i;
    if (this.activity.isSmallWindowPlaying)
    {
      this.activity.sticky_layout.setVisibility(8);
      i = view.getChildAt(0).getTop();
      // With the small video window playing, the bar must clear the window and the title as well.
      // Example: stickyTop 600, smallWindowHeight 200, titleHeight 100 and 1 dp = 3 px give a
      // threshold of 303. A first-child top of 303 or less, or any scroll past item 0, then shows
      // header_sticky_layout, while sticky_layout stays GONE (8).
      if (((firstVisibleItem == 0) && (i <= this.activity.stickyTop - this.activity.smallWindowHeight - this.activity.titleHeight + StringUtils.dipToPx(TeacherDetailNewActivity.instance, 1.0F))) || (firstVisibleItem >= 1))
      {
        this.activity.header_sticky_layout.setVisibility(0);
        if (this.activity.currentTab == 0)
          this.activity.inforSticky = true;
        else if (this.activity.currentTab == 1)
          this.activity.showSticky = true;
        else if (this.activity.currentTab == 2)
          this.activity.tweetSticky = true;
        else if (this.activity.currentTab == 3)
          this.activity.evaSticky = true;
      }
      else
      {
        this.activity.header_sticky_layout.setVisibility(8);
        if (this.activity.currentTab == 0)
          this.activity.inforSticky = false;
        else if (this.activity.currentTab == 1)
          this.activity.showSticky = false;
        else if (this.activity.currentTab == 2)
          this.activity.tweetSticky = false;
        else if (this.activity.currentTab == 3)
          this.activity.evaSticky = false;
      }
    }
    else
    {
      this.activity.header_sticky_layout.setVisibility(8);
      i = view.getChildAt(0).getTop();
      // Without the small window only stickyTop plus 1 dp counts. With stickyTop 600 and 1 dp = 3
      // px, a top of 603 or less, or any later first item, shows sticky_layout (0 is
      // View.VISIBLE).
      if ((firstVisibleItem >= 1) || ((firstVisibleItem == 0) && (i <= this.activity.stickyTop + StringUtils.dipToPx(TeacherDetailNewActivity.instance, 1.0F))))
      {
        this.activity.sticky_layout.setVisibility(0);
        if (this.activity.isSmallWindowPlaying)
          this.activity.header_sticky_layout.setVisibility(0);
        else
          this.activity.header_sticky_layout.setVisibility(8);
        if (this.activity.currentTab == 0)
          this.activity.inforSticky = true;
        else if (this.activity.currentTab == 1)
          this.activity.showSticky = true;
        else if (this.activity.currentTab == 2)
          this.activity.tweetSticky = true;
        else if (this.activity.currentTab == 3)
          this.activity.evaSticky = true;
      }
      else
      {
        this.activity.sticky_layout.setVisibility(8);
        if (this.activity.currentTab == 0)
          this.activity.inforSticky = false;
        else if (this.activity.currentTab == 1)
          this.activity.showSticky = false;
        else if (this.activity.currentTab == 2)
          this.activity.tweetSticky = false;
        else if (this.activity.currentTab == 3)
          this.activity.evaSticky = false;
      }
    }
    int j = view.getChildAt(0).getTop();
    // i is how far the first child has scrolled up: a top of -120 gives i = 120. Past item 0, i is
    // only the offset within that item, which is why each fade below checks firstVisibleItem == 0.
    i = -j;
    if ((firstVisibleItem == 0) && (Math.abs(view.getChildAt(0).getTop()) < Math.abs(this.activity.collapsedHeight)));
    // Fade the title bar in while the header scrolls out of view
    if ((i > this.activity.collapsedHeight) || (i <= 0))
    {
      // When i is exactly 0, the bar becomes fully transparent and the name is hidden. The back,
      // collection and share buttons get the round shape_teacher_detail backdrop, with the _one
      // share icon and fanhui_only_icon. This is skipped while firstLoad is set or when a later
      // item is on top.
      if ((i == 0) && (i <= this.activity.collapsedHeight))
      {
        if ((!this.activity.firstLoad) && (firstVisibleItem == 0))
        {
          this.activity.title_teacher_name_tv.setVisibility(0);
          float f = (float) i / this.activity.collapsedHeight;
          this.activity.title_layout.getBackground().setAlpha((int)(255.0F * f));
          this.activity.title_layout.invalidate();
          this.activity.title_teacher_name_tv.setTextColor(Color.argb((int)(255.0F * f), 48, 48, 48));
          this.activity.title_teacher_name_tv.invalidate();
          if (f == 0.0F)
            this.activity.title_teacher_name_tv.setVisibility(8);
          this.activity.back_btn.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_teacher_detail));
          this.activity.collection_share_rlayout.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_teacher_detail));
          this.activity.collection_share_img.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_teacher_detail));
          this.activity.share_img.setImageResource(R.drawable.teacher_detail_share_one);
          this.activity.back_btn.setImageResource(R.drawable.fanhui_only_icon);
        }
      }
      else
      {
        // Past collapsedHeight, or with i below zero, the bar is solid main_tab_bg_color with dark
        // name text, transparent button backgrounds, the _two share icon and fanhui_icon.
        this.activity.title_layout.setBackgroundColor(this.activity.getResources().getColor(R.color.main_tab_bg_color));
        this.activity.title_teacher_name_tv.setVisibility(0);
        this.activity.title_teacher_name_tv.setTextColor(this.activity.getResources().getColor(R.color.color_303030));
        this.activity.back_btn.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.collection_share_rlayout.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.collection_share_img.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.share_img.setImageResource(R.drawable.teacher_detail_share_two);
        this.activity.back_btn.setImageResource(R.drawable.fanhui_icon);
      }
    }
    else
    {
      // firstLoad forces the solid bar once, on the first scroll landing in (0, collapsedHeight],
      // and then clears itself so the i == 0 branch can run on later scrolls.
      if (this.activity.firstLoad)
      {
        this.activity.firstLoad = false;
        this.activity.title_teacher_name_tv.setVisibility(0);
        this.activity.title_layout.setBackgroundColor(this.activity.getResources().getColor(R.color.main_tab_bg_color));
        this.activity.title_teacher_name_tv.setTextColor(this.activity.getResources().getColor(R.color.color_303030));
        this.activity.back_btn.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.collection_share_rlayout.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.collection_share_img.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.share_img.setImageResource(R.drawable.teacher_detail_share_two);
        this.activity.back_btn.setImageResource(R.drawable.fanhui_icon);
      }
      if (firstVisibleItem == 0)
      {
        this.activity.title_teacher_name_tv.setVisibility(0);
        // The float cast keeps the fraction: with collapsedHeight 400 and i 100, f is 0.25 and the
        // alpha is (int)(255 * 0.25) = 63. Integer division would give 0 for every i under 400.
        // The same alpha goes to both the bar background and the 48,48,48 name text.
        float f = (float) i / this.activity.collapsedHeight;
        this.activity.title_layout.getBackground().setAlpha((int)(255.0F * f));
        this.activity.title_layout.invalidate();
        this.activity.title_teacher_name_tv.setTextColor(Color.argb((int)(255.0F * f), 48, 48, 48));
        this.activity.title_teacher_name_tv.invalidate();
        if (f == 0.0F)
          this.activity.title_teacher_name_tv.setVisibility(8);
      }
    }
  }
}
