/*
 * Gathers the app's shared constants: endpoint addresses on two servers, names for shared data
 * entries, and fixed chat and message identifiers.
 */
package com.selvinor.conversionrate.bean;

/**
 * 这里包含了一些程序经常用到的常量，如接口地址，每个页面共享的数据常量等
 * 
 * 
 */
public class Const {

	/**
	 * url部分*
	 */
	public static final String baseUrl = "http://www.app-server.example:8081/hjapi/";

	/**
	 * Each endpoint in this group is baseUrl plus a path, joined once at class initialization, so
	 * changing baseUrl moves all of them together.
	 */
	public static final String picPointUrl = baseUrl+"sys/point/3";

	public static final String pricePointUrl = baseUrl+"sys/point/1";

	public static final String priceDetailPointUrl = baseUrl+"sys/point/2";

	public static final String phonePointUrl = baseUrl+"sys/point/4";

	/**
	 * Ends in a slash, as several entries below do, so any segment a caller appends must not start
	 * with another slash.
	 */
	public static final String vrBrandtUrl = baseUrl+"brand/list/";

	public static final String FeedBackUrl = baseUrl+"my/feedback";

	public static final String GetPriceListUrl = baseUrl+"quoted/list/";

	public static final String GetPublishUrl = baseUrl+"quoted/uploadQuoted";

	public static final String GetMenuListUrl = baseUrl+"quoted/menu";

	public static final String GetPriceDetailUrl = baseUrl+"quoted/detail/";

	public static final String GetTokenUrl = baseUrl+"user/captchaToken/";

	public static final String loginUrl = baseUrl+"user/login";

	public static final String sendRegisterCodeUrl = baseUrl+"user/captcha/";

	public static final String goodsUrl = baseUrl+"goods/list/";

	public static final String goodsCityUrl = baseUrl+"goods/city";

	public static final String brandUrl = baseUrl+"goods/brands";

	public static final String catoryUrl = baseUrl+"goods/category";

	public static final String vrBrandDetailUrl = baseUrl+"brand/detail/";

	public static final String GetMeAttListUrl = baseUrl+"user/myFlows";

	public static final String GetAttMeListUrl = baseUrl+"user/flowMine";

	public static final String DelAttUrl = baseUrl+"user/delFlow/";

	public static final String SendAttUrl = baseUrl+"user/flow/";

	public static final String GetUserInfoUrl = baseUrl+"user/info";

	public static final String GetBannersUrl = baseUrl+"sys/banners";

	public static final String GetVerifytUrl = baseUrl+"user/status";
	/**
	 * Differs from GetVerifytUrl only in its path, so the two reach different server routes.
	 */
	public static final String GetStatustUrl = baseUrl+"user/status2";

	public static final String GetBrandListUrl = baseUrl+"sys/brands";

	//---------
	public static final String CompleteInfoUrl = "http://www.info-server.example/openinterface/reg.ashx";
	/**
	 * Like the other entries in this group, a full address on a separate host, not built from
	 * baseUrl.
	 */
	public static final String PublishInfoUrl = "http://www.info-server.example/openinterface/addpaper.ashx";
	public static final String GetBusinessInforByPageUrl = "http://www.info-server.example/openinterface/getuserinfo.ashx";//根据分页获取业务信息列表
	public static final String GetpaperdetailsUrl = "http://www.info-server.example/openinterface/getpaperdetailsbyid.ashx?id=";//获取指定的业务信息贴子详情 后面加id
	public static final String VerfyCodeUrl = "http://www.info-server.example/openinterface/validatephone.ashx";
	public static final String findPwdUrl = "http://www.info-server.example/openinterface/findpwd.ashx";

	//----------
	public static final String ShareVRCityListKey = "vrcitylist";

	/**
	 * These strings name shared data entries; each value must stay distinct, or two lists would
	 * overwrite one another under one name.
	 */
	public static final String ShareVRCatoryListKey = "vrcatorylist";

	public static final String ShareVRBrandListKey = "vrbrandlist";

	public static final String ShareMenuListKey = "menulist";

	public static final String SharePublishKey = "publishcontent";

	public static final String ShareBannerKey = "bannerlist";
	
	/**数据**/
	public static final int CHATTYPE_SINGLE = 1;
	/**
	 * The chat types take the distinct values 1, 2 and 3.
	 */
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	/**
	 * Plain string identifiers; code that matches them compares by value, so the exact spelling is
	 * what counts.
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String TAG_AES = "YOUR_AES_KEY";
	public static final String MESSAGE_ATTR_MSGTYPE = "msgtype";
	public static final String WEICHAT_MSG = "weichat";
}
