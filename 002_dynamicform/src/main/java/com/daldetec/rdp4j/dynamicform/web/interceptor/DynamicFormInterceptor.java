/*
 * Struts interceptor that picks a form state from request attributes and stores it through
 * FormStateHelper in a fresh FormStateBean held by FormStateHolder. It then runs the rest of the
 * chain and releases the holder. The result page renders inside actionInvocation.invoke(), so tags
 * such as TextFieldTag read this state while the page is built.
 */
package com.daldetec.rdp4j.dynamicform.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;
import com.daldetec.rdp4j.dynamicform.util.FormStateBean;
import com.daldetec.rdp4j.dynamicform.util.FormStateHelper;
import com.daldetec.rdp4j.dynamicform.util.FormStateHolder;
import com.daldetec.rdp4j.workflow.common.vo.WorkflowVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.StrutsStatics;

/**
 * DynamicFormInterceptor
 * 与页面权限相关的拦截器，根据不同的业务处于不同的步骤，
 * 设置业务处于什么状态
 */
public class DynamicFormInterceptor implements Interceptor{
    
    private static final long          serialVersionUID   = -7335784452710982415L;
    
    private static final Log logger = LogFactory.getLog(DynamicFormInterceptor.class);
    
    public void destroy() {
    }
    
    public void init() {
    }
    
    public String intercept(ActionInvocation actionInvocation) throws Exception {
        if(logger.isDebugEnabled()){
            logger.debug("intercept(ActionInvocation) - start");
        }
        
        HttpServletRequest request = (HttpServletRequest) actionInvocation
        .getInvocationContext()
        .get(StrutsStatics.HTTP_REQUEST);
        
        // A new bean for each invocation, placed in the holder before any setFormState call below.
        FormStateBean fsb = new FormStateBean();
        FormStateHolder.setFormStateBean(fsb);
        
        String result = null;
        Object obj =  request.getAttribute("workflowVO");
        //获得当前的stateEAM param
        String state  = (String)request.getAttribute("workflowStateEAM");
        
        // Only the exact string "true" counts. The attributes are cast to String, so a value of
        // another type throws ClassCastException.
        String isCouterSign = (String)request.getAttribute("isCouterSign");
        String stateName = (String)request.getAttribute("STATE_NAME");
        // 有STATE_NAME时直接使用，忽略state
        if(stateName != null && stateName.length() > 0){
            FormStateHelper.setFormState(stateName);
		}else if (isCouterSign!=null && isCouterSign.equals("true")){

            FormStateHelper.setFormState("readonly");
          }else if("draft".equals(state) || "todo".equals(state)){
            
            if(obj!=null){
                
                WorkflowVO workflowVO = (WorkflowVO)obj;
                // 草稿或待办时，按当前任务名设置状态
                FormStateHelper.setFormState(workflowVO.getTaskName());
            }
        } else {
            // 其它情况，为对应的已办或结案
            if (obj != null && "did".equals(((WorkflowVO) obj).getStep())) {
                
                // The workflowVO step is checked before the sign states, so step "did" wins even
                // when state is "signTodo".
                FormStateHelper.setFormState("did");

            } else if (obj != null && "end".equals(((WorkflowVO) obj).getStep())) {

                FormStateHelper.setFormState("end");

            }else if("signTodo".equals(state)){
            	
            	// 会签流程中的todo处理
                FormStateHelper.setFormState("signTodo");
                
            } else if ("signDid".equals(state)) {

            	FormStateHelper.setFormState("signDid");
            } else if ("signEnd".equals(state)) {

        		FormStateHelper.setFormState("signEnd");
        	}
            else
            {
            	// Any other combination, including a null state with no workflowVO, falls back to
            	// readonly.
            	FormStateHelper.setFormState("readonly");
            }
        }
        
        try{
            // 执行下一个拦截器或者action
            result = actionInvocation.invoke();
        }catch (Exception e) {

            // The exception is logged and rethrown unchanged, and the finally block still releases
            // the holder.
            logger.error(e);
            throw e;
        } finally {
            
            FormStateHolder.release();
		}
        if(logger.isDebugEnabled()){
            logger.debug("intercept(ActionInvocation) - end");
        }
        return result;
    }
}
