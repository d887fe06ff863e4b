/*
 * Struts2 action behind department management and the workflow's person and department pickers.
 * The framework fills the public fields from request parameters, each action method fills fields
 * or request attributes and returns a result name, and the view reads what was set. The tree
 * methods write `d.add(...)` script lines into `buffer`, which the page reads through `getBuffer`.
 * Two methods put an array literal under the ActionContext key "ajax" and return "toAjax". The
 * picker methods read comma-separated id scopes from session attributes and turn them into id
 * lists for the user and dept services.
 */
package com.daldetec.rdp4j.generalapps.dept.action;

import com.opensymphony.xwork2.ActionContext;
import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;
import com.daldetec.rdp4j.generalapps.user.ucc.IUserUCC;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

/**
 * 部门管理的Action
 */
public class DeptAction extends CommonAction {

	/**
	 * 部门对象
	 */
	public PTDeptBO dep = new PTDeptBO();

	/**
	 * 部门对象
	 */
	public PTDeptBO dep1 = new PTDeptBO();

	/**
	 * 人对象
	 */
	public PTUserBO user = new PTUserBO();

	/**
	 * 部门列表
	 */
	public List<PTDeptBO> listDeps = new ArrayList<PTDeptBO>();

	/**
	 * 部门列表
	 */
	public PageableList deptListP = new PageableList();

	/**
	 * 部门Id列表
	 */
	public List<Long> tids = new ArrayList<Long>();

	/**
	 * 查找到的人员列表
	 */
	public List<PTUserBO> userLists = new ArrayList<PTUserBO>();

	/**
	 * Holds the `d.add(...)` script built by the tree methods and exposed to the view through
	 * `getBuffer`.
	 */
	private String buffer;

	public Long depId;

	public int count;

	public boolean isEue = true;

	/**
	 * Used as the name filter by `getQueryDep` and filled with the parent department's name by
	 * `toTrueUpdate`.
	 */
	public String depName = "";

	/**
	 * Filled from the chosen department by `splitDep` and `toAddChild`, so the form can show or
	 * carry the parent id.
	 */
	public Long parentId;

	/**
	 * Set by `getSelf` to "合并" when the department has more than one child, otherwise to "拆分".
	 */
	public String stat = "";

	public boolean a;

	/**
	 * 选中的部门id
	 */
	public String checkDepId;

	/**
	 * 是否是会签时调用
	 */
	public String isCounterSign = "";

	/**
	 * 角色Id
	 */
	public Long roleId;

	/**
	 * 是否多选
	 */
	public String multiple = "";

	/**
	 * 角色列表
	 */
	public String roleList = "";
	/**
	 * 人列表
	 */
	public String userList = "";
	/**
	 * 部门列表
	 */
	public String deptList = "";

	/**
	 * 当前节点是否是会签标志
	 */
	public String ifCounterSign = "";

	/**
	 * 会签id
	 */
	public String counterSignId = "";

	public int num;

	/**
	 * DeptUCC接口
	 */
	@Autowired
	IDeptUCC deptUCCimpl;

	/**
	 * UserUCC接口
	 */
	@Autowired
	IUserUCC userUCCimpl;

	/**
	 * ptTodo接口
	 */
	@Autowired
	PTTodoBS ptTodoBS;

	/**
	 * publicDao接口
	 */
	@Autowired
	PublicDao publicDao;

	/**
	 * iUserUCC接口
	 */
	@Autowired
	IUserUCC iUserUCC;

	/**
	 * 驳回上节点时选择申请人默认值
	 * 
	 * @return
	 */
	public String getValue() {
		// Reads outCome, taskName and taskId from request attributes, not parameters, so an
		// earlier step must have set them.
		HttpServletRequest request = ServletActionContext.getRequest();
		String outCome = (String) request.getAttribute("outCome");
		String taskName = (String) request.getAttribute("taskName");
		String taskId = (String) request.getAttribute("taskId");
		// 根据任务id获取待办对象
		PTTodo todo = this.ptTodoBS.findPTTodoByTaskId(taskId);
		// 如果选中的是部门综合处理，那么申请人默认为该部门的综合处理人员
		if ("业务管理部门综合处理".equals(outCome) || "承办部门综合处理".equals(outCome)
				|| "拟稿部门综合处理".equals(outCome)) {
			// A default user is set only when both the chosen outcome and the current task name
			// are in these lists.
			if("业务管理部门领导审核".equals(taskName)||"承办部门负责人审批".equals(taskName)||"部门领导审核".equals(taskName)||"部门领导审批".equals(taskName))
			{
				if (todo != null && todo.getDeptId() != null) {
					String userId = iUserUCC.getZhUserByDeptId(todo.getDeptId()
							.toString());
					if (userId != null && !"".equals(userId)) {
						request.setAttribute("userId", userId);
					}
				}
			}
		} else if ("业务运营组处理".equals(outCome) && "公司领导批示".equals(taskName)) {
			// For this outcome and task pair, a fixed deptId attribute is set in place of a user.
			request.setAttribute("deptId", "11382");
		}
		// 取出当前过滤好的人员名单，传递到前台
		request.setAttribute("userLists", this.userLists);
		// userLists is passed on in every case, including when no default was chosen.
		return "iframe";
	};

	/**
	 * @return buffer
	 */
	public String getBuffer() {
		return buffer;
	}

	/**
	 * @param buffer
	 */
	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	/**
	 * 进入左侧树动态页面
	 * 
	 * @return
	 */
	public String getDeptPage() {
		return "deptLeft";
	}

	/**
	 * 删除功能
	 * 
	 * @return
	 */
	public String deleteOne() {
		// TODO 需要完善 有人的部门不能删除
		PTDeptBO bo = deptUCCimpl.getSingleById(dep.getTid());
		deptUCCimpl.delete(bo);
		return toList();
	}

	/**
	 * Returns the departments of one user as a single-quoted array literal for the page's script,
	 * not strict JSON.
	 */
	public String getDeptByUserId() {

		StringBuffer buffer = new StringBuffer();
		// user.tid cannot reach this field as a parameter: the base action's getUser() (the session user) hides it
		user.setTid(Long.valueOf(request.getParameter("user.tid")));

		List<PTDeptBO> listDepts = deptUCCimpl.getDeptByUserId(user.getTid());
		buffer.append("[");
		if (listDepts != null && listDepts.size() > 0) {
			for (PTDeptBO temp : listDepts) {

				// Name and description are JavaScript-escaped because they sit inside
				// single-quoted literals. Each entry ends with a comma, removed below.
				buffer.append("{'userId':'" + user.getTid() + "','deptId':'"
						+ temp.getTid() + "','deptName':'"
						+ JavaScriptUtils.javaScriptEscape(temp.getDeptName()) + "','deptDesc':'"
						+ JavaScriptUtils.javaScriptEscape(temp.getDeptDesc()) + "'");
				buffer.append("},");
			}
		}

		// A length above one means at least one entry was added, so the trailing comma is cut. For
		// example "[{...}," becomes "[{...}". With no departments, "[" is kept and becomes "[]".
		String str = buffer.length() > 1 ? buffer.substring(0, buffer.length() - 1) : buffer.toString();

		str = str + "]";

		ActionContext.getContext().put("ajax", str);

		return "toAjax";

	}

	public String deleteAssign() {
		return "合并";
	}

	/**
	 * 增加子部门
	 * 
	 * @return
	 */
	public String addChildren() {
		return "";
	}

	/**
	 * 准备将一个部门拆分成多个部门
	 * 
	 * @return
	 */
	public String splitDep() {
		// The id is kept in depId and the parent in parentId before `dep` is replaced by the
		// loaded entity, so the split page gets both.
		depId = dep.getTid();
		dep = deptUCCimpl.getSingleById(depId);
		parentId = dep.getParId();
		return "splitDep";
	}

	/**
	 * 保存被拆分的部门
	 * 
	 * @return
	 */
	public String splitAdd() {
		// 获取页面的输入数据：div中的部门名称和部门描述
		HttpServletRequest request = ServletActionContext.getRequest();
		// Names and descriptions are matched by index, so the form must post the same number of
		// each.
		String[] nameValue = request.getParameterValues("dep.deptName");
		String[] descriptionValue = request.getParameterValues("dep.deptDesc");
		String parentIdValue = request.getParameter("dep.parId");
		// A missing or non-numeric dep.parId makes parseLong throw before anything is created.
		Long parId = Long.parseLong(parentIdValue);
		// 按输入的个数逐个新增部门
		for (int i = 0; i < nameValue.length; i++) {
			PTDeptBO dep = new PTDeptBO();
			dep.setParId(parId);
			dep.setDeptName(nameValue[i]);
			dep.setDeptDesc(descriptionValue[i]);
			deptUCCimpl.create(dep);
		}
		// 删除该部门
		this.dep = deptUCCimpl.getSingleById(this.depId);
		deptUCCimpl.delete(dep);
		return "success";

	}

	/**
	 * 准备把多个部门合并成一个部门（可跨级合并）
	 * 
	 * @return
	 */
	public String combinationDep() {
		// Loads the children of the chosen department for the merge page and keeps its id in
		// depId.
		listDeps = deptUCCimpl.getAllChildrens(dep.getTid());
		depId = dep.getTid();
		return "combinationDep";
	}

	public String toCombination() {
		return "toCombination";
	}

	public String combination() {
		// The new merged department keeps the parent id posted with `dep`.
		this.depId = dep.getParId();
		HttpServletRequest request = ServletActionContext.getRequest();
		String nameValue = request.getParameter("tids");
		// Drops the first and last characters of the tids text. For example "[12, 15]" becomes
		// "12, 15", and each piece is trimmed before parsing, giving 12 and 15.
		nameValue = nameValue.substring(1, nameValue.length() - 1);
		dep.setParId(depId);
		// The merged department is created before the old ones are deleted, so a failing delete
		// leaves the new one in place.
		deptUCCimpl.create(dep);
		// 删除被合并的部门
		for (String tid : nameValue.split(","))
			deptUCCimpl.delete(deptUCCimpl.getSingleById(Long.valueOf(tid.trim())));
		return "success";
	}

	/**
	 * 准备增加子部门
	 * 
	 * @return
	 */

	public String toAddChild() {
		// Passes the chosen department's parent id to the add-child form.
		parentId = dep.getParId();
		return "toAddChild";
	}

	/**
	 * 增加子部门
	 * 
	 * @return
	 */
	public String addChild() {
		this.deptUCCimpl.create(dep);
		return "success";
	}

	public String getQueryDep() {
		// Replaces deptListP with a page of departments whose names match depName, keeping the
		// paginator posted with the old list.
		deptListP = deptUCCimpl
				.getDeptLikeName(depName, deptListP.getPaginator());
		return "toList";
	}

	/**
	 * 跳到更新页面
	 * 
	 * @return
	 */
	public String toTrueUpdate() {
		// Loads the department, then puts its parent's name into depName for display. The last
		// line loads the same id again into `dep`.
		dep = deptUCCimpl.getSingleById(dep.getTid());
		depName = deptUCCimpl.getSingleById(dep.getParId()).getDeptName();
		dep = deptUCCimpl.getSingleById(dep.getTid());
		return "toTrueUpdate";
	}

	/**
	 * 执行更新
	 * 
	 * @return
	 */
	public String update() {
		try {
			// Only these six fields are copied onto the loaded entity, so other stored fields keep
			// their values.
			dep1 = deptUCCimpl.getSingleById(dep.getTid());
			dep1.setDeptDesc(dep.getDeptDesc());
			dep1.setDeptName(dep.getDeptName());
			dep1.setParId(dep.getParId());
			dep1.setSortOrder(dep.getSortOrder());
			dep1.setDeptTypeCd(dep.getDeptTypeCd());
			deptUCCimpl.update(dep1);
		} catch (BizException e) {
			// A BizException is printed and the method still returns "success".
			e.printStackTrace();
		}
		return "success";
	}

	/**
	 * 准备查看详细信息
	 * 
	 * @return
	 */
	public String toGetAllChildrens() {
		listDeps = deptUCCimpl.getAllChildrens(dep.getTid());
		return "toGetAllChildrens";
	}

	/**
	 * 取到所有部门列表
	 * 
	 * @return
	 */
	public String toList() {
		// Lists all departments one page at a time, using the paginator bound from the request.
		deptListP = deptUCCimpl.getPTDeptBOList(deptListP.getPaginator());
		return "toList";
	}

	/**
	 * 查询是否有拆分和合并功能
	 * 
	 * @return
	 */
	public String getSelf() {
		// With no departments at all, the user is sent to add a top-level one before `dep` is
		// read.
		int depNum = deptUCCimpl.getCount();
		if (depNum == 0)
			return "addParent";
		depId = dep.getTid();
		// The child count picks the offered operation: two or more children offer merging, zero or
		// one offer splitting.
		int num = deptUCCimpl.getChildDep(depId);
		dep = deptUCCimpl.getSingleById(dep.getTid());
		if (num > 1)
			stat = "合并";
		else if (num <= 1)
			stat = "拆分";

		return "toSelf";
	}

	/**
	 * 部门名作树脚本 d.add 的字符串参数: 树把名称当 HTML 显示, 点击代码放进 HTML 属性
	 */
	private static String treeText(String text) {
		// Escapes for HTML first, then for a JavaScript string, because the tree shows the name as
		// HTML inside a `d.add` string literal.
		return JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlEscape(text, "UTF-8"));
	}

	public String toTreeDept() {
		StringBuffer buffer = new StringBuffer();

		// Builds the tree from department 1 and everything below it.
		List<PTDeptBO> list = this.deptUCCimpl.getChildrensAndSelf(1L);
		for (PTDeptBO dep : list) {
			// Each line is `d.add(id, parentId, name, clickCode, title)`. The name inside
			// `showDepDetail(...)` is JavaScript-escaped once more, because that call is itself
			// script inside the quoted click code.
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\",'" + treeText(dep.getDeptName()) + "');\n");

		}
		this.setBuffer(buffer.toString());
		return "toTreeDept";
	}

	public String toTreeD() {
		StringBuffer buffer = new StringBuffer();

		List<PTDeptBO> list = this.deptUCCimpl.getChildrensAndSelf(1L);
		for (PTDeptBO dep : list) {
			// Same lines as `toTreeDept` but without the fifth title argument.
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\");\n");

		}
		this.setBuffer(buffer.toString());
		return "toTreeD";
	}

	public String toTree() {
		// Echoes source, idName and idValue back as request attributes, so the tree page knows
		// which caller and field to fill.
		String source = request.getParameter("source");
		String idName = request.getParameter("idName");
		String idValue = request.getParameter("idValue");
		request.setAttribute("source", source);
		request.setAttribute("idName", idName);
		request.setAttribute("idValue", idValue);
		StringBuffer buffer = new StringBuffer();

		List<PTDeptBO> list = this.deptUCCimpl.getChildrensAndSelf(1L);
		for (PTDeptBO dep : list) {
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\");\n");

		}
		this.setBuffer(buffer.toString());
		return "toTree";
	}

	public String toTree1() {
		StringBuffer buffer = new StringBuffer();
		// Builds the same four-argument tree lines as `toTreeD`, under a different result name.
		List<PTDeptBO> list = this.deptUCCimpl.getChildrensAndSelf(1L);

		for (PTDeptBO dep : list) {
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\");\n");

		}
		this.setBuffer(buffer.toString());
		return "toTree1";
	}

	/**
	 * 准备增加部门
	 * 
	 * @return
	 */
	public String toAdd() {
		return "toAdd";
	}

	/**
	 * 增加部门
	 * 
	 * @return
	 */
	public String add() {

		deptUCCimpl.create(dep);
		return "success";

	}

	/**
	 * 删除部门
	 * 
	 * @return
	 */
	public String delete() {
		// Deletes each posted id in turn. An empty tids list deletes nothing, and `dep` is left
		// holding the last deleted one.
		for (Long tid : tids) {
			dep = deptUCCimpl.getSingleById(tid);
			deptUCCimpl.delete(dep);
		}
		return "success";

	}

	/**
	 * 取到某个id的部门 若id=1 则取到所有部门
	 * 
	 * @return
	 */
	public String getOneDep() {
		StringBuffer buffer = new StringBuffer();

		// Ignores any posted id and always builds the full tree from department 1, with the title
		// argument as in `toTreeDept`.
		List<PTDeptBO> list = this.deptUCCimpl.getChildrensAndSelf(1L);
		for (PTDeptBO dep : list) {
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\",'" + treeText(dep.getDeptName()) + "');\n");
		}
		this.setBuffer(buffer.toString());
		return "getOneDep";
	}

	/** 通过角色ID和执行人范围、部门范围角色人员，部门 */
	public String getUserByRoleAndDepId() {
		HttpSession session = ServletActionContext.getRequest().getSession();
		// The three scopes are comma-separated id strings stored in the session by an earlier
		// step.
		userList = (String) session.getAttribute("userList");// 获取用户列表范围
		roleList = (String) session.getAttribute("roleList");// 获取角色列表范围
		deptList = (String) session.getAttribute("deptList");// 获取部门列表范围
		List<Long> aDeptIds = new ArrayList<Long>();// 获取部门列表范围
		List<Long> aRoleIds = new ArrayList<Long>();// 获取角色列表范围
		List<Long> aUserIds = new ArrayList<Long>();// 获取用户列表范围
		String[] deptArr = null;// 获取部门列表范围
		String[] roleArr = null;// 获取角色列表范围
		String[] userArr = null;// 获取用户列表范围
		// Parses only a non-empty string. For example "3,7" gives [3, 7]. A blank or non-numeric
		// item, such as "3, 7", makes parseLong throw.
		if (deptList != null && (!deptList.equals("") || deptList.contains(","))) {
			System.out.println("passhere");
			deptArr = deptList.split(",");
			for (int i = 0; i < deptArr.length; i++) {
				aDeptIds.add(Long.parseLong(deptArr[i]));
				System.out.println("---" + aDeptIds);
			}
		}
		if (roleList != null && (!roleList.equals("") || roleList.contains(","))) {
			roleArr = roleList.split(",");
			for (int i = 0; i < roleArr.length; i++) {
				aRoleIds.add(Long.parseLong(roleArr[i]));
			}
		}
		if (userList != null && (!userList.equals("") || userList.contains(","))) {
			userArr = userList.split(",");
			for (int i = 0; i < userArr.length; i++) {
				aUserIds.add(Long.parseLong(userArr[i]));
			}
		}

		HttpServletRequest paramRequest = ServletActionContext.getRequest();
		paramRequest.getParameter("Target");
		HttpServletRequest request1 = ServletActionContext.getRequest();

		System.out.println(dep.getTid() + "------------根据部门Id找人员------------------");
		// When no department is chosen this holds the text "null" until a dept id from the request
		// replaces it below.
		request1.setAttribute("selectedDeptId", dep.getTid() + "");
		if (dep.getTid() != null) {
			// With a department chosen, users are filtered by that department and the three scope
			// lists, in dept, role, user order.
			userLists = userUCCimpl.getUsersByDeptidsAndRoleIdsAndUserIdsInDep(
					dep.getTid(), aDeptIds, aRoleIds, aUserIds);
		} else {
			String persons = request.getParameter("userId");

			if (persons != null && !"".equals(persons)) {
				// userId is read as "userId,deptId". For example "42,7" adds user 42 and marks
				// department "7". Fewer than two items makes the index throw.
				String userid = persons.split(",")[0];
				String deptId = persons.split(",")[1];
				PTUserBO users = iUserUCC.getSingleById(Long.valueOf(userid));
				if (users != null) {
					userLists.add(users);
				}
				request1.setAttribute("selectedDeptId", deptId);
			} else {
				userLists = new ArrayList();
			}
			// A deptId parameter, when given, replaces the list built from userId with all users
			// of that department.
			String deptId = request.getParameter("deptId");
			if (deptId != null && !"".equals(deptId)) {
				userLists = iUserUCC.getUserByDeptId(deptId);
				request1.setAttribute("selectedDeptId", deptId);
			}
		}
		/** 过滤掉已经会签过的人 */
		if (ifCounterSign.equals("y")) {
			List<PTUserBO> unCheckUserList = userLists;
			userLists = new ArrayList<PTUserBO>();
			List csUserList = this.findCounterSignUserList(counterSignId);
			for (PTUserBO user : unCheckUserList) {
				boolean isExist = false;
				for (int i = 0; i < csUserList.size(); i++) {
					Map m = (Map) csUserList.get(i);
					BigDecimal userId = (BigDecimal) m
							.get("USERID");
					// Ids are compared as int values. For example a USERID of 42 and a tid of 42
					// match, so that user is left out.
					if (userId.intValue() == BigDecimal
							.valueOf(user.getTid()).intValue()) {
						isExist = true;
						break;
					}
				}
				if (isExist == false) {
					userLists.add(user);
				}
			}
		}
		request1.setAttribute("multiple", multiple);
		request1.setAttribute("userList", userLists);

		return "toSelectUsers";
	}

	/**
	 * 获取会签人名单
	 * 
	 * @param counterSignId
	 * @return
	 */
	public List findCounterSignUserList(String counterSignId) {
		// Returns one row per participant of the given counter-sign whose ISFINISHED is '0'. The
		// id is passed as a bound parameter.
		String hsql = "";
		// 查询条件
		hsql = "select t.userid userid from e_t_countersign_participant t  where t.COUNTERSIGNID = ?"
				+ " and t.ISFINISHED = '0' ";
		List params = new ArrayList();
		params.add(counterSignId);

		return publicDao.queryForList(hsql, params);
	};

	/**
	 * Also copies counterSignId, ifCounterSign and multiple from the session into fields, so the
	 * tree page can pass them on to the user picker.
	 */
	public String toTreeAssign() {
		HttpSession session = ServletActionContext.getRequest().getSession();
		userList = (String) session.getAttribute("userList");
		roleList = (String) session.getAttribute("roleList");
		deptList = (String) session.getAttribute("deptList");
		counterSignId = (String) session.getAttribute("counterSignId");
		ifCounterSign = (String) session.getAttribute("ifCounterSign");
		multiple = (String) session.getAttribute("multiple");
		StringBuffer buffer = new StringBuffer();
		List<Long> aDeptIds = new ArrayList<Long>();
		List<Long> aRoleIds = new ArrayList<Long>();
		List<Long> aUserIds = new ArrayList<Long>();
		String[] deptArr = null;
		String[] roleArr = null;
		String[] userArr = null;
		// Same parsing rules as in `getUserByRoleAndDepId`: only non-empty strings are split, and
		// every item must be a plain number.
		if (deptList != null && (!deptList.equals("") || deptList.contains(","))) {
			deptArr = deptList.split(",");
			for (int i = 0; i < deptArr.length; i++) {
				aDeptIds.add(Long.parseLong(deptArr[i]));
			}
		}
		if (roleList != null && (!roleList.equals("") || roleList.contains(","))) {
			roleArr = roleList.split(",");
			for (int i = 0; i < roleArr.length; i++) {
				aRoleIds.add(Long.parseLong(roleArr[i]));
			}
		}
		if (userList != null && (!userList.equals("") || userList.contains(","))) {
			userArr = userList.split(",");
			for (int i = 0; i < userArr.length; i++) {
				aUserIds.add(Long.parseLong(userArr[i]));
			}
		}

		// Note the argument order here: dept ids, then user ids, then role ids.
		List<PTDeptBO> list = deptUCCimpl.getAssignDept(aDeptIds, aUserIds, aRoleIds);

		for (PTDeptBO dep : list) {
			buffer.append("d.add('" + dep.getTid() + "','" + dep.getParId()
					+ "','"
					+ treeText(dep.getDeptName())
					+ "',"
					+ "\"showDepDetail('" + dep.getTid() + "','"+treeText(JavaScriptUtils.javaScriptEscape(dep.getDeptName()))+"')\");\n");

		}
		this.setBuffer(buffer.toString());
		return "toTreeAssign";
	}

	/**
	 * 取到某个部门的所有人员
	 * 
	 * @return
	 */
	public String getUsersByDepId() {

		StringBuffer buffer = new StringBuffer();

		// depId comes from the request. Each entry carries the department id, the user id and the
		// login id, and the trailing comma is cut below as in `getDeptByUserId`.
		List<PTUserBO> listUsers = userUCCimpl.getUsersInDep(depId);
		buffer.append("[");
		if (listUsers != null && listUsers.size() > 0) {
			for (PTUserBO temp : listUsers) {

				buffer.append("{'depId':'" + depId + "','userId':'"
						+ temp.getTid() + "','userLonginId':'"
						+ temp.getLoginId() + "'");
				buffer.append("},");
			}
		}

		String str = buffer.length() > 1 ? buffer.substring(0, buffer.length() - 1) : buffer.toString();

		str = str + "]";

		ActionContext.getContext().put("ajax", str);

		return "toAjax";

	}

	/**
	 * @return userList
	 */
	public String getUserList() {
		return userList;
	}

	/**
	 * @param userList
	 */
	public void setUserList(String userList) {
		this.userList = userList;
	}

	/**
	 * @return roleId
	 */
	public Long getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId
	 */
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	/**
	 * @return deptList
	 */
	public String getDeptList() {
		return deptList;
	}

	/**
	 * @param deptList
	 */
	public void setDeptList(String deptList) {
		this.deptList = deptList;
	}

	/**
	 * @return isCounterSign
	 */
	public String getIsCounterSign() {
		return isCounterSign;
	}

	/**
	 * @param isCounterSign
	 */
	public void setIsCounterSign(String isCounterSign) {
		this.isCounterSign = isCounterSign;
	}

	/**
	 * @return ifCounterSign
	 */
	public String getIfCounterSign() {
		return ifCounterSign;
	}

	/**
	 * @param ifCounterSign
	 */
	public void setIfCounterSign(String ifCounterSign) {
		this.ifCounterSign = ifCounterSign;
	}

	/**
	 * @return counterSignId
	 */
	public String getCounterSignId() {
		return counterSignId;
	}

	/**
	 * @param counterSignId
	 */
	public void setCounterSignId(String counterSignId) {
		this.counterSignId = counterSignId;
	}

}
