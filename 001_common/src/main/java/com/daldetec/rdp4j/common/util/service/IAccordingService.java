/*
 * Service contract for saving, updating, deleting and finding CommonAccording records by business
 * data, and for listing PTEnd entries for a user.
 */
package com.daldetec.rdp4j.common.util.service;

import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;

import java.util.List;

public interface IAccordingService {
    public void saveAccording(CommonAccording executionBO);

    public void insertAccording(CommonAccording executionBO);

    /**
     * The id and the new delete flag are passed as strings.
     */
    public void updateAccording(String AccordingTid, String delFlag);

    public void delAccording(String[] AccordingTid);

    /**
     * Looks up records by business data id together with its type.
     */
    public List<CommonAccording> findByBdId(String bdId, String bdType);

    /**
     * title is the search text; subSystem, startIndex, endIndex and statu are not used.
     */
    List<PTEnd> findPTMessage(Long userId, String subSystem, int startIndex, int endIndex, String title, String statu);

    /**
     * It takes the same filters as findPTMessage plus one boolean switch.
     */
    public List<PTEnd> findPagedEndsBy(Long userid, String subSystem, int startIndex, int endIndex, String title, String statu, boolean isEAM1);
}
