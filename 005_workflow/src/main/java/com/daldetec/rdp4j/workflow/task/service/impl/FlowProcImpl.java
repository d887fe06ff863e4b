/*
 * Saves one workflow message record per recipient through the shared DAO and reports the result as
 * a string instead of throwing. Callers check for "OK" or a string starting with "ERROR:".
 */
package com.daldetec.rdp4j.workflow.task.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.task.service.GetNextPersonImpl;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FlowProcImpl {
	/**
	 * Log output goes under the GetNextPersonImpl category, not this class's own.
	 */
	private static final Log logger = LogFactory
			.getLog(GetNextPersonImpl.class);
	private PublicDao publicDao;

	@Autowired
	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	/**
	 * 添加流程处理的消息
	 * 
	 * @param acceptUserIdList
	 * @param sendUserId
	 * @param message
	 * @param messageUrl
	 * @return
	 */
	public String flowProc(List<Long> acceptUserIdList, Long sendUserId,
			String message, String messageUrl) {
		try {
			// 没有接收人时视为失败
			if (acceptUserIdList.isEmpty()) {
				return "ERROR:添加消息失败";
			}
			// Each recipient gets its own entity and save call. A failure partway ends the loop,
			// so later recipients get no record and the caller receives the error string.
			for (Long acceptUserId : acceptUserIdList) {
				PTMessage entity = new PTMessage();
				entity.setCreateDate(new Date());
				// "0" marks the message unread. This is the flag PTMessageUCC passes when it lists
				// unread messages, and "1" lists read ones.
				entity.setIsRead("0");
				entity.setMessage(message);
				entity.setSendUserId(sendUserId);
				entity.setUrl(messageUrl);
				entity.setUserId(acceptUserId);
				entity.setType("2");
				publicDao.save(entity);
			}
			return "OK";
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("添加消息失败,错误信息:" + e.getMessage(), e);
			}
			return "ERROR:添加消息失败";
		}
	}

}
