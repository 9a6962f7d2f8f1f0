package com.belrotix.app.api;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands an answer on to a screen's own handler only while the screen's request generation is the
 * one the request went out under. A screen raises its generation on a user change, so an answer
 * fetched for the old user is dropped.
 */
public class CurrentRequestHandler extends TextHttpResponseHandler {

	private final AtomicInteger generation;
	private final int requested;
	private final TextHttpResponseHandler target;

	public CurrentRequestHandler(AtomicInteger generation, TextHttpResponseHandler target) {
		this.generation = generation;
		this.requested = generation.get();
		this.target = target;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (generation.get() == requested)
			target.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
		if (generation.get() == requested)
			target.onFailure(statusCode, headers, responseString, error);
	}
}
