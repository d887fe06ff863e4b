/*
 * Message facade over PTMessageBS. It picks read or unread messages by passing a flag, "1" for
 * read and "0" for unread, matching the "0" that FlowProcImpl stores on new messages. It also
 * forwards deletion and per-head lookups.
 */
package com.daldetec.rdp4j.workflow.task.ucc;

import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;
import com.daldetec.rdp4j.workflow.task.service.PTMessageBS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户消息
 * 
 */
@Service
public class PTMessageUCC {
	private PTMessageBS messageBS;

	// 根据作用户Id 查询已阅消息
	public List<PTMessage> findReadMessagesByUserId(Long userId,
			String subSystem) {
		return messageBS.findMessageListByUserId(userId, subSystem, "1");
	}

	// 根据作用户Id 查询未阅消息
	public List<PTMessage> findNoReadMessagesByUserId(Long userId,
			String subSystem) {
		return messageBS.findMessageListByUserId(userId, subSystem, "0");
	}

	// 删除消息
	public void delMessage(List<Long> messageIdList) {
		messageBS.delPTMessageByPTMessageIdList(messageIdList);
	}

	@Autowired
	public void setMessageBS(PTMessageBS messageBS) {
		this.messageBS = messageBS;
	}
	
	/**
	 * Both paged methods call the same service method and differ only in the flag. This one passes
	 * "1" for read messages, and title is forwarded as the filter.
	 */
	public List<PTMessage> findReadMessagesByUserId_page(Long userTid,String subSystem ,Paginator paginator ,String title) {
	
		return messageBS.findReadMessagesByUserId_page(userTid,subSystem, "1",paginator,title);
	
	}
	
	
	public List<PTMessage> findNoReadMessagesByUserId_page(Long userTid,String subSystem ,Paginator paginator ,String title) {
	// Passing "0" makes the same service method return unread messages.
	return	messageBS.findReadMessagesByUserId_page(userTid,subSystem,"0",paginator,title);
	}
	
	/**
	 * Returns the service's string list for the given head primary key.
	 */
	public List<String> listMessageByheadid(String strPkId){
		return messageBS.listMessageByheadid(strPkId);
	}
}
