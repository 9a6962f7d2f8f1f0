package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher list (app/teacher/loading).
 */
public class CommentList implements ListEntity<Comment> {

	private static final long serialVersionUID = 1L;

	private ArrayList<Comment> comments = new ArrayList<Comment>();

	@Override
	public List<Comment> getList() {
		return comments;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceComments(ArrayList<Comment> comments) {
		this.comments = new ArrayList<Comment>(comments);
	}
}
