package com.selvinor.conversionrate.bean;

/**
 * ResultCode.java 
 * 返回的结果码值
 *
 */
public class ResultCode{
	/**
	 * 说明
	 */
	public String resultMessage;
	/**
	 * 结果码
	 */
	public int resultCode;
	
	/**
	 * 返回结果
	 */
	public interface RequestResultCode{
		/**
		 * 结果为空
		 */
		int RESULT_NULL = -1;
		/**
		 * 返回的结果数据格式不对
		 */
		int RESULT_DATA_FORMAT_ERROR = -2;
		
		/**
		 * 返回的结果有错误 
		 */
		int RESULT_ERROR = -3;
		/**
		 * 返回的结果数据正确
		 */
		int RESULT_OK = 0;
	}
	
	/**
	 * 返回分享结果
	 */
	public interface RequestShareCode{
		/**
		 * 发送分享到服务器失败
		 */
		int SEND_FAILURE = -10;
	}
	
	/**
	 * 检查注册数据
	 */
	public interface CheckReg {
		/**
		 * 数据正确
		 */
		int CHECK_OK = 0;
		/**
		 * 手机号为空
		 */
		int PHONE_NULL = 1;
		/**
		 * 手机号格式不对
		 */
		int PHONENO_ERR = 2;
		/**
		 * 验证码为空
		 */
		int CAPTCHA_NULL =3;
		/**
		 * 验证码错误
		 */
		int CAPTCHA_ERR =4;
		/**
		 * Email为空
		 */
		int EMAIL_NULL =5;
		/**
		 * Email错误
		 */
		int EMAIL_ERR =6;
		/**
		 * 密码为空
		 */
		int PASSWD_NULL =7;
		/**
		 * 密码错误
		 */
		int PASSWD_ERR =8;
		/**
		 * 昵称为空
		 */
		int NICK_NAME_NULL =9;
		/**
		 * 昵称错误
		 */
		int NICK_NAME_ERR =10;
		/**
		 * 推广码错误
		 */
		int NICK_PAY_ERR =11;
	}
	
	/**
	 * 检查注册的密码以及昵称数据
	 */
	public interface CheckRegNameAndPasswdType {
		/**
		 * 密码检查结果OK
		 */
		int CHECK_OK = 0;
		/**
		 * 昵称错误
		 */
		int CHECK_REG_NAME_ERROR = -1;
		/**
		 * 密码错误
		 */
		int CHECK_REG_PASSWD_ERROR = -2;
		/**
		 * 昵称为空
		 */
		int CHECK_REG_NICK_NAME_ERROR = -3;
	}
	
	/**
	 * 检查登录的密码以及昵称数据
	 */
	public interface CheckLoginNameAndPasswdType {
		/**
		 * 登录检查结果OK
		 */
		int CHECK_OK = 0;
		/**
		 * 用户名错误
		 */
		int CHECK_LOGIN_NAME_ERROR = -1;
		/**
		 * 密码错误
		 */
		int CHECK_LOGIN_PASSWD_ERROR = -2;
	}
	
	/**
	 * 解绑新浪接口返回的数据码
	 */
	public interface SinaBindResult {
		/**
		 * 解除绑定成功
		 */
		int REMOVE_BIND_OK = 0;
		/**
		 * 后台系统错误
		 */
		int REMOVE_BIND_SYSTEM_ERROR = -1;
		/**
		 * session有问题
		 */
		int REMOVE_BIND_SESSION_ERROR = -2;
		/**
		 * 请求参数有缺失
		 */
		int REMOVE_BIND_PARAM_ERROR = -3;
		/**
		 * 当前用户未绑定过微博帐号
		 */
		int REMOVE_BIND_NOT_BIND_ERROR = -4;
	}
}
