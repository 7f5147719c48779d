/*
 * Hosts a two-tab screen whose container swaps between a home fragment and a user-info fragment,
 * then checks for an app update. onCreate binds the tab buttons and container, has init clear any
 * restored fragments and add the home fragment, then runs checkUpdate. Each tab click hides every
 * fragment created so far, then shows the chosen one or creates and adds it on first use, so
 * fragments are kept rather than replaced.
 */
package com.selvinor.conversionrate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.activity.BaseFragmentActivity;
import com.selvinor.conversionrate.bean.UpdateInfo;
import com.selvinor.conversionrate.dialog.ForceUpdateDialog;
import com.selvinor.conversionrate.dialog.UpdateDialog;
import com.selvinor.conversionrate.fragment.HomeFragment;
import com.selvinor.conversionrate.fragment.UserInfoFragment;
import com.selvinor.conversionrate.manager.UserManager;
import com.umeng.analytics.MobclickAgent;
import com.widgets.TabButton;

public class MainActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    TabButton btnTabMe;

    TabButton btnTabHome;

    FrameLayout container;
    
    /**
     * fm is set in init and reused by every click; transaction holds only init's transaction,
     * since a committed transaction cannot be reused.
     */
    private FragmentManager fm;
    private FragmentTransaction transaction;
    
    HomeFragment mHomeFragment;
    UserInfoFragment mUserInfoFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnTabMe = (TabButton)findViewById(R.id.btn_tab_me);
        btnTabHome = (TabButton)findViewById(R.id.btn_tab_home);
        container = (FrameLayout)findViewById(R.id.container);
        btnTabHome.setOnClickListener(this);
        btnTabMe.setOnClickListener(this);
        
        // init must run before any click is handled, because onClick dereferences fm, which init
        // assigns.
        init();
        checkUpdate();
        DLOG.e("haha", "id = " + UserManager.ins().loginUser.getId());
    }
    
    public void init(){
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // A re-created screen gets its old fragments back; they go, and home starts afresh
        for (Fragment restored : fm.getFragments()) {
            transaction.remove(restored);
        }
        
        // After init the home fragment is never null, so home clicks only show it; the user-info
        // fragment stays null until the first me-tab click.
        mHomeFragment = new HomeFragment();
        transaction.add(R.id.container, mHomeFragment);
        transaction.commit();
        
        setTabSelected(R.id.btn_tab_home);
    }

    @Override
    public void onClick(View v) {
        // Each click gets its own transaction, so the hides and the chosen tab's add or show are
        // committed together and only that fragment ends up visible.
        FragmentTransaction transactiontmp = fm.beginTransaction();
        setAllFragmentHide(transactiontmp);
        switch (v.getId()) {
        case R.id.btn_tab_home:
            setTabSelected(R.id.btn_tab_home);
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
                transactiontmp.add(R.id.container, mHomeFragment);
            }else{
                transactiontmp.show(mHomeFragment);
            }
            transactiontmp.commit();
            break;
        case R.id.btn_tab_me:
            setTabSelected(R.id.btn_tab_me);
            if (mUserInfoFragment == null) {
                mUserInfoFragment = new UserInfoFragment();
                transactiontmp.add(R.id.container, mUserInfoFragment);
            }else{
                transactiontmp.show(mUserInfoFragment);
            }
            transactiontmp.commit();
            break;
        default:
            break;
        }
    }
    
    /**
     * Leaves exactly one tab selected; an id matching neither tab leaves both unchanged.
     */
    public void setTabSelected(int id){
        switch (id) {
        case R.id.btn_tab_home:
            btnTabMe.setSelected(false);
            btnTabHome.setSelected(true);
            break;
        case R.id.btn_tab_me:
            btnTabMe.setSelected(true);
            btnTabHome.setSelected(false);
            break;
        default:
            break;
        }
    }
    
    /**
     * The null checks skip fragments not yet created, such as the user-info fragment before the
     * first me-tab click.
     */
    public void setAllFragmentHide(FragmentTransaction transaction){
        if(mHomeFragment != null){
            transaction.hide(mHomeFragment);
        }
        if(mUserInfoFragment != null){
            transaction.hide(mUserInfoFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the call in onResume so the analytics session closes when the screen leaves
        // the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    
    public void checkUpdate(){
    	boolean needUp=UpdateInfo.checkVersionCode();      //检测
    	if(needUp)    //需要更新
		{
			// The forced dialog gets only the download url and changelog, while the optional
			// dialog also gets the version.
			if(UpdateInfo.checkIsForce())	{
				ForceUpdateDialog forceDialog = new ForceUpdateDialog(this);
				forceDialog.setUpdateUrl(UpdateInfo.download_url);
				forceDialog.setUpdateContent(UpdateInfo.changelog);
				forceDialog.show();
			}else{
				UpdateDialog updateDialog = new UpdateDialog(this);
				updateDialog.setUpdateUrl(UpdateInfo.download_url);
				updateDialog.setUpdateContent(UpdateInfo.changelog);
				updateDialog.setVerionCode(UpdateInfo.version);
				updateDialog.show();
			}
		}
    }    
}
