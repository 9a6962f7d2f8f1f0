package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list (msg/loading).
 */
public class MessageBeanList implements ListEntity<MessageBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<MessageBean> messages = new ArrayList<MessageBean>();

	@Override
	public List<MessageBean> getList() {
		return messages;
	}

	public ArrayList<MessageBean> getMessageList() {
		return messages;
	}

	public void setMessages(ArrayList<MessageBean> messages) {
		this.messages = messages;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceMessages(ArrayList<MessageBean> messages) {
		this.messages = new ArrayList<MessageBean>(messages);
	}
}
