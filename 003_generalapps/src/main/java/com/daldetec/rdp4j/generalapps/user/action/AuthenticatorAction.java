/*
 * Handles sign-in and sign-out. login looks the user up by loginId and by the password passed
 * through PswToMd5.StringToMid, then stores the user and two session attributes. logout ends the
 * HTTP session when a user is held.
 */
package com.daldetec.rdp4j.generalapps.user.action;

import com.daldetec.rdp4j.common.util.CommonUtil;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.generalapps.util.PswToMd5;

import org.springframework.beans.factory.annotation.Autowired;

public class AuthenticatorAction extends CommonAction {
	@Autowired
	private IUserUCC userUCC;

	private String loginId;

	private String passwd;

	public String login() {
		if (logger.isDebugEnabled()) {
			logger.debug("Invoking login() method on AuthenticatorAction.");
			logger.debug("UserId: " + this.loginId + ", "
					+ CommonUtil.getCurrentDatetime());
		}

		// 分析传入的用户

		IUser user = userUCC.getUser(loginId, PswToMd5.StringToMid(passwd));

		// 判断用户是否存在
		if (user == null) {
			// 密码错误
			String msg = "用户名或密码错误，请重新登录";
			if (logger.isErrorEnabled()) {
				logger.error(msg);
				alert(msg);
			}
			// A failed lookup returns here, so no user and no session attributes are stored.
			return "relogin";
		}
		if (logger.isDebugEnabled()) {
			logger.debug("User " + this.loginId + " logined.");
		}
		// 保存用户信息.
		setUser(user);
		// USERNAME and SESSION_USERID are set after setUser, so both exist only for a user the
		// lookup found.
		request.getSession().setAttribute("USERNAME", user.getUsername());
		request.getSession().setAttribute("SESSION_USERID",
				this.loginId);

		return "welcome";
	}

	/**
	 *
	 * AuthenticatorAction logout Method
	 *
	 */
	public String logout() {

		if (logger.isDebugEnabled()) {
			logger.debug("Invoking logout() method on AuthenticatorAction.");
		}
		IUser user = getUser();
		// With no user held, the session is left as it is and the logout result is still returned.
		if (user == null)
			return "logout";

		if (logger.isDebugEnabled()) {
			logger.debug("UserId: " + user.getUserLoginId() + ", "
					+ CommonUtil.getCurrentDatetime());
		}

		// Invalidating discards every session attribute, including the ones set in login.
		request.getSession().invalidate();
		return "logout";
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

}
