/*
 * Full-size image cell that loads a URL into a zoomable `PhotoView` through the shared Volley
 * image loader. The view's tag holds the URL once a load has started, and `release` clears it.
 * Taps are timed with a two-entry history to tell single taps from double taps, and both are only
 * logged.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.log.DLOG;
import com.android.volley.toolbox.ImageLoader;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.util.VolleyHelper;

import uk.co.senab.photoview.PhotoView;

public class OriginalImageCell extends RelativeLayout implements ListCell{
    
   	private  PhotoView image;
   	private  ProgressBar progress;
    
    public OriginalImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        progress = (ProgressBar)findViewById(R.id.progress);
        image     = (PhotoView)findViewById(R.id.image);
        image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // Shifts the history left and stores the newest tap time; if the older entry is
				 // within 500 ms of now, it counts as a double tap. Example: taps at 1000 and 1300
				 // ms give 1000 >= 800, so it is a double tap.
				 System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
	                //实现数组的位移，左移一位
	                mHits[mHits.length-1] = SystemClock.uptimeMillis();
	                //记录一次点击事件
	                if(mHits[0] >= (SystemClock.uptimeMillis()-500)){
	                    //两次点击间隔在500毫秒以内，视为双击

	                    DLOG.e("HAHA","TEO");
	                }else{
	                	DLOG.e("HAHA","ONE");
	                }			
			}
		});

        
       
    }
    public PhotoView getImageView(){
        return  this.image;
    }
    @Override
    public void onSetData(Object data, int position, ImageLoader imager) {
    }

	@Override
	public void onGetData(Object data, int position, BaseAdapter adapter) {
		if(data !=null){
			// The tag is cleared first and set only after `setImageUrl` returns without throwing,
			// so after an exception it stays null.
			image.setTag(null);
			String d = data.toString();
			try{
			image.setImageUrl(d,VolleyHelper.getInstance().getImageLoader());
			image.setTag(d);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	public void release(){
		if(image.getTag()!=null){
			image.setTag(null);
		}
	}
	/**
	 * Holds the last two tap times as uptime milliseconds; both start at 0.
	 */
	private long[] mHits = new long[2];
}
