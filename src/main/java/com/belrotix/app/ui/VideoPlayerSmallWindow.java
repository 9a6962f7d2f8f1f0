/*
 * Lazily created singleton that plays a small-window video in a VideoView and ProgressBar supplied
 * by the caller. setPlayer has to come before play. play parses the stored path, installs the same
 * prepared, info and polling logic as the full-screen player, then starts playback. Completion and
 * errors close the window through TeacherDetailNewActivity's static instance, and release clears
 * every field and the singleton.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class VideoPlayerSmallWindow implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	public final static  String TAG ="VideoPlayer";

	VideoView videoView;
	ProgressBar progressBar;
	private Uri videoUri;
	private MediaController mediaController;
	private String videoPath;
	private int savedPosition = -1;
	boolean isPrepared = false;
	
	/**
	 * release sets this back to null, so the next getInstance builds a fresh object.
	 */
	private static VideoPlayerSmallWindow instance;
	
	private VideoPlayerSmallWindow(){
		
	}
	
	public static VideoPlayerSmallWindow getInstance(){
		if(instance == null ){
			instance = new VideoPlayerSmallWindow();
		}
		return instance;
	}
	
	/**
	 * Only stores the references; nothing plays until play is called.
	 */
	public void setPlayer(String uri ,  VideoView videoView ,ProgressBar progressBar ){
		this.videoPath = uri;
		this.videoView = videoView;
		this.progressBar = progressBar;
	}
	
	@SuppressLint("NewApi") 
	public void play(Context context) {
		videoUri = Uri.parse(videoPath);
			
		mediaController = new MediaController(context);
		mediaController.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		videoView.setMediaController(mediaController);

		progressBar.setVisibility(View.VISIBLE);
        isPrepared = false;
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	// Depends on TeacherDetailNewActivity.instance being set while the small window
            	// plays.
            	TeacherDetailNewActivity.instance.closeSmallWindow();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // 准备完成监听
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE); // 隐藏进度条
                isPrepared = true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() { // 加载监听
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
                return true;
            }
        });
        videoView.setOnErrorListener(this);

        videoView.post(progressRunnable); // 设置定时监听的runnable
        
        
        // Playback starts last, after every listener is installed, so the prepared and error
        // callbacks are in place from the start.
        startPlayback();
	}
	
	 /**
	  * new Handler() binds to the looper of the thread that creates the singleton, so the first
	  * getInstance call must come from a looper thread such as the main one.
	  */
	 Handler handler = new Handler();   
	 Runnable progressRunnable = new Runnable()  {  
	  
	        @Override  
	        public void run() {  
	        	// Once release nulls videoView, the next tick does not reschedule itself, and the
	        	// polling loop ends.
	        	if(videoView != null){
					if (!videoView.isPlaying()) {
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
	            
	        }  
	  
	 };  
	 
	 
	/**
	 * Each call sets the URI again and starts from the beginning.
	 */
	public void startPlayback() {
		
		videoView.setVideoURI(videoUri);
		videoView.start();
	
	};

	public void pausePlayback() {
		if(videoView != null){
			// The position is read and playback paused; the player itself is kept.
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}
	
	/**
	 * Seeks and restarts playback, only once per saved position.
	 */
	public void resumePlayback() {
		if(videoView != null){
			if (savedPosition >= 0) {
				videoView.seekTo(savedPosition);
				videoView.start();
				savedPosition = -1;
			}
		}
	
	}
	
	/**
	 * Drops the views and resets every field, the singleton included, so a later play cannot reuse
	 * stale views.
	 */
	protected void release(){
		this.videoView = null;
		progressBar = null;
		videoUri = null;
		savedPosition = -1;
		mediaController = null;
		isPrepared = false;
		videoPath = "";
		instance = null;
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		progressBar.setVisibility(View.GONE);
		TeacherDetailNewActivity.instance.closeSmallWindow();
		// Returning true marks the error as handled, so VideoView shows no error dialog and skips
		// its completion listener; the window is closed here instead.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		TeacherDetailNewActivity.instance.closeSmallWindow();
	}
}
