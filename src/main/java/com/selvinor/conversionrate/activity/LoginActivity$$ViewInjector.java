/*
 * Binds the login screen's eight views from the layout into LoginActivity's fields, and clears
 * them again. inject asks the Finder for each id in the source and casts the view to the field's
 * widget type. reset nulls the same fields so the activity no longer holds the views.
 */
package com.selvinor.conversionrate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvinor.conversionrate.R;

public class LoginActivity$$ViewInjector implements ButterKnife.Injector<com.selvinor.conversionrate.activity.LoginActivity> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes injection fail with the
   * quoted field name instead of leaving a null field.
   */
  public void inject(ButterKnife.Finder finder, final com.selvinor.conversionrate.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.ly_login_back, "field 'lyLoginBack'");
    target.lyLoginBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_goregister, "field 'btnGoregister'");
    target.btnGoregister = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd'");
    target.btnForgetPwd = (Button) view;
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to one method belongs in the
   * other too.
   */
  public void reset(com.selvinor.conversionrate.activity.LoginActivity target) {
    target.tvBack = null;
    target.lyLoginBack = null;
    target.rlTitle = null;
    target.etPhonenum = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnGoregister = null;
    target.btnForgetPwd = null;
  }
}
