/*
 * Shows the user's name or a logged-out label, sends taps on profile rows to other screens, and
 * logs the user out through a server call. onCreateView binds the views, draws the current login
 * state and registers a listener that redraws it when a login is announced. onDestroyView removes
 * that listener. Logout is handled in this class: only a reply with code 200 clears the user,
 * updates the views, notifies other observers and signs out of the chat client.
 */
package com.selvinor.conversionrate.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.AboutActivity;
import com.selvinor.conversionrate.activity.AttMeListActivity;
import com.selvinor.conversionrate.activity.EditUserInfoActivity;
import com.selvinor.conversionrate.activity.FeedBackActivity;
import com.selvinor.conversionrate.activity.LoginMsgActivity;
import com.selvinor.conversionrate.activity.MeAttListActivity;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.observer.UserObservers;
import com.selvinor.conversionrate.request.JsonAuthRequest;
import com.selvinor.conversionrate.util.ToastUtil;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.hyphenate.chat.EMClient;
import com.loading.VaryViewHelperController;

import org.json.JSONObject;

public class UserInfoFragment extends BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "UserInfoFragment";
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ImageView ivAvatar;
    TextView tvUserName;
    Button btnLogout;
    TextView tvFeedback, tvEditinfo, tvAttentionMe, tvMeAttention, tvAboutUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_userinfo, container, false);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvUserName = (TextView) view.findViewById(R.id.tv_username);
        btnLogout = (Button) view.findViewById(R.id.btn_logout);
        tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
        tvAboutUs = (TextView) view.findViewById(R.id.tv_about_us);
        tvEditinfo = (TextView) view.findViewById(R.id.tv_editinfo);
        tvAttentionMe = (TextView) view.findViewById(R.id.tv_attention_me);
        tvMeAttention = (TextView) view.findViewById(R.id.tv_me_attention);

        tvAttentionMe.setOnClickListener(this);
        tvEditinfo.setOnClickListener(this);
        tvMeAttention.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);

        tvFeedback.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        // getLoadingTargetView here returns null, so this fragment does not create the
        // VaryViewHelperController.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        // When logged out, the label replaces the name and the logout button is hidden. The name
        // is read from loginUser only on the logged-in branch.
        if (!UserManager.ins().isLogin()) {
            tvUserName.setText("未登录");
            btnLogout.setVisibility(View.GONE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
            tvUserName.setText(UserManager.ins().loginUser.getName());
        }
        // Only onLogin is overridden, and it checks isLogin again instead of assuming success. The
        // logged-out views are set directly in logout() before observers are notified.
        listener = new UserObservers.UserChangedListener() {
            @Override
            public void onLogin() {
                super.onLogin();
                if (!UserManager.ins().isLogin()) {
                    tvUserName.setText("未登录");
                    btnLogout.setVisibility(View.GONE);
                } else {
                    btnLogout.setVisibility(View.VISIBLE);
                    tvUserName.setText(UserManager.ins().loginUser.getName());
                }
            }
        };
        // A new listener is made for each view and removed in onDestroyView, so each registration
        // updates only the views it was created with.
        UserObservers.addOberver(listener);
        return view;
    }

    UserObservers.UserChangedListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserObservers.removeObserver(listener);

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Avatar and name taps open login only when logged out, and edit info opens either editing
        // or login. The two attention lists open only when logged in and otherwise do nothing.
        // Feedback and about always open.
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (!UserManager.ins().isLogin()) {
                    readyGo(LoginMsgActivity.class);
                }
                break;
            case R.id.tv_username:
                if (!UserManager.ins().isLogin())
                    readyGo(LoginMsgActivity.class);
                break;
            case R.id.tv_editinfo:
                if (UserManager.ins().isLogin())
                    readyGo(EditUserInfoActivity.class);
                else
                    readyGo(LoginMsgActivity.class);
                break;
            case R.id.tv_feedback:
                readyGo(FeedBackActivity.class);
                break;
            case R.id.tv_attention_me:
                if (UserManager.ins().isLogin())
                    readyGo(AttMeListActivity.class);
                break;
            case R.id.tv_me_attention:
                if (UserManager.ins().isLogin())
                    readyGo(MeAttListActivity.class);
                break;
            case R.id.tv_about_us:
                readyGo(AboutActivity.class);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    public void showLoading(String msg) {
        // The msg argument is not passed on; toggleShowLoading receives null.
        toggleShowLoading(true, null);
    }

    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    private LoadingDialog loadingDialog;

    public void logout() {
        // The dialog is created on the first logout and reused after that.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setContent("退出中...");
        loadingDialog.show();
        final String url = "http://api.example:8081/hjapi/user/logout";
        // A POST with a null body. Both the success and error callbacks dismiss the dialog first.
        JsonAuthRequest jsonreq = new JsonAuthRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (response != null) {
                    DLOG.e("HAHA", response.toString());
                    int code = response.optInt("code");
                    // Any code other than 200 leaves the user logged in. On 200 the local user is
                    // cleared before UserObservers is notified, so listeners that query
                    // UserManager already see the logged-out state.
                    if (code == 200) {
                        UserManager.ins().logout();
                        tvUserName.setText("未登录");
                        btnLogout.setVisibility(View.GONE);
                        UserObservers.onUserLogout();
                        ToastUtil.showtoast("已退出登录");
                        // ** 退出环信
                        EMClient.getInstance().logout(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error changes no login state, so the user stays signed in.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
        // Caching is off, so the logout reply is neither stored in nor served from Volley's cache.
        jsonreq.setShouldCache(false);
        // The user id is read from loginUser while the request is built, so logout must run only
        // while a user is logged in. The button that calls it is visible only then.
        jsonreq.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
        VolleyHelper.getInstance().getRequestQueue().add(jsonreq);
    }
}
