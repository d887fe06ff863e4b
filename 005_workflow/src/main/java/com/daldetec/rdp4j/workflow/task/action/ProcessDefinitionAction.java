/*
 * Lists, deploys and deletes workflow process definitions through the injected WorkflowUtil, and
 * puts the results on the request for the findPDListResult and getPDInfoResult views. The filter
 * fields default to empty strings and uploads to an empty array, so the queries and deploy receive
 * these instead of null when no request value is bound.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.workflow.common.util.WorkflowUtil;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;

public class ProcessDefinitionAction extends CommonAction {

    @Autowired
    public WorkflowUtil workflowutil;
    public String deployId = "";
    public String deployName = "";
    public String pdId = "";
    public String pdName = "";
    public String pdk = "";
    public File[] uploads = new File[0];
    public String desc = "";

    public String findPDList() {
        request.setAttribute("deployMap", workflowutil.findDeployList());
        request.setAttribute("pdList", workflowutil.findDPList(deployId, pdId, pdName, pdk));
        return "findPDListResult";
    }

    public String toUpload() {
        return "toUploadResult";
    }

    /**
     * Deploys the uploaded files under deployName and keeps the returned id as deployId, so the
     * list shown next is filtered to the new deployment.
     */
    public String upload() {
        deployId = workflowutil.deploy(deployName, uploads);
        return findPDList();
    }

    /**
     * deployId is cleared after the delete so the reloaded list is not filtered by the deployment
     * just removed.
     */
    public String delDeploy() {
        workflowutil.delDeploy(deployId);
        deployId = "";
        return findPDList();
    }

    /**
     * Loads the definition for pdId along with its running and historical instance lists; all
     * three lookups use the same pdId.
     */
    public String getPDInfo() {
        request.setAttribute("processDefinition", workflowutil.findProcessDefinitionById(pdId));
        request.setAttribute("piList", workflowutil.findPiListByPDId(pdId));
        request.setAttribute("hisPiList", workflowutil.findHisPiListByPDId(pdId));
        return "getPDInfoResult";
    }

    public WorkflowUtil getWorkflowutil() {
        return workflowutil;
    }

    public void setWorkflowutil(WorkflowUtil workflowutil) {
        this.workflowutil = workflowutil;
    }

    public String getDeployId() {
        return deployId;
    }

    public void setDeployId(String deployId) {
        this.deployId = deployId;
    }

    public String getDeployName() {
        return deployName;
    }

    public void setDeployName(String deployName) {
        this.deployName = deployName;
    }

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public String getPdk() {
        return pdk;
    }

    public void setPdk(String pdk) {
        this.pdk = pdk;
    }

    public File[] getUploads() {
        return uploads;
    }

    public void setUploads(File[] uploads) {
        this.uploads = uploads;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
