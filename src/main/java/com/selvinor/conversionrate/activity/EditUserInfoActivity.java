/*
 * Lets a logged-in user view and edit a merchant profile, then uploads the changed images and
 * posts the profile to the server. onCreate binds the views and registers a city listener, then
 * loadUserInfo fills the fields and the existing image keys. City, phones and brands come from a
 * listener and from dialogs, and images come from the gallery or the camera. On save, the click
 * handler checks the fields and calls getUpLoadToken. That method starts one upload per image.
 * Each upload sets a flag, and the upload that finds isOver true calls uploadInfo, which posts the
 * profile and stores the returned user.
 */
package com.selvinor.conversionrate.activity;

import android.app.Activity;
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
import android.widget.ScrollView;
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
import com.selvinor.conversionrate.listener.JsonArrayErrorListener;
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
import com.loading.VaryViewHelperController;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view and dispatches on the view id. The string fields
 * below hold the profile state that uploadInfo finally sends.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivCmpInfoBack;
    EditText etCmpUsername;//用户名
    EditText etCmpCompanyname;//公司名字
    EditText etCmpAdress;//地址
    RelativeLayout ryCmpChosecity;//所在地选择
    RelativeLayout ryCmpChosephone;//电话选择
    RelativeLayout ryCmpChosebrand;//主营品牌选择
    TextView tvQuotation;//报价图片
    TextView tvCityChose;
    TextView tvPhoneChose;
    TextView tvBrandChose;
    Button btnCmpSaveinfo;                              //保存信息
    Button btnWholesale;                               //批发商
    Button btnSale;                                     //零售商
    LinearLayout ly_cmp_content;
    LinearLayout lyQuotation;                           //报价布局
    ScrollView scl_content;

    NetworkImageView ivBusiness;
    NetworkImageView ivShop;
    NetworkImageView ivQuotation;

    /**
     * The three picker dialogs are kept as fields so onActivityResult can dismiss the one that
     * launched the camera, using request codes 1000, 1001 and 1002.
     */
    PickImageDialog pd;
    PickImageDialog pd1;
    PickImageDialog pd2;
    private final String TAG = "EditUserInfoActivity";

    /**
     * These are passed to each PickImageDialog as its current selection and are replaced by the
     * matching gallery listener when the user chooses an image.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ArrayList<String> shoppaths = new ArrayList<>();
    private ArrayList<String> quopaths = new ArrayList<>();

    /**
     * Set by the token response in getUpLoadToken and read by all three upload methods, so it must
     * be stored before they run.
     */
    private String token = "";
    /**
     * Each flag becomes true once its image is uploaded, or at once when no new local image was
     * picked for it. isOver combines the flags to decide when the profile can be posted.
     */
    private boolean licflag = false;
    private boolean quoflag = false;
    private boolean shopflag = false;

    /**
     * The display text for the location, built in loadUserInfo as province, a space, then area.
     */
    String city = "";
    /**
     * Local file paths of newly picked or photographed images. An empty string means nothing new
     * was picked for that slot, and the server key is kept.
     */
    String licPath = "";
    String shopPath = "";
    String quoPath = "";
    /**
     * The area code, sent as "code". It is set by loadUserInfo or by the city listener, and save
     * is refused while it is empty.
     */
    String citycode = "";
    String company = "";
    String name = "";
    String business = "";
    /**
     * Both are comma-joined strings for upload. The views show them with spaces instead of commas.
     */
    String phones = "";
    String majorBrand = "";
    /**
     * Server-side image keys. They come from loadUserInfo or are replaced by the upload key after
     * a successful upload. uploadInfo sends them as they stand, empty or not.
     */
    String licensePhoto = "";
    String shopPhoto = "";
    String quotationPhoto = "";
    /**
     * 1 means wholesale, where the quotation image is required and shown. 2 means retail. The
     * default 2 matches btnSale being selected in onCreate.
     */
    private int shopType = 2;
    /**
     * Prefixed to a photo key to build the URL that NetworkImageView loads.
     */
    private String baseUrl = "http://images.service.example/";
    /**
     * Created lazily in getUpLoadToken and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * The target file of the most recent camera launch. All three camera callbacks overwrite it,
     * and onActivityResult reads it back.
     */
    private String cameraPath = "";

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    CityObservers.CityChangedListener listener;
    /**
     * Brands already chosen, marked for preselection in the brand dialog. It is rebuilt on every
     * open.
     */
    private List<Brand> initList = new ArrayList<Brand>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info1);
        // setContentView must run first, or findViewById has no layout to search.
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
        ivBusiness = (NetworkImageView) findViewById(R.id.iv_business);
        ivShop = (NetworkImageView) findViewById(R.id.iv_shop);
        ivQuotation = (NetworkImageView) findViewById(R.id.iv_quotation);
        lyQuotation = (LinearLayout) findViewById(R.id.ly_quotation);
        ly_cmp_content = (LinearLayout) findViewById(R.id.ly_cmp_content);
        scl_content = (ScrollView) findViewById(R.id.scl_content);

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

        // Receives city changes published through CityObservers. It updates the shown name and
        // citycode, which the save validation and uploadInfo use.
        listener = new CityObservers.CityChangedListener() {
            @Override
            public void onChange(AreaChildCity area) {
                super.onChange(area);
                tvCityChose.setText(area.getName());
                citycode = area.getCode();
            }
        };
        // Retail is selected by default to match shopType 2. loadUserInfo may switch it once the
        // server answers.
        btnWholesale.setSelected(false);
        btnSale.setSelected(true);
        // Registered here and removed in onDestroy, so the listener stops receiving changes when
        // the activity goes away.
        CityObservers.addOberver(listener);

        // getLoadingTargetView returns the scroll view, so the controller wraps that view for the
        // loading state.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // Called last, so every view is bound before the response fills it.
        loadUserInfo();
    }


    @Override
    protected View getLoadingTargetView() {
        return scl_content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ry_cmp_chosecity://所在地选择
                // No result is requested here. The chosen city arrives through the CityObservers
                // listener instead.
                Intent intent = new Intent(this, AreaActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_wholesale:
                //批发商
                lyQuotation.setVisibility(View.VISIBLE);
                btnSale.setSelected(false);
                btnWholesale.setSelected(true);
                shopType = 1;
                break;
            case R.id.btn_sale:
                //零售商
                lyQuotation.setVisibility(View.GONE);
                btnSale.setSelected(true);
                btnWholesale.setSelected(false);
                shopType = 2;
                break;
            case R.id.btn_cmp_saveinfo:
                // The text fields are read only at save time. The other required values come from
                // dialogs or from loadUserInfo.
                company = etCmpCompanyname.getText().toString();
                name = etCmpUsername.getText().toString();
                business = etCmpAdress.getText().toString();
                // Checks run in order, and the first empty value shows its message and stops the
                // save. For example, an empty company name with an empty phone only reports the
                // company.
                if (StringUtil.isEmpty(company)) {
                    ToastUtil.showtoast("公司名称不能为空");
                    return;
                }
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showtoast("联系人姓名不能为空");
                    return;
                }
                if (StringUtil.isEmpty(phones)) {
                    ToastUtil.showtoast("联系电话不能为空");
                    return;
                }
                if (StringUtil.isEmpty(majorBrand)) {
                    ToastUtil.showtoast("主营品牌不能为空");
                    return;
                }
                if (StringUtil.isEmpty(citycode)) {
                    ToastUtil.showtoast("所在城市不能为空");
                    return;
                }

                // Wholesale image rule: when no new local image exists for any of the three slots,
                // at least one server key must exist. For example, a quotationPhoto key alone lets
                // uploadInfo run, while no keys and no paths shows the message and returns.
                if (shopType == 1) {
                    if (StringUtil.isEmpty(licPath) && StringUtil.isEmpty(shopPath) && StringUtil.isEmpty(quoPath)) {
                        if (!StringUtil.isEmpty(licensePhoto) || !StringUtil.isEmpty(shopPhoto)
                                || !StringUtil.isEmpty(quotationPhoto)) {
                            uploadInfo();
                        } else {
                            ToastUtil.showtoast("图片必须上传");
                            return;
                        }
                    }
                } else {
                    // Retail considers only the license and shop slots. A quotation key or path
                    // does not satisfy this check.
                    if (StringUtil.isEmpty(licPath) && StringUtil.isEmpty(shopPath)) {
                        if (!StringUtil.isEmpty(licensePhoto) || !StringUtil.isEmpty(shopPhoto)) {
                            uploadInfo();
                        } else {
                            ToastUtil.showtoast("图片必须上传");
                            return;
                        }
                    }
                }
                // Reached whenever the checks pass. When one of the branches above already called
                // uploadInfo, this token fetch still runs after it.
                getUpLoadToken();
                break;
            case R.id.iv_cmp_info_back:
                finish();
                break;
            case R.id.ry_cmp_chosephone:
                // Seeds the dialog with the current numbers. An empty phones string splits into
                // one empty element, not an empty array.
                String[] aa = phones.split(",");
                AddPhoneDialog addPhoneDialog = new AddPhoneDialog(this, aa);
                addPhoneDialog.show();
                addPhoneDialog.setOnSaveListener(new OnPhoneSaveListener() {
                    @Override
                    public void onSave(List<String> list) {
                        // Stored comma-joined for upload and shown space-joined.
                        phones = StringUtil.listToString(list, ',');
                        tvPhoneChose.setText(StringUtil.listToString(list, ' '));
                    }
                });
                break;
            case R.id.ry_cmp_chosebrand:
                // The brand list is read as JSON array text from preferences under "BRANDLIST". An
                // empty string means no list is cached, so the dialog is not opened.
                String res = PreferenceHelper.ins().getStringShareData("BRANDLIST", "");
                // Current brands are split on commas so each parsed brand can be tested with
                // contains.
                List<String> existList = Arrays.asList(majorBrand.split(","));
                // Cleared so selections from an earlier opening do not pile up.
                initList.clear();
                if (res.equals("")) {
                    ToastUtil.showtoast("网络有问题，获取品牌列表出错");
                    break;
                }
                JSONArray response = null;
                try {
                    response = new JSONArray(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int len = response.length();
                List<Brand> list = new ArrayList<>();
                // Every parsed brand goes into the full list. Those whose value appears in
                // majorBrand are also marked issel = 1 and added to initList as preselected.
                for (int i = 0; i < len; i++) {
                    Brand brandtmp = new Brand();
                    brandtmp.fromJson(response.optJSONObject(i));
                    if(existList.contains(brandtmp.getValue())){
                        brandtmp.issel = 1;
                        initList.add(brandtmp);
                    }
                    list.add(brandtmp);
                }

                ChoseMulBrandDialog brandDialog = new ChoseMulBrandDialog(this, list, initList);
                brandDialog.setOnSaveListener(new OnPhoneSaveListener() {
                    @Override
                    public void onSave(List<String> list) {
                        tvBrandChose.setText(StringUtil.listToString(list, ' '));
                        // Saved comma-joined, which is the format uploadInfo sends and the format
                        // split above.
                        majorBrand = StringUtil.listToString(list, ',');
                    }
                });
                brandDialog.show();
                break;
            case R.id.iv_business://营业执照
                // License picker, limited to a single image. Gallery picks go to mGalleryListener,
                // and the camera option runs the callback below.
                pd = new PickImageDialog(this, paths, true);
                pd.setMulitable(false);//不多选
                pd.setMax(1);//一张
                pd.setOnGalleryListener(mGalleryListener);
                pd.setDialogCallBack(new OnDialogCallBack() {
                    @Override
                    public void onCall() {
                        // Builds a timestamped .jpg path under RT.defaultImage and creates its
                        // parent folders. The file Uri goes in as EXTRA_OUTPUT so the camera
                        // writes there, and request 1000 routes the result to the license slot.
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
                        startActivityForResult(intent, 1000);
                    }
                });
                pd.show();
                break;
            case R.id.iv_shop://门头照片
                // Same flow as the license picker, but for the shop photo, with mGalleryListener2
                // and request code 1001.
                pd1 = new PickImageDialog(this, shoppaths, true);
                pd1.setMulitable(false);//不多选
                pd1.setMax(1);//一张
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
                        startActivityForResult(intent, 1001);
                    }
                });
                pd1.show();
                break;
            case R.id.iv_quotation://报价单
                // Same flow for the quotation image, with mGalleryListener3 and request code 1002.
                pd2 = new PickImageDialog(this, quopaths, true);
                pd2.setMulitable(false);//不多选
                pd2.setMax(1);//一张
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
                        startActivityForResult(intent, 1002);
                    }
                });
                pd2.show();
                break;
        }
    }

    /**
     * When not logged in, only a message is shown. Otherwise it GETs an upload token, and on code
     * 200 it stores the token and starts the uploads that the current shop type needs. The loading
     * dialog stays open until a failure or uploadInfo's response closes it.
     */
    public void getUpLoadToken() {
        if (!UserManager.ins().isLogin()) {
            ToastUtil.showtoast("未登录");
        } else {
            String url = "http://www.service.example:8081/api/sys/token";
            JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        DLOG.d(TAG, "code = " + response.optInt("code"));
                        JSONObject json = response.optJSONObject("object");
                        if (response.optInt("code") == 200) {
                            // The token is stored before any upload method is called, because each
                            // of them reads this field.
                            token = json.optString("token");
                            DLOG.e(TAG, "token received");
                            // Wholesale starts three uploads and retail starts two. An upload
                            // method with an empty path only sets its flag, so a slot with nothing
                            // new counts as done.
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
                            // On any code other than 200 the server's msg is shown. The dialog was
                            // shown before the request was queued, so it exists here.
                            loadingDialog.dismiss();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }

            });

            // Caching is off so every save asks for a fresh token.
            jsonreq.setShouldCache(false);
            // Created once and reused on later saves.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setContent("上传中...");
            }
            loadingDialog.show();
            // The user id is set as the request's ukey, the same way as in the other requests in
            // this class.
            jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
            VolleyHelper.getInstance().getRequestQueue().add(jsonreq);
        }
    }

    /**
     * An empty path marks the license as done without uploading, and licensePhoto keeps its server
     * key. Otherwise the file is scaled by FileUtils.scal and uploaded under the key
     * lic-<userId>-<millis>, such as "lic-42-123456" for user 42.
     */
    public void uploadlicImage(String path) {
        if (StringUtil.isEmpty(path)) {
            licflag = true;
        } else {
            DLOG.e("TTT", "path = " + path);
            // These lines only log a derived name. The upload below uses the scaled file and
            // uploadKey instead.
            DLOG.e("TTT", "path1 = " + RT.defaultImage + "quo-"
                    + System.currentTimeMillis() + "." + FileUtils.getsuffix(path));
            final File file = FileUtils.scal(path);
            if (file.exists()) {
                DLOG.d(TAG, "file.exists()");
                UploadManager uploadManager = new UploadManager();
                final String uploadKey = "lic-" + UserManager.ins().loginUser.getId() + "-" + System.currentTimeMillis();
                // Uploads finish asynchronously and in any order. Each success sets its flag and
                // key, and whichever completion finds isOver true calls uploadInfo.
                uploadManager.put(file, uploadKey, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                DLOG.d(TAG, "info = " + info + " JSON = " + response + " key" + key);
                                if (info.isOK()) {
                                    licflag = true;
                                    licensePhoto = uploadKey;
                                    if (isOver()) {
                                        uploadInfo();
                                    }
                                } else {
                                    // On failure the flag stays false, so isOver cannot become
                                    // true from this save's other uploads.
                                    ToastUtil.showtoast("上传图片失败，请重试");
                                    loadingDialog.dismiss();
                                }
                            }
                        }, null);
            } else {
                // Reached when the scaled file does not exist. The user sees the same message as
                // for a failed upload.
                DLOG.d(TAG, "file.unexists()");
                ToastUtil.showtoast("上传图片失败，请重试");
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Works like uploadlicImage for the shop photo, with the key prefix "shop-", and sets shopflag
     * and shopPhoto.
     */
    public void uploadShopImage(String path) {
        if (StringUtil.isEmpty(path)) {
            shopflag = true;
        } else {
            final File file = FileUtils.scal(path);
            if (file.exists()) {
                DLOG.d(TAG, "file.exists()");
                UploadManager uploadManager = new UploadManager();
                final String uploadKey = "shop-" + UserManager.ins().loginUser.getId() + "-" + System.currentTimeMillis();
                uploadManager.put(file, uploadKey, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                DLOG.d(TAG, "info = " + info + " JSON = " + response + " key" + key);
                                if (info.isOK()) {
                                    shopflag = true;
                                    shopPhoto = uploadKey;
                                    if (isOver()) {
                                        uploadInfo();
                                    }
                                } else {
                                    ToastUtil.showtoast("上传图片失败，请重试");
                                    loadingDialog.dismiss();
                                }
                            }
                        }, null);
            } else {
                DLOG.d(TAG, "file.unexists()");
                ToastUtil.showtoast("上传图片失败，请重试");
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Works like uploadlicImage for the quotation image, with the key prefix "quo-", and sets
     * quoflag and quotationPhoto. getUpLoadToken calls it only for wholesale.
     */
    public void uploadQuoImage(String path) {
        if (StringUtil.isEmpty(path)) {
            quoflag = true;
        } else {
            DLOG.e("TTT", "path = " + path);
            DLOG.e("TTT", "path1 = " + RT.defaultImage + "quo-"
                    + System.currentTimeMillis() + "." + FileUtils.getsuffix(path));
            final File file = FileUtils.scal(path);
            if (file.exists()) {
                DLOG.d(TAG, "file.exists()");
                UploadManager uploadManager = new UploadManager();
                final String uploadKey = "quo-" + UserManager.ins().loginUser.getId() + "-" + System.currentTimeMillis();
                uploadManager.put(file, uploadKey, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                DLOG.d(TAG, "info = " + info + " JSON = " + response + " key" + key);
                                if (info.isOK()) {
                                    quoflag = true;
                                    quotationPhoto = uploadKey;
                                    if (isOver()) {
                                        uploadInfo();
                                    }
                                } else {
                                    ToastUtil.showtoast("上传图片失败，请重试");
                                    loadingDialog.dismiss();
                                }
                            }
                        }, null);
            } else {
                DLOG.d(TAG, "file.unexists()");
                ToastUtil.showtoast("上传图片失败，请重试");
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Wholesale needs all three flags and retail needs the shop and license flags. For example,
     * retail with licflag true and shopflag false returns false.
     */
    public boolean isOver() {
        boolean flag = false;
        if (shopType == 1) {
            flag = shopflag && quoflag && licflag;
        } else {
            flag = shopflag && licflag;
        }
        return flag;
    }

    /**
     * Builds the profile JSON from the current fields. The three photo values are server keys,
     * either loaded, just uploaded or empty. The JSON is POSTed with the same ukey as the other
     * requests.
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
        String url = "http://www.service.example:8081/api//user/complate";
        JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The loading dialog is closed before the code is checked, so it also closes for
                // codes other than 200, which show nothing else.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (response != null) {
                    DLOG.e("HAHA", response.toString());
                    // On success the returned object is merged into the logged-in user and saved.
                    // The activity closes only through the completion dialog's callback.
                    if (response.optInt("code") == 200) {
                        ToastUtil.showtoast("上传成功");
                        JSONObject jsonObject = response.optJSONObject("object");
                        if (jsonObject != null) {
                            UserManager.ins().loginUser.fromJson(jsonObject);
                            UserManager.ins().saveUserInfo();
                        }
                        DLOG.e(TAG, "haha+" + UserManager.ins().loginUser.toJson().toString());
                        CmpOverDialog dialog = new CmpOverDialog(EditUserInfoActivity.this);
                        dialog.setCallBack(new OnDialogCallBack() {
                            @Override
                            public void onCall() {
                                EditUserInfoActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

        });

        jsonreq.setShouldCache(false);
        DLOG.e(TAG, "UserManager.ins().loginUser.getId() = " + UserManager.ins().loginUser.getId());
        jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        VolleyHelper.getInstance().getRequestQueue().add(jsonreq);


    }

    /**
     * Handles the license gallery pick. It decodes a thumbnail bounded by 64dp on each side in
     * RGB_565 (192px at density 3.0) and sets it as both the current and default bitmap. The first
     * path becomes licPath, so the list must not be empty.
     */
    PickImageDialog.OnGalleryListener mGalleryListener = new PickImageDialog.OnGalleryListener() {

        @Override
        public void onChoose(ArrayList<String> ps) {
            paths = ps;
            BitmapSize size = new BitmapSize();
            size.setWidth((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            size.setHeight((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(ps.get(0), size,
                    Bitmap.Config.RGB_565);
            ivBusiness.setImageBitmap(bitmap);
            ivBusiness.setDefaultImageBitmap(bitmap);
            licPath = ps.get(0);
            DLOG.e(TAG, "licPath = " + licPath);
        }
    };
    /**
     * Handles the shop gallery pick the same way, filling ivShop and shopPath.
     */
    PickImageDialog.OnGalleryListener mGalleryListener2 = new PickImageDialog.OnGalleryListener() {

        @Override
        public void onChoose(ArrayList<String> ps) {
            shoppaths = ps;
            BitmapSize size = new BitmapSize();
            size.setWidth((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            size.setHeight((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(ps.get(0), size,
                    Bitmap.Config.RGB_565);
            ivShop.setImageBitmap(bitmap);
            ivShop.setDefaultImageBitmap(bitmap);
            shopPath = ps.get(0);
            DLOG.e(TAG, "shopPath = " + shopPath);
        }
    };
    /**
     * Handles the quotation gallery pick the same way, filling ivQuotation and quoPath.
     */
    PickImageDialog.OnGalleryListener mGalleryListener3 = new PickImageDialog.OnGalleryListener() {

        @Override
        public void onChoose(ArrayList<String> ps) {
            quopaths = ps;
            BitmapSize size = new BitmapSize();
            size.setWidth((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            size.setHeight((int) (64 * RT.application.getResources().getDisplayMetrics().density));
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(ps.get(0), size,
                    Bitmap.Config.RGB_565);
            ivQuotation.setImageBitmap(bitmap);
            ivQuotation.setDefaultImageBitmap(bitmap);
            quoPath = ps.get(0);
            DLOG.e(TAG, "quoPath = " + quoPath);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so the activity is no longer called after it is
        // destroyed.
        CityObservers.removeObserver(listener);
    }

    /**
     * Fetches the profile, hides the loading view when the answer comes, and copies the "object"
     * fields into the state and the views. Phones are read from the "phonex" key, and the location
     * text is built from province and area.
     */
    public void loadUserInfo() {
        String url = "http://www.service.example:8081/api/user/info";
        JsonAuthRequest jsonObjectRequest = new JsonAuthRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        hideLoading();
                        if (res != null) {
                            DLOG.e(TAG_LOG, res.toString());
                            JSONObject response = res.optJSONObject("object");
                            if (response != null) {
                                company = response.optString("company");
                                business = response.optString("business");
                                // optInt returns 0 when "type" is missing, and 0 takes the retail
                                // branch below.
                                shopType = response.optInt("type");
                                name = response.optString("name");
                                majorBrand = response.optString("majorBrand");
                                phones = response.optString("phonex");

                                citycode = response.optString("areaCode");
                                licensePhoto = response.optString("licensePhoto");
                                shopPhoto = response.optString("shopPhoto");
                                quotationPhoto = response.optString("quotationPhoto");
                                city = response.optString("province") + " ";
                                city += response.optString("area");

                                etCmpAdress.setText(business);
                                etCmpUsername.setText(name);
                                etCmpCompanyname.setText(company);
                                tvCityChose.setText(city);
                                // The stored values stay comma-separated, and only the shown text
                                // uses spaces.
                                tvBrandChose.setText(majorBrand.replaceAll(",", " "));
                                if (StringUtil.isEmpty(phones)) {
                                    phones = "";
                                    tvPhoneChose.setText("");
                                } else {
                                    tvPhoneChose.setText(phones.replaceAll(",", " "));
                                }

                                // A non-empty key loads baseUrl plus the key through the shared
                                // ImageLoader. An empty one is set to "", so the save check treats
                                // that slot as having no server image.
                                if (!StringUtil.isEmpty(licensePhoto)) {
                                    ivBusiness.setImageUrl(baseUrl + licensePhoto,
                                            VolleyHelper.getInstance().getImageLoader());
                                } else {
                                    licensePhoto = "";
                                }
                                if (!StringUtil.isEmpty(shopPhoto))
                                    ivShop.setImageUrl(baseUrl + shopPhoto,
                                            VolleyHelper.getInstance().getImageLoader());
                                else {
                                    shopPhoto = "";
                                }
                                if (!StringUtil.isEmpty(quotationPhoto))
                                    ivQuotation.setImageUrl(baseUrl + quotationPhoto,
                                            VolleyHelper.getInstance().getImageLoader());
                                else {
                                    quotationPhoto = "";
                                }
                                // Button selection and quotation visibility follow the loaded
                                // type, in the same way as the two type buttons in onClick.
                                if (shopType == 1) {
                                    btnWholesale.setSelected(true);
                                    btnSale.setSelected(false);
                                    lyQuotation.setVisibility(View.VISIBLE);
                                } else {
                                    btnWholesale.setSelected(false);
                                    btnSale.setSelected(true);
                                    lyQuotation.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, new JsonArrayErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Hides the loading view after the base listener's own handling, so a failed load
                // does not leave the loading state showing.
                EditUserInfoActivity.this.hideLoading();
            }
        });
        // The loading view is shown before the request is queued. Both callbacks hide it.
        showLoading("加载用户信息中...");
        jsonObjectRequest.setShouldCache(false);
        // The request is tagged with the inherited TAG_LOG.
        jsonObjectRequest.setTag(TAG_LOG);
        jsonObjectRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        DLOG.e("aa", "kaishi---");
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        DLOG.d(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only RESULT_OK is handled. The request code picks the slot: 1000 for the license, 1001
        // for the shop and 1002 for the quotation, matching the codes used in onClick.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case 1000:
                    // The photo at cameraPath must exist on disk. When it does, the picker is
                    // dismissed, an 80dp-wide thumbnail is shown, and the path is kept for upload.
                    File file = new File(cameraPath);
                    if (file.exists()) {
                        pd.dismiss();
                        bitmap = convertToBitmap(
                                cameraPath,
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this),
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this));
                        ivBusiness.setImageBitmap(bitmap);
                        ivBusiness.setDefaultImageBitmap(bitmap);
                        licPath = cameraPath;
                    }
                    break;
                case 1001:
                    file = new File(cameraPath);
                    if (file.exists()) {
                        pd1.dismiss();
                        bitmap = convertToBitmap(
                                cameraPath,
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this),
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this));
                        ivShop.setImageBitmap(bitmap);
                        ivShop.setDefaultImageBitmap(bitmap);
                        shopPath = cameraPath;
                    }
                    break;
                case 1002:
                    file = new File(cameraPath);
                    if (file.exists()) {
                        pd2.dismiss();
                        bitmap = convertToBitmap(
                                cameraPath,
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this),
                                PhoneUtil.dipToPixel(80, EditUserInfoActivity.this));
                        ivQuotation.setImageBitmap(bitmap);
                        ivQuotation.setDefaultImageBitmap(bitmap);
                        quoPath = cameraPath;
                    }
                    break;
            }
        }
    }

    /**
     * First reads only the image bounds, then decodes with a sample size from the larger of the
     * width/w and height/h ratios. For example, a 1600x1200 image with w = h = 240 gives ratios
     * 6.67 and 5, so the sample size is 6.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // Ratios are computed only when the image is larger than the bounds in either dimension.
        // Otherwise both stay 0, and a sample size of 0 decodes at full size, as for 1.
        if (width > w || height > h) {
            // 缩放
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        opts.inSampleSize = (int) scale;
        // The result is resized to exactly w wide, with height w * height / width from the
        // original bounds, so the aspect ratio is kept and h only affects sampling. The 1600x1200
        // example becomes 240x180.
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        // 按宽度缩放，保持原图宽高比
        return Bitmap.createScaledBitmap(decoded, w, (int) (w * 1.0F / width
                * height), true);
    }

    /**
     * A value of -1 disables either limit. The pixel limit gives the lower bound and the side
     * length gives the upper bound, and the lower bound wins when they cross. For example,
     * 1000x800 with minSideLength 100 and maxNumOfPixels 10000 gives lower 9 and upper 8, so the
     * result is 9. With both limits -1 the result is 1.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
