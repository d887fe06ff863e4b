package com.daldetec.rdp4j.dynamicform.util;

/**
 * 当前请求的表单状态信息：控制文件和表单状态
 */
public class FormStateBean {
	/** control file global path */
	private String controlFile;
	/** form state id */
	private String state;

	/**
	 * @return the controlFile
	 */
	public String getControlFile() {
		// Null on a page without a control file; tags then render as if no permission applied.
		return controlFile;
	}

	/**
	 * @param controlFile
	 *            the controlFile to set
	 */
	public void setControlFile(String controlFile) {
		this.controlFile = controlFile;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		// Null when no state could be derived for the request.
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
}
