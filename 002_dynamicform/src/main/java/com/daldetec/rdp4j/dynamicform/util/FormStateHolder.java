package com.daldetec.rdp4j.dynamicform.util;

/**
 * 表单状态信息
 * 
 */
public class FormStateHolder {
	/**
	 * Per-thread so concurrent requests each keep their own control file and state.
	 */
	private static final ThreadLocal<FormStateBean> threadLocal = new ThreadLocal<FormStateBean>();

	/**
	 * form state bean
	 * @param aFsb aFsb
	 */
	public static void setFormStateBean(FormStateBean aFsb) {
		threadLocal.set(aFsb);
	}

	/**
	 * @return the fsb
	 */
	public static FormStateBean getFormStateBean() {
		return threadLocal.get();
	}

	/**
	 * release
	 */
	public static void release() {
		// Must be called when the request ends, since pooled threads would otherwise carry the
		// previous request's bean.
		threadLocal.set(null);
	}
}
