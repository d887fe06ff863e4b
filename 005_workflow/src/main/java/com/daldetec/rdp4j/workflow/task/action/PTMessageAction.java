/*
 * Serves a user's workflow messages over HTTP. The view methods put read or unread message lists
 * on the request, and the paged methods write JSON grids. flowProc starts a circulation to a list
 * of users, and listMessageByHeadId prints the recipient names for one head id. Each user-bound
 * method takes the caller from UserThreadLocal and throws when it is empty, so ActionInterceptor
 * must fill it before the action runs. The paged methods pass the shared paginator into the UCC
 * query, read its counts back into the JSON, and then let generateUrl swap the user ids in each
 * row for names.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.common.web.vo.CommonBO;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.task.service.PTTodoBS;
import com.daldetec.rdp4j.workflow.task.ucc.PTMessageUCC;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ############消息表Action#############
 */
public class PTMessageAction extends CommonAction {

    private PTMessageUCC messageUCC;
    private WorkflowUtilUCC workflowUtilUCC;
    /**
     * Subsystem filter handed to every message query; if nothing is bound it is passed on as null.
     */
    private String subSystem;
    /**
     * Comma-separated numeric user ids read by flowProc, e.g. "12,15" becomes [12, 15].
     */
    private String userIds;
    /**
     * flowProc overwrites this with the thread-local user's id, so a value bound through
     * setCurrentUserId never reaches the workflow call.
     */
    private Long currentUserId;
    private String message;
    private String messageUrl;

    /**
     * Loads the caller's read messages for subSystem into the request attribute messageList and
     * returns the view name showReadMessages.
     */
    public String findReadMessages() {
        IUser user = UserThreadLocal.get();
        if (user == null) {
            logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
            throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
        }
        List<PTMessage> messageList = messageUCC.findReadMessagesByUserId(user.getUserTid(), subSystem);

        request.setAttribute("messageList", messageList);

        return "showReadMessages";
    }

    public String findNoReadMessages() {
        IUser user = UserThreadLocal.get();
        if (user == null) {
            logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
            throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
        }
        List<PTMessage> messageList = messageUCC.findNoReadMessagesByUserId(user.getUserTid(), subSystem);

        request.setAttribute("messageList", messageList);

        return "showNoReadMessages";
    }

     /**
      * Handed to the paged UCC queries, and its page count, current page and total are read only
      * after the query returns.
      */
     private Paginator paginator = new Paginator();
    @Autowired
    PTTodoBS pTTodoBS;

    /**
     * Writes one page of read messages as JSON, filtered by the taskqueryvo.title parameter (null
     * when absent), and returns null because the printed JSON is the whole reply.
     */
    public String queryString_Read() {
        String josnStr = null;
        IUser user = UserThreadLocal.get();
        if (user == null) {
            logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
            throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
        }
        String title = request.getParameter("taskqueryvo.title");
        List<PTMessage> list = messageUCC.findReadMessagesByUserId_page(user.getUserTid(), subSystem, paginator, title);
        System.out.println("list.size():" + list.size());
        // BodyListToJSON takes an array, so the list is copied into CommonBO[]; an element that is
        // not a CommonBO would make toArray throw ArrayStoreException.
        CommonBO[] boArray = new CommonBO[list.size()];
        list.toArray(boArray);
        josnStr = BodyListToJSON.getJSON(boArray, paginator.getPageCount(), paginator.getCurrentPage(), paginator.getCount());
        josnStr = generateUrl(josnStr, "message", "url");
        // The encoding is set before getWriter is called because the servlet writer fixes its
        // charset when it is first obtained.
        this.response.setCharacterEncoding("UTF-8");
        try {
            this.response.getWriter().print(josnStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String queryString_NoRead() {

        String josnStr = null;
        IUser user = UserThreadLocal.get();
        if (user == null) {
            logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
            throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
        }
        String title = request.getParameter("taskqueryvo.title");
        List<PTMessage> list = messageUCC.findNoReadMessagesByUserId_page(user.getUserTid(), subSystem, paginator, title);

        CommonBO[] boArray = new CommonBO[list.size()];
        list.toArray(boArray);
        josnStr = BodyListToJSON.getJSON(boArray, paginator.getPageCount(), paginator.getCurrentPage(), paginator.getCount());
        josnStr = generateUrl(josnStr, "message", "url");
        this.response.setCharacterEncoding("UTF-8");
        try {
            this.response.getWriter().print(josnStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return the pTTodoBS
     */
    public PTTodoBS getPTTodoBS() {
        return pTTodoBS;
    }

    /**
     * @param todoBS the pTTodoBS to set
     */
    public void setPTTodoBS(PTTodoBS todoBS) {
        pTTodoBS = todoBS;
    }

    /**
     * Parses the grid JSON and, for each element of its rows array, replaces userId and sendUserId
     * with the names pTTodoBS returns for those ids. It then serializes data again. Rows from
     * net.sf.json are JSONObjects, which are Maps, so PropertyUtils reads and writes their keys. A
     * row without either id throws NullPointerException, and a non-numeric id throws
     * NumberFormatException, and the catches below take neither.
     */
    public String generateUrl(String jsonString, String viewColomnName, String urlColomnName) {
        JSONObject data = JSONObject.fromObject(jsonString);
        if (data != null) {
            JSONArray rows = data.getJSONArray("rows");
            for (Object object : rows.toArray()) {
                try {
                    String obj = (String) PropertyUtils.getProperty(object, viewColomnName);
                    String url = (String) PropertyUtils.getProperty(object, urlColomnName);
                    String taskId = (String) PropertyUtils.getProperty(object, "taskId");
                    String headId = (String) PropertyUtils.getProperty(object, "headId");
                    String param = (String) PropertyUtils.getProperty(object, "param");
                    // toString is used instead of a cast because the JSON may hold the id as a
                    // number; e.g. 42 becomes "42" and then 42L.
                    String sendUserId = PropertyUtils.getProperty(object, "sendUserId").toString();
                    String sendUserName = pTTodoBS.getUserNameById(new Long(sendUserId));
                    String userId = PropertyUtils.getProperty(object, "userId").toString();
					String userName = pTTodoBS.getUserNameById(new Long(userId));
					PropertyUtils.setProperty(object, "userId", userName);
                    PropertyUtils.setProperty(object, "sendUserId", sendUserName);
                } catch (IllegalAccessException ex) {
                    // A reflection failure is logged under the BodyListToJSON logger and the loop
                    // goes on with the next row.
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }
        return data.toString();
    }

    /**
     * Parses userIds into Long ids and hands them, with the caller id, message and messageUrl, to
     * workflowUtilUCC.flowProc, then prints success. A null or empty userIds, or an empty entry as
     * in "12,,15", throws out of the method because only IOException is caught here.
     */
    public String flowProc() {
        try {
            // 发起传阅
            IUser user = UserThreadLocal.get();
            if (user == null) {
                logger.error("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
                throw new RuntimeException("Can't find user object in ThreadLocal, ActionInterceptor must be invoked.");
            }
            currentUserId = user.getUserTid();
            String[] userIdArray = userIds.split(",");
            List<Long> acceptUserIdList = new ArrayList<Long>();
            for (String userId : userIdArray) {
                acceptUserIdList.add(Long.parseLong(userId));
            }
            workflowUtilUCC.flowProc(acceptUserIdList, currentUserId
                    , message, messageUrl);
            response.getWriter().print("success");
        } catch (IOException e) {
            if (logger.isErrorEnabled()) {
                logger.error("发起传阅Action错误,错误信息: e:" + e.getMessage());
            }
            e.printStackTrace();
        }
        return null;

    }

    public String getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(String subSystem) {
        this.subSystem = subSystem;
    }

    @Autowired
    public void setMessageUCC(PTMessageUCC messageUCC) {
        this.messageUCC = messageUCC;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    @Autowired
    public void setWorkflowUtilUCC(WorkflowUtilUCC workflowUtilUCC) {
        this.workflowUtilUCC = workflowUtilUCC;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    public String listMessage() {
        return "listMessage";
    }

    /**
     * Prints the names for the ids returned for the headid parameter, joined with " ; " and led by
     * one space. For example, ids ["3","7"] give " nameOf3 ; nameOf7", and an empty list prints a
     * single space.
     */
    public String listMessageByHeadId() {

        String strheadId = request.getParameter("headid");
        List<String> list = messageUCC.listMessageByheadid(strheadId);
        Map<String, String> map = new HashMap<String, String>();
        String strReturn = " ";
        for (int i = 0; i < list.size(); i++) {
            // Each id string goes through new Long, so a non-numeric id throws
            // NumberFormatException before anything is written.
            String userName = pTTodoBS.getUserNameById(new Long(list.get(i)));
            strReturn += userName + (i == list.size() - 1 ? "" : " ; ");
        }

        try {

            response.setCharacterEncoding("UTF-8");
            response.getWriter().print(strReturn);
        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    public PTMessageUCC getMessageUCC() {
        return messageUCC;
    }

    public WorkflowUtilUCC getWorkflowUtilUCC() {
        return workflowUtilUCC;
    }

    public String getUserIds() {
        return userIds;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageUrl() {
        return messageUrl;
    }
}
