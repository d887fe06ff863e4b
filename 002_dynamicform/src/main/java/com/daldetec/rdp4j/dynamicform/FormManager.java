/*
 * Caches parsed form configurations by control-file path in a shared synchronized map and answers
 * component render lookups from it. loadFormConfig must run for a path before getComponentBean can
 * resolve anything for it. A lookup goes path to FormConfig, then FormState, then ComponentBean. A
 * cached entry is parsed again through ControlFileHandler when the file's last-modified time no
 * longer matches the time recorded when it was parsed.
 */
package com.daldetec.rdp4j.dynamicform;

import com.daldetec.rdp4j.common.util.FileUtil;
import com.daldetec.rdp4j.dynamicform.bean.ComponentBean;
import com.daldetec.rdp4j.dynamicform.bean.FormConfig;
import com.daldetec.rdp4j.dynamicform.bean.FormState;
import com.daldetec.rdp4j.dynamicform.exception.DynamicFormException;
import com.daldetec.rdp4j.dynamicform.util.ControlFileHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 动态表单管理器
 * 
 */
public class FormManager {
	private static final Log logger = LogFactory.getLog(FormManager.class);

	/**
	 * Created lazily in getInstance; the cache map is static, so every instance shares it.
	 */
	private static FormManager _instance = null;
	/** key:file global path, value:FormConfig object */
	private static final Map<String, FormConfig> formConfigMap = Collections.synchronizedMap(new HashMap<String, FormConfig>());

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized FormManager getInstance() {
		if (_instance == null) {
			_instance = new FormManager();
		}
		return _instance;
	}

	public void loadFormConfig(String aControlFile) throws DynamicFormException {
		if (StringUtils.isEmpty(aControlFile)) {
			throw new IllegalArgumentException("Control file is empty!");
		}

		FormConfig formConfig;
		// A cached entry is reused unless the file changed: recorded 1000 and on disk 1000 keeps
		// the object, while on disk 2000 triggers a fresh parse.
		if (formConfigMap.containsKey(aControlFile)) {
			formConfig = formConfigMap.get(aControlFile);
			if (formConfig.getLastModified() != FileUtil.lastModified(aControlFile)) {
				if (logger.isDebugEnabled()) {
					logger.debug("The form configuration file has been updated, reload form configuration from " + aControlFile);
				}
				formConfig = ControlFileHandler.getInstance().loadFormConfig(aControlFile);
			}
		}
		else {
			if (logger.isDebugEnabled()) {
				logger.debug("Load form configuration from " + aControlFile);
			}
			formConfig = ControlFileHandler.getInstance().loadFormConfig(aControlFile);
		}

		// Runs on every path, so an unchanged config is simply put back under the same key.
		formConfigMap.put(aControlFile, formConfig);
	}

	/**
	 * 获取指定控制文件中表单中的指定控件bean
	 * @param aControlFile control file
	 * @param aFormState form state
	 * @param aCompBean component bean
	 * @return component bean
	 */
	public static ComponentBean getComponentBean(String aControlFile, String aFormState, String aCompBean) {
		FormState formState = getFormState(aControlFile, aFormState);
		ComponentBean compBean = formState.getComponentBean(aCompBean);
		// A missing component is passed back as null; only a found one is logged with its render
		// type.
		if (compBean != null && logger.isDebugEnabled()) {
			logger.debug("Form State: [" + aFormState + "], Component Bean: [" + aCompBean + "], Component State: [" + compBean.getRenderType() + "]");
		}
		return compBean;
	}

	private static FormState getFormState(String aControlFile, String aFormState) {
		FormConfig formConfig = getFormConfig(aControlFile);
		return formConfig.getFormState(aFormState);
	}

	/**
	 * 获取control file对应的表单信息配置
	 * @param aControlFile control file
	 * @return form config
	 */
	private static FormConfig getFormConfig(String aControlFile) {
		// A path that was never loaded is only logged, and the map then yields null.
		if (!formConfigMap.containsKey(aControlFile)) {
			if (logger.isErrorEnabled()) {
				logger.error("Can't find form configuration for " + aControlFile);
			}
		}
		return formConfigMap.get(aControlFile);
	}

}
