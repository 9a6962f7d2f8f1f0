/*
 * Backs the comment list under a post with one TextView per reply, built in code rather than
 * inflated from a layout. setReplies swaps in the list that every other method reads and redraws
 * the rows. getView shows the sender, then the replied-to name when getComments() is non-empty,
 * then the content.
 */
package cn.jiayen.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotix.app.bean.Reply;
import com.belrotix.app.util.StringUtils;

import java.util.ArrayList;

/**
 * 动态下的评论列表，每行一条："发送人: 内容"，回复别人的评论时为"发送人回复被回复人: 内容"。
 */
public class ReplyAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<Reply> replies;

	public ReplyAdapter(Context context) {
		this.context = context;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is always a TextView made here, so the cast holds. The 3 dp top and
		// bottom padding is set only when the view is first created.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			int padding = StringUtils.dipToPx(context, 3);
			textView.setPadding(0, padding, 0, padding);
		}
		Reply reply = replies.get(position);
		// getComments() is empty for a comment on the post itself.
		String name = StringUtils.isEmpty(reply.getComments()) ? reply.sendName
				: reply.sendName + "回复" + reply.getComments();
		textView.setText(name + ": " + reply.getContent());
		return textView;
	}
}
