/*
 * Fills list_cell_find_teacher rows from Comment beans, turning each bean's strings into the
 * price, counts, likes, class type, introduction, distance, school, name, sex icon and banner of a
 * teacher card. getItemView reuses a tagged ViewHolder, whose constructor binds views with
 * ButterKnife and applies FontsManager fonts, then writes each field on every call so a recycled
 * row gets the new bean's values. Banners are not loaded directly: the URL and target ImageView
 * travel in a Message to the adapter's Handler, whose handleMessage passes them to AppContext's
 * tempImageLoader.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.AppContext;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.Comment;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.util.StringUtils;

/**
 * Binds Comment beans to list_cell_find_teacher rows. The getters are used as shown below:
 * getPriceText is the price, getDistance the distance in metres, and getUserSex the sex flag.
 */
public class FindAdapter extends ListBaseAdapter<Comment> {
    /**
     * Rows take their Context from the parent ViewGroup in getItemView, not from this argument.
     */
    public FindAdapter(Context context){
    }
    @Override
    @SuppressLint({ "InflateParams", "CutPasteId" })
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view without a tag is inflated afresh; the holder built here is stored as the tag so
        // later calls reuse its bound views and applied fonts.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_find_teacher, null);
            holder = new ViewHolder(convertView,parent.getContext());
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        try{
            Comment tearcher = dataList.get(position);

            //设置价格
            if(StringUtils.isEmpty(tearcher.getPriceText())||tearcher.getPriceText().equals("¥null")){
                holder.lesson_price_tv.setText(Html.fromHtml("<font color=\"#c2c2c2\">暂无价格</font>"));
            }else{
                holder.lesson_price_tv.setText(Html.fromHtml("<font color=\"#f04b2d\">"+tearcher.getPriceText() +"</font><font color=\"#f04b2d\">起</font>"));
            }
            //*设置教学点数目
            String lessonCount = tearcher.getTeachAge();
            // The count shown here comes from getTeachAge, and empty text falls back to 0.
            if(!StringUtils.isEmpty(lessonCount)){
                holder.teaching_show_number_tv.setText(lessonCount);
            }else{
                holder.teaching_show_number_tv.setText("0");
            }

            //*设置课程数目
            String lessonNumber = tearcher.getClassHourSum();
            if(!StringUtils.isEmpty(lessonNumber)){
                //判断是否含有点
                if(lessonNumber.contains(".")){
                    String lessonNumberShort = lessonNumber.substring(0, lessonNumber.indexOf("."));
                    holder.lesson_number_show_tv.setText(lessonNumberShort);
                }else{
                    holder.lesson_number_show_tv.setText(lessonNumber);
                }
            }else{
                holder.lesson_number_show_tv.setText("0");

            }

            //*设置点赞总数
            String likeNumber = tearcher.getCommentRatioText();
            if(!StringUtils.isEmpty(likeNumber)){
                holder.teacher_tv_like.setText(likeNumber);
            }else{
                holder.teacher_tv_like.setText("0");
            }
            holder.lesson_tv.setText(tearcher.getClassType());

            //展示教学点介绍
            if(StringUtils.isEmpty(tearcher.getIntroduceShort())){
                holder.short_introduce_tv.setText(parent.getContext().getString(R.string.no_tearcher_info));
            }else{
                holder.short_introduce_tv.setText(tearcher.getIntroduceShort());
            }
            /*
             * 设置距离
            */

            String distance = tearcher.getDistance();
            if(distance==null||distance.trim().equals("")){
                holder.teacher_tv_distance.setText("未知");
            }else{
                // Non-numeric text is treated as an unknown distance.
                float distanceFl;
                try{
                    distanceFl = Float.parseFloat(distance);
                }catch (NumberFormatException e){
                    distanceFl = -1;
                }
                // Both the -1 set on a parse failure and any real negative distance end up in the
                // unknown branch.
                if(distanceFl <0){
                    holder.teacher_tv_distance.setText("未知");
                }else{
                    // The value is read as metres and shown with one decimal: 1534 becomes 1.534
                    // and prints as 1.5km; String.format uses the default locale, so some locales
                    // print a comma instead of the dot.
                    String kmString = String.format("%.1f",(distanceFl/1000))+"km";
                    holder.teacher_tv_distance.setText(kmString);
                }
            }
            // An empty school leaves the info line blank rather than showing a placeholder.
            if(StringUtils.isEmpty(tearcher.getGraduateInstitutions())){
                holder.teacher_tv_info.setText("");
            }else{
                holder.teacher_tv_info.setText(tearcher.getGraduateInstitutions());
            }
            /*
             * 设置教学点简介
             */
            if(StringUtils.isEmpty(tearcher.getIntroduceShort())){
                holder.short_introduce_tv.setText(parent.getContext().getString(R.string.no_tearcher_info));
            }else{
                holder.short_introduce_tv.setText(tearcher.getIntroduceShort());
            }
            //*设置老师名字
            if(!StringUtils.isEmpty(tearcher.getRealName())&&StringUtils.isPhoneNumber(tearcher.getRealName())){
                // The name is masked only when isPhoneNumber accepts it; otherwise it is
                // shown unchanged.
                holder.teacher_tv_name.setText(StringUtils.hidePhoneNumber(tearcher.getRealName()));
            }else{
                holder.teacher_tv_name.setText(tearcher.getRealName());
            }

            //0 男   1女
            String sexFlag = tearcher.getUserSex() == null ? "" : tearcher.getUserSex();
            if(sexFlag.endsWith("0")){
                // Only the last character of getUserSex decides: 0 shows the male icon, 1 the
                // female icon, and anything else hides it. A null value hides it too.
                holder.teacher_sex_img.setVisibility(View.VISIBLE);
                holder.teacher_sex_img.setImageResource(R.drawable.userinfo_icon_male);
            }else if(sexFlag.endsWith("1")){
                holder.teacher_sex_img.setVisibility(View.VISIBLE);
                holder.teacher_sex_img.setImageResource(R.drawable.userinfo_icon_female);
            }else if(sexFlag.endsWith("3")){
                holder.teacher_sex_img.setVisibility(View.GONE);
            }else{
                holder.teacher_sex_img.setVisibility(View.GONE);
            }
            //加载图片
            if(tearcher.getUserBanner() != null && !tearcher.getUserBanner().equals("")){
                // The banner request is posted instead of started here, so the load begins on a
                // later pass of the handler's Looper, after getItemView has returned.
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putString("url", tearcher.getUserBanner());
                msg.setData(mBundle);
                msg.obj = holder.tearcher_img;
                msg.what = 1;
                handler.sendMessage(msg);
            }else{
                // Rows without a banner get the shared teacherImageBitmap from AppContext, which
                // replaces the banner a recycled row was showing.
                ImageUtils.setImageBitmap(holder.tearcher_img, AppContext.getInstance().teacherImageBitmap);
            }
        }catch (Exception e){}
        return convertView;
    }
    /**
     * Built with the no-argument constructor, so the Handler is tied to the Looper of the thread
     * that creates the adapter, and handleMessage runs on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The ImageView arrives in msg.obj and the URL in the bundle under the key url; both
            // must match what getItemView puts into the message.
            Bundle mBundle = msg.getData();
            String urlString = mBundle.getString("url");
            ImageView imageView = (ImageView) msg.obj;
            if(imageView != null && !StringUtils.isEmpty(urlString)){
                AppContext.getInstance().tempImageLoader.displayImage(urlString, imageView);
            }
        }
    };

    /**
     * Holds the fifteen row views bound by the generated ViewInjector; the constructor applies
     * fonts right after binding, so font setup runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        @InjectView(R.id.teacher_tv_info)
        TextView teacher_tv_info;
        @InjectView(R.id.lesson_tv)
        TextView lesson_tv;
        @InjectView(R.id.teaching_number_tv)
        TextView teaching_number_tv;
        @InjectView(R.id.teacher_sex_img)
        ImageView teacher_sex_img;
        @InjectView(R.id.short_introduce_tv)
        TextView short_introduce_tv;
        @InjectView(R.id.teacher_tv_distance)
        TextView teacher_tv_distance;
        @InjectView(R.id.lesson_number_show_tv)
        TextView lesson_number_show_tv;
        @InjectView(R.id.tearcher_img_layout)
        RelativeLayout tearcher_img_layout;
        @InjectView(R.id.evaluate_number_tv)
        TextView evaluate_number_tv;
        @InjectView(R.id.teacher_tv_name)
        TextView teacher_tv_name;
        @InjectView(R.id.lesson_price_tv)
        TextView lesson_price_tv;
        @InjectView(R.id.teaching_show_number_tv)
        TextView teaching_show_number_tv;
        @InjectView(R.id.teacher_tv_like)
        TextView teacher_tv_like;
        @InjectView(R.id.tearcher_img)
        ImageView tearcher_img;
        @InjectView(R.id.lesson_number_tv)
        TextView lesson_number_tv;

        ViewHolder(View view,Context context) {
            ButterKnife.inject(this, view);
            applyFonts(context);
        }

        boolean initialized = false;

        public void applyFonts(Context context) {
            // Every TextView in the holder, twelve in all, is listed; a new TextView field gets
            // the custom font only if it is added to this array.
            TextView[] tvFonts = new TextView[]{lesson_tv, lesson_price_tv, teacher_tv_name, teacher_tv_info, teacher_tv_distance, teacher_tv_like, teaching_show_number_tv, lesson_number_show_tv, short_introduce_tv, teaching_number_tv, lesson_number_tv, evaluate_number_tv};

            for (int i = 0; i < tvFonts.length; i++) {
                FontsManager.getInstance(context).applyFont(tvFonts[i]);
            }
        }

    }
}
