/*
 * Shows a list of Photos images and chooses the loader by list size: with fewer than two items the
 * photo goes through KJBitmap and is rescaled to a 166dp height that keeps its aspect ratio, while
 * with two or more each goes through FinalBitmap at 83x83dp, with the default ad image as
 * placeholder and failure image. Items come from the constructor or from setItems, which also
 * refreshes the list; getCount reports a null list as empty.
 */
package com.belrotix.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotix.app.AppContext;
import com.belrotix.app.R;
import com.belrotix.app.bean.Photos;
import com.belrotix.app.cache.CacheImageFile;
import com.belrotix.app.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class ImageAdapter extends BaseAdapter {

	private List items;

	private Context context;

	private FinalBitmap finalBitmap ;

	public ImageAdapter(Context context){
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
	}

	/**
	 * Starts with the given Photos list.
	 */
	public ImageAdapter(Context context, List items){
		this(context);
		this.items = items;
	}
	
	public void setItems(List items){
		this.items=items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int i) {
		return items==null?null:items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Shared by every row that takes the single-photo path.
	 */
	private final KJBitmap kjBitmap = new KJBitmap();
	
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final Holder holder ;

		// Views are reused through their tag; the holder keeps only the one ImageView found in
		// friend_images.
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.friend_images,null);

			holder = new Holder();

			holder.image = (ImageView) view.findViewById(R.id.image);
			
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		
		final Photos photo = (Photos) items.get(i);
		
		// The list size is checked on every bind, so once the list grows to two items, rows bound
		// again switch to FinalBitmap.
		if(items.size() < 2){
			kjBitmap.display(holder.image, photo.imagePath, new BitmapCallBack() {
				@Override
				public void onPreLoad()
				{
					showScaledBitmap(holder.image, AppContext.getInstance().defaultAdImageBitmap);
				}

				@Override
				public void onSuccess(Bitmap bitmap)
				{
					showScaledBitmap(holder.image, bitmap);
				}

				@Override
				public void onFailure(Exception exception) {
					showScaledBitmap(holder.image, AppContext.getInstance().defaultAdImageBitmap);
				}
			});
		}else{
			finalBitmap.display(holder.image, photo.imagePath,StringUtils.dipToPx(context, 83),StringUtils.dipToPx(context, 83),AppContext.getInstance().defaultAdImageBitmap,AppContext.getInstance().defaultAdImageBitmap);
		}

		return view;

	}
	/**
	 * The width follows the height in integer arithmetic: a 400x300 bitmap with a 166dp height of
	 * 332px gives 400*332/300 = 442px wide, and the ImageView's layout params are then set to
	 * exactly 442x332.
	 */
	public void showScaledBitmap(ImageView image, Bitmap loadedImage) {
		int orignWeith = loadedImage.getWidth();
		int orignHeight = loadedImage.getHeight();
		/* 处理后图片的高 */
		int afterHeight = StringUtils.dipToPx(context, 166);
		/* 处理后图片的宽 */
		int afterWidth = orignWeith * afterHeight / orignHeight;
		/* 生成新的bitmap */
		Bitmap scaledBitmap = CacheImageFile.scaleBitmap(loadedImage, afterWidth, afterHeight);
		/* 修改view的layout */
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = afterWidth;
		params.height = afterHeight;
		image.setLayoutParams(params);
		image.setImageBitmap(scaledBitmap);

	}

	class Holder{
		public ImageView image ;
	}

	/**
	 * Implementers receive the target view and the image URL to load into it.
	 */
	public interface AddImage{
		public void loadImage(final ImageView image, String url);
	}
}
