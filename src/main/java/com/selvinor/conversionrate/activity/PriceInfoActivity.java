/*
 * Shows the details of one price quote and lets the user follow or unfollow the quote's owner.
 * onCreate binds the views, reads the quote id from the intent and calls loadData, which fetches
 * the quote with an authenticated Volley GET and fills quoteInfo and the text views. The follow
 * button reads quoteInfo's flowed flag to pick sendAtten or sendDelAtten; each one updates that
 * flag and the button on success, so the next tap sends the opposite request. Phone links in the
 * phone line are swapped for MyURLSpan, which opens the dialer.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.adapter.PriceDetailAdapter;
import com.selvinor.conversionrate.bean.QuoteInfo;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.bean.UMEvent;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.util.PointUtil;
import com.selvinor.conversionrate.util.TimeUtil;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;
import com.widgets.rounding.RoundedNetImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivPricedetailBack;
    RoundedNetImageView ivAvatar;
    TextView tvBrand;
    TextView tvName;
    TextView tvAdress;
    TextView tvContact;
    TextView tvPhone;
    TextView tvCheckNum;
    TextView tvUploadTime;
    TextView tvRemark;
    GridView gvPricedetail;
    PriceDetailAdapter mAdapter = null;
    RelativeLayout rlTitle;
    /**
     * Picture URLs for the grid; replaced by the quote's URL list once the detail has loaded.
     */
    private List<String> datalist = new ArrayList<String>();
    /**
     * Shared state: empty until loadData's response fills it, then read by the follow handlers,
     * which also update its flowed flag.
     */
    private QuoteInfo quoteInfo = new QuoteInfo();
    /**
     * Quote id from the intent extra; stays -1 when the extra is missing, and the request is still
     * sent with that value.
     */
    long id = -1;
    LinearLayout ly_content;
    Button btn_attention;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
        ivPricedetailBack = (ImageView) findViewById(R.id.iv_pricedetail_back);
        ivAvatar = (RoundedNetImageView) findViewById(R.id.iv_avatar);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAdress = (TextView) findViewById(R.id.tv_adress);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCheckNum = (TextView) findViewById(R.id.tv_check_num);
        tvUploadTime = (TextView) findViewById(R.id.tv_upload_time);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        gvPricedetail = (GridView) findViewById(R.id.gv_pricedetail);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        btn_attention = (Button) findViewById(R.id.btn_attention);
        // This runs after ly_content is bound, so getLoadingTargetView below already returns the
        // view that the loading helper wraps.
        id = getIntent().getLongExtra("id", -1);

        mAdapter = new PriceDetailAdapter(this);
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        // Starts the request before the click listeners are set; the response comes back later on
        // the main thread, once onCreate has finished.
        loadData();
        ivPricedetailBack.setOnClickListener(this);
        btn_attention.setOnClickListener(this);
        UMEvent.event(UMConstant.QuoteDetail);
    }

    @Override
    protected View getLoadingTargetView() {
        return ly_content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pricedetail_back:
                finish();
                break;
            case R.id.btn_attention:
                // A flowed value of 1 means the user already follows this owner, so a tap
                // unfollows; any other value follows.
                if (quoteInfo.getFlowed() == 1) {
                    sendDelAtten();
                } else {
                    sendAtten();
                }

                break;
        }
    }

    /**
     * Asks the server to follow the quote owner's uid; only a response code of 200 changes the
     * button and sets flowed to 1, and any other code leaves the state unchanged with no message.
     */
    public void sendAtten() {
        JsonAuthRequest jsonAuthRequest = new JsonAuthRequest(Request.Method.GET, "http://www.quote-api.example:8081/hjapi/user/flow/" + quoteInfo.getUid(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (response.optInt("code") == 200) {
                        ToastUtil.showtoast("关注成功");
                        btn_attention.setText("已关注");
                        quoteInfo.setFlowed(1);
                        btn_attention.setBackgroundColor(0xffaeaeae);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showtoast("网络错误");
            }
        });
        // Caching is off so that each tap reaches the server; the ukey comes from the logged-in
        // user's id, so a logged-in user is needed.
        jsonAuthRequest.setShouldCache(false);
        jsonAuthRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        jsonAuthRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonAuthRequest);
    }

    /**
     * Mirror of sendAtten: it unfollows the uid, and on code 200 it restores the follow label and
     * colour and sets flowed to 0.
     */
    public void sendDelAtten() {
        JsonAuthRequest jsonAuthRequest = new JsonAuthRequest(Request.Method.GET, "http://www.quote-api.example:8081/hjapi/user/delFlow/" + quoteInfo.getUid(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (response.optInt("code") == 200) {
                        ToastUtil.showtoast("取消关注成功");
                        btn_attention.setText("关注");
                        quoteInfo.setFlowed(0);
                        btn_attention.setBackgroundColor(0xffff4d59);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showtoast("网络错误");
            }
        });
        jsonAuthRequest.setShouldCache(false);
        jsonAuthRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        jsonAuthRequest.setTag(TAG_LOG);
        VolleyHelper.getInstance().getRequestQueue().add(jsonAuthRequest);
    }

    /**
     * Fetches the quote detail for id, showing the loading view until a response arrives; a
     * network failure switches the content area to the error view instead.
     */
    public void loadData() {
        JsonAuthRequest jsonAuthRequest = new JsonAuthRequest(Request.Method.GET, "http://www.quote-api.example:8081/hjapi/quoted/detail/" + id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    DLOG.e(TAG_LOG, "RES = " + response.toString());
                    // The loading view is hidden only when the response is non-null; the error
                    // listener handles failures separately.
                    hideLoading();
                    if (response.optInt("code") == 200) {
                        JSONArray jsonArray = response.optJSONArray("object");
                        // Only the first element of the "object" array is used; an empty or
                        // missing array leaves every view as it was.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            quoteInfo.fromJson(jsonArray.optJSONObject(0));
                            String brand = "主营品牌: ";
                            int len = quoteInfo.getMajorBrand().size();
                            // Builds the brand line by appending a space and each brand, e.g.
                            // brands "a" and "b" give the prefix followed by " a b".
                            for (int i = 0; i < len; i++) {
                                brand = brand + " " + quoteInfo.getMajorBrand().get(i);
                            }
                            tvBrand.setText(brand);
                            tvAdress.setText("地址: " + quoteInfo.getAddress());
                            tvContact.setText("联系人: " + quoteInfo.getName());
                            // The button reflects the server's flowed value here, using the same
                            // label and colour pair that the follow handlers set.
                            if (quoteInfo.getFlowed() == 1) {
                                btn_attention.setText("已关注");
                                btn_attention.setBackgroundColor(0xffaeaeae);
                            } else {
                                btn_attention.setText("关注");
                                btn_attention.setBackgroundColor(0xffff4d59);
                            }
                            JSONArray phoneJa = null;
                            String phone = " ";

                            // getPhones is a JSON array held as a string; if it fails to parse,
                            // phoneJa stays null and the phone line shows only the single-space
                            // default.
                            try {
                                phoneJa = new JSONArray(quoteInfo.getPhones());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (phoneJa != null) {
                                int len1 = phoneJa.length();
                                // Each number is prefixed with two spaces, so ["a","b"] turns the
                                // initial " " into "   a  b".
                                for (int i = 0; i < len1; i++) {
                                    phone = phone + "  " + phoneJa.optString(i);
                                }
                            }
                            tvName.setText(quoteInfo.getCompany());
                            tvPhone.setText("联系电话: " + phone);
                            tvCheckNum.setText("报价单查看次数: " + quoteInfo.getPv());
                            // createTime holds seconds; it is widened to long before multiplying
                            // by 1000, so a value of 1,700,000,000 becomes 1,700,000,000,000 ms
                            // with no int overflow.
                            tvUploadTime.setText("上传时间: " + TimeUtil.formatFeedTime(((long) quoteInfo.getCreateTime()) *
                                    1000));
                            tvRemark.setText("备注信息: " + quoteInfo.getRemark());

                            // The adapter is given the URL list and attached to the grid;
                            // notifyDataSetChanged then makes the grid redraw from the new data.
                            datalist = quoteInfo.getUrl();
                            mAdapter.setData(datalist);
                            gvPricedetail.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            CharSequence text;
                            text = tvPhone.getText();
                            // Only when the view stores its text as a Spannable, which is what
                            // holds URLSpans, are the link spans replaced.
                            if (text instanceof Spannable) {
                                int end = text.length();
                                Spannable sp;

                                sp = (Spannable) tvPhone.getText();
                                // The spans are read from the original text before the copy has
                                // its spans cleared, so their start and end offsets stay valid for
                                // the new spans.
                                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

                                SpannableStringBuilder style = new SpannableStringBuilder(text);
                                style.clearSpans(); // should clear old spans
                                for (URLSpan url : urls) {
                                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end
                                    // extends the span, while text inserted at its start does not.
                                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                                            sp.getSpanEnd(url),
                                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                tvPhone.setText(style);
                            }


                        }
                    } else {
                        // A non-200 code shows the server's msg as a toast, and the views keep
                        // whatever they showed before.
                        ToastUtil.showtoast(response.optString("msg"));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetError();
            }
        });

        jsonAuthRequest.setShouldCache(false);
        jsonAuthRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        jsonAuthRequest.setTag(TAG_LOG);
        showLoading("加载中...");
        VolleyHelper.getInstance().getRequestQueue().add(jsonAuthRequest);
    }

    /**
     * Clickable span for a phone link; it keeps the URL of the URLSpan it replaces.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {

            ToastUtil.showtoast(mUrl);
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse(mUrl));
            startActivity(intent);
            UMEvent.event(UMConstant.QuoteDetailTel);
            PointUtil.sendPoint(UMConstant.QuoteDetailTel, -1);
        }
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }
}
