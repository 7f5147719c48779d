/*
 * Binds the registration screen's nine views from the layout into RegisterActivity's fields, and
 * clears them again. inject fetches each id from the source through the Finder and casts it to the
 * field's widget type. reset nulls every one of those fields so the activity stops holding views
 * after it is torn down.
 */
package com.selvinor.conversionrate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvinor.conversionrate.R;

public class RegisterActivity$$ViewInjector implements ButterKnife.Injector<com.selvinor.conversionrate.activity.RegisterActivity> {
  /**
   * Every lookup is required, so a layout lacking any listed id fails with the quoted field name
   * rather than leaving a null field.
   */
  public void inject(ButterKnife.Finder finder, final com.selvinor.conversionrate.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.ly_register_back, "field 'lyRegisterBack'");
    target.lyRegisterBack = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = (Button) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_isagree, "field 'btnIsagree'");
    target.btnIsagree = (Button) view;
    view = finder.findRequiredView(source, R.id.ly_register, "field 'lyRegister'");
    target.lyRegister = (LinearLayout) view;
  }

  /**
   * RegisterActivity calls this from onDestroy; after it runs, any late callback that reads these
   * fields gets null.
   */
  public void reset(com.selvinor.conversionrate.activity.RegisterActivity target) {
    target.tvBack = null;
    target.lyRegisterBack = null;
    target.etPhonenum = null;
    target.btnGetCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.btnIsagree = null;
    target.lyRegister = null;
  }
}
