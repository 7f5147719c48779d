/*
 * Lets the user write a remark, attach pictures chosen in a ChosePicLayout or taken with the
 * camera, and publish both. A publish click checks the remark and the picture list, then calls
 * getUpLoadToken. That method fetches an upload token over an authenticated GET and hands it to
 * uploadImage. uploadImage uploads the pictures to Qiniu one by one, collecting their keys in
 * uploadKeys, and calls publish when none are left. publish posts the remark and keys. Progress
 * and failures share one lazily created LoadingDialog, and the token, the current key and the
 * remaining paths live in fields shared by these callbacks.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.callback.OnDialogCallBack;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.FileUtils;
import com.selvinor.conversionrate.util.PreferenceHelper;
import com.selvinor.conversionrate.util.StringUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.selvinor.conversionrate.widgets.ChosePicLayout;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = PublishActivity.class.getSimpleName();
    private ChosePicLayout ll_chose_pic;
    ImageView ivPublicBack;
    Button btnPublish;
    EditText etPubInfo;
    /**
     * Remark text; restored from preferences under "publishcontent" at creation, then re-read from
     * the edit field on each publish click.
     */
    String content;
    private LoadingDialog loadingDialog;
    /**
     * Replaced by getChosePic on each publish click; uploadImage consumes it from the front,
     * removing index 0 after each successful upload.
     */
    private List<String> pathlist = new ArrayList<>();
    /**
     * Set just before the camera is launched and read back in onActivityResult to find the
     * captured file.
     */
    String cameraPath = "";

    /**
     * Upload token from the token endpoint; uploadImage reads this field rather than its
     * parameter, and its callers pass this same value.
     */
    private String token;

    /**
     * Comma-separated keys of images uploaded so far, e.g. "qu-7-1000,qu-7-2000"; sent as "url" by
     * publish and cleared on each publish click so a retry starts fresh.
     */
    private String uploadKeys = "";
    /**
     * Key of the single upload in flight; the completion handler reads it back, which holds
     * because uploads run strictly one after another.
     */
    private String uploadKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_price);

        ll_chose_pic = (ChosePicLayout) findViewById(R.id.ll_chose_pic);
        ivPublicBack = (ImageView) findViewById(R.id.iv_public_back);
        btnPublish = (Button) findViewById(R.id.btn_publish);
        etPubInfo = (EditText) findViewById(R.id.et_pub_info);

        ivPublicBack.setOnClickListener(this);
        btnPublish.setOnClickListener(this);

        // Only a remark that was published with code 200 is stored here, so the field is prefilled
        // with the last successful text.
        content = PreferenceHelper.ins().getStringShareData("publishcontent", "");
        if (!StringUtil.isEmpty(content)) etPubInfo.setText(content);

        ll_chose_pic.setOnCameraCallBack(new OnDialogCallBack() {

            public void onCall() {
                // The timestamp gives each shot a new file, so an earlier capture is not
                // overwritten.
                cameraPath = RT.defaultImage + System.currentTimeMillis() + ".jpg";
                File camera = new File(cameraPath);
                // Creates the parent directory so the camera app can write to the EXTRA_OUTPUT
                // location.
                if (!camera.exists()) {
                    File file = camera.getParentFile();
                    file.mkdirs();
                }
                Uri uri = Uri.fromFile(camera);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Request code 1003 must match the case handled in onActivityResult.
                startActivityForResult(intent, 1003);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_public_back:
                finish();
                break;
            case R.id.btn_publish:
                // The remark captured here is what publish sends and what is stored after a
                // successful publish.
                content = etPubInfo.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showtoast("备注内容不能为空");
                    return;
                }
                pathlist = ll_chose_pic.getChosePic();
                // A null or empty picture list blocks publishing, so every post carries at least
                // one uploaded key.
                if (pathlist == null || pathlist.size() <= 0) {
                    ToastUtil.showtoast("必须上传图片");
                    return;
                } else {
                    // Clears keys left from an earlier, failed attempt before the upload chain
                    // starts again.
                    uploadKeys = "";
                    getUpLoadToken();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached only from uploadImage once every picture is uploaded; posts {"remark", "url"} and
     * finishes the activity on code 200, otherwise shows the server's "msg".
     */
    public void publish() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("remark", content);
            jsonObject.put("url", uploadKeys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DLOG.e("DDD", "jsonObject = " + jsonObject.toString());
        final String url = "http://api.example:8081/hjapi/quoted/uploadQuoted";
        JsonAuthRequest jsonAuthRequest = new JsonAuthRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog opened in getUpLoadToken is dismissed here whatever the outcome.
                if (loadingDialog != null) loadingDialog.dismiss();
                if (response != null) {
                    DLOG.e("DDD", "RES = " + response);

                    // optInt yields 0 when "code" is absent, so such a response takes the failure
                    // branch.
                    int code = response.optInt("code");
                    if (code == 200) {
                        ToastUtil.showtoast("发布成功");
                        PreferenceHelper.ins().storeShareStringData("publishcontent", content);
                        PreferenceHelper.ins().commit();
                        finish();
                    } else {
                        String error_str = response.optString("msg");
                        ToastUtil.showtoast(error_str);
                    }
                } else {
                    DLOG.e("DDD", "RES = " + "null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DLOG.e("DDD", "onErrorResponse = " + "null");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        });
        jsonAuthRequest.setShouldCache(false);
        // The request is tagged with the logged-in user's id; getUpLoadToken checked the login
        // before this chain began.
        jsonAuthRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        VolleyHelper.getInstance().getRequestQueue().

                add(jsonAuthRequest);

    }


    /**
     * Shows the loading dialog only when logged in; on code 200 it stores the token and starts
     * uploadImage, otherwise it shows "msg" and dismisses the dialog.
     */
    public void getUpLoadToken() {
        if (!UserManager.ins().isLogin()) {
            ToastUtil.showtoast("未登录");
        } else {
            String url = "http://api.example:8081/hjapi/sys/token";
            final JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                public void onResponse(JSONObject response) {

                    if (response != null) {
                        DLOG.d(TAG, "code = " + response.optInt("code"));

                        JSONObject json = response.optJSONObject("object");
                        int code = response.optInt("code");
                        if (code == 200) {
                            // Stored in the field because uploadImage and its completion handler
                            // read the field.
                            token = json.optString("token");
                            uploadImage(token);
                        } else {
                            String error_str = response.optString("msg");
                            ToastUtil.showtoast(error_str);
                            // Dismissed here because the upload chain, which would dismiss it
                            // later, does not start.
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                public void onErrorResponse(VolleyError error) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                }
            });

            jsonreq.setShouldCache(false);
            // Created once and reused across attempts, so repeated clicks do not stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setContent("上传中...");
            }
            loadingDialog.show();
            jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
            VolleyHelper.getInstance().getRequestQueue().add(jsonreq);
        }
    }

    // Uploads the chosen images one at a time, then publishes once the list is empty.
    public void uploadImage(String uploadToken) {
        DLOG.d(TAG, " token set = " + (token != null));
        if (pathlist != null && pathlist.size() > 0) {
            // Always takes the head; a successful completion removes it so the next call sees the
            // following picture.
            String path = pathlist.get(0);

            // Uploads the file FileUtils.scal returns for this path, not the path's own file.
            File file = FileUtils.scal(path);
            if (file.exists()) {
                DLOG.d(TAG, "file.exists()");
                UploadManager uploadManager = new UploadManager();
                // Key format "qu-<userId>-<millis>", e.g. user 7 at millis 1000 gives "qu-7-1000".
                uploadKey = "qu-" + UserManager.ins().loginUser.getId() + "-" + System.currentTimeMillis();
                uploadManager.put(file, uploadKey, token,
                        new UpCompletionHandler() {
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                DLOG.d(TAG, "info = " + info + " JSON = " + res + " key" + key);
                                DLOG.d(TAG, "size = " + pathlist.size());
                                if (info.isOK()) {
                                    // The first key goes in without a separator: "" then
                                    // "qu-7-1000", then "qu-7-1000,qu-7-2000".
                                    if (uploadKeys.equals("")) {
                                        uploadKeys = uploadKeys + uploadKey;
                                    } else {
                                        uploadKeys = uploadKeys + "," + uploadKey;
                                    }
                                    // Remove, then recurse: the chain advances only after the
                                    // previous upload completed successfully.
                                    pathlist.remove(0);
                                    uploadImage(token);
                                } else {
                                    // Stops the chain; the keys gathered so far stay in uploadKeys
                                    // until the next publish click clears them.
                                    ToastUtil.showtoast("上传图片失败，请重试");
                                    if (loadingDialog != null) loadingDialog.dismiss();
                                }

                            }
                        }, null);
            }
            else {
                DLOG.d(TAG,"file.unexists()");
                ToastUtil.showtoast("上传图片失败，请重试");
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        } else {
            // An empty list means every picture is uploaded, so the collected keys are posted.
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DLOG.d(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        // A cancelled capture returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    File camera = new File(cameraPath);
                    // Adds the picture only if the camera actually wrote the file.
                    if (camera.exists()) {
                        ll_chose_pic.addImage(cameraPath);
                    } else {
                        ToastUtil.showtoast("null cameraPath = ");
                    }

                    break;
            }
        }
    }
}
