/*
 * Loads every reference row with status code '001001' from the database and keeps an in-memory map
 * from each code to its name. Spring calls afterPropertiesSet once, after publicDao is injected,
 * and that is the only place the map is filled. getReferenceNameByCode then reads the map without
 * touching the database.
 */
package com.daldetec.rdp4j.generalapps.util;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* @ClassName ReferenceCache
**/
@Service
public class ReferenceCache implements InitializingBean {
    private static final Log logger = LogFactory
            .getLog(ReferenceCache.class);
    /**
     * 定义publicDao
     */
    @Autowired
    public PublicDao publicDao;
    /**
     * refCache中key为refCode,value为refName
     */
    private Map<String, String> refCache = new HashMap<String, String>();

    /**
     * 根据refcode从缓存中查询名称
     * @param referenceCode
     * @return
     */
    public String getReferenceNameByCode(String referenceCode) {
        // Returns null for a code that was not loaded.
        return this.refCache.get(referenceCode);
    }

    /**
     * Initialization method which will cache all the references item when Spring starts.
     */
    public void afterPropertiesSet() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Inoking init() method on ReferenceCache.");
        }

        // 从数据库取出所有状态为001001的缓存数据
        String hql = "from PTReferenceBO a where a.statusCd = '001001'";
        int i = 0;
        // publicDao is already injected here because Spring calls this method only after
        // autowiring.
        List<PTReferenceBO> references = publicDao.find(hql);
        for (PTReferenceBO reference : references) {
            // If two rows share a refCode, the later row's name replaces the earlier one, so the
            // map can end up with fewer entries than i.
            this.refCache.put(reference.getRefCode(), reference.getRefName());
            // i counts rows, not distinct codes, and is used only in the debug message.
            i++;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("There are " + i
                    + " reference items have been cached in memory.");
        }
    }
}
