package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.generalapps.user.service.IUserBS;
import com.daldetec.rdp4j.workflow.common.model.PTAbandon;
import com.daldetec.rdp4j.workflow.common.model.PTCommonOpinionBO;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.WorkflowVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.jbpm.api.history.HistoryProcessInstance;
import org.jbpm.api.task.Task;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkflowBS
{
	@Autowired
	WorkflowUtil    workflowutil;
	@Autowired
	PTTodoBS        todoBS;
	@Autowired
	PTDidBS         didBS;
	@Autowired
	PTEndBS         endBS;
	@Autowired
	PTAbandonBS     abandonBS;
	@Autowired
	IUserBS   userBSimpl;
	@Autowired
	PTMessageBS     messageBS;
	@Autowired
	PTCommonOpinionBS commonOpinionBS;
	@Autowired
	private PublicDao publicDao;

    /**
     * 按流程定义名称启动最新版本的流程实例
     *  @param pdName 流程定义名称
     *  @param todo   要记录的发起人待办提交信息
     *  @return
     */
    public PTTodo startLastVersionPIByPDName(String pdName, PTTodo todo)
    {
        // The engine returns the new process instance id; its pending task is then looked up so
        // that the initiator's to-do points at that task.
        String piId     = workflowutil.startLastVersionPIByPDName(pdName, todo.getUserId()+"");
        String taskId   = workflowutil.getTodoTaskIdByPiId(piId);
        String taskName = workflowutil.getTaskName(taskId);
        todo.setProcInstId(piId);
        // The process definition name is stored as the instance name, so every instance started
        // this way carries the same name.
        todo.setProcInstName(pdName);
        todo.setTaskId(taskId);
        todo.setTaskName(taskName);
        // The caller's object is filled in, saved and returned; no new to-do object is created.
        todoBS.saveOrUpdate(todo);
        return todo;
    }

    /**
     * 查询流程信息
     *  @param piId 流程实例Id
     *  @return
     */
    public List<HistoryProcessInstance> queryFlowInfo(String piId)
    {
        return workflowutil.queryFlowInfo(piId);
    }

    /**
     * 查询流程任务信息
     *  @param piId 流程实例Id
     *  @return
     */
    public List<Task> queryFlowTaskInfo(String piId)
    {
        return workflowutil.queryFlowTaskInfo(piId);
    }

    /**
     * 按流程定义名称启动最新版本的流程实例 且指定下一环节处理人
     *  @param pdName 流程定义名称
     *  @param todo   要记录的发起人待办提交信息
     *  @param userId 下一环节处理人
     *  @return
     */
    public PTTodo startLastVersionPIByPDName(String pdName, PTTodo todo, Long userId)
    {
        // Same as the overload above, except that the engine is also given the handler for the
        // next step.
        String piId = workflowutil.startLastVersionPIByPDName(pdName, todo.getUserId() + "",userId);
        String taskId   = workflowutil.getTodoTaskIdByPiId(piId);
        String taskName = workflowutil.getTaskName(taskId);
        todo.setProcInstId(piId);
        todo.setProcInstName(pdName);
        todo.setTaskId(taskId);
        todo.setTaskName(taskName);
        todoBS.saveOrUpdate(todo);
        return todo;
    }

    /**
     * 按流程定义Id启动流程实例
     *  @param pdId 流程定义Id
     *  @param todo 要记录的发起人待办提交信息
     *  @return
     */
    public PTTodo startPIByPDId(String pdId, PTTodo todo)
    {
        String piId     = workflowutil.startPIByPDid(pdId, todo.getUserId()+"");
        // The name is resolved from the definition id so that procInstName holds a definition
        // name, as in the name-based start.
        String pdName   = workflowutil.getPdNameByPdId(pdId);
        String taskId   = workflowutil.getTodoTaskIdByPiId(piId);
        String taskName = workflowutil.getTaskName(taskId);
        todo.setProcInstId(piId);
        todo.setProcInstName(pdName);
        todo.setTaskId(taskId);
        todo.setTaskName(taskName);
        todoBS.saveOrUpdate(todo);
        return todo;
    }

    /**
     * 跳转页面
     *  @param taskId
     *  @param request
     */
    public PTTodo todo(String taskId, HttpServletRequest request)
    {
        // The page reads this attribute to choose its mode; the other views set "did", or rely on
        // WorkflowVO.step.
        request.setAttribute("workflowStateEAM", "todo");
        //标注待办已读
        todoBS.setTodoRead(taskId);
        // A to-do must exist for taskId; a null result fails at getHeadId.
        PTTodo todo = todoBS.findPTTodoByTaskId(taskId);
        request.setAttribute("headId", todo.getHeadId());
        //view层对象的封装
        WorkflowVO vo = new WorkflowVO();
        vo.setTaskId(taskId);
        vo.setStep("todo");
        vo.setPdk(todo.getProcInstName());
        vo.setPiId(workflowutil.findPIIdByTaskId(taskId));
        vo.setTaskName(workflowutil.getTaskName(taskId));
        vo.setOutComes(workflowutil.getOutComesWithOutBackto(taskId));
        Task task = workflowutil.getTaskById(taskId);
        // The engine keeps the assignee as a string, so it must be numeric or Long.valueOf throws
        // NumberFormatException.
        vo.setAssign(userBSimpl.getSingleById(Long.valueOf(task.getAssignee())));
        //会签任务统计信息
        vo.setUnfinishCounterSignCount(todoBS.getUnfinishCounterSign(todo.getProcInstId()));
        //重置未读会签标识
        todo.setHasUnreadCounterSign("0");
        // The save also persists the reset counter-sign flag; whether setTodoRead changed this
        // same record is not visible here.
        todoBS.saveOrUpdate(todo);
        request.setAttribute("workflowVO", vo);
        return todo;
    }

    /**
     * 跳转页面
     *  @param taskId
     *  @param request
     */
    public void did(String taskId, HttpServletRequest request)
    {
        request.setAttribute("workflowStateEAM", "did");
        PTDid did = didBS.findPTDidByTaskId(taskId);
        request.setAttribute("headId", did.getHeadId());
        //view层对象的封装
        WorkflowVO vo = new WorkflowVO();
        vo.setStep("did");
        vo.setPdk(did.getProcInstName());
        vo.setTaskId(did.getTaskId());
        vo.setPiId(did.getProcInstId());
        // The current task is looked up by process instance id, not by the done task's id, because
        // the done task is already complete.
        Task     task = workflowutil.getTask(did.getProcInstId());
        //流程已结束时没有当前任务
        if (task != null) {
            PTTodo todo = todoBS.findPTTodoByTaskId(task.getId());
            vo.setTaskName(task.getName());
            // The assignee shown comes from the current task's to-do record rather than from the
            // engine, so that record must exist.
            vo.setAssign(userBSimpl.getSingleById(todo.getUserId()));
        }
        // The page uses this flag to decide whether to offer the return action for the task this
        // user finished.
        vo.setCanBackto(isCanBackto(taskId));
        request.setAttribute("workflowVO", vo);
    }

    /**
     * 跳转页面
     *  @param id
     *  @param request
     */
    public void endView(String id, HttpServletRequest request)
    {
        // The id arrives as text; a non-numeric value throws NumberFormatException.
        PTEnd end = endBS.findPTEndById(Long.parseLong(id));
        request.setAttribute("headId", end.getHeadId());
        //view层对象的封装
        WorkflowVO vo = new WorkflowVO();
        vo.setStep("end");
        vo.setPdk(end.getProcInstName());
        vo.setPiId(end.getProcInstId());
        vo.setAssign(userBSimpl.getSingleById(end.getUserId()));
        request.setAttribute("workflowVO", vo);
    }

    /**
     * 跳转页面
     *  @param id
     *  @param request
     */
    public void abandonView(String id, HttpServletRequest request)
    {
        PTAbandon abandon = abandonBS.findPTAbandonById(Long.parseLong(id));
        request.setAttribute("headId", abandon.getHeadId());
        //view层对象的封装
        WorkflowVO vo = new WorkflowVO();
        vo.setStep("abandon");
        vo.setPdk(abandon.getProcInstName());
        vo.setPiId(abandon.getProcInstId());
        vo.setAssign(userBSimpl.getSingleById(abandon.getUserId()));
        request.setAttribute("workflowVO", vo);
    }

    /**
     * 完成环节
     * @param taskId        当前taskId
     * @param outCome       跳转线名称
     * @param deptId        下一环节处理人部门
     * @param assignId      下一环节处理人id
     * @param nextTodoUrl   下一环节待办url
     * @param didUrl        当前待办办理后的已办展现url
     * @return
     */
    public PTTodo completeTask(String taskId, String outCome, long deptId, long assignId, String nextTodoUrl, String didUrl) {
        // The engine takes the current task along outCome, assigns the created task to assignId
        // and returns that task's id.
        String newTaskId = workflowutil.completeTask(taskId, outCome,assignId+"");
        String newTaskName = workflowutil.getTaskName(newTaskId);
        //根据旧的taskId获取当前待办
        PTTodo todo = todoBS.findPTTodoByTaskId(taskId);
        // The new to-do starts as a clone of the current one; the lines below overwrite its
        // routing fields for the next step.
        PTTodo newTodo = todo.clone();
        //下一环节待办处理信息处理
        newTodo.setSendUserId(todo.getUserId()); //当前待办处理人Id
        newTodo.setDeptId(deptId); //下一环节待办处理人部门
        newTodo.setTaskId(newTaskId); //新生成taskId
        newTodo.setTaskName(newTaskName); //新生成任务环节名称
        newTodo.setUserId(assignId); //下一环节待办处理人
        newTodo.setUrl(nextTodoUrl); //下一环节待办url
        newTodo.setUperTaskId(todo.getTaskId()); //上级环节taskId
        newTodo.setUperTaskName(todo.getTaskName()); //上级环节名称
        newTodo.setIsRead("0");
        //当前待办生成对应的已办信息并保存
        PTDid did = todo.toPTDid();
        did.setUrl(didUrl); //当前待办处理后已办补充展现Url
        did.setNextTaskId(newTaskId); //下一环节生成的taskId
        // In the done entry sendUserId holds the next handler, the reverse of the to-do, where
        // sendUserId holds the previous handler.
        did.setSendUserId(assignId); //下一环节处理人
        did.setNextTaskName(newTaskName);
        todoBS.finishTodo(taskId);
        didBS.saveOrUpdate(did);
        todoBS.saveOrUpdate(newTodo);
        return newTodo;
    }

    /**
     * 完成环节
     * @param taskId        当前taskId
     * @param outCome       跳转线名称
     * @param nextTodoUrl   下一环节待办url
     * @param didUrl        当前待办办理后的已办展现url
     * @return
     */
    public PTTodo completeTask(String taskId, String outCome, String nextTodoUrl, String didUrl) {
        String newTaskId = workflowutil.completeTask(taskId, outCome);
        String newTaskName = workflowutil.getTaskName(newTaskId);
        // The next handler and department come from the process variables xmslAssignee and
        // xmslAssigneeDeptId. Each must be stored as a numeric String: another type throws
        // ClassCastException, and null throws NumberFormatException.
        long assignId = Long.parseLong((String)workflowutil.getVariable(newTaskId, "xmslAssignee"));
        long deptId = Long.parseLong((String)workflowutil.getVariable(newTaskId, "xmslAssigneeDeptId"));
        //根据旧的taskId获取当前待办
        PTTodo todo = todoBS.findPTTodoByTaskId(taskId);
        PTTodo newTodo = todo.clone();
        //下一环节待办处理信息处理
        newTodo.setSendUserId(todo.getUserId()); //当前待办处理人Id
        newTodo.setDeptId(deptId); //下一环节待办处理人部门
        newTodo.setTaskId(newTaskId); //新生成taskId
        newTodo.setTaskName(newTaskName); //新生成任务环节名称
        newTodo.setUserId(assignId); //下一环节待办处理人
        newTodo.setUrl(nextTodoUrl); //下一环节待办url
        newTodo.setUperTaskId(todo.getTaskId()); //上级环节taskId
        newTodo.setUperTaskName(todo.getTaskName()); //上级环节名称
        newTodo.setIsRead("0");
        //当前待办生成对应的已办信息并保存
        PTDid did = todo.toPTDid();
        did.setUrl(didUrl); //当前待办处理后已办补充展现Url
        did.setNextTaskId(newTaskId); //下一环节生成的taskId
        did.setSendUserId(assignId); //下一环节处理人
        did.setNextTaskName(newTaskName);
        todoBS.finishTodo(taskId);
        didBS.saveOrUpdate(did);
        todoBS.saveOrUpdate(newTodo);
        return newTodo;
    }

    /**
     * 回退并保存已办列表信息
     *  @param taskId
     *  @return 0：成功  1：下一环节待办已读  2：已办或待办不存在  3：无回退线
     */
    public int backto(String taskId)
    {
        // taskId is a task the caller has already finished. Example: done entry T1 has taskName
        // "Review" and nextTaskId T2. To-dos for T1 and T2 must both exist, T2 must be unread, and
        // T2 needs an outcome "backtoReview". T2 is then completed along that line and handed back
        // to T1's department and user, with T1's to-do url.
        PTDid did = didBS.findPTDidByTaskId(taskId);
        if (did == null) return 2;
        PTTodo oldTodo = todoBS.findPTTodoByTaskId(did.getTaskId());
        if (oldTodo == null) return 2;
        PTTodo todo = todoBS.findPTTodoByTaskId(did.getNextTaskId());
        if (todo == null) return 2;
        // isRead must be non-null, or equals throws a NullPointerException.
        if (todo.getIsRead().equals("1")) return 1;
        if (!workflowutil.isExistOutCome(todo.getTaskId(), "backto" + did.getTaskName())) return 3;
        // The done URL passed here is empty.
        completeTask(todo.getTaskId(), "backto" + did.getTaskName(), did.getDeptId(), did.getUserId(), oldTodo.getUrl(), "");
        // The common opinion is looked up by the original taskId. When it exists its yjlx is set
        // to 4 and saved.
        PTCommonOpinionBO commonOpinion = commonOpinionBS.findCommonOpinionByTaskId(taskId);
        if (commonOpinion != null) {
            commonOpinion.setYjlx(4);
            commonOpinionBS.saveOrUpdate(commonOpinion);
        }
        return 0;
    }

    /**
     * 判断之前的环节是否可以回退
     * @param taskId
     * @return
     */
    public boolean isCanBackto(String taskId) {
        // Runs the same checks as backto without changing anything. It also returns false when the
        // next to-do's statu is "0", a check backto does not make.
        PTDid did = didBS.findPTDidByTaskId(taskId);
        if (did == null) return false;

        PTTodo oldTodo = todoBS.findPTTodoByTaskId(did.getTaskId());
        if (oldTodo == null) return false;

        PTTodo todo = todoBS.findPTTodoByTaskId(did.getNextTaskId());
        if (todo == null) return false;

        if (todo.getIsRead().equals("1") || todo.getStatu().equals("0")) return false;

        if (!workflowutil.isExistOutCome(todo.getTaskId(), "backto" + did.getTaskName())) return false;

        return true;
    }

    /**
     * 作废流程实例
     *  @param taskId
     *  @param outCome
     *  @param url
     */
    public void abandonPi(String taskId, String outCome, String url)
    {
        // The URL is stored as a process variable before completion, so it is set on the task
        // before the engine moves on.
        workflowutil.putVariables(taskId, "abandonUrl", url);
        workflowutil.completeTask(taskId, outCome);
        //结束当前待办，记为废件
        PTTodo todo = todoBS.findPTTodoByTaskId(taskId);
        todoBS.finishTodo(taskId);
        // Done entries are removed by process instance id, and the abandoned record is then built
        // from the to-do.
        didBS.delPTDidByPiId(todo.getProcInstId());
        PTAbandon abandon = new PTAbandon();
        // id and createDate are excluded so that the new abandoned row does not reuse the to-do's
        // key and creation date.
        BeanUtils.copyProperties(todo, abandon, new String[] { "id", "createDate" });
        abandon.setUrl(url);
        abandonBS.SaveOrUpdate(abandon);
    }

    /**
     * 结束流程实例
     *  @param taskId
     *  @param outCome
     *  @param url
     *  @param sheetId
     */
    public void endPi(String taskId, String outCome, String url, String sheetId)
    {
        // endUrl and sheetId are written to the task as process variables before it is completed.
        workflowutil.putVariables(taskId, "endUrl", url);
        workflowutil.putVariables(taskId, "sheetId", sheetId);
        workflowutil.completeTask(taskId, outCome);
        //当前待办转为已办，流程的已办转为已结
        PTTodo todo = todoBS.findPTTodoByTaskId(taskId);
        todoBS.finishTodo(taskId);
        // The current to-do is saved as a done entry, and delPTDidByPiId is then called for the
        // whole instance.
        didBS.saveOrUpdate(todo.toPTDid());
        didBS.delPTDidByPiId(todo.getProcInstId());
        PTEnd end = new PTEnd();
        BeanUtils.copyProperties(todo, end, new String[] { "id", "createDate" });
        end.setUrl(url);
        end.setSheetId(sheetId);
        endBS.SaveOrUpdate(end);
    }

    /**
     * 保存待办
     *  @param todo
     */
    public void saveTodo(PTTodo todo)
    {
        // Only title and sheetId are taken from the argument, and its other fields are ignored. A
        // to-do must already exist for its taskId.
        PTTodo sTodo = todoBS.findPTTodoByTaskId(todo.getTaskId());
        sTodo.setTitle(todo.getTitle());
        sTodo.setSheetId(todo.getSheetId());
        todoBS.saveOrUpdate(sTodo);
        // The new title is copied to the done entries of the same process instance, so those lists
        // show the same title.
        didBS.updateTitleByPiId(sTodo.getTitle(), sTodo.getProcInstId());
    }

    /**
     * 查询某一流程实例的所有已办列表信息
     *  @param piId
     *  @return
     */
    public List findAllHisDidListByPiId(String piId)
    {
        return didBS.findAllHisDidListByPiId(piId);
    }
    
    /**
     * 根据部门编号查询部门名称
     * @param id 部门编号
     * @return 部门名称
     */
    public String getDeptName(Long id) {
    	// The HQL query uses a positional parameter and only the first match is used. No match
    	// gives "未知部门" rather than null.
    	List<PTDeptBO> dept = publicDao.find("from PTDeptBO o where o.tid=?", new Long[] { id });
    	String deptName="";
    	if (dept != null && dept.size() > 0) {
    		deptName =dept.get(0).getDeptName();
		} else {
			deptName = "未知部门";
		}
    	return deptName;
    }
    
    /**
     * 根据人员编号查询人员名称
     * @param id 人员编号
     * @return 人员名称
     */
    
    public String getUserName(Long id) {
    	// Same lookup pattern as getDeptName. A missing user gives "未知人员".
    	List<PTUserBO> user = publicDao.find("from PTUserBO o where o.tid=?", new Long[] { id });
    	String userName="";
    	if (user != null && user.size() > 0) {
    		userName =user.get(0).getUsername();
		} else {
			userName = "未知人员";
		}
    	return userName;
    }

    /**
     * 传阅任务，根据用户数量发送多条消息
     *  @param sender  消息发送人
     *  @param msg     消息的展现名称
     *  @param url     消息展现Url
     *  @param param   传递参数json
     *  @param deptId  消息接收人（所在部门）
     *  @param users   消息接收人
     *  @param piId    流程id
     *  @param type    消息的类型
     *  @return
     */
    public List<PTMessage> circulation(long sender, String msg, String url, String param, long deptId, String[] users, String piId, String type)
    {
        List<PTMessage> list = new ArrayList<PTMessage>();
        // One message is saved for each user id, in array order. An empty array gives an empty
        // list. A non-numeric id throws NumberFormatException after the earlier messages have
        // already been saved.
        for (String userIdStr : users) {
            long userId = Long.parseLong(userIdStr);
            PTMessage message = new PTMessage();
            message.setSendUserId(sender);
            message.setUserId(userId);
            message.setDeptId(deptId);
            message.setMessage(msg);
            message.setUrl(url);
            message.setParam(param);
            message.setProcInstId(piId);
            message.setType(type);
            messageBS.SaveOrUpdate(message);
            list.add(message);
        }
        return list;
    }

    /**
     * 读取消息并标注为已阅
     *  @param msgId
     *  @return
     */
    public PTMessage readMsg(long msgId)
    {
    	//获取消息
        PTMessage msg = messageBS.findMessageById(msgId);
        // Returns null for an unknown id. Otherwise the message is saved only when it was not
        // already read, and isRead must be non-null.
        if (msg == null) return null; 
        if(!msg.getIsRead().equals("1")){
        	msg.setIsRead("1"); //标注消息已阅
            messageBS.SaveOrUpdate(msg);
        }
        return msg;
    }
}
