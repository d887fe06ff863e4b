package com.daldetec.rdp4j.dynamicform.bean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 表单配置信息（一个控制文件）
 */
public class FormConfig {
	private static final Log logger = LogFactory.getLog(FormConfig.class);

	private String id;
	private String file;
	/**
	 * The control file's modification time when it was read, used to tell whether the file changed
	 * since it was parsed.
	 */
	private long lastModified;
	/** key:form state id, value:form state */
	private Map<String, FormState> formStateMap = new HashMap<String, FormState>();

	/**
	 * 获取表单状态
	 * @param aFormStateId form state id
	 * @return form state, or null if not found
	 */
	public FormState getFormState(String aFormStateId) {
		// A missing state id is logged at error level with the file name and answered with null,
		// so callers must check for null.
		if (!formStateMap.containsKey(aFormStateId)) {
			if (logger.isErrorEnabled()) {
				logger.error("Can't find the form state withd id<" + aFormStateId + ">, control file<" + file + ">");
			}
			return null;
		}
		return formStateMap.get(aFormStateId);
	}

	public void addFormState(FormState aFormState) {
		// A later state with the same id replaces the earlier one, and a null state throws
		// NullPointerException.
		formStateMap.put(aFormState.getId(), aFormState);
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @param file
	 *            the file to set
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * @return the lastModified
	 */
	public long getLastModified() {
		return lastModified;
	}

	/**
	 * @param lastModified
	 *            the lastModified to set
	 */
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
