package com.belrotix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.ListBaseAdapter;
import com.belrotix.app.bean.ClassLesson;
import com.belrotix.app.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;

/**
 * 精品班课列表的适配器. The parser's field mapping: getImgPath() holds the picture (img_path),
 * getClassTitle() the class title, getName() the teacher name, getTag() the tags and
 * getTypePrice() the price.
 */
public class ClassLessonAdapter extends ListBaseAdapter<ClassLesson> {

	private final Context context;
	private final KJBitmap bitmapLoader = new KJBitmap();

	public ClassLessonAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.class_lesson_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ClassLesson lesson = dataList.get(position);
		vh.title.setText(lesson.getClassTitle());
		vh.teacher.setText(lesson.getName());
		vh.tag.setText(lesson.getTag());
		// a class without a price pair shows no price
		vh.price.setText(StringUtils.isEmpty(lesson.getTypePrice()) ? "" : "¥" + lesson.getTypePrice());
		vh.image.setImageResource(R.drawable.recom_teacher_default_img);
		if (!StringUtils.isEmpty(lesson.getImgPath())) {
			bitmapLoader.display(vh.image, lesson.getImgPath());
		}
		return convertView;
	}

	/**
	 * The lesson of the row at position, null for a row past the data (the footer).
	 */
	public ClassLesson getLesson(int position) {
		if (position < 0 || position >= dataList.size()) {
			return null;
		}
		return dataList.get(position);
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView teacher;
		TextView tag;
		TextView price;

		ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.class_lesson_img);
			title = (TextView) view.findViewById(R.id.class_lesson_title_tv);
			teacher = (TextView) view.findViewById(R.id.class_lesson_teacher_tv);
			tag = (TextView) view.findViewById(R.id.class_lesson_tag_tv);
			price = (TextView) view.findViewById(R.id.class_lesson_price_tv);
			TextView[] textViews = { title, teacher, tag, price };
			for (int i = 0; i < textViews.length; i++) {
				FontsManager.getInstance(context).applyFont(textViews[i]);
			}
		}
	}
}
