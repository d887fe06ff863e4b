package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.DateUtils;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.workflow.common.model.PTCommonOpinionBO;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;
import com.daldetec.rdp4j.workflow.common.vo.WorkflowVO;
import com.daldetec.rdp4j.workflow.task.service.PTCommonOpinionBS;
import com.daldetec.rdp4j.workflow.task.service.PTDidBS;
import com.daldetec.rdp4j.workflow.task.service.PTDraftBS;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.service.WorkflowBS;
import com.daldetec.rdp4j.workflow.task.vo.WorkflowSvgComponentVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.jbpm.api.NewDeployment;
import org.springframework.beans.factory.annotation.Autowired;

/**
*
* 项目名称：workflow
* 类名称：WorkflowAction
* 类描述：流程module的Action类
*/
public class WorkflowAction extends CommonAction
{
    /**
     * Request attribute key under which saveTodo expects the edited PTTodo.
     */
    public static final String PT_TODO = "ptTodo";

    /**
     * Request attribute key under which saveDraft expects the edited PTDraft; saveDraft fails if
     * nothing is stored under it.
     */
    public static final String PT_DRAFT = "ptDraft";

    public static final String TO_SAVEDRAFT = "saveDraft";

    public static final String TO_TODRAFT = "toDraft";

    /**
     * 从草稿箱中新起的草稿
     */
    public static final String TO_NEWDRAFT = "newDraft";

    /**
     * 从待办箱中提取进行编辑/审批的待办
     */
    public static final String TO_TODO = "todo";

    /**
     * 在页面上暂存待办以后进入这里进行保存动作
     */
    public static final String TO_SAVE_TODO = "saveTodo";

    public static final String TO_DRAFTCOMMIT = "draftCommit";

    public static final String TO_COMPLETETASK = "completeTask";

    public static final String TO_CIRCULATION = "circulation";

    /**
     * The three list keys serve as session attribute names and also as suffixes on the next task's
     * name to form process definition variable names, so a next task named "review" reads the
     * variable "reviewdeptList".
     */
    public static final String DEPT_LIST = "deptList";

    public static final String ROLE_LIST = "roleList";

    public static final String USER_LIST = "userList";

    /**
     * The three participation methods set this session key to ISNOT_COUNTERSIGN and reset
     * COUNTERSIGN_ID to an empty string.
     */
    public static final String IF_COUNTERSIGN = "ifCounterSign";

    public static final String IS_COUNTERSIGN = "y";

    public static final String ISNOT_COUNTERSIGN = "n";

    public static final String COUNTERSIGN_ID = "counterSignId";

    /**
     * Session key that tells the participant picker whether several people may be chosen; it holds
     * "true" only for circulation.
     */
    public static final String MULTIPLE = "multiple";

    Logger log = Logger.getLogger(this.getClass());

    /**
     * Services are injected by Spring and can also be replaced through the setters further down.
     */
    @Autowired
    public WorkflowUtil workflowutil;

    @Autowired
    public WorkflowBS workflowBS;

    @Autowired
    public PTDraftBS draftBS;

    @Autowired
    PTTodoBS todoBS;

    @Autowired
    PTDidBS didBS;

    @Autowired
    PTCommonOpinionBS commonOpinionBS;

    /**
     * 流程参数，用于多个Action类进行流程方法调用时数据的传输***start
     */
    public String taskId = "";

    public String taskName = "";

    public String outCome = "";

    public String pdFileName = "";// 流程定义文件路径

    public String pdName = "";// 流程定义名

    /**
     * completeTask and draftCommit read index 0 as the department and index 1 as the user, so they
     * need at least two parts. startPD instead parses the whole value as one Long.
     */
    public String assignId = "";// 指定的下一个办理者，格式为 部门id,用户id...

    public String assignName = "";

    public String title = "";// 流程标题

    public String pdk = "";// 流程定义key

    public String todoUrl = "";// 任务分发后待办的url

    public String nextTodoUrl = "";// 完成本任务要进入的下一个任务对应的待办信息url

    public String didUrl = "";// 已办的url

    public String url = "";// 页面url

    /**
     * toResult returns this text unchanged as the Struts result name.
     */
    public String result = "";

    /**
     * saveDraft fills this with the id of the saved draft, and draftCommit then parses it as a
     * Long.
     */
    public String draftId = "";

    public String step = "";

    /**
     * toDraft uses this to look up the draft. The setSheadId and setHeadId setters both write this
     * field.
     */
    public String headId = "";

    public String draftDeptId = "";

    public String piId = "";

    public PTTodo todo;

    public String param = "";

    /*
     * 传阅单标题
     */
    public String circulationTitle = "";

    /*
     * 通知id
     */
    public String msgId = "";

    public String id = "";

    /*
     * 意见单ID
     */
    public String sheetId = "";

    /**
     * taskHisGraph appends history entries here; nothing in this class clears it.
     */
    private List list = new ArrayList();

    /**
     * 流程参数，用于多个Action类进行流程方法调用时数据的传输***end
     */
    public String readMsg()
    {
        // msgId must hold a numeric string; the empty default makes Long.parseLong throw
        // NumberFormatException.
        PTMessage msg = workflowBS.readMsg(Long.parseLong(msgId));
        request.setAttribute("msg", msg);
        return "readMsgResult";
    }

    /**
     * 结束流程路由方法task.pi.end 结束流程 流程属性包括taskId outCome url sheetId参数
     */
    public String endPi()
    {
        // The service receives sheetId as well as the task, transition and page url.
        this.workflowBS.endPi(taskId, outCome, url, sheetId);
        return "endPiResult";
    }

    public String endView()
    {
        // The service fills request attributes for the view, based on id.
        this.workflowBS.endView(id, request);
        return "endViewResult";
    }

    /**
     * 删除流程路由方法task.pi.abandon 删除一个流程 流程属性包括taskId outCome url参数
     */
    public String abandonPi()
    {
        this.workflowBS.abandonPi(taskId, outCome, url);
        return "abandonPiResult";
    }

    public String abandonView()
    {
        this.workflowBS.abandonView(id, request);
        return "abandonViewResult";
    }

    public String backto()
    {
        // The did record for the current task gives the user and department to return to, its task
        // name and the id of the task that followed it.
        PTDid did = didBS.findPTDidByTaskId(taskId);
        if (did == null)
        {
            request.setAttribute("result", 2);
            return "backtoResult";
        }
        PTTodo oldTodo = todoBS.findPTTodoByTaskId(did.getTaskId());
        if (oldTodo == null)
        {
            request.setAttribute("result", 2);
            return "backtoResult";
        }
        PTTodo todo = todoBS.findPTTodoByTaskId(did.getNextTaskId());
        if (todo == null)
        {
            request.setAttribute("result", 2);
            return "backtoResult";
        }

        if (todo.getIsRead().equals("1"))
        {
            request.setAttribute("result", 1);
            return "backtoResult";
        }
        // The return transition is named "backto" plus the original task name, so a did whose task
        // is "draft" needs a transition "backtodraft" on the next task.
        if (!workflowutil.isExistOutCome(todo.getTaskId(), "backto" + did.getTaskName()))
        {
            request.setAttribute("result", 3);
            return "backtoResult";
        }
        else
        {
            workflowBS.completeTask(todo.getTaskId(), "backto" + did.getTaskName(), did.getDeptId(), did.getUserId(),
                oldTodo.getUrl(), "");
            // The opinion saved for the current task, if any, gets yjlx set to 4 and is saved
            // again.
            PTCommonOpinionBO commonOpinion = commonOpinionBS.findCommonOpinionByTaskId(taskId);
            if (commonOpinion != null)
            {
                commonOpinion.setYjlx(4);
                commonOpinionBS.saveOrUpdate(commonOpinion);

            }

            request.setAttribute("result", 0);
            return "backtoResult";
        }
    }

    public String unSaveCirculation()
    {
    	// These calls only fill request attributes; their result names are discarded.
    	if (step.equals("did"))
        {
            did();
        }
        if (step.equals("end"))
        {
            endView();
        }
        // For "12,5,7" deptId is "12" and users is ["5","7"]. For "12" alone users is empty, and
        // for an empty assignId parsing deptId throws.
        String[] tmpStr = assignId.split(",");
        String deptId = tmpStr[0];
        String[] users = new String[tmpStr.length - 1];
        for (int i = 0; i < tmpStr.length - 1; i++)
        {
            users[i] = tmpStr[i + 1];
        }
        // Circulates as the current user, passing the title, url, param and piId with the fixed
        // type "2".
        this.workflowBS.circulation(UserThreadLocal.get().getUserTid(), circulationTitle, url, param,
            Long.parseLong(deptId), users, piId, "2");
        return "circulationResult";
    }

    public String circulation()
    {
        if (step.equals("draft"))
        {
            saveDraft();
        }
        if (step.equals("todo"))
        {
            saveTodo();
        }

        return unSaveCirculation();
    }

    /**
     * 启动流程 流程路由方法 task.pi.start 流程流程属性包括pdName assignId title参数
     */
    public String startPD()
    {
        PTTodo todo = new PTTodo();
        // When no assignee is given, the process starts with the current user as assignee.
        if (assignId == null || assignId.equals(""))
        {
            assignId = UserThreadLocal.get().getUserTid().toString();
        }
        todo.setUrl("workflow/workflow_todo.do");
        todo.setUserId(Long.parseLong(assignId));
        todo.setTitle(this.title);
        // Starts an instance of the latest deployed version of the definition named pdName.
        this.workflowBS.startLastVersionPIByPDName(pdName, todo);
        return "startPDResult";
    }

    /**
     * 发布流程定义 流程路由方法 task.pd.deploy 流程流程属性包括pdFileName
     */
    public String deployPD()
    {
        // Deploys the process definition resource at pdFileName from the classpath through the
        // jBPM repository service.
        NewDeployment deployment = workflowutil.repositoryService.createDeployment();
        deployment.addResourceFromClasspath(this.pdFileName).deploy();
        return "deployPDResult";
    }

    /**
     * 获取参与人列表路由方法task.participation.query 基础属性taskId outCome taskName参数
     */
    public String getParticipationList()
    {
        // The next task is found from the current task and the chosen transition; its dept, role
        // and user candidate lists come from process definition variables.
        String nextTaskName = workflowutil.getNextTaskName(this.taskId, this.outCome);//根据任务Id和路径编号获取下一任务名称
        String deptList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByTaskId(this.taskId), nextTaskName + DEPT_LIST);
        String roleList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByTaskId(this.taskId), nextTaskName + ROLE_LIST);
        String userList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByTaskId(this.taskId), nextTaskName + USER_LIST);
        // The values go into the session so the participant picker can read them. The current
        // task's outCome, taskName and taskId are stored too, so the pick can be tied back to this
        // task.
        HttpSession session = ServletActionContext.getRequest().getSession();
        session.setAttribute(USER_LIST, userList);
        session.setAttribute(ROLE_LIST, roleList);
        session.setAttribute(DEPT_LIST, deptList);
        session.setAttribute(COUNTERSIGN_ID, "");
        session.setAttribute(IF_COUNTERSIGN, ISNOT_COUNTERSIGN);
        session.setAttribute(MULTIPLE, "false");
        session.setAttribute("outCome", this.outCome);
        session.setAttribute("taskName", this.taskName);
        session.setAttribute("taskId", this.taskId);
        return "getParticipationListResult";
    }

    public String getDraftParticipationList()
    {

        // Same lookup as getParticipationList, but a draft has no task id yet, so the next task is
        // found from the definition key pdk and the transition. The task context keys are not set
        // here.
        String nextTaskName = workflowutil.getDraftSecondTaskName(this.pdk, this.outCome);
        String deptList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByPDK(this.pdk), nextTaskName + DEPT_LIST);
        String roleList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByPDK(this.pdk), nextTaskName + ROLE_LIST);
        String userList = workflowutil.getPDVariableValue(workflowutil
            .getProcessDefinitionByPDK(this.pdk), nextTaskName + USER_LIST);
        HttpSession session = ServletActionContext.getRequest().getSession();
        session.setAttribute(USER_LIST, userList);
        session.setAttribute(ROLE_LIST, roleList);
        session.setAttribute(DEPT_LIST, deptList);
        session.setAttribute(COUNTERSIGN_ID, "");
        session.setAttribute(IF_COUNTERSIGN, ISNOT_COUNTERSIGN);
        session.setAttribute(MULTIPLE, "false");
        return "getParticipationListResult";
    }

    public String getCirculationParticipationList()
    {
        // Circulation offers no preset lists and allows several recipients.
        HttpSession session = ServletActionContext.getRequest().getSession();
        session.setAttribute(USER_LIST, "");
        session.setAttribute(ROLE_LIST, "");
        session.setAttribute(DEPT_LIST, "");
        session.setAttribute(COUNTERSIGN_ID, "");
        session.setAttribute(IF_COUNTERSIGN, ISNOT_COUNTERSIGN);
        session.setAttribute(MULTIPLE, "true");
        return "getParticipationListResult";
    }

    /**
     * 进入待办编辑
     * @return
     */
    public String todo()
    {
    	this.workflowBS.todo(taskId, this.request);
    	return "todoResult";
    }

    public String did()
    {
        // The service places the handled task's data on the request for the view.
        this.workflowBS.did(taskId, request);
        return "didResult";
    }

    /**
     * 完成编辑任务并执行流程任务
     */
    public String completeTask()
    {
        // assignId is split before saving, so a value with fewer than two parts throws before
        // anything is written.
        String deptId = assignId.split(",")[0];
        String assignUserId = assignId.split(",")[1];
        saveTodo();

        this.workflowBS
            .completeTask(taskId, outCome, Long.parseLong(deptId), Long.parseLong(assignUserId), nextTodoUrl, didUrl);
        request.setAttribute("subSystem", "");

        return "completeTaskResult";
    }

    /**
     * 去往返回结果页面总路由
     * @return
     */
    public String toResult()
    {
        // Logs the thread id at debug level and returns the result name given in the request.
        log.debug("------------------->" + Thread.currentThread().getId());
        return result;
    }

    /**
     * 从草稿箱新起一个草稿
     * @return
     */
    public String newDraft()
    {
        this.initDraft(request);
        return "newDraftResult";
    }

    /**
     * 初始化草稿
     * @param request
     */
    private void initDraft(HttpServletRequest request)
    {
        // Marks the page state as "draft" for the view.
        request.setAttribute("workflowStateEAM", "draft");
        WorkflowVO vo = new WorkflowVO();
        IUser user = UserThreadLocal.get();
        // The draft's assignee defaults to the current user, and step "draft" lets a later
        // circulation call know to save a draft first.
        vo.setAssignId("" + user.getUserTid());// 基础属性
        vo.setStep("draft");
        // Transitions, first task name and instance count all come from the definition key pdk, so
        // pdk must be set before this runs.
        vo.setOutComes(workflowutil.getFirstTaskOutComes(pdk));//获取出口名称
        vo.setPdk(this.pdk);
        vo.setTaskName(workflowutil.getFirstTaskNameByPDName(pdk));//获取第一个任务
        vo.setPiCount(workflowutil.getPiCountByPDK(this.pdk));//根据键值查询该流程实例个数
        request.setAttribute("workflowVO", vo);
    }

    /**
     * 草稿箱中暂存
     * @return
     */
    public String saveDraft()
    {
        PTDraft draft = (PTDraft) request.getAttribute(PT_DRAFT);
        // Drafts are matched by headId. An existing draft keeps the url it was saved with, and
        // only a new one takes the current url field.
        PTDraft qDraft = draftBS.findOneDraftByHeadId(draft.getHeadId());
        draft.setUserId(UserThreadLocal.get().getUserTid());
        if (qDraft == null)
        {
            draft.setUrl(url);
        }
        else
        {
            draft.setUrl(qDraft.getUrl());
        }
        draft.setProcessDefinitionKey(pdk);
        // The saved draft's id is kept as a string for draftCommit.
        draftId = draftBS.saveAsDraft(draft) + "";
        request.setAttribute("headId", draft.getHeadId());
        // The view is rebuilt through toDraft, which looks up the draft by the headId field rather
        // than by the draft just saved.
        return toDraft();
    }

    /**
     * 提交草稿箱中进行第一次提交的草稿的路由方法
     * @return
     */
    public String draftCommit()
    {
        String deptId = assignId.split(",")[0];
        String assignUserId = assignId.split(",")[1];
        // Saving first fills draftId, which the commit below parses.
        saveDraft();
        todo = draftBS.draftCommit(pdk, outCome, Long.parseLong(deptId), Long.parseLong(assignUserId), Long
            .parseLong(draftId), todoUrl, nextTodoUrl, didUrl, sheetId);
        return "draftCommitResult";
    }

    /**
     * 去往草稿的编辑/和审批意见编写界面
     */
    public String toDraft()
    {

        this.initDraft(request);
        // The draft comes from the headId field, so the view shows nothing if headId was not
        // submitted.
        request.setAttribute("draft", draftBS.findOneDraftByHeadId(headId));
        
        return "toDraftResult";
    }

    /**
     * 在待办中暂存，以备后续编辑之用
     * @return
     */
    public String saveTodo()
    {
        PTTodo todo = (PTTodo) request.getAttribute(PT_TODO);
        if (todo != null)
        {
            todo.setTaskId(taskId);
            this.workflowBS.saveTodo(todo);
        }
        return this.todo();
    }

    /**
    * 该方法用于查询当前实例所经历的已处理环节历史
    */
    public String taskHisGraph()
    {
        // Both ids are passed to the view whichever branch is taken.
        request.setAttribute("piId", piId);
        request.setAttribute("pdk", pdk);
        // Only ids starting with "tbtb" build the history list here. Other ids go straight to the
        // generic result.
        if (piId.startsWith("tbtb"))
        {
            List<PTDid> dids = this.workflowBS.findAllHisDidListByPiId(piId);
            WorkflowSvgComponentVO vo = null;
            if (dids != null && dids.size() > 0)
            {
                for (int i = 0; i < dids.size(); i++)
                {
                    vo = new WorkflowSvgComponentVO();
                    PTDid did = dids.get(i);
                    // Each history row gets the task name, submitter name, department name and
                    // time as "yyyy-MM-dd HH:mm", with every null source field shown as an empty
                    // string.
                    vo.setHjmc(did.getTaskName() == null ? "" : did.getTaskName());
                    vo.setTjr(did.getUserId() == null ? "" : this.workflowBS.getUserName(did.getUserId()));
                    vo.setTjbm(did.getDeptId() == null ? "" : this.workflowBS.getDeptName(did.getDeptId()));
                    vo.setTjsj(did.getCreateDate() == null ? "" : DateUtils.formatDate(did.getCreateDate(),
                        "yyyy-MM-dd HH:mm"));
                    // Every row built here gets the same fixed status text.
                    vo.setZt("办结");
                    list.add(vo);
                }

            }
            return "taskHisGraphResult4EAM1";
        }
        return "taskHisGraphResult";

    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public String getOutCome()
    {
        return outCome;
    }

    public void setOutCome(String outCome)
    {
        this.outCome = outCome;
    }

    public String getPdFileName()
    {
        return pdFileName;
    }

    public void setPdFileName(String pdFileName)
    {
        this.pdFileName = pdFileName;
    }

    public String getPdName()
    {
        return pdName;
    }

    public void setPdName(String pdName)
    {
        this.pdName = pdName;
    }

    public String getAssignId()
    {
        return assignId;
    }

    public void setAssignId(String assignId)
    {
        this.assignId = assignId;
    }

    public String getAssignName()
    {
        return assignName;
    }

    public void setAssignName(String assignName)
    {
        this.assignName = assignName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getPdk()
    {
        return pdk;
    }

    public void setPdk(String pdk)
    {
        this.pdk = pdk;
    }

    public String getTodoUrl()
    {
        return todoUrl;
    }

    public void setTodoUrl(String todoUrl)
    {
        this.todoUrl = todoUrl;
    }

    public String getNextTodoUrl()
    {
        return nextTodoUrl;
    }

    public void setNextTodoUrl(String nextTodoUrl)
    {
        this.nextTodoUrl = nextTodoUrl;
    }

    public String getDidUrl()
    {
        return didUrl;
    }

    public void setDidUrl(String didUrl)
    {
        this.didUrl = didUrl;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getDraftId()
    {
        return draftId;
    }

    public void setDraftId(String draftId)
    {
        this.draftId = draftId;
    }

    public String getStep()
    {
        return step;
    }

    public void setStep(String step)
    {
        this.step = step;
    }

    /**
     * Alias accessors for headId, so a parameter named sheadId sets the same field as headId.
     */
    public String getSheadId()
    {
        return headId;
    }

    public void setSheadId(String sheadId)
    {
        this.headId = sheadId;
    }

    public String getPiId()
    {
        return piId;
    }

    public void setPiId(String piId)
    {
        this.piId = piId;
    }

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public String getCirculationTitle()
    {
        return circulationTitle;
    }

    public void setCirculationTitle(String circulationTitle)
    {
        this.circulationTitle = circulationTitle;
    }

    public Logger getLog()
    {
        return log;
    }

    public void setLog(Logger log)
    {
        this.log = log;
    }

    public WorkflowUtil getWorkflowutil()
    {
        return workflowutil;
    }

    public void setWorkflowutil(WorkflowUtil workflowutil)
    {
        this.workflowutil = workflowutil;
    }

    public WorkflowBS getWorkflowBS()
    {
        return workflowBS;
    }

    public void setWorkflowBS(WorkflowBS workflowBS)
    {
        this.workflowBS = workflowBS;
    }

    public PTDraftBS getDraftBS()
    {
        return draftBS;
    }

    public void setDraftBS(PTDraftBS draftBS)
    {
        this.draftBS = draftBS;
    }

    public String getHeadId()
    {
        return headId;
    }

    public void setHeadId(String headId)
    {
        this.headId = headId;
    }

    public String getDraftDeptId()
    {
        return draftDeptId;
    }

    public void setDraftDeptId(String draftDeptId)
    {
        this.draftDeptId = draftDeptId;
    }

    public PTTodo getTodo()
    {
        return todo;
    }

    public void setTodo(PTTodo todo)
    {
        this.todo = todo;
    }

    public String getMsgId()
    {
        return msgId;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Exposes the history rows built by taskHisGraph to the view.
     */
    public List getList()
    {
        return list;
    }

    public void setList(List list)
    {
        this.list = list;
    }

}
