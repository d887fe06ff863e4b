/*
 * Applies the current thread's form-state permissions to Struts UI components. setControlFile and
 * setFormState store the control-file path and state id in the thread's FormStateBean from
 * FormStateHolder. setComponentValue uses both to fetch a ComponentBean through FormManager, then
 * disables the matching Struts component or sets it read-only, or passes the permission ids to a
 * CommonComponentBean. The bean must be present, both values set, and the config loaded before
 * setComponentValue runs.
 */
package com.daldetec.rdp4j.dynamicform.util;

import com.daldetec.rdp4j.dynamicform.FormManager;
import com.daldetec.rdp4j.dynamicform.bean.ComponentBean;
import com.daldetec.rdp4j.dynamicform.web.components.CommonComponentBean;

import org.apache.struts2.components.Checkbox;
import org.apache.struts2.components.Component;
import org.apache.struts2.components.Radio;
import org.apache.struts2.components.Select;
import org.apache.struts2.components.Submit;
import org.apache.struts2.components.TextArea;
import org.apache.struts2.components.TextField;

public class FormStateHelper {

	/**
	 * 设置控制文件路径
	 * @param aControlFile control file
	 */
	public static void setControlFile(String aControlFile) {
		FormStateBean fsb = FormStateHolder.getFormStateBean();
		// A null or empty path only prints a console message and leaves any earlier path in the
		// bean unchanged.
		if (aControlFile == null || aControlFile.length() == 0) {
			System.out.println("#########             Error:未找到相应的页面权限控制文件，请与管理员联系。            ######################");

		}
		else {
			fsb.setControlFile(aControlFile);
		}

	}

	/**
	 * 设置表单状态信息
	 * @param aFormState form state
	 */
	public static void setFormState(String aFormState) {
		FormStateBean fsb = FormStateHolder.getFormStateBean();
		fsb.setState(aFormState);
	}

	/**
	 * 根据控件和compbean的id，设置控件属性
	 * @param aStrutsComponent struts component
	 * @param aCompBean comp bean
	 */
	public static void setComponentValue(Component aStrutsComponent, String aCompBean) {
		ComponentBean cb = getComponentBean(aCompBean);
		if (cb == null) {
			// An unknown component id leaves the Struts component exactly as it was.
			return;
		}
		String renderType = cb.getRenderType();

		// Only TextField and TextArea honour "readonly"; the other Struts types react only to
		// "disable", and any other render type changes nothing.
		if (aStrutsComponent instanceof TextField) {
			TextField tf = (TextField) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				// The value is the string "true" because Struts component attributes are set as
				// strings.
				tf.setDisabled("true");
			}
			else if ("readonly".equals(renderType)) {
				tf.setReadonly("true");
			}
		}
		else if (aStrutsComponent instanceof TextArea) {
			TextArea ta = (TextArea) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				ta.setDisabled("true");
			}
			else if ("readonly".equals(renderType)) {
				ta.setReadonly("true");
			}
		}
		else if (aStrutsComponent instanceof Radio) {
			Radio rbox = (Radio) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				rbox.setDisabled("true");
			}
		}
		else if (aStrutsComponent instanceof Checkbox) {
			Checkbox cbox = (Checkbox) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				cbox.setDisabled("true");
			}
		}
		else if (aStrutsComponent instanceof Submit) {
			Submit submit = (Submit) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				submit.setDisabled("true");
			}
		}
		else if (aStrutsComponent instanceof Select) {
			Select select = (Select) aStrutsComponent;
			if ("normal".equals(renderType)) {
				//普通模式，不做处理
			}
			else if ("disable".equals(renderType)) {
				select.setDisabled("true");
			}
		}
		else if (aStrutsComponent instanceof CommonComponentBean) {
			//将权限信息赋给自定义组件
			CommonComponentBean ccb = (CommonComponentBean) aStrutsComponent;
			// Custom components receive the raw render type and ids instead of a disabled or
			// read-only flag.
			ccb.setRoleid(cb.getRoleId());
			ccb.setRenderType(renderType);
			ccb.setDeptid(cb.getDeptId());
			ccb.setUserid(cb.getUserId());
		}
	}

	/**
	 * @param aCompBean comp bean
	 * @return ComponentBean
	 */
	private static ComponentBean getComponentBean(String aCompBean) {
		FormStateBean fsb = FormStateHolder.getFormStateBean();
		// Both the path and the state come from the thread's bean, so they must have been set
		// earlier in the same thread.
		return FormManager.getComponentBean(fsb.getControlFile(), fsb.getState(), aCompBean);
	}
}
