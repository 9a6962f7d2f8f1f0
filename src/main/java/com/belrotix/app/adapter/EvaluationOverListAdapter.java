/*
 * Fills rows of an evaluation list from EvaluationListBean items, showing each entry's user name,
 * evaluation time, note text and avatar. getItemView inflates list_cell_check_comment for a view
 * with no tag, keeps a ButterKnife-bound ViewHolder in that view's tag, and rewrites the holder's
 * fields from dataList on every call. Avatars that have a URL load asynchronously through one
 * KJBitmap shared by all rows; rows without one get the default head decoded from resources.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.EvaluationListBean;
import com.belrotix.app.cache.CacheImageFile;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class EvaluationOverListAdapter extends ListBaseAdapter<EvaluationListBean> {
    /**
     * One loader instance serves every row, so requests from all visible rows go through the same
     * KJBitmap.
     */
    private final KJBitmap kjBitmap = new KJBitmap();
    @Override
    @SuppressLint({ "InflateParams", "CutPasteId" })
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view without a tag is handled like a new one, so the else branch reads back
        // the holder stored by an earlier call.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_check_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        try{
            EvaluationListBean check = dataList.get(position);
            holder.user_phonenum_tv.setText(check.getUserName());
            holder.evaluation_time_tv.setText(check.getEvaluateTime());
            holder.comment_discourses_tv.setText(check.getEvaluateNote());
            if(check.getUserAvatar() != null && !check.getUserAvatar().equals("")){
                // The image URL is read from getUserAvatar(). onPreLoad shows the default head first, so a
                // recycled row does not keep the previous row's avatar while the new one loads.
                kjBitmap.display(holder.user_head_img, check.getUserAvatar(), new BitmapCallBack() {
                    @Override
                    public void onPreLoad()
                    {
                        holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap)
                    {
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
                    }
                });
            }else{
                // With no avatar URL the default head is set at once, which also replaces whatever
                // image a recycled row was still showing.
                Bitmap bitmap  = CacheImageFile.loadBitmapFromRaw(parent.getContext(), R.drawable.teacher_default_head);
                ImageUtils.setImageBitmap(holder.user_head_img, bitmap);
            }
        }catch (Exception e) {}
        return convertView;
    }

    /**
     * Holds the four row views; ButterKnife.inject fills them through the generated ViewInjector,
     * which requires every id to exist in the inflated layout.
     */
    static class ViewHolder {
        @InjectView(R.id.user_head_img)
        AvatarView user_head_img;
        @InjectView(R.id.user_phonenum_tv)
        TextView user_phonenum_tv;
        @InjectView(R.id.evaluation_time_tv)
        TextView evaluation_time_tv;
        @InjectView(R.id.comment_discourses_tv)
        TextView comment_discourses_tv;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
