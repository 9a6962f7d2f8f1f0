/*
 * Binds VideoPlayer's VideoView and loading ProgressBar by resource id, failing with the quoted
 * field name if either is missing. reset nulls both fields.
 */
package com.belrotix.app.ui;

import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class VideoPlayer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayer target, Object source) {
    target.mVideoView = (VideoView) finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.video_play_progressBar, "field 'progressBar'");
  }

  public static void reset(VideoPlayer target) {
    target.mVideoView = null;
    target.progressBar = null;
  }
}
