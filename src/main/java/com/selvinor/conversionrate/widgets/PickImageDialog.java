/*
 * Shows a grid of readable local images found by ImageScanner so the user can pick some,
 * optionally led by a type-1 cell that runs dialogCallBack instead of being picked. When the scan
 * completes, GridItem rows are built once into mGirdList, and ImageAdapter renders that list. Taps
 * in onItemClick toggle a path in paths, up to max, then refresh the adapter and the submit label.
 * Submit hands paths to OnGalleryListener and dismisses, and each dismiss through this class also
 * releases the NativeImageLoader singleton.
 */
package com.selvinor.conversionrate.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore.MediaColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.callback.OnDialogCallBack;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.localImage.GridItem;
import com.selvinor.conversionrate.util.localImage.ImageScanner;
import com.selvinor.conversionrate.util.localImage.NativeImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PickImageDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ProgressDialog mProgressDialog;

	private GridView mGrid;
	
	private int lastSel = -1;

	private ImageScanner mScanner;
	
	/**
	 * Filled only by the scan callback; the adapter holds this same list, so flipping an item's
	 * checked flag changes what the grid shows after notifyDataSetChanged.
	 */
	private List<GridItem> mGirdList=new ArrayList<GridItem>();

	private ImageAdapter adapter;

	private ImageView back;

	private TextView submit, tv_title;
	
	private  Map<String,Integer> sectionMap=new HashMap<String, Integer>();
	
	private static int section=1;
	
	/**
	 * Copied into each GridItem when the scan completes, so a later change only affects click
	 * handling, not items already built.
	 */
	private boolean mulitable=false;
	
	/**
	 * Upper bound on paths.size(); a tap that would add beyond it is ignored.
	 */
	private int max=8;
	
	private int width,height;
	
	private OnGalleryListener listener;
	
	/**
	 * paths is the live selection handed to OnGalleryListener; initPaths is the caller's list,
	 * only read to pre-check matching items, and stays null in the three-argument constructor.
	 */
	private ArrayList<String> paths = null,initPaths;

	private OnDialogCallBack dialogCallBack;

	private Context mContext;

	private Activity activity;

	/**
	 * Copies the given paths into a new selection list so toggles do not alter the caller's list,
	 * then starts the scan; here the type-1 cell is always added.
	 */
	public PickImageDialog(Context context, ArrayList<String> paths) {
		super(context, R.style.IphoneDialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_pickimage);	
		
		back = (ImageView) findViewById(R.id.iv_back);
		submit = (TextView) findViewById(R.id.submit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		mGrid = (GridView) findViewById(R.id.grid);
		mGrid.setOnItemClickListener(this);
		
		if(context instanceof Activity)
			this.setOwnerActivity((Activity)context);
		
		// three columns with four 10dp gaps
		int p = (int) context.getResources().getDisplayMetrics().density * 10;
		// Example: density 3.0 gives p = 30, and on a 1080 px wide screen width = (1080 - 120) / 3
		// = 320; density is truncated before multiplying, so 1.5 gives p = 10, not 15.
		width = (context.getResources().getDisplayMetrics().widthPixels - p * 4) / 3;
		height=width;

		this.initPaths=paths;

		this.paths = new ArrayList<String>();
		
		if(paths!=null&&paths.size()>0){
			this.paths.addAll(paths);
		}
		
		// Runs before mContext and activity are assigned, so the scan code uses getContext()
		// instead.
		showThumbnails();
		
		mContext = context;
		activity = (Activity) context;
	}
	
	/**
	 * Same setup, but starts with an empty selection, leaves initPaths null so nothing is
	 * pre-checked, and adds the type-1 cell only when takepic is true.
	 */
	public PickImageDialog(Context context, ArrayList<String> paths,Boolean takepic) {
		super(context, R.style.IphoneDialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_pickimage);	
		
		back = (ImageView) findViewById(R.id.iv_back);
		submit = (TextView) findViewById(R.id.submit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		mGrid = (GridView) findViewById(R.id.grid);
		mGrid.setOnItemClickListener(this);
		
		if(context instanceof Activity)
			this.setOwnerActivity((Activity)context);
		
		int p = (int) context.getResources().getDisplayMetrics().density * 10;
		width = (context.getResources().getDisplayMetrics().widthPixels - p * 4) / 3;
		height=width;

		this.paths = new ArrayList<String>();
		
		showThumbnails(takepic);
		
		mContext = context;
		activity = (Activity) context;
	}


	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}
	
	public void setMulitable(boolean mulitable) {
		this.mulitable = mulitable;
	}
	
	/**
	 * The anonymous callback's initializer shows the progress dialog as the callback object is
	 * created, before scanImages receives it; scanComplete dismisses it.
	 */
	private void showThumbnails() {
		mScanner = new ImageScanner(this.getContext());
		mScanner.scanImages(new ImageScanner.ScanCompleteCallBack() {
			{
				mProgressDialog = ProgressDialog.show(
						PickImageDialog.this.getContext(), null, PickImageDialog.this.getContext().getString(R.string.pickimagedialog_text_obteing));
			}

			@Override
			public void scanComplete(Cursor cursor) {
				mProgressDialog.dismiss();
				// Placeholder with an empty path and type 1; it is never pre-checked, and a tap on
				// it goes to dialogCallBack rather than into the selection.
				GridItem item=new GridItem("","");
				item.setType(1);
				mGirdList.add(item);
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor
									.getColumnIndex(MediaColumns.DATA));
						// Rows whose file is missing or unreadable are dropped, so grid positions
						// need not match cursor positions.
						if (new File(path).exists()&&new File(path).canRead()) {
							long times = cursor.getLong(cursor
									.getColumnIndex(MediaColumns.DATE_MODIFIED));
							GridItem mGridItem=new GridItem(path,paserTimeToYM(times));
							// Items already in initPaths start checked; they are also in paths
							// from the constructor, so a first tap removes them.
							if(initPaths!=null&&initPaths.contains(path)){
								mGridItem.setChecked(true);
							}
							mGridItem.setMulitable(mulitable);
							mGridItem.setType(0);
							mGirdList.add(mGridItem);
						}
					}
				// The cursor is closed only after every row is read; a new adapter over mGirdList
				// is created each time a scan completes.
				cursor.close();
				adapter = new ImageAdapter(mGirdList);
				mGrid.setAdapter(adapter);
				updateButton();
			}
		});
	}
	
	/**
	 * Same scan and item building as showThumbnails(), with the leading type-1 cell made optional.
	 */
	private void showThumbnails(final boolean takepic) {
		mScanner = new ImageScanner(this.getContext());
		mScanner.scanImages(new ImageScanner.ScanCompleteCallBack() {
			{
				mProgressDialog = ProgressDialog.show(
						PickImageDialog.this.getContext(), null, PickImageDialog.this.getContext().getString(R.string.pickimagedialog_text_obteing));
			}

			@Override
			public void scanComplete(Cursor cursor) {
				mProgressDialog.dismiss();
				if(takepic){
					GridItem item=new GridItem("","");
					item.setType(1);
					mGirdList.add(item);
				}
				
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor
									.getColumnIndex(MediaColumns.DATA));
						if (new File(path).exists()&&new File(path).canRead()) {
							long times = cursor.getLong(cursor
									.getColumnIndex(MediaColumns.DATE_MODIFIED));
							GridItem mGridItem=new GridItem(path,paserTimeToYM(times));
							if(initPaths!=null&&initPaths.contains(path)){
								mGridItem.setChecked(true);
							}
							mGridItem.setMulitable(mulitable);
							mGridItem.setType(0);
							mGirdList.add(mGridItem);
						}
					}
				cursor.close();
				adapter = new ImageAdapter(mGirdList);
				mGrid.setAdapter(adapter);
				updateButton();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			dismiss();
			break;
		case R.id.submit:
			// Submit with nothing selected does nothing and keeps the dialog open; otherwise the
			// listener receives the live paths list.
			if(paths.size() > 0) {
				if(listener!=null)
				listener.onChoose(paths);
				dismiss();
			}
			break;
		}
	}
	
	/**
	 * MediaColumns.DATE_MODIFIED is in seconds, hence the multiply by 1000; the pattern comes from
	 * a string resource via RT, and the zone is fixed to Asia/Shanghai whatever the device
	 * setting.
	 */
	public static String paserTimeToYM(long time){
	     TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai"); 
	     SimpleDateFormat format = new SimpleDateFormat(RT.getString(R.string.pickimagedialog_text_year_moon_day)); 
	     format.setTimeZone(tz);
	     return format.format(new Date(time*1000));
	}

	@Override
	public void dismiss() {
		// Every dismissal through this class, from back, submit or the callback paths, releases
		// the image loader singleton.
		super.dismiss();
		NativeImageLoader.getInstance().release();
	}
	
	/**
	 * Serves the scanned GridItem list to the grid; each row's view type is its item's type, 0 for
	 * images and 1 for the placeholder.
	 */
	class ImageAdapter extends BaseAdapter{
		
		private List<GridItem> data;

		public ImageAdapter(List<GridItem> data) {
			this.data=data;
		}
		@Override
		public int getCount() {
			return data==null?0:data.size();
		}

		@Override
		public GridItem getItem(int position) {
			return data==null?null:data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows report id 0, so onItemClick's id argument carries no meaning.
			return 0;
		}
		
		@Override
		public int getItemViewType(int position) {
			return getItem(position).getType();
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Both types inflate the same cell layout; a recycled convertView comes back only for
			// the same view type, so rows are rebound without reinflating.
			if(convertView==null){
				switch (getItemViewType(position)) {
				case 0:
					convertView=LayoutInflater.from(PickImageDialog.this.getContext()).inflate(R.layout.cell_pickimage, null);
					break;
				case 1:
					convertView=LayoutInflater.from(PickImageDialog.this.getContext()).inflate(R.layout.cell_pickimage, null);
					break;
				}
				
			}
			
			// Only PickImageCell views get the computed square size and are bound to the item with
			// its position and this adapter.
			if(convertView instanceof PickImageCell){
				((PickImageCell)convertView).setImageWH(width, height);
				((ListCell)convertView).onGetData(getItem(position), position, this);
			}
			return convertView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Multi-select mode: type-0 items toggle, while any other type fires dialogCallBack and
		// dismisses, but only when a callback is set.
		if(mulitable){
			GridItem item=(GridItem) parent.getAdapter().getItem(position);
			if(item.getType()==0){
				if(item.isChecked()){
					paths.remove(item.getPath());
				} else {
					// At the cap, taps on unchecked items are ignored while checked ones can still
					// be removed; with max 8 and 8 selected, a ninth tap returns here.
					if (paths.size() >= max)
						return;
					paths.add(item.getPath());
				}
				// The flag is flipped after paths is updated so both stay in step;
				// notifyDataSetChanged then redraws the check state.
				item.setChecked(!item.isChecked());
				adapter.notifyDataSetChanged();
				updateButton();
			}else{
				if(dialogCallBack!=null){
					dialogCallBack.onCall();
					dismiss();
				}
			}
		}else{
			// Single mode: the type-1 cell fires dialogCallBack without dismissing, and image taps
			// toggle just as in multi-select, still capped at max.
			GridItem item=(GridItem) parent.getAdapter().getItem(position);
			if(item.getType()==1){
				if(dialogCallBack!=null){
					dialogCallBack.onCall();
				}
			}else{
				if(item.isChecked()){
					paths.remove(item.getPath());
				} else {
					if (paths.size() >= max)
						return;
					paths.add(item.getPath());
				}
				item.setChecked(!item.isChecked());
				adapter.notifyDataSetChanged();
				updateButton();
			}
		}
		
	}
	
	private void updateButton() {
		// Label is the resource prefix followed by count/max, so 3 picked of 8 shows the prefix
		// then 3/8.
		submit.setText(getContext().getString(R.string.chat_footer_view_text_photo) + paths.size() +"/"+max);
	}
	
	/**
	 * Writes 0/max without the prefix until the next updateButton call replaces it.
	 */
	public void setMax(int max) {
		this.max = max;
		submit.setText("0/"+max);
	}

	public void setOnGalleryListener(OnGalleryListener listener) {
		this.listener = listener;
	}

	public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
		this.dialogCallBack=dialogCallBack;
	}

	public interface OnGalleryListener {
		public void onChoose(ArrayList<String> paths);
	}
	
}
