/*
 * Binds the three views of the tweet notification row into TweetsNotificationAdapter.ViewHolder
 * and clears them again. inject looks up each id in source through the finder and casts it to the
 * field type, and findRequiredView throws, naming the field, when an id is missing. reset nulls
 * the same three fields.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class TweetsNotificationAdapter$ViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final TweetsNotificationAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tweets_noti_tv, "field 'tweets_noti_tv'");
        target.tweets_noti_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.notifition_tv, "field 'notifition_tv'");
        target.notifition_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tweets_noti_imv, "field 'tweets_noti_imv'");
        target.tweets_noti_imv = (ImageView) view;
    }

    public static void reset(TweetsNotificationAdapter.ViewHolder target) {
        target.tweets_noti_tv = null;
        target.notifition_tv = null;
        target.tweets_noti_imv = null;
    }
}
