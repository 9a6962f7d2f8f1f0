/*
 * Plays one video full screen from the URI string in the "viderUri" extra. The lifecycle drives
 * playback: onStart sets the URI and starts, onPause saves the position and pauses, onStop stops
 * playback, and onResume seeks back to any saved position. The prepared and info listeners keep
 * isPrepared current. progressRunnable polls it every 500 ms and shows the progress bar while the
 * video is not ready. Completion closes the screen.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.message.PushAgent;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.base.BaseActivity;

public class VideoPlayer extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	public final static  String TAG ="VideoPlayer";

	@InjectView(R.id.video_view)
	VideoView mVideoView;
	@InjectView(R.id.video_play_progressBar)
	ProgressBar progressBar;

	private Uri videoUri;
	private MediaController mediaController;
	private String videoPath;
	private int savedPosition = -1;
	boolean isPrepared = false;
	
	@Override
	@SuppressLint("NewApi") 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play_view);
		this.setTitleName("视频播放页");
	
	        PushAgent mPushAgent = PushAgent.getInstance(this);
	        mPushAgent.onAppStart();
		
		ButterKnife.inject(this);
		AppManager.getInstance().pushActivity(this);
		// videoPath is parsed once here, and onStart reuses the result each time the screen
		// becomes visible.
		videoPath = this.getIntent().getStringExtra("viderUri");
		videoUri = Uri.parse(videoPath);
			
		mediaController = new MediaController(this);
		mediaController.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mVideoView.setMediaController(mediaController);

		progressBar.setVisibility(View.VISIBLE);
        // The bar starts visible, and isPrepared stays false until the prepared listener reports
        // that the video is ready.
        isPrepared = false;
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // 准备完成监听
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE); // 隐藏进度条
                isPrepared = true;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() { // 加载监听
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    isPrepared = false;
                    progressBar.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    isPrepared = true;
                    if(mp.isPlaying()){
                    	progressBar.setVisibility(View.GONE);
                    }
                       
                }
                // Returning true marks each info event as handled.
                return true;
            }
        });
        mVideoView.setOnErrorListener(this);

        // The first run is posted on the view, and each run then schedules the next one on handler
        // 500 ms later, which is why onDestroy clears both queues.
        mVideoView.post(progressRunnable); // 设置定时监听的runnable
	}
	
	 Handler handler = new Handler();   
	 Runnable progressRunnable = new Runnable()  {  
	  
	        @Override  
	        public void run() {  
				// Both branches set the same visibility, so the bar shows exactly while isPrepared
				// is false.
				if (!mVideoView.isPlaying()) {
	                if (isPrepared) {
	                    progressBar.setVisibility(View.GONE);
	                }else{
	                    progressBar.setVisibility(View.VISIBLE);
	                }
	            }else {
	                if (isPrepared) {
	                    progressBar.setVisibility(View.GONE);
	                } else {
	                    progressBar.setVisibility(View.VISIBLE);
	                }
	            }
	            handler.postDelayed(progressRunnable, 500);
	            
	        }  
	  
	 };  
	 
	 
	/**
	 * onStart runs before onResume, so returning to the screen sets the URI and starts from the
	 * top, and onResume then seeks to the position saved in onPause.
	 */
	public void onStart() {
		mVideoView.setVideoURI(videoUri);
		mVideoView.start();
		super.onStart();
	};

	public void onPause() {
		// The position is read here; the player is released in onStop.
		savedPosition = mVideoView.getCurrentPosition();
		mVideoView.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		mVideoView.stopPlayback();
		super.onStop();
	}
	
	public void onResume() {
		// A savedPosition of -1 means nothing is saved, as on the first start, and resetting it
		// means each saved position is restored once.
		if (savedPosition >= 0) {
			mVideoView.seekTo(savedPosition);
			mVideoView.start();
			savedPosition = -1;
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(progressRunnable);
		mVideoView.removeCallbacks(progressRunnable);
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	/**
	 * Returning false leaves the error unhandled. VideoView then shows its error dialog and calls
	 * the completion listener, which closes the screen.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops the polling so it cannot show the bar again over the error.
		handler.removeCallbacks(progressRunnable);
		progressBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
		
	}
}
