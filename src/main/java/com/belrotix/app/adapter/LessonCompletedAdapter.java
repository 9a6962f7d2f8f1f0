/*
 * Fills each row of a list of finished lessons from a LessonCompletedBean. A row view is inflated
 * once, given a ViewHolder whose six text views get the app font, and reused through its tag. Each
 * bind then sets the name, state text and colour, time, title, re-apply button and avatar, and
 * attaches listeners. The row body opens LessonActivity, the evaluate button opens
 * EvaluateActivity and an active re-apply button opens one of two pay screens; the first two also
 * send an analytics event. Any exception while binding ends it early, and the view is returned as
 * it stands.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.LessonCompletedBean;
import com.belrotix.app.ui.EvaluateActivity;
import com.belrotix.app.ui.LessonActivity;
import com.belrotix.app.ui.OnebyMoreFirstPayActivity;
import com.belrotix.app.ui.OnebyonefirstPayActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class LessonCompletedAdapter extends ListBaseAdapter<LessonCompletedBean> {

    /**
     * One loader is shared by every row.
     */
    private final KJBitmap bitmapLoader = new KJBitmap();

    /**
     * Fonts are applied once, when the holder is built for a new view, not on every bind.
     */
    static class ViewHolder {
        @InjectView(R.id.lesson_state_tv)
        TextView lesson_state_tv;
        @InjectView(R.id.iv_avatar)
        AvatarView iv_avatar;
        @InjectView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @InjectView(R.id.lesson_name_tv)
        TextView lesson_name_tv;
        @InjectView(R.id.class_time_tv)
        TextView class_time_tv;
        @InjectView(R.id.eva_btn_tv)
        TextView eva_btn_tv;
        @InjectView(R.id.apply_btn_tv)
        TextView apply_btn_tv;
        @InjectView(R.id.eva_btn_layout)
        RelativeLayout eva_btn_layout;
        @InjectView(R.id.lesson_layout)
        RelativeLayout lesson_layout;

        ViewHolder(View view, Context context) {
            ButterKnife.inject(this, view);
            applyFonts(context);
        }

        /**
         * Only the six text views get the font; the avatar and both layouts are left out.
         */
        private void applyFonts(Context context) {
            final TextView[] views = new TextView[]{
                    teacher_name_tv, lesson_state_tv, lesson_name_tv,
                    class_time_tv, eva_btn_tv, apply_btn_tv
            };
            for (int i = 0; i < views.length; i++) {
                FontsManager.getInstance(context).applyFont(views[i]);
            }
        }
    }

    @SuppressLint({"InflateParams", "CutPasteId"})
    @Override
    protected View getItemView(int position, View convertView, final ViewGroup group) {
        final ViewHolder tag;
        // A view with no tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(group.getContext()).inflate(R.layout.lesson_completed_list_item, null);
            tag = new ViewHolder(convertView, group.getContext());
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        try {
            final LessonCompletedBean bean = this.dataList.get(position);
            // The displayed name comes from getRealName. It is masked only when isPhoneNumber
            // accepts it and it is exactly 11 characters long.
            String tName = bean.getRealName();
            if (StringUtils.isPhoneNumber(tName)) {
                if (tName.length() == 11) {
                    tag.teacher_name_tv.setText(StringUtils.hidePhoneNumber(tName));
                } else {
                    tag.teacher_name_tv.setText(tName);
                }
            } else {
                tag.teacher_name_tv.setText(tName);
            }
            // getLessonStatus holds the state text. It sets the text colour and decides whether the
            // evaluate button shows. A null state gets the default colour and no evaluate button.
            String state = bean.getLessonStatus();
            // Only a state equal to the first literal gets the lighter #777777; every other state
            // text is drawn in #303030.
            if ("已完成".equals(state)) {
                tag.lesson_state_tv.setTextColor(Color.parseColor("#777777"));
            } else {
                tag.lesson_state_tv.setTextColor(Color.parseColor("#303030"));
            }
            tag.lesson_state_tv.setText(state);
            // getTime is shown as given, with no parsing or formatting.
            tag.class_time_tv.setText(bean.getTime());
            tag.lesson_name_tv.setText(bean.getTitle());
            // Only the pending-evaluation state shows eva_btn_tv; every other state hides it.
            if ("待评价".equals(bean.getLessonStatus())) {
                tag.eva_btn_tv.setVisibility(View.VISIBLE);
            } else {
                tag.eva_btn_tv.setVisibility(View.GONE);
            }
            // equals is called on the literal, so a null rating takes the else branch. Rating "1"
            // styles the button yellow and makes it open a pay screen.
            if ("1".equals(bean.getRating())) {
                tag.apply_btn_tv.setBackgroundResource(R.drawable.shape_lesson_eva);
                tag.apply_btn_tv.setText("再报名");
                tag.apply_btn_tv.setTextColor(Color.parseColor("#fbc400"));
                tag.apply_btn_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent();
                        // A mode of "1" opens the one-to-one pay screen and any other value
                        // opens the one-to-many one. Both receive getClassId as "classId".
                        if (bean.getMode().equals("1")) {
                            //1v1课程
                            in.setClass(group.getContext(), OnebyonefirstPayActivity.class);
                        } else {
                            //1v多课程
                            in.setClass(group.getContext(), OnebyMoreFirstPayActivity.class);
                        }
                        in.putExtra("classId", bean.getClassId());
                        group.getContext().startActivity(in);
                    }
                });
            } else {
                tag.apply_btn_tv.setBackgroundResource(R.drawable.shape_apply_end_btn);
                tag.apply_btn_tv.setText("已结束");
                tag.apply_btn_tv.setTextColor(Color.parseColor("#d0d0d0"));
                // The listener is cleared because a reused view would otherwise keep the re-apply
                // click of the row it showed before.
                tag.apply_btn_tv.setOnClickListener(null);
            }


            // getImgPath is both the avatar image source and the "teacherAvatar" extra sent to the
            // detail and evaluation screens.
            bitmapLoader.display(tag.iv_avatar, bean.getImgPath(), new BitmapCallBack() {
                @Override
                public void a() {
                    tag.iv_avatar.setImageResource(R.drawable.teacher_default_head);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {

                }

                @Override
                public void onFailure(Exception e) {
                    tag.iv_avatar.setImageResource(R.drawable.teacher_default_head);
                }
            });

            // Listeners are set again on every bind so each one captures the bean of the row now
            // shown.
            tag.lesson_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(group.getContext(), LessonActivity.class);
                    in.putExtra("lessonId", bean.getLessonId());
                    in.putExtra("classType", bean.getClassType());
                    in.putExtra("teacherAvatar", bean.getImgPath());
                    in.putExtra("mode", bean.getMode());
                    group.getContext().startActivity(in);
                    // The analytics event is sent after startActivity, using the teacher name,
                    // lesson id, getTitle and a fixed event name.
                    AppAnalyticsConfig.onLessonEvent(group.getContext(), bean.getRealName(),
                            bean.getLessonId(), bean.getTitle(), "class_finishedclasslist_classinfo");
                }
            });

            // This listener is attached even when eva_btn_tv is hidden. It passes five extras, and
            // the analytics event uses "class_comment" as its name.
            tag.eva_btn_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(group.getContext(), EvaluateActivity.class);
                    in.putExtra("lessonId", bean.getLessonId());
                    in.putExtra("shareUrl", bean.getShareURL());
                    in.putExtra("TeacherName", bean.getRealName());
                    in.putExtra("teacherAvatar", bean.getImgPath());
                    in.putExtra("classType", bean.getClassType());
                    group.getContext().startActivity(in);
                    AppAnalyticsConfig.onLessonEvent(group.getContext(), bean.getRealName(),
                            bean.getLessonId(), bean.getTitle(), "class_comment");
                }
            });

        } catch (Exception e) {

        }
        return convertView;
    }

}
