package com.daldetec.rdp4j.common.util.service;

import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;

import java.util.List;

public interface IAccordingService {
    public void saveAccording(CommonAccording executionBO);

    public void insertAccording(CommonAccording executionBO);

    /**
     * Updates the delete flag of one record by its tid.
     */
    public void updateAccording(String AccordingTid, String delFlag);

    /**
     * Deletes every tid in the array.
     */
    public void delAccording(String[] AccordingTid);

    public List<CommonAccording> findByBdId(String bdId, String bdType);

    /**
     * pageNo and pageSize page the result; sort and order name the column and direction.
     */
    List<PTEnd> findPTMessage(Long tid, String flowId, int pageNo, int pageSize, String sort, String order);

    public List<PTEnd> findPagedEndsBy(Long tid, String flowId, int pageNo, int pageSize, String sort, String order, boolean desc);
}
