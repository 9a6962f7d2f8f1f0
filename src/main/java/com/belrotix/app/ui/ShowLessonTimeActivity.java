/*
 * Shows a weekly grid of lesson time slots for a teacher, loads the slots already on record from
 * the server, and lets the user switch cells on and off. onCreate injects the views, rewrites the
 * notice text so its links open a call dialog, and then starts the load. loadHandler stores the
 * server's comma-separated slot numbers in classTime, and showClassTimes marks each matching cell.
 * Selection is kept in two places that the code changes together: a 0/1 state int per cell and the
 * selectedTimes list of slot strings. A wait-dialog pair and a save handler that closes the screen
 * on success are also provided.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Serves as the click listener for the back button and dispatches grid-cell clicks by id;
 * DialogControl supplies the wait-dialog methods.
 */
public class ShowLessonTimeActivity extends BaseActivity implements
		View.OnClickListener, DialogControl {

	/**
	 * Covers the content while loading and after an error; tapping it retries the load, as set up
	 * in setupViews.
	 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	
	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	
	@InjectView(R.id.title_tv)
	TextView title_tv;
	
	/**
	 * The grid cells are numbered 1 to 21, using the same numbering as the server's slot list and
	 * the timeSlotNState fields; the first one is named text_1 rather than text1.
	 */
	@InjectView(R.id.text_1)
	ImageView text_1;
	@InjectView(R.id.text2)
	ImageView text2;
	@InjectView(R.id.text3)
	ImageView text3;
	@InjectView(R.id.text4)
	ImageView text4;
	@InjectView(R.id.text5)
	ImageView text5;
	@InjectView(R.id.text6)
	ImageView text6;
	@InjectView(R.id.text7)
	ImageView text7;
	@InjectView(R.id.text8)
	ImageView text8;
	@InjectView(R.id.text9)
	ImageView text9;
	@InjectView(R.id.text10)
	ImageView text10;
	@InjectView(R.id.text11)
	ImageView text11;
	@InjectView(R.id.text12)
	ImageView text12;
	@InjectView(R.id.text13)
	ImageView text13;
	@InjectView(R.id.text14)
	ImageView text14;
	@InjectView(R.id.text15)
	ImageView text15;
	@InjectView(R.id.text16)
	ImageView text16;
	@InjectView(R.id.text17)
	ImageView text17;
	@InjectView(R.id.text18)
	ImageView text18;
	@InjectView(R.id.text19)
	ImageView text19;
	@InjectView(R.id.text20)
	ImageView text20;
	@InjectView(R.id.text21)
	ImageView text21;
	

	/**
	 * Created lazily by showWaitDialog and set back to null by dismissWaitDialog.
	 */
	private WaitDialog waitDialog;
    
	@InjectView(R.id.day_tv)
	TextView day_tv;

	@InjectView(R.id.time_con_tv)
	TextView time_con_tv;

	@InjectView(R.id.morning_tv)
	TextView morning_tv;

	@InjectView(R.id.afternoon_tv)
	TextView afternoon_tv;

	@InjectView(R.id.night_tv)
	TextView night_tv;

	/**
	 * Its layout text may carry URL spans, which setupViews replaces with MyURLSpan.
	 */
	@InjectView(R.id.show_lesson_time_message)
	TextView show_lesson_time_message;

	@InjectView(R.id.monday_tv)
	TextView monday_tv;

	@InjectView(R.id.tuesday_tv)
	TextView tuesday_tv;

	@InjectView(R.id.wendesday_tv)
	TextView wendesday_tv;

	@InjectView(R.id.thursday_tv)
	TextView thursday_tv;

	@InjectView(R.id.friday_tv)
	TextView friday_tv;

	@InjectView(R.id.saturday_tv)
	TextView saturday_tv;

	@InjectView(R.id.sunday_tv)
	TextView sunday_tv;
	


	/**
	 * Per-cell selection flag: 1 means unselected (the starting value) and 0 means selected.
	 * showClassTimes sets 0 for loaded slots, and onClick flips between the two values; onClick
	 * ignores a cell whose flag holds any other value.
	 */
	private int timeSlot1State = 1;
	private int timeSlot2State = 1;
	private int timeSlot3State = 1;
	private int timeSlot4State = 1;
	private int timeSlot5State = 1;
	private int timeSlot6State = 1;
	private int timeSlot7State = 1;
	private int timeSlot8State = 1;
	private int timeSlot9State = 1;
	private int timeSlot10State = 1;
	private int timeSlot11State = 1;
	private int timeSlot12State = 1;
	private int timeSlot13State = 1;
	private int timeSlot14State = 1;
	private int timeSlot15State = 1;
	private int timeSlot16State = 1;
	private int timeSlot17State = 1;
	private int timeSlot18State = 1;
	private int timeSlot19State = 1;
	private int timeSlot20State = 1;
	private int timeSlot21State = 1;

	/**
	 * Raw comma-separated slot numbers from the server, for example "3,5,12". It stays empty until
	 * a load succeeds, and showClassTimes trims one leading and one trailing comma from it in
	 * place.
	 */
	String classTime = "";
	/**
	 * Static so that the static nested MyURLSpan, which has no outer instance, can reach an
	 * activity to show its dialog and start the dial intent; onCreate assigns it, so the most
	 * recently created instance wins.
	 */
	static Context currentActivity;
	/**
	 * Slot numbers as strings, in the order they were added. ArrayList allows repeats, and remove
	 * drops only the first equal entry. Each successful load appends the server's slots again
	 * without clearing, so a retry can leave a slot listed twice.
	 */
	private ArrayList<String> selectedTimes=new ArrayList<String>();
	
	/**
	 * The order of steps matters: set the layout, inject the views, then use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.inject, which looks up every annotated
		// view in it and fails on any view it cannot find.
		setContentView(R.layout.activity_choose_lesson_time);

		currentActivity = this;
		
		setTitleName("预授课时间");
		
		// setupViews and applyFonts both dereference injected fields, so they must come after this
		// call.
		ButterKnife.inject(this);
		
		setupViews();		
		
		applyFonts();
		// Registered here and matched by the finishActivity call in onDestroy.
		AppManager.getInstance().pushActivity(this);
	}

	private void applyFonts(){
        // Only these TextViews get the custom font; the ImageView cells and the layouts are left
        // out.
        TextView[] uiElements = new TextView[] {title_tv,
        		day_tv,time_con_tv,
        		morning_tv,afternoon_tv,night_tv,show_lesson_time_message,
        		monday_tv,tuesday_tv,wendesday_tv,thursday_tv,friday_tv,
        		saturday_tv,sunday_tv        	
        };

        for (TextView t : uiElements)
        {
            FontsManager.getInstance(this).applyFont(t);
        }       
    }
	
	/**
	 * Rebuilds the link text, hooks up the back and retry listeners, then starts the first load.
	 */
	private void setupViews() {
		//设置“拨打电话”可点击
		show_lesson_time_message.setMovementMethod(LinkMovementMethod.getInstance());
        // The rewrite runs only when the layout text is already Spannable, that is, when it
        // carries styling such as links; plain text is left as it is.
        CharSequence text = show_lesson_time_message.getText();
        if (text instanceof Spannable) {
            int n = text.length();
            Spannable s = (Spannable) show_lesson_time_message.getText();
            // The URL spans are collected from the original text s, because their start and end
            // offsets are read from s inside the loop after ssb has been cleared.
            URLSpan[] spannables = s.getSpans(0, n, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // Clearing drops every span copied into ssb, not only the URL spans. The loop then
            // puts back only a MyURLSpan and a white background over each former link range.
            ssb.clearSpans();
            for (URLSpan span : spannables) {
                MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
                ssb.setSpan(myURLSpan, s.getSpanStart(span),s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);               
                ssb.setSpan(new BackgroundColorSpan(Color.WHITE), s.getSpanStart(span), s.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Setting the rebuilt text is required, because editing ssb alone would not change
            // what the TextView shows. The LinkMovementMethod set above is what lets taps reach
            // the ClickableSpan.
            show_lesson_time_message.setText(ssb);
        }
		back_layout.setOnClickListener(this);	
		
		// Tapping the error cover repeats the whole load.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					loadLessonTimes();			
			}
		});	
		// The first load starts here, so the grid is filled asynchronously after onCreate returns.
		loadLessonTimes();
	}	
	
	/**
	 * 读取授课时间
	 * */
	protected void loadLessonTimes() {
		// Show the loading state first; the response handler or the no-network branch replaces it.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable()) {
			// The teacher id comes from the launching intent. getStringExtra gives null when the
			// extra is absent, and that null is passed to the API call unchanged.
			String id = getIntent().getStringExtra("TeacherId");
			// The result arrives in loadHandler, a field initialised when the activity is
			// constructed, so it already exists when onCreate reaches this call.
			YHXApi.getClassTime(loadHandler, id);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}
	// 加载
	private final TextHttpResponseHandler loadHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// Any exception in this block ends in the catch at the bottom, which routes to
			// onFailure and the error layout. This covers the deliberate throw below and a
			// NumberFormatException from showClassTimes.
			try {
				Log.i("responseString", responseString);
				// The cover is hidden before validation, and each failure path below shows the
				// error layout again.
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				if (StringUtils.isEmpty(responseString)) {
					// An empty body is treated as a failure. The throw that follows is then caught
					// by the outer catch, which calls onFailure a second time, leaving the same
					// error layout on screen.
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}
				// The body is parsed twice: once into a Result for the success flag and message,
				// and again below as raw JSON for the data field.
				Result res = JsonUtils.parseResult(responseString);
				if (!res.isSuccess()) {
					AppContext.showToast(res.getMessage());
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
					return;
				}

				// 读取授课时间
				try {
					JSONObject obj = new JSONObject(responseString);
					// classTime is overwritten only when data is present and non-empty; otherwise
					// it keeps its previous value, which is empty on the first load. If data is a
					// string rather than an object, getJSONObject throws and classTime is reset to
					// empty.
					if (obj.has("data")) {
						if (!StringUtils
								.isEmpty(obj.optString("data"))) {
							JSONObject dataObj = obj.getJSONObject("data");
							// optString yields an empty string when classTime is missing, which
							// showClassTimes treats as no slots.
							classTime = dataObj.optString("classTime");
						}
					}
				} catch (JSONException e) {
					classTime = "";
				}
				
				//显示已经读取的授课时间
				showClassTimes();
				
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			// Reached on request failure and from the empty-body and exception paths above; the
			// user can tap the cover to retry.
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

	};
	
	/**
	 * 显示时间段
	 * */
	final void showClassTimes(){
		 // Worked example: ",3,5," loses its leading comma to give "3,5,", then its trailing comma
		 // to give "3,5". It splits into "3" and "5" and marks cells text3 and text5 as selected.
		 // Only one comma is removed at each end.
		 if (!StringUtils.isEmpty(classTime)) {
			 if (classTime.substring(0,1).equals(",")) {
				 classTime=classTime.substring(1,classTime.length());
			 }
			 if (classTime.substring(classTime.length()-1,classTime.length()).equals(",")) {
				 classTime=classTime.substring(0,classTime.length()-1);
			 }
			 String[] classTimes=classTime.split(",");
			 for (int i = 0; i <classTimes.length ; i++) {
				 String times=classTimes[i];
				 // Each token goes into selectedTimes before it is parsed, so a non-numeric or
				 // out-of-range token still lands in the list. Integer.parseInt throws on tokens
				 // such as " 3" with a leading space; the caller's catch turns that into the error
				 // layout, and cells marked earlier in the loop stay marked.
				 addSelectedTime(times);
				 // Numbers outside 1 to 21 match no case and change no cell.
				 switch(Integer.parseInt(times))
				  { 				  
				   case  1:    
					    // This is the same marking as a tap on an unselected cell in onClick
					    // (highlight colour, appointment icon, state 0), except that the slot was
					    // already added to selectedTimes above.
					    text_1.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text_1.setImageResource(R.drawable.appointmenttime);
	                    timeSlot1State=0;					   
				        break;
				   case  2:    
						text2.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text2.setImageResource(R.drawable.appointmenttime);
	                    timeSlot2State=0;
					    break;
				   case  3:    
						text3.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text3.setImageResource(R.drawable.appointmenttime);
	                    timeSlot3State=0;
					    break;
				   case  4:    
						text4.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text4.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot4State=0;
					    break;
				   case  5:    
						text5.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text5.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot5State=0;
					    break;
				   case  6:    
						text6.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text6.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot6State=0;
					    break;
				   case  7:    
						text7.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text7.setImageResource(R.drawable.appointmenttime);
	                    timeSlot7State=0;
					    break;
				   case  8:    
						text8.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text8.setImageResource(R.drawable.appointmenttime);
	                    timeSlot8State=0;
					    break;
				   case  9:    			   
					    text9.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text9.setImageResource(R.drawable.appointmenttime);
	                    timeSlot9State=0;
					    break;
				   case  10:    
						text10.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text10.setImageResource(R.drawable.appointmenttime);
	                    timeSlot10State=0;
					    break;
				   case  11:    
						text11.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text11.setImageResource(R.drawable.appointmenttime);
	                    timeSlot11State=0;
					    break;
				   case  12:    
						text12.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text12.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot12State=0;
					    break;
				   case  13:    
						text13.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text13.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot13State=0;
					    break;
				   case  14:    
						text14.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text14.setImageResource(R.drawable.appointmenttime);
	                    timeSlot14State=0;
					    break;
				   case  15:    
						text15.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text15.setImageResource(R.drawable.appointmenttime);
	                    timeSlot15State=0;
					    break;
				   case  16:    
						text16.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text16.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot16State=0;
					    break;
				   case  17:    
						text17.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text17.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot17State=0;
					    break;
				   case  18:    
						text18.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text18.setImageResource(R.drawable.appointmenttime);
	                    timeSlot18State=0;
					    break;
				   case  19:    
						text19.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text19.setImageResource(R.drawable.appointmenttime);
	                    timeSlot19State=0;
					    break;
				   case  20:    
						text20.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text20.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot20State=0;
					    break;
				   case  21:    
						text21.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
						text21.setImageResource(R.drawable.appointmenttime);	
	                    timeSlot21State=0;
					    break;
				  }
			 }
		}		 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the pushActivity call in onCreate.
		AppManager.getInstance().finishActivity(this);
	}
	
	/**
	 * 增加时间段
	 * */
	private void addSelectedTime(String time){
		// There is no duplicate check, so adding a slot that is already present stores it twice.
		selectedTimes.add(time);
 	}
	
	/**
	 * 删除时间段
	 * */
	private void removeSelectedTime(String time){
		
		// Matches the string with equals and removes the first match only; removing a slot that is
		// absent leaves the list unchanged.
		selectedTimes.remove(time);
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches by view id: the back layout closes the screen, and each grid cell toggles its
		// own slot.
		switch (view.getId()) {		
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.text_1:
			// Toggle: state 0 (selected) resets the cell to the grey colour, removes the icon and
			// drops "1" from selectedTimes; state 1 does the reverse and adds "1". The flag and
			// the list are changed in the same branch so they stay in step.
			switch(timeSlot1State){
			case 0:
               text_1.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text_1.setImageResource(0);//表示空
               timeSlot1State=1;
               removeSelectedTime("1");
			   break;
			case 1:
				text_1.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text_1.setImageResource(R.drawable.appointmenttime);
	            timeSlot1State=0;
	            addSelectedTime("1");
			   break;
			}			
			break;
			
		// Cells 2 to 21 repeat the cell-1 toggle with their own view, state field and slot string;
		// each case must change all three together.
		case R.id.text2:
			switch(timeSlot2State){
			case 0:
               text2.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text2.setImageResource(0);//表示空
               timeSlot2State=1;
               removeSelectedTime("2");
			   break;
			case 1:
				text2.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text2.setImageResource(R.drawable.appointmenttime);
	            timeSlot2State=0;
	            addSelectedTime("2");
			   break;
			}			
			break;
			
		case R.id.text3:
			switch(timeSlot3State){
			case 0:
               text3.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text3.setImageResource(0);//表示空
               timeSlot3State=1;
               removeSelectedTime("3");
			   break;
			case 1:
				text3.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text3.setImageResource(R.drawable.appointmenttime);
	            timeSlot3State=0;
	            addSelectedTime("3");
			   break;
			}			
			break;
    
		case R.id.text4:
			switch(timeSlot4State){
			case 0:
               text4.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text4.setImageResource(0);//表示空
               timeSlot4State=1;
               removeSelectedTime("4");
			   break;
			case 1:
				text4.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text4.setImageResource(R.drawable.appointmenttime);
	            timeSlot4State=0;
	            addSelectedTime("4");
			   break;
			}			
			break;
		  
		case R.id.text5:
			switch(timeSlot5State){
			case 0:
               text5.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text5.setImageResource(0);//表示空
               timeSlot5State=1;
               removeSelectedTime("5");
			   break;
			case 1:
				text5.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text5.setImageResource(R.drawable.appointmenttime);
	            timeSlot5State=0;
	            addSelectedTime("5");
			   break;
			}			
			break;
		case R.id.text6:
			switch(timeSlot6State){
			case 0:
               text6.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text6.setImageResource(0);//表示空
               timeSlot6State=1;
               removeSelectedTime("6");
			   break;
			case 1:
				text6.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text6.setImageResource(R.drawable.appointmenttime);
	            timeSlot6State=0;
	            addSelectedTime("6");
			   break;
			}			
			break;
		case R.id.text7:
			switch(timeSlot7State){
			case 0:
               text7.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text7.setImageResource(0);//表示空
               timeSlot7State=1;
               removeSelectedTime("7");
			   break;
			case 1:
				text7.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text7.setImageResource(R.drawable.appointmenttime);
	            timeSlot7State=0;
	            addSelectedTime("7");
			   break;
			}			
			break;
		case R.id.text8:
			switch(timeSlot8State){
			case 0:
               text8.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text8.setImageResource(0);//表示空
               timeSlot8State=1;
               removeSelectedTime("8");
			   break;
			case 1:
				text8.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text8.setImageResource(R.drawable.appointmenttime);
	            timeSlot8State=0;
	            addSelectedTime("8");
			   break;
			}			
			break;
		case R.id.text9:
			switch(timeSlot9State){
			case 0:
               text9.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text9.setImageResource(0);//表示空
               timeSlot9State=1;
               removeSelectedTime("9");
			   break;
			case 1:
				text9.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text9.setImageResource(R.drawable.appointmenttime);
	            timeSlot9State=0;
	            addSelectedTime("9");
			   break;
			}			
			break;
		case R.id.text10:
			switch(timeSlot10State){
			case 0:
               text10.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text10.setImageResource(0);//表示空
               timeSlot10State=1;
               removeSelectedTime("10");
			   break;
			case 1:
				text10.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text10.setImageResource(R.drawable.appointmenttime);
	            timeSlot10State=0;
	            addSelectedTime("10");
			   break;
			}			
			break;
		case R.id.text11:
			switch(timeSlot11State){
			case 0:
               text11.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text11.setImageResource(0);//表示空
               timeSlot11State=1;
               removeSelectedTime("11");
			   break;
			case 1:
				text11.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text11.setImageResource(R.drawable.appointmenttime);
	            timeSlot11State=0;
	            addSelectedTime("11");
			   break;
			}			
			break;
		case R.id.text12:
			switch(timeSlot12State){
			case 0:
               text12.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text12.setImageResource(0);//表示空
               timeSlot12State=1;
               removeSelectedTime("12");
			   break;
			case 1:
				text12.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text12.setImageResource(R.drawable.appointmenttime);
	            timeSlot12State=0;
	            addSelectedTime("12");
			   break;
			}			
			break;
		case R.id.text13:
			switch(timeSlot13State){
			case 0:
               text13.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text13.setImageResource(0);//表示空
               timeSlot13State=1;
               removeSelectedTime("13");
			   break;
			case 1:
				text13.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text13.setImageResource(R.drawable.appointmenttime);
	            timeSlot13State=0;
	            addSelectedTime("13");
			   break;
			}			
			break;
		case R.id.text14:
			switch(timeSlot14State){
			case 0:
               text14.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text14.setImageResource(0);//表示空
               timeSlot14State=1;
               removeSelectedTime("14");
			   break;
			case 1:
				text14.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text14.setImageResource(R.drawable.appointmenttime);
				timeSlot14State=0;
	            addSelectedTime("14");
			   break;
			}			
			break;
		case R.id.text15:
			switch(timeSlot15State){
			case 0:
               text15.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text15.setImageResource(0);//表示空
               timeSlot15State=1;
               removeSelectedTime("15");
			   break;
			case 1:
				text15.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text15.setImageResource(R.drawable.appointmenttime);
	            timeSlot15State=0;
	            addSelectedTime("15");
			   break;
			}			
			break;
		case R.id.text16:
			switch(timeSlot16State){
			case 0:
               text16.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text16.setImageResource(0);//表示空
               timeSlot16State=1;
               removeSelectedTime("16");
			   break;
			case 1:
				text16.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text16.setImageResource(R.drawable.appointmenttime);
				timeSlot16State=0;
	            addSelectedTime("16");
			   break;
			}			
			break;
		case R.id.text17:
			switch(timeSlot17State){
			case 0:
               text17.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text17.setImageResource(0);//表示空
               timeSlot17State=1;
               removeSelectedTime("17");
			   break;
			case 1:
				text17.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text17.setImageResource(R.drawable.appointmenttime);
	            timeSlot17State=0;
	            addSelectedTime("17");
			   break;
			}			
			break;
		case R.id.text18:
			switch(timeSlot18State){
			case 0:
               text18.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text18.setImageResource(0);//表示空
               timeSlot18State=1;
               removeSelectedTime("18");
			   break;
			case 1:
				text18.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text18.setImageResource(R.drawable.appointmenttime);
	            timeSlot18State=0;
	            addSelectedTime("18");
			   break;
			}			
			break;
		case R.id.text19:
			switch(timeSlot19State){
			case 0:
               text19.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text19.setImageResource(0);//表示空
               timeSlot19State=1;
               removeSelectedTime("19");
			   break;
			case 1:
				text19.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text19.setImageResource(R.drawable.appointmenttime);
	            timeSlot19State=0;
	            addSelectedTime("19");
			   break;
			}			
			break;
		case R.id.text20:
			switch(timeSlot20State){
			case 0:
               text20.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text20.setImageResource(0);//表示空
               timeSlot20State=1;
               removeSelectedTime("20");
			   break;
			case 1:
				text20.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text20.setImageResource(R.drawable.appointmenttime);
	            timeSlot20State=0;
	            addSelectedTime("20");
			   break;
			}			
			break;
		case R.id.text21:
			switch(timeSlot21State){
			case 0:
               text21.setBackgroundColor(getResources().getColor(R.color.color_e9e9e9)); 
               text21.setImageResource(0);//表示空
               timeSlot21State=1;
               removeSelectedTime("21");
			   break;
			case 1:
				text21.setBackgroundColor(getResources().getColor(R.color.color_fbc400));
				text21.setImageResource(R.drawable.appointmenttime);
				timeSlot21State=0;
	            addSelectedTime("21");
			   break;
			}			
			break;
		}
	}

	@Override
	public WaitDialog showWaitDialog() {
		// Uses the shared loading string resource as the message.
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resId) {
		return showWaitDialog(getString(resId));
	}

	/**
	 * 如果dialog没有初始化， 初始化dialog，然后显示
	 * */
	@Override
	public WaitDialog showWaitDialog(String message) {
		// dialogEnabled starts true, and nothing shown here changes it; when it is false, no
		// dialog is shown and null is returned.
		if (dialogEnabled) {
			// The dialog is built once and then reused, and later calls only replace its message.
			// This is why the message passed at creation is set again just below.
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			// Covers DialogHelper returning null; in that case nothing is shown and null is
			// returned.
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					waitDialog.dismiss();
					// Clearing the field means the next showWaitDialog builds a new dialog. If
					// dismiss throws, the field keeps the old dialog and the exception is only
					// printed.
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 保存结果回调
	 * */
	private final TextHttpResponseHandler saveHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// The wait dialog is closed first on every path, including before the failure
				// toast.
				dismissWaitDialog();
				if (StringUtils.isEmpty(responseString)) {
					onFailure(statusCode, headers, responseString, null);
					// Returning here keeps an empty body from reaching the parse.
					return;
				}
				Result res = JsonUtils.parseResult(responseString);
				if (!res.isSuccess()) {
					AppContext.showToast(res.getMessage());
					// A rejected save shows the server's message and keeps the screen open, so the
					// selection stays as it was.
					return;
				}

				AppContext.showToast("保存成功!");
				// Only a successful save closes the screen.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				dismissWaitDialog();
				onFailure(statusCode, headers, responseString, e);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			dismissWaitDialog();
			AppContext.showToast("保存失败!");
		}
	};

	/**
	 * Declared down here but initialised with the instance, so it is already true when the first
	 * dialog call runs.
	 */
	private boolean dialogEnabled = true;
	/**
	 * A static nested span holds no reference to the activity, so it reaches the activity through
	 * currentActivity instead.
	 */
	static class MyURLSpan extends ClickableSpan {
        private String url;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
 	       // The dialog offers the same dial action twice: tapping its single list item and
 	       // pressing the positive button both start an ACTION_VIEW intent on a fixed tel: URI.
 	       // That intent opens the dialer with the number filled in rather than placing the call;
 	       // the negative button only dismisses the dialog.
 	       final CommonDialog dialog=DialogHelper.getCommonDialog(currentActivity);
 	       dialog.setTitle("拨打电话，解决您的疑惑哦 !");
 	       dialog.setItems(new String[]{"联系电话:4001234567"}, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("tel:4001234567"));
				currentActivity.startActivity(intent);
				dialog.dismiss();
			}
          }
 	     );

	       Mylistener mylistener=new Mylistener();
	       Disslistener disslistener=new Disslistener();
	       dialog.setPositiveButton("拨打电话", mylistener);
	       dialog.setNegativeButton("取消", disslistener);
	       dialog.show();
        }
        
        /**
         * Calls super first so the paint gets the default link styling, then overrides it with red
         * underlined text; the white BackgroundColorSpan from setupViews covers the same range.
         */
        @SuppressLint("ResourceAsColor")
		@Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }

        /**
         * Button listeners for the span's dialog; onClick creates a new instance of each on every
         * tap.
         */
        class Mylistener implements DialogInterface.OnClickListener{

	 		  @Override
	 		  public void onClick(DialogInterface dialog, int which) {
	 			 Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("tel:4001234567"));
	 			currentActivity.startActivity(intent);
	 			 dialog.dismiss();
	 		  }
	 }
        class Disslistener implements DialogInterface.OnClickListener{

	 		  @Override
	 		  public void onClick(DialogInterface dialog, int which) {
	 			 dialog.dismiss();
	 		  }
	 }
	}

}
