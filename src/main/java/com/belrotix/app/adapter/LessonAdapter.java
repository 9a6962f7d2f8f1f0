/*
 * Fills each row of a lesson list from a LessonBean: a row view is inflated once and reused
 * through the ViewHolder stored as its tag, then getItemView recomputes the two day-header flags
 * with resetDayHeaders before reading the row's own bean. The flags are adapter fields shared by
 * all rows, so resetDayHeaders must run first on every bind. After the header, the row gets the
 * teacher name, a status text, an HH:mm time range, the teacher avatar from bitmapLoader and a
 * click that opens LessonActivity. Any exception during binding ends it early, and the partly
 * filled view is still returned.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.LessonBean;
import com.belrotix.app.ui.LessonActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.view.RoundImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * List adapter for upcoming lessons. The day-header flags are kept on the adapter, not per row, and
 * are worked out again from the rows above each row as it is bound.
 */
public class LessonAdapter extends ListBaseAdapter<LessonBean> {

    /**
     * Worked out again from the rows above on every bind. The first "today" or "excess" row clears it,
     * so only that row shows the today header.
     */
    private boolean todayPending = true;
    /**
     * Cleared by the first "tomorrow" row, or by an "excess" row met once todayPending is already
     * false. Example titles [today, excess]: row 0 clears todayPending, so row 1 takes the
     * tomorrow branch and shows the no-tomorrow panel.
     */
    private boolean tomorrowPending = true;
    /**
     * One loader serves every row of this adapter.
     */
    private final KJBitmap bitmapLoader = new KJBitmap();

    /**
     * Kept as the row view's tag; ButterKnife.inject fills its fields from the id on each
     * annotation.
     */
    static class ViewHolder {
        @InjectView(R.id.lesson_state_tv)
        TextView lesson_state_tv;
        @InjectView(R.id.lesson_date_layout)
        RelativeLayout lesson_date_layout;
        @InjectView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @InjectView(R.id.lesson_time_tv)
        TextView lesson_time_tv;
        @InjectView(R.id.no_today_lesson_layout)
        RelativeLayout no_today_lesson_layout;
        @InjectView(R.id.no_tomorrow_lesson_layout)
        RelativeLayout no_tomorrow_lesson_layout;
        @InjectView(R.id.lesson_item_layout)
        RelativeLayout lesson_item_layout;
        @InjectView(R.id.tearcher_icon_img)
        RoundImageView tearcher_icon_img;
        @InjectView(R.id.lesson_today)
        TextView lesson_today;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @SuppressLint({"InflateParams", "CutPasteId"})
    @Override
    protected View getItemView(int position, View convertView, final ViewGroup group) {
        final ViewHolder tag;
        // A recycled view without a tag is treated like a new one and inflated again, so getTag is
        // only cast when this method set it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(group.getContext()).inflate(
                    R.layout.list_cell_lesson_item, null);
            tag = new ViewHolder(convertView);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        try {
            // The day headers are shown only once, on the rows that come first in the list
            resetDayHeaders(position);
            final LessonBean bean = this.dataList.get(position);
            // Both times are parsed before any visibility is reset, so a non-numeric value throws
            // into the catch and leaves the reused view showing the previous row's content.
            long startTime = Long.parseLong(bean.getStartTime());
            long endTime = Long.parseLong(bean.getEndTime());

            // A reused view may still carry a header or empty panel from another row, so every
            // bind starts from the plain lesson item layout.
            tag.lesson_date_layout.setVisibility(View.GONE);
            tag.no_today_lesson_layout.setVisibility(View.GONE);
            tag.no_tomorrow_lesson_layout.setVisibility(View.GONE);
            tag.lesson_item_layout.setVisibility(View.VISIBLE);
            // The today branch is tried first, so an "excess" row goes to today while it is
            // pending and to tomorrow only after today has been taken.
            if (todayPending && (bean.getLessonTitle().trim().equals("today") || bean.getLessonTitle().trim().equals("excess"))) {
                todayPending = false;
                tag.lesson_date_layout.setVisibility(View.VISIBLE);
                tag.lesson_today.setText(group.getContext().getString(R.string.today_lesson_text));
                if (bean.getLessonTitle().trim().equals("excess")) {
                    tag.no_today_lesson_layout.setVisibility(View.VISIBLE);
                    tag.no_tomorrow_lesson_layout.setVisibility(View.GONE);
                    tag.lesson_item_layout.setVisibility(View.GONE);
                }
            } else if (tomorrowPending && (bean.getLessonTitle().trim().equals("tomorrow") || bean.getLessonTitle().trim().equals("excess"))) {
                tomorrowPending = false;
                tag.lesson_date_layout.setVisibility(View.VISIBLE);
                tag.lesson_today.setText(group.getContext().getString(R.string.tomorrow_lesson_text));
                if (bean.getLessonTitle().trim().equals("excess")) {
                    tag.no_today_lesson_layout.setVisibility(View.GONE);
                    tag.no_tomorrow_lesson_layout.setVisibility(View.VISIBLE);
                    tag.lesson_item_layout.setVisibility(View.GONE);
                }
            }
            // The length test runs first, so isPhoneNumber is only asked about 11-character names,
            // and only those it accepts are masked.
            if (bean.getTeacherName().length() == 11 && StringUtils.isPhoneNumber(bean.getTeacherName())) {
                tag.teacher_name_tv.setText(StringUtils.hidePhoneNumber(bean.getTeacherName()));
            } else {
                tag.teacher_name_tv.setText(bean.getTeacherName());
            }
            // Status "0", "1" and "2" each select a string; any other value gets the same text as
            // "2". A null status throws on equals and stops the bind.
            if (bean.getLessonStatus().equals("0")) {
                tag.lesson_state_tv.setText(group.getContext().getString(R.string.lesson_ing_con_text));
            } else if (bean.getLessonStatus().equals("1")) {
                tag.lesson_state_tv.setText(group.getContext().getString(R.string.lesson_wait_con_text));
            } else if (bean.getLessonStatus().equals("2")) {
                tag.lesson_state_tv.setText(group.getContext().getString(R.string.lesson_complete_con_text));
            } else {
                tag.lesson_state_tv.setText(group.getContext().getString(R.string.lesson_complete_con_text));
            }
            // Each time is formatted with the pattern HH:mm and the two are joined with a hyphen,
            // giving text like 09:00-10:30.
            tag.lesson_time_tv.setText(StringUtils.formatDate(startTime, "HH:mm") + "-" + StringUtils.formatDate(endTime, "HH:mm"));

            // The image source is getTeacherAvatar. Both callbacks that have a body put the default
            // head image in place.
            bitmapLoader.display(tag.tearcher_icon_img, bean.getTeacherAvatar(), new BitmapCallBack() {
                @Override
                public void onPreLoad() {
                    tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                }

                @Override
                public void onFailure(Exception e) {
                    tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
                }
            });

            // The listener is set on every bind so it captures this row's bean; a reused view
            // would otherwise open the previous row's lesson.
            tag.lesson_item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(group.getContext(), LessonActivity.class);
                    in.putExtra("lessonId", bean.getLessonId());
                    in.putExtra("teacherAvatar", bean.getTeacherAvatar());
                    group.getContext().startActivity(in);
                }
            });

        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * Replays the header choice of getItemView over rows 0 to position - 1, so the header a row
     * gets does not depend on which rows were bound before it, as when scrolling back up. Example
     * titles [today, today, tomorrow, excess] at position 3: row 0 clears todayPending, row 2
     * clears tomorrowPending, so row 3 shows no header.
     */
    private void resetDayHeaders(int position) {
        todayPending = true;
        tomorrowPending = true;
        for (int i = 0; i < position; i++) {
            try {
                LessonBean b = this.dataList.get(i);
                // The parsed values are discarded; the parses exist so a row with bad times is
                // skipped here just as getItemView stops on it before its header check.
                Long.parseLong(b.getStartTime());
                Long.parseLong(b.getEndTime());
                String title = b.getLessonTitle().trim();
                if (todayPending && (title.equals("today") || title.equals("excess"))) {
                    todayPending = false;
                } else if (tomorrowPending && (title.equals("tomorrow") || title.equals("excess"))) {
                    tomorrowPending = false;
                }
            } catch (Exception e) {
            }
        }
    }

}
