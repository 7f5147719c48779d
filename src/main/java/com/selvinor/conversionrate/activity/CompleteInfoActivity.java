/*
 * Collects a dealer's company profile on one screen and submits it in three stages. First, text
 * fields and dialog choices are gathered into string fields. Next, an upload token is fetched and
 * each chosen photo is uploaded. Only after the needed uploads report done is the profile posted.
 * The licence, shop and quotation photos each have their own path, upload flag and stored key, and
 * shopType (1 wholesale, 2 retail) decides whether the quotation photo takes part. Photos come
 * from the gallery listeners or from a camera capture returned through onActivityResult, and the
 * camera captures share cameraPath.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.NetworkImageView;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.AreaChildCity;
import com.selvinor.conversionrate.bean.Brand;
import com.selvinor.conversionrate.callback.OnDialogCallBack;
import com.selvinor.conversionrate.dialog.AddPhoneDialog;
import com.selvinor.conversionrate.dialog.ChoseMulBrandDialog;
import com.selvinor.conversionrate.dialog.CmpOverDialog;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.listener.OnPhoneSaveListener;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.observer.CityObservers;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.FileUtils;
import com.selvinor.conversionrate.util.PhoneUtil;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.util.bitmap.BitmapDecoder;
import com.selvinor.conversionrate.util.bitmap.BitmapSize;
import com.selvinor.conversionrate.widgets.PickImageDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in onCreate is routed to the single onClick switch below, keyed
 * by view id.
 */
public class CompleteInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = "CompleteInfoActivity";

	ImageView ivCmpInfoBack;// 返回按钮
	EditText etCmpUsername;
	EditText etCmpAdress;
	EditText etCmpCompanyname;
	RelativeLayout ryCmpChosecity;// 所在城市
	RelativeLayout ryCmpChosephone;// 联系电话
	RelativeLayout ryCmpChosebrand;// 代理品牌

	ImageView ivArrow;
	TextView tvCityChose;// 所在城市
	TextView tvPhoneChose;// 联系电话
	TextView tvBrandChose;// 主营品牌
	TextView tvQuotation;// 提交报价单

	Button btnWholesale;// 批发商按钮
	Button btnSale;// 消费商按钮
	Button btnCmpSaveinfo;// 保存信息按钮

	ImageView ivBusiness;// 营业执照
	ImageView ivShop;// 门头照片
	ImageView ivQuotation;// 报价单照片
	LinearLayout lyQuotation;// 报价单布局
	LinearLayout ly_cmp_content;

	/**
	 * Last gallery selection for each photo slot; handed to each new PickImageDialog and replaced
	 * by the list that onChoose receives.
	 */
	private ArrayList<String> paths = new ArrayList<>();
	private ArrayList<String> shoppaths = new ArrayList<String>();
	private ArrayList<String> quopaths = new ArrayList<String>();
	/**
	 * Filled by the token request and used by every uploadManager.put call, so uploads may only
	 * start after that response has set it.
	 */
	private String token = "";

	/**
	 * A flag becomes true when its slot needs no upload (empty path) or its upload succeeded;
	 * isOver reads them, and nothing in this class sets them back to false.
	 */
	private boolean licflag = false;
	private boolean quoflag = false;
	private boolean shopflag = false;

	private LoadingDialog loadingDialog;

	PickImageDialog pd;
	PickImageDialog pd1;
	PickImageDialog pd2;

	/**
	 * Shared by all three camera callbacks, so onActivityResult always reads the file of whichever
	 * capture was started last.
	 */
	private String cameraPath = "";// 拍照中的照片地址，拍好后才交给下面的地址
	String licPath = "";// ，营业执照地址
	String shopPath = "";// ，试点照片地址（零售均有）
	String quoPath = "";
	String citycode = "";
	String company = "";
	String name = "";
	String business = "";
	String phones = "";
	String majorBrand = "";
	/**
	 * Upload keys of photos that finished uploading, sent as-is by uploadInfo; a skipped slot
	 * keeps its empty string.
	 */
	String licensePhoto = "";
	String shopPhoto = "";
	String quotationPhoto = "";
	/**
	 * Starts at 2 to match btnSale being selected in onCreate, and is sent as the type field.
	 */
	private int shopType = 2;//1批发商 2 零售商

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_info1);

		ivCmpInfoBack = (ImageView) findViewById(R.id.iv_cmp_info_back);
		etCmpUsername = (EditText) findViewById(R.id.et_cmp_username);
		etCmpAdress = (EditText) findViewById(R.id.et_cmp_adress);
		etCmpCompanyname = (EditText) findViewById(R.id.et_cmp_companyname);

		ryCmpChosecity = (RelativeLayout) findViewById(R.id.ry_cmp_chosecity);
		ryCmpChosephone = (RelativeLayout) findViewById(R.id.ry_cmp_chosephone);
		ryCmpChosebrand = (RelativeLayout) findViewById(R.id.ry_cmp_chosebrand);

		tvCityChose = (TextView) findViewById(R.id.tv_city_chose);
		tvPhoneChose = (TextView) findViewById(R.id.tv_phone_chose);
		tvBrandChose = (TextView) findViewById(R.id.tv_brand_chose);
		tvQuotation = (TextView) findViewById(R.id.tv_quotation);

		btnWholesale = (Button) findViewById(R.id.btn_wholesale);
		btnCmpSaveinfo = (Button) findViewById(R.id.btn_cmp_saveinfo);
		btnSale = (Button) findViewById(R.id.btn_sale);

		ivBusiness = (ImageView) findViewById(R.id.iv_business);// 营业执照
		ivShop = (ImageView) findViewById(R.id.iv_shop);// 门头照片
		ivQuotation = (ImageView) findViewById(R.id.iv_quotation);// 报价单照片
		lyQuotation = (LinearLayout) findViewById(R.id.ly_quotation);// 报价单布局

		ivQuotation.setOnClickListener(this);
		ivCmpInfoBack.setOnClickListener(this);
		ivShop.setOnClickListener(this);
		ivBusiness.setOnClickListener(this);
		btnSale.setOnClickListener(this);
		btnCmpSaveinfo.setOnClickListener(this);
		btnWholesale.setOnClickListener(this);
		ryCmpChosecity.setOnClickListener(this);
		ryCmpChosephone.setOnClickListener(this);
		ryCmpChosebrand.setOnClickListener(this);

		// Called with the chosen area; keeps its code for the city validation and the code field
		// of the posted profile.
		listener = new CityObservers.CityChangedListener() {
			@Override
			public void onChange(AreaChildCity area) {
				super.onChange(area);
				tvCityChose.setText(area.getName());
				CompleteInfoActivity.this.citycode = area.getCode();
			}
		};

		// The initial selection mirrors shopType = 2; the quotation layout keeps its layout
		// visibility until a type button is clicked.
		btnWholesale.setSelected(false);
		btnSale.setSelected(true);
		// Added here and removed in onDestroy; the two calls must stay paired.
		CityObservers.addOberver(listener);

	}

	// 监听城市切换完之后
	CityObservers.CityChangedListener listener;
	/**
	 * Licence slot gallery result. Only the first path is used because the dialog is limited to
	 * one image. The thumbnail target is 64 dp in pixels, e.g. density 2.0 gives 128 x 128,
	 * decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
	 */
	PickImageDialog.OnGalleryListener mGalleryListener = new PickImageDialog.OnGalleryListener() {
		@Override
		public void onChoose(ArrayList<String> ps) {
			paths = ps;
			BitmapSize size = new BitmapSize();
			size.setWidth((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			size.setHeight((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(
					ps.get(0), size, Bitmap.Config.RGB_565);
			// Making the just-set preview the default drawable keeps it as the image the
			// NetworkImageView shows; the cast needs the layout to declare this view as one.
			ivBusiness.setImageBitmap(bitmap);
			((NetworkImageView) ivBusiness).setDefaultImageDrawable(ivBusiness.getDrawable());
			licPath = ps.get(0);

			DLOG.e(TAG, "licPath = " + licPath);
		}
	};

	/**
	 * Same decoding as mGalleryListener, but it fills the shop slot.
	 */
	PickImageDialog.OnGalleryListener mGalleryListener2 = new PickImageDialog.OnGalleryListener() {
		@Override
		public void onChoose(ArrayList<String> ps) {
			shoppaths = ps;
			BitmapSize size = new BitmapSize();
			size.setWidth((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			size.setHeight((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(
					ps.get(0), size, Bitmap.Config.RGB_565);
			ivShop.setImageBitmap(bitmap);
			((NetworkImageView) ivShop).setDefaultImageDrawable(ivShop.getDrawable());
			shopPath = ps.get(0);

			DLOG.e(TAG, "shopPath = " + shopPath);
		}
	};

	/**
	 * Same again for the quotation slot, which only counts toward submission when shopType is 1.
	 */
	PickImageDialog.OnGalleryListener mGalleryListener3 = new PickImageDialog.OnGalleryListener() {
		@Override
		public void onChoose(ArrayList<String> ps) {
			quopaths = ps;
			BitmapSize size = new BitmapSize();
			size.setWidth((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			size.setHeight((int) (RT.application.getResources()
					.getDisplayMetrics().density * 64));
			Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(
					ps.get(0), size, Bitmap.Config.RGB_565);
			ivQuotation.setImageBitmap(bitmap);
			((NetworkImageView) ivQuotation).setDefaultImageDrawable(ivQuotation.getDrawable());
			quoPath = ps.get(0);

			DLOG.e(TAG, "quoPath = " + quoPath);
		}
	};

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// AreaActivity is started without asking for a result; citycode and the city text change
		// only when the listener from onCreate fires.
		case R.id.ry_cmp_chosecity: {
			Intent intent = new Intent(CompleteInfoActivity.this,
					AreaActivity.class);
			startActivity(intent);
			break;
		}
		// Wholesale shows the quotation layout and sets shopType 1, which adds the quotation photo
		// to validation, the uploads and isOver.
		case R.id.btn_wholesale: {
			lyQuotation.setVisibility(View.VISIBLE);
			btnSale.setSelected(false);
			btnWholesale.setSelected(true);
			shopType = 1;
			break;
		}
		// Retail hides the quotation layout; a quotation path picked earlier stays set but is not
		// uploaded while shopType is 2.
		case R.id.btn_sale: {
			lyQuotation.setVisibility(View.GONE);
			btnSale.setSelected(true);
			btnWholesale.setSelected(false);
			shopType = 2;
			break;
		}
		// Only these three text fields are read at save time; phones, majorBrand and citycode were
		// already filled by their dialogs or the city listener.
		case R.id.btn_cmp_saveinfo: {
			company = etCmpCompanyname.getText().toString();
			name = etCmpUsername.getText().toString();
			business = etCmpAdress.getText().toString();
			// Checks run in a fixed order and only the first failing one is shown.
			if (StringUtil.isEmpty(company)) {
				ToastUtil.showtoast("公司名称不能为空");
			} else if (StringUtil.isEmpty(name)) {
				ToastUtil.showtoast("联系人姓名不能为空");
			} else if (StringUtil.isEmpty(phones)) {
				ToastUtil.showtoast("联系电话不能为空");
			} else if (StringUtil.isEmpty(majorBrand)) {
				ToastUtil.showtoast("主营品牌不能为空");
			} else if (StringUtil.isEmpty(citycode)) {
				ToastUtil.showtoast("所在城市不能为空");
			} else if ((shopType == 1 && (StringUtil.isEmpty(licPath)
					&& StringUtil.isEmpty(shopPath) && StringUtil
					.isEmpty(quoPath)))
					|| (shopType != 1 && (StringUtil.isEmpty(licPath) && StringUtil
							.isEmpty(shopPath)))) {
				// The photo check fails only when every path for the current type is empty, so for
				// wholesale any one of the three paths passes, and for retail either of the two.
				ToastUtil.showtoast("图片必须上传");
			} else {
				// Starts the token, upload, post chain; nothing is sent before the token arrives.
				getUpLoadToken();// 上传信息
			}
			break;
		}
		case R.id.iv_cmp_info_back: {
			finish();
			break;
		}
		case R.id.ry_cmp_chosephone: {
			// The save listener is attached after show(); it stores the numbers comma-joined for
			// the phones field and displays them space-joined.
			AddPhoneDialog addPhoneDialog = new AddPhoneDialog(
					CompleteInfoActivity.this);
			addPhoneDialog.show();
			addPhoneDialog
					.setOnSaveListener(new OnPhoneSaveListener() {
						@Override
						public void onSave(List<String> list) {
							phones = StringUtil.listToString(list, ',');
							tvPhoneChose.setText(StringUtil.listToString(
									list, ' '));
						}
					});
			break;
		}
		case R.id.ry_cmp_chosebrand: {
			// 获取SharedPreference中的数据作品牌列表
			String res = PreferenceHelper.ins().getStringShareData(
					"BRANDLIST", "");
			DLOG.e("brand", res);
			// The call passes "" as its default, and that value stops the brand dialog from
			// opening.
			if (res.equals("")) {
				ToastUtil.showtoast("网络有问题，获取品牌列表出错");
			} else {
				JSONArray response = null;
				try {
					response = new JSONArray(res);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int len = response.length();
				List<Brand> list = new ArrayList<Brand>();// 品牌
				// Each array element becomes a Brand through fromJson; optJSONObject yields null
				// for an element that is not a JSON object.
				for (int i = 0; i < len; i++) {
					Brand brandtmp = new Brand();
					brandtmp.fromJson(response.optJSONObject(i));
					list.add(brandtmp);
				}
				ChoseMulBrandDialog brandDialog = new ChoseMulBrandDialog(
						CompleteInfoActivity.this, list);
				// Brand names are kept comma-joined for majorBrand and displayed space-joined,
				// like the phone list.
				brandDialog
						.setOnSaveListener(new OnPhoneSaveListener() {
							@Override
							public void onSave(List<String> list) {
								tvBrandChose.setText(StringUtil
										.listToString(list, ' '));
								majorBrand = StringUtil.listToString(list,
										',');
							}
						});
				brandDialog.show();
			}
			break;
		}
		case R.id.iv_business: {
			// Each tap builds a fresh dialog limited to one image; gallery picks go to
			// mGalleryListener, camera picks go through the callback below.
			pd = new PickImageDialog(CompleteInfoActivity.this, paths,
					true);
			pd.setMulitable(false);
			pd.setMax(1);
			pd.setOnGalleryListener(mGalleryListener);
			pd.setDialogCallBack(new OnDialogCallBack() {

				@Override
				public void onCall() {

					// A millisecond timestamp names each capture, and the parent directory is
					// created when the file is not there yet so the camera output has a place to
					// be written.
					cameraPath = RT.defaultImage + System.currentTimeMillis()
							+ ".jpg";
					File vFile = new File(cameraPath);
					if (!vFile.exists()) {
						File vDirPath = vFile.getParentFile();
						vDirPath.mkdirs();
					}
					Uri uri = Uri.fromFile(vFile);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// Request code 10000 tells onActivityResult this capture belongs to the
					// licence slot; 10001 and 10002 below mark shop and quotation.
					startActivityForResult(intent, 10000);
				}
			});
			pd.show();
			break;
		}
		// Same flow as the licence slot, with mGalleryListener2 and request code 10001.
		case R.id.iv_shop: {
			pd1 = new PickImageDialog(CompleteInfoActivity.this, shoppaths,
					true);
			pd1.setMulitable(false);
			pd1.setMax(1);
			pd1.setOnGalleryListener(mGalleryListener2);
			pd1.setDialogCallBack(new OnDialogCallBack() {

				@Override
				public void onCall() {

					cameraPath = RT.defaultImage + System.currentTimeMillis()
							+ ".jpg";
					File vFile = new File(cameraPath);
					if (!vFile.exists()) {
						File vDirPath = vFile.getParentFile();
						vDirPath.mkdirs();
					}
					Uri uri = Uri.fromFile(vFile);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, 10001);
				}
			});
			pd1.show();
			break;
		}
		// Same flow for the quotation photo, with mGalleryListener3 and request code 10002; this
		// dialog is built with the two-argument constructor.
		case R.id.iv_quotation: {
			pd2 = new PickImageDialog(CompleteInfoActivity.this, quopaths);
			pd2.setMulitable(false);
			pd2.setMax(1);
			pd2.setOnGalleryListener(mGalleryListener3);
			pd2.setDialogCallBack(new OnDialogCallBack() {

				@Override
				public void onCall() {

					cameraPath = RT.defaultImage + System.currentTimeMillis()
							+ ".jpg";
					File vFile = new File(cameraPath);
					if (!vFile.exists()) {
						File vDirPath = vFile.getParentFile();
						vDirPath.mkdirs();
					}
					Uri uri = Uri.fromFile(vFile);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, 10002);
				}
			});
			pd2.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Fetches the upload token and starts the photo uploads from its response. The loading dialog
	 * is created once, reused on later submissions, and shown before the request is queued; the
	 * failure branches below dismiss it.
	 */
	public void getUpLoadToken() {
		// Without a logged-in user there is no id for setUkey or the upload keys, so nothing is
		// sent.
		if (!UserManager.ins().isLogin()) {
			ToastUtil.showtoast("未登录");
		} else {
			JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.GET,
					"http://api.example:8081/hjapi/sys/token", null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (response != null) {
								DLOG.d("CompleteInfoActivity",
										response.toString());
								JSONObject json = response
										.optJSONObject("object");

								// Code 200 carries the token under object.token; any other code
								// shows the server msg and ends the chain.
								if (response.optInt("code") == 200) {
									token = json.optString("token");
									DLOG.e(TAG, "token received");
									// Uploads start back to back and may finish in any order;
									// whichever completion makes isOver true calls uploadInfo.
									// Empty paths set their flag at once without uploading.
									if (shopType == 1) {
										uploadlicImage(licPath);
										uploadQuoImage(quoPath);
										uploadShopImage(shopPath);
									} else {
										uploadlicImage(licPath);
										uploadShopImage(shopPath);
									}

								} else {
									String msg = response.optString("msg");
									ToastUtil.showtoast(msg);
									loadingDialog.dismiss();
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (null != loadingDialog) {
								loadingDialog.dismiss();
							}
						}
					});
			jsonreq.setShouldCache(false);
			if (null == loadingDialog) {
				loadingDialog = new LoadingDialog(CompleteInfoActivity.this);
				loadingDialog.setContent("上传中...");
			}
			loadingDialog.show();
			// The current user's id is attached as the key of the authenticated request.
			jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
			VolleyHelper.getInstance().getRequestQueue().add(jsonreq);
		}

	}

	/**
	 * Uploads the licence photo, or for an empty path only marks the slot done. The path first
	 * goes through FileUtils.scal, and the upload happens only if the returned file exists.
	 */
	public void uploadlicImage(String path) {
		if (StringUtil.isEmpty(path)) {
			licflag = true;
		} else {
			File file = FileUtils.scal(path);
			if (file.exists()) {
				DLOG.d("CompleteInfoActivity", "file.exists()");
				UploadManager uploadManager = new UploadManager();
				// Keys have the form lic-<user id>-<milliseconds>, e.g. lic-42-<timestamp>; on
				// success this key is what licensePhoto holds for uploadInfo.
				final String uploadKey = "lic-"
						+ UserManager.ins().loginUser.getId() + "-"
						+ System.currentTimeMillis();

				UpCompletionHandler reportCommonBack = new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {

						DLOG.d("CompleteInfoActivity", "info = " + info
								+ " JSON = " + response + " key" + key);
						// A failed upload leaves licflag false, so isOver stays false and this
						// attempt never reaches uploadInfo.
						if (info.isOK()) {
							licflag = true;
							licensePhoto = uploadKey;
							if (isOver())
								uploadInfo();
						} else {
							ToastUtil.showtoast("上传图片失败，请重试");
							loadingDialog.dismiss();
						}
					}

				};
				uploadManager.put(file, uploadKey, token, reportCommonBack,
						null);
			} else {
				DLOG.d("CompleteInfoActivity", "file.unexists()");
				ToastUtil.showtoast("上传图片失败，请重试");
				loadingDialog.dismiss();
			}
		}

	}

	/**
	 * Same as uploadlicImage for the shop slot: a shop-<user id>-<milliseconds> key, shopflag and
	 * shopPhoto.
	 */
	public void uploadShopImage(String path) {

		if (StringUtil.isEmpty(path)) {
			shopflag = true;
		} else {
			File file = FileUtils.scal(path);
			if (file.exists()) {
				DLOG.d("CompleteInfoActivity", "file.exists()");
				UploadManager uploadManager = new UploadManager();
				final String uploadKey = "shop-"
						+ UserManager.ins().loginUser.getId() + "-"
						+ System.currentTimeMillis();
				UpCompletionHandler reportCommonBack = new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						DLOG.d("CompleteInfoActivity", "info = " + info
								+ " JSON = " + response + " key" + key);
						if (info.isOK()) {
							shopflag = true;
							shopPhoto = uploadKey;
							if (isOver())
								uploadInfo();
						} else {
							ToastUtil.showtoast("上传图片失败，请重试");
							loadingDialog.dismiss();
						}
					}

				};
				uploadManager.put(file, uploadKey, token, reportCommonBack,
						null);
			} else {
				DLOG.d("CompleteInfoActivity", "file.unexists()");
				ToastUtil.showtoast("上传图片失败，请重试");
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Same again for the quotation slot with the quo- prefix; it is only called when shopType is
	 * 1.
	 */
	public void uploadQuoImage(String path) {

		if (StringUtil.isEmpty(path)) {
			quoflag = true;
		} else {
			File file = FileUtils.scal(path);
			if (file.exists()) {
				DLOG.d("CompleteInfoActivity", "file.exists()");
				UploadManager uploadManager = new UploadManager();
				final String uploadKey = "quo-"
						+ UserManager.ins().loginUser.getId() + "-"
						+ System.currentTimeMillis();
				UpCompletionHandler reportCommonBack = new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						DLOG.d("CompleteInfoActivity", "info = " + info
								+ " JSON = " + response + " key" + key);
						if (info.isOK()) {
							quoflag = true;
							quotationPhoto = uploadKey;
							if (isOver())
								uploadInfo();
						} else {
							ToastUtil.showtoast("上传图片失败，请重试");
							loadingDialog.dismiss();
						}

					}

				};
				uploadManager.put(file, uploadKey, token, reportCommonBack,
						null);
			} else {
				DLOG.d("CompleteInfoActivity", "file.unexists()");
				ToastUtil.showtoast("上传图片失败，请重试");
				loadingDialog.dismiss();
			}

		}

	}

	/**
	 * True when every slot the current type needs is flagged: shop, quotation and licence for
	 * wholesale, shop and licence otherwise. For example, a retail submission with only a shop
	 * photo has licflag set by its empty path, so the shop completion alone returns true.
	 */
	public boolean isOver() {

		if (shopType == 1) {
			if (shopflag && quoflag && licflag) {
				return true;
			} else {
				return false;
			}
		} else {
			if (shopflag && licflag) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Posts the collected profile together with the upload keys; skipped slots send their empty
	 * key strings and type carries shopType.
	 */
	public void uploadInfo() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("company", company);
			jsonObject.put("name", name);
			jsonObject.put("code", citycode);
			jsonObject.put("business", business);
			jsonObject.put("phones", phones);
			jsonObject.put("majorBrand", majorBrand);
			jsonObject.put("type", shopType);
			jsonObject.put("licensePhoto", licensePhoto);
			jsonObject.put("shopPhoto", shopPhoto);
			jsonObject.put("quotationPhoto", quotationPhoto);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		DLOG.e(TAG, jsonObject.toString());
		JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.POST,
				"http://api.example:8081/hjapi//user/complate", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The loading dialog is closed before the result is checked, so it closes
						// on every response.
						if (null != loadingDialog) {
							loadingDialog.dismiss();
						}
						if (response != null) {
							DLOG.e("HAHA", response.toString());
							// On code 200 the returned object, if present, overwrites the stored
							// user fields and is saved; the completion dialog then closes this
							// screen through its callback. Any other code only closes the loading
							// dialog.
							if (response.optInt("code") == 200) {
								ToastUtil.showtoast("上传成功");
								JSONObject jsonObject = response
										.optJSONObject("object");
								if (jsonObject != null) {
									UserManager.ins().loginUser
											.fromJson(jsonObject);
									UserManager.ins().saveUserInfo();
								}
								DLOG.e(TAG, "haha+"
										+ UserManager.ins().loginUser.toJson()
												.toString());
								CmpOverDialog dialog = new CmpOverDialog(
										CompleteInfoActivity.this);
								dialog.setCallBack(new OnDialogCallBack() {
									@Override
									public void onCall() {
										finish();
									}
								});
								dialog.show();

							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (null != loadingDialog) {
							loadingDialog.dismiss();
						}
					}
				});
		jsonreq.setShouldCache(false);
		jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
		VolleyHelper.getInstance().getRequestQueue().add(jsonreq);
	}

	/**
	 * Unregisters the city listener added in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CityObservers.removeObserver(listener);
	}

	/**
	 * Only RESULT_OK with an existing capture file updates a slot; a cancelled capture keeps the
	 * previous path and preview. The request code picks the slot, and cameraPath holds the file of
	 * the last capture started.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DLOG.d(TAG, "requestCode = " + requestCode + " resultCode = "
				+ resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10000:
				if (new File(cameraPath).exists()) {
					licPath = cameraPath;
					// The pick dialog still open for this slot is dismissed, and the preview is
					// decoded at 80 dp wide.
					pd.dismiss();
					ivBusiness.setImageBitmap(convertToBitmap(licPath,
							PhoneUtil.dipToPixel(80, this),
							PhoneUtil.dipToPixel(80, this)));
					((NetworkImageView) ivBusiness).setDefaultImageDrawable(ivBusiness.getDrawable());
				}
				break;
			case 10001:
				if (new File(cameraPath).exists()) {
					shopPath = cameraPath;
					pd1.dismiss();
					ivShop.setImageBitmap(convertToBitmap(shopPath,
							PhoneUtil.dipToPixel(80, this),
							PhoneUtil.dipToPixel(80, this)));
					((NetworkImageView) ivShop).setDefaultImageDrawable(ivShop.getDrawable());
				}
				break;

			case 10002:
				if (new File(cameraPath).exists()) {
					quoPath = cameraPath;
					pd2.dismiss();
					ivQuotation.setImageBitmap(convertToBitmap(quoPath,
							PhoneUtil.dipToPixel(80, this),
							PhoneUtil.dipToPixel(80, this)));
					((NetworkImageView) ivQuotation).setDefaultImageDrawable(ivQuotation.getDrawable());
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Decodes the file with subsampling, then scales it to width w while keeping the aspect ratio;
	 * h only affects the sample size. The first decode, with inJustDecodeBounds, reads only the
	 * dimensions.
	 */
	public Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 设置为true,表示解析Bitmap对象，该对象不占内存
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		// 设置缩放比,1表示原比例，2表示缩小两倍
		float scaleWidth = 0, scaleHeight = 0;
		// Example: a 1600 x 1200 image with w = h = 240 gives scales 6.67 and 5, so inSampleSize
		// is (int) 6.67 = 6. When the image already fits, both stay 0, and the decoder treats a
		// sample size of 0 as no subsampling.
		if (width > w || height > h) {
			scaleWidth = ((float) width) / w;
			scaleHeight = ((float) height) / h;
		}
		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleHeight);
		opts.inSampleSize = (int) scale;
		Bitmap decoded = BitmapFactory.decodeFile(path, opts);
		// The height follows the source ratio, using the bounds read first: 240 / 1600 * 1200 =
		// 180, so the result is 240 x 180 whatever h was.
		return Bitmap.createScaledBitmap(decoded, w,
				(int) (w * 1.0F / width * height), true);
	}

}
