/*
 * Fills the teacher lesson list rows. getItemView reuses a tagged row or inflates a new one with a
 * ViewHolder, and picks the one-to-one section or the class section from the bean's mode. It then
 * writes the name, price and status text and sets up the sign-up button. The button gets the
 * active background and a listener only when the grade is "0"; a click then opens a pay screen for
 * a logged-in user or the login screen otherwise. Rows are read from dataList and inflated with
 * the helper of ListBaseAdapter.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.ui.OnebyMoreFirstPayActivity;
import com.belrotix.app.ui.OnebyonefirstPayActivity;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;

/**
 * Renders each ClassInfShortBean as either the one-to-one row or the small/big class row,
 * depending on the value of getMode().
 */
public class TeacherLessonListAdapter extends ListBaseAdapter<ClassInfShortBean> {

    @SuppressLint({"InflateParams", "CutPasteId"})
    @Override
    protected View getItemView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag was not built by this method, so it is inflated afresh instead of
        // being cast; the holder stored with setTag is what later calls read back.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.teacher_lesson_item, null);
            holder = new ViewHolder(convertView, parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            // A null getMode() or bad position throws inside this try; the exception is
            // swallowed and the row is returned with whatever it showed before.
            final ClassInfShortBean bean = dataList.get(position);

            // Starts false on every call and is set only by the "0" grade, so it decides for each
            // row whether the button gets the active background and a click listener.
            boolean hasApply = false;
            // Each branch sets the visibility of both sections and both of their dividers, because
            // a recycled row may still show the layout of the other mode.
            if (bean.getMode().equals("1")) {//单独
                holder.onebyone_rlayout.setVisibility(View.VISIBLE);
                holder.division_view10.setVisibility(View.VISIBLE);
                holder.onebymore_class_rlayout.setVisibility(View.GONE);
                holder.division_view11.setVisibility(View.GONE);
                holder.onebyone_tv.setText(bean.getClassName());
                holder.lesson_price_tv.setText(bean.getPriceText());

                // Only the last row shows its bottom divider: with five items, position 4 shows
                // division_view20 and positions 0 to 3 hide it.
                if(position == dataList.size()-1) {
                    holder.division_view20.setVisibility(View.VISIBLE);
                }else {
                    holder.division_view20.setVisibility(View.GONE);
                }

                String status = bean.getGrade();
                // An empty or null grade is labelled 名额已满, like grade "3" and any unknown value;
                // only "0" gives 报名 and makes the button active.
                if(StringUtils.isEmpty(status)){
                    holder.onebyone_btn.setText("名额已满");
                }else {
                    if(status.equals("0")){
                        holder.onebyone_btn.setText("报名");
                        hasApply = true;
                    }else if(status.equals("1")){
                        holder.onebyone_btn.setText("已报名");
                    }else if(status.equals("2")){
                        holder.onebyone_btn.setText("即将开放");
                    }else if(status.equals("3")){
                        holder.onebyone_btn.setText("名额已满");
                    }else {
                        holder.onebyone_btn.setText("名额已满");
                    }
                }
                if(hasApply){
                    holder.onebyone_btn.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
                    // The listener captures bean and parent from this call. The class id sent to
                    // the pay screen comes from getClassId().
                    holder.onebyone_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked at click time rather than at bind time, so a user
                            // who logs in after the list is drawn can sign up without the list
                            // being refreshed.
                            if (AppContext.getInstance().isLogin()) {
                                Intent intent = new Intent();
                                intent.setClass(parent.getContext(), OnebyonefirstPayActivity.class);
                                intent.putExtra("classId", bean.getClassId());
                                parent.getContext().startActivity(intent);
                            } else {
                                // When the user is not logged in, a toast with the unlogin string
                                // is shown and the login screen is opened from the list's context;
                                // the pay screen is not started.
                                AppContext.showToast(R.string.unlogin);
                                UIHelper.showLoginActivity(parent.getContext());
                            }
                        }
                    });
                }else {
                    // Clearing the listener matters because the row may be recycled from a bean
                    // whose grade was "0", and that listener would otherwise still open the other
                    // class.
                    holder.onebyone_btn.setBackgroundResource(R.drawable.shape_gray_btn);
                    holder.onebyone_btn.setOnClickListener(null);
                }
            }else if(bean.getMode().equals("2")||bean.getMode().equals("3")){//小班/大班
                holder.onebyone_rlayout.setVisibility(View.GONE);
                holder.division_view10.setVisibility(View.GONE);
                holder.onebymore_class_rlayout.setVisibility(View.VISIBLE);
                holder.division_view11.setVisibility(View.VISIBLE);

                // Mode "2" labels little_class_ibtn with little_class_text and mode "3" labels it
                // with big_class_text; the rest of this branch is the same for both.
                if(bean.getMode().equals("2")){
                    holder.little_class_ibtn.setText(parent.getContext().getString(R.string.little_class_text));
                }else {
                    holder.little_class_ibtn.setText(parent.getContext().getString(R.string.big_class_text));
                }

                holder.little_class_tv.setText(bean.getClassName());
                holder.little_lesson_money_tv.setText(bean.getPriceText());
                // getClassHourNum() is shown with the 课时 suffix, so 12 becomes "12课时".
                holder.little_lesson_more_tv.setText(bean.getClassHourNum()+"课时");

                // Applies the same last-row rule as the one-to-one branch, here to
                // division_view21.
                if(position == dataList.size()-1) {
                    holder.division_view21.setVisibility(View.VISIBLE);
                }else {
                    holder.division_view21.setVisibility(View.GONE);
                }
                String status = bean.getGrade();
                // Grade handling mirrors the one-to-one branch but writes to little_class_btn.
                if(StringUtils.isEmpty(status)){
                    holder.little_class_btn.setText("名额已满");
                }else {
                    if(status.equals("0")){
                        holder.little_class_btn.setText("报名");
                        hasApply = true;
                    }else if(status.equals("1")){
                        holder.little_class_btn.setText("已报名");
                    }else if(status.equals("2")){
                        holder.little_class_btn.setText("即将开放");
                    }else if(status.equals("3")){
                        holder.little_class_btn.setText("名额已满");
                    }else {
                        holder.little_class_btn.setText("名额已满");
                    }
                }
                if(hasApply){
                    holder.little_class_btn.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
                    holder.little_class_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppContext.getInstance().isLogin()) {
                                Intent intent = new Intent();
                                // Both class sizes open OnebyMoreFirstPayActivity, using the same
                                // "classId" extra key as the one-to-one screen.
                                intent.setClass(parent.getContext(), OnebyMoreFirstPayActivity.class);
                                intent.putExtra("classId", bean.getClassId());
                                parent.getContext().startActivity(intent);
                            } else {
                                AppContext.showToast(R.string.unlogin);
                                UIHelper.showLoginActivity(parent.getContext());
                            }
                        }
                    });
                }else {
                    // The recycling reason is the same as in the one-to-one branch: the stale
                    // listener of a previous bean is removed.
                    holder.little_class_btn.setBackgroundResource(R.drawable.shape_gray_btn);
                    holder.little_class_btn.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Holds the views of one row so that each bind skips findViewById; it is created once per
     * inflated row and kept as the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.onebyone_tv)
        TextView onebyone_tv;
        @InjectView(R.id.lesson_price_tv)
        TextView lesson_price_tv;
        @InjectView(R.id.little_class_tv)
        TextView little_class_tv;
        @InjectView(R.id.little_lesson_money_tv)
        TextView little_lesson_money_tv;
        @InjectView(R.id.little_lesson_more_tv)
        TextView little_lesson_more_tv;
        @InjectView(R.id.onebyone_btn)
        Button onebyone_btn;
        @InjectView(R.id.little_class_btn)
        Button little_class_btn;
        @InjectView(R.id.little_class_ibtn)
        Button little_class_ibtn;
        @InjectView(R.id.onebyone_rlayout)
        RelativeLayout onebyone_rlayout;
        @InjectView(R.id.onebymore_class_rlayout)
        RelativeLayout onebymore_class_rlayout;
        @InjectView(R.id.division_view10)
        View division_view10;
        @InjectView(R.id.division_view11)
        View division_view11;
        @InjectView(R.id.division_view20)
        View division_view20;
        @InjectView(R.id.division_view21)
        View division_view21;

        /**
         * ButterKnife.inject fills the fields before the FontsManager calls, which would otherwise
         * receive null views. Seven text views and buttons are passed to applyFont; the dividers,
         * the layouts and little_class_ibtn are not.
         */
        ViewHolder(View view, Context context) {
            ButterKnife.inject(this, view);
            FontsManager.getInstance(context).applyFont(onebyone_tv);
            FontsManager.getInstance(context).applyFont(lesson_price_tv);
            FontsManager.getInstance(context).applyFont(little_class_tv);
            FontsManager.getInstance(context).applyFont(little_lesson_money_tv);
            FontsManager.getInstance(context).applyFont(little_lesson_more_tv);
            FontsManager.getInstance(context).applyFont(onebyone_btn);
            FontsManager.getInstance(context).applyFont(little_class_btn);
        }
    }
}
