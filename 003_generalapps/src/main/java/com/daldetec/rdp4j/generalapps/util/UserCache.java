package com.daldetec.rdp4j.generalapps.util;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* @ClassName UserCache
**/
@Service
public class UserCache implements InitializingBean {
    private static final Log logger = LogFactory
            .getLog(ReferenceCache.class);
    /**
     * 定义publicDao
     */
    @Autowired
    private PublicDao publicDao;
    /**
     * 定义userCache 缓存, key为用户id
     */
    private static Map<Long, PTUserBO> userCache = new HashMap<Long, PTUserBO>();
    /**
     * 定义userCache1缓存, key为登录id
     */
    private static Map<String, PTUserBO> userCache1 = new HashMap<String, PTUserBO>();

    /**
     * Initialization method which will cache all the users when Spring starts.
     */
    public void afterPropertiesSet() throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Inoking init() method on UserCache.");
        }
        // 定义查询语句
        String hql = "from PTUserBO ";
        //查询语句 中没有where 查询语句 所以不需要设置参数
        List<PTUserBO> users = publicDao.find(hql, new ArrayList<Object>());
        int i = 0;
        // 缓存分别以id和登录id为key
        for (PTUserBO user : users) {
            // Both maps hold the same object per user, so a change made through one lookup is seen
            // through the other; a repeated loginId keeps the last user read.
            userCache.put(user.getTid(), user);
            userCache1.put(user.getLoginId(), user);
            i++;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("There are " + i
                    + " user entries have been cached in memory.");
        }
    }

    /**
     * 通过id得到用户名
     * @param id
     * @return
     */
    public static String getUsernameById(Long id) {
        // An id missing from the cache makes get return null, so this throws NullPointerException
        // rather than returning null; getLoginId behaves the same.
        return userCache.get(id).getUsername();
    }

    /**
     * 通过id 获取登录id
     * @param id
     * @return
     */
    public static String getLoginId(Long id) {
        return userCache.get(id).getLoginId();
    }

    /**
     *通过id 获得用户实体 bo
     * @param id
     * @return PTUserBO
     */
    public static PTUserBO getUserBO(Long id) {
        // Returns null for an unknown id, unlike getUsernameById.
        return userCache.get(id);
    }

    /**
     * 通过登录id 获得用户实体 bo
     * @param loginid
     * @return PTUserBO
     */
    public static PTUserBO getUserBO(String loginid) {
        return userCache1.get(loginid);
    }

}
