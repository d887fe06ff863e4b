package com.daldetec.rdp4j.dynamicform.bean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 表单状态信息
 */
public class FormState {
	private static final Log logger = LogFactory.getLog(FormState.class);

	private String id;
	/** key:component bean id, value:component bean */
	private Map<String, ComponentBean> compBeanMap = new HashMap<String, ComponentBean>();

	/**
	 * 获取组件信息
	 * @param aCompBeanId component bean id
	 * @return component bean, or null if not found
	 */
	public ComponentBean getComponentBean(String aCompBeanId) {
		// Returns null rather than throwing, so render code can skip components the control file
		// does not mention.
		if (!compBeanMap.containsKey(aCompBeanId)) {
			if (logger.isErrorEnabled()) {
				logger.error("Can't find the component bean withd id<" + aCompBeanId + ">, form's state id<" + id + ">");
			}
			return null;
		}
		return compBeanMap.get(aCompBeanId);
	}

	public void addComponentBean(ComponentBean aCompBean) {
		// A later component with the same id replaces an earlier one in this state.
		compBeanMap.put(aCompBean.getId(), aCompBean);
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
}
