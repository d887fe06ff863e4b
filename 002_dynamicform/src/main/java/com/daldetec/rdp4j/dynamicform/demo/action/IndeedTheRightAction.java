/*
 * Demo action whose three methods each set the current thread's form state to a fixed id and
 * return "success". FormStateHelper later uses that state id to choose which state section of the
 * control file governs component rendering. FormStateHolder must already hold a FormStateBean for
 * the thread.
 */
package com.daldetec.rdp4j.dynamicform.demo.action;

import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;

/**
 * 审批处理demo
 * 
 */
public class IndeedTheRightAction extends CommonAction {
	
	private IndeedTheRightVO itrVO = new IndeedTheRightVO();

	
	public IndeedTheRightVO getItrVO() {
		return itrVO;
	}

	
	public void setItrVO(IndeedTheRightVO itrVO) {
		this.itrVO = itrVO;
	}

	/**
	 * @return success
	 */
	public String switch2wf01() {
		FormStateHelper.setFormState("wf01");
		return "success";
	}
	
	/**
	 * @return success
	 */
	public String switch2wf02() {
		FormStateHelper.setFormState("wf02");
		return "success";
	}

	/**
	 * @return success
	 */
	public String switch2wf03() {
		FormStateHelper.setFormState("wf03");
		return "success";
	}
}
