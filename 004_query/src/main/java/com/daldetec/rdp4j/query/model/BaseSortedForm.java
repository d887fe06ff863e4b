/*
 * Subclasses supply the query condition, while this base keeps the form's operation list and a
 * redirect URL, both serializable.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;
import java.util.List;

/**
 * 查询结果表单的基类：查询条件、表单自身的操作（按钮）和跳转路径
 */
public abstract class BaseSortedForm implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly and never replaced, as there is no setter, so getOwnform never returns null.
	 */
	private OwnForm ownform = new OwnForm();

	private String redirectURL;

	/**
	 * 查询条件
	 */
	public abstract Object getCondition();

	public OwnForm getOwnform() {
		return ownform;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	/**
	 * 表单自身的信息：可用的操作（按钮）
	 */
	public static class OwnForm implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A raw List left null until setOperations is called.
		 */
		private List operations;

		public List getOperations() {
			return operations;
		}

		public void setOperations(List operations) {
			this.operations = operations;
		}
	}
}
