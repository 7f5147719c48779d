/*
 * Gets the user into the customer-service chat screen. If the chat client reports an earlier
 * login, groups and conversations are loaded on a worker thread and ChatActivity opens. Otherwise
 * an account is registered under the app user's mobile number and then logged in. Registration
 * goes out through two paths at once, the helpdesk client's createAccount and
 * createAccountToServer's background thread, and each reply is posted to the UI thread. Success or
 * error 203 from either path calls loginHuanxinServer, which loads local data and calls
 * toChatActivity; other errors show a toast and close the activity. All of these steps share the
 * progressDialog field through getProgressDialog.
 */
package com.selvinor.conversionrate.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.activity.BaseActivity;
import com.selvinor.conversionrate.dialog.LoadingDialog;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.util.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatLoginActivity extends BaseActivity {

    /**
     * Shared loading dialog. It stays null until getProgressDialog first runs, and several
     * callbacks show or dismiss it.
     */
    LoadingDialog progressDialog;

    // both registrations below answer; only the first answer logs in
    private boolean loginStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //如果登录成功过，直接进入主页面
        if (ChatClient.getInstance().isLoggedInBefore()) {
            progressDialog = getProgressDialog();
            progressDialog.show();
            // Groups and conversations load off the UI thread. A failure only prints a stack
            // trace, and the chat screen opens either way.
            new Thread(new Runnable() {
                public void run() {
                    DLOG.e(TAG_LOG, "haha");
                    try {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toChatActivity();
                }
            }).start();
        } else {
            loginHX();
        }

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so BaseActivity gets no target view for loading; progress is shown with
        // LoadingDialog instead.
        return null;
    }

    public LoadingDialog getProgressDialog() {
        // Creates the dialog once per activity but resets its text on every call, so repeated
        // calls return the same instance.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setContent("正在连接中，请稍后。。。");
        return progressDialog;
    }

    /**
     * 进入会话界面
     */
    private void toChatActivity() {
        // Callers include worker threads and SDK callbacks, so the dialog and the navigation are
        // posted to the UI thread. The dialog is dismissed only while the activity is not
        // finishing, but the intent is built and started in both cases.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }

                // Targets ChatActivity with skill group "test1" and nicknames shown. The finish()
                // that follows removes this screen from the back stack.
                Intent intent = new IntentBuilder(ChatLoginActivity.this)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber("test1")//设置要访问的技能组
                        .setShowUserNick(true)
                        .build();

                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 用当前登录用户的手机号注册环信帐号，注册成功或帐号已存在时登录
     */
    // randomAccount 注册帐号;randomPassword注册密码
    public void loginHX() {

        // Registration needs the app user's mobile number, so without an app login the screen
        // shows a prompt and closes at once.
        if (!UserManager.ins().isLogin()) {
            ToastUtil.showtoast("请先登录");
            finish();
            return;
        }
        String randomAccount = UserManager.ins().loginUser.getMobile();
        // Both registrations and the later login use this same password value, so they must stay
        // equal.
        final String randomPassword = "123456";
        progressDialog = getProgressDialog();
        progressDialog.show();
        // First registration path, the helpdesk client's asynchronous createAccount. Each result
        // is posted to the UI thread before it touches the dialog or starts the login.
        ChatClient.getInstance().createAccount(randomAccount, randomPassword, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginHuanxinServer(randomAccount, randomPassword);
                    }
                });
            }

            @Override
            public void onError(final int error, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                        }
                        // Error 203 is handled like success: it goes on to log in and returns
                        // before finish(). Each other listed code gets its own toast, and any
                        // unlisted code shows msg after the failure text. For example, error 205
                        // shows its toast and then the activity finishes.
                        if (error == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (error == 203) {
                            loginHuanxinServer(randomAccount, randomPassword);
                            return;
                        } else if (error == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (error == 205) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "注册失败：" + msg, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                DLOG.e(TAG_LOG, "PRO = " + status);
            }
        });

        // Second registration path. It starts right after the first without waiting for it, and
        // its callbacks repeat the handling of the helpdesk callback above.
        createAccountToServer(randomAccount, randomPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginHuanxinServer(randomAccount, randomPassword);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                DLOG.e(TAG_LOG, "PRO = " + progress);
            }

            @Override
            public void onError(final int error, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                        }
                        if (error == 2) {
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                        } else if (error == 203) {
                            loginHuanxinServer(randomAccount, randomPassword);
                            return;
                        } else if (error == 202) {
                            Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        } else if (error == 205) {
                            Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "注册失败：" + msg, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 在后台线程中创建环信帐号
     *
     */
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        // EMClient.createAccount returns or throws synchronously, so it runs on a new thread. The
        // callback is invoked on that thread, and with a null callback the result is dropped.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().createAccount(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (HyphenateException e) {
                    if (callback != null) {
                        // The exception's error code is passed through, so the 203 check above
                        // matches it the same way as helpdesk error codes.
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 登陆环信客服聊天服务器
     */
    public void loginHuanxinServer(final String uname, String upwd) {
        // The flag is set before the asynchronous login starts and is never cleared. A later call
        // from either path, or a retry after a failed login, therefore cannot start a second
        // attempt in this activity instance.
        if (loginStarted) {
            return;
        }
        loginStarted = true;
        progressDialog = getProgressDialog();
        // The dialog may still be showing from loginHX, or an error branch of the other
        // registration path may have dismissed it, so it is shown only when hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        ChatClient.getInstance().login(uname, upwd, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                // Local data loads inside the login callback. If loading throws, the stack trace
                // is printed and the method returns before toChatActivity.
                try {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                toChatActivity();
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed login dismisses the dialog, shows the SDK message s after the
                        // error text, and closes the screen.
                        progressDialog.dismiss();
                        Toast.makeText(ChatLoginActivity.this, "出错了" + s, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }
}
