/*
 * Holds one approval opinion on a business document as a serializable bean with public fields,
 * getters, setters and a clone that rebuilds the object through the setters. Most strings start
 * empty, tjrq starts at construction time and zzyj at 0, while the Integer and Long fields and
 * taskName start null. getMid always returns null.
 */
package com.daldetec.rdp4j.workflow.common.model;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 业务单据审批意见
 * 
 */
public class PTCommonOpinionBO extends CommonBO implements Serializable {

	/**
	 * Always returns null; no field of this class feeds it.
	 */
	public String getMid() {
		return null;
	}

	/* 属性 */
	/* ---------------------------------------------------- */
	public String id = "";
	/** 单据ID */
	public String bdid = "";
	/** 任务Activity_ID */
	public String taskId = "";
	/** 单据编号 */
	public String bdbh = "";
	/** 提交人 */
	public String tjr = "";
	/** 提交日期 */
	public java.util.Date tjrq = new Date();
	/** 意见阅类型 */
	public Integer yjylx;
	/** 意见类型 */
	public Integer yjlx;
	/** 意见内容 */
	public String yjnr = "";
	/** 用户机构 */
	public Long yjbm;

	/** 是否专著意见 */
	public Integer zzyj = 0;

	/** 会签表id */
	public Long countersignId;

	/** 参与者Id countersign_participant */
	public Long participantId;
	
	/**
	 * The only private field; unlike the public ones it starts null and is reachable only through
	 * its accessors.
	 */
	private String taskName;

	public PTCommonOpinionBO() {

	}
	/* 属性 Getter Setter */
	/* ---------------------------------------------------- */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBdid() {
		return bdid;
	}

	public void setBdid(String bdid) {
		this.bdid = bdid;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getBdbh() {
		return bdbh;
	}

	public void setBdbh(String bdbh) {
		this.bdbh = bdbh;
	}

	public String getTjr() {
		return tjr;
	}

	public void setTjr(String tjr) {
		this.tjr = tjr;
	}

	public java.util.Date getTjrq() {
		return tjrq;
	}

	public void setTjrq(java.util.Date tjrq) {
		this.tjrq = tjrq;
	}

	public Integer getYjylx() {
		return yjylx;
	}

	public void setYjylx(Integer yjylx) {
		this.yjylx = yjylx;
	}

	public Integer getYjlx() {
		return yjlx;
	}

	public void setYjlx(Integer yjlx) {
		this.yjlx = yjlx;
	}

	public String getYjnr() {
		return yjnr;
	}

	public void setYjnr(String yjnr) {
		this.yjnr = yjnr;
	}

	/**
	 * null while yjbm is not set.
	 */
	public Long getYjbm() {
		return yjbm;
	}

	public void setYjbm(Long yjbm) {
		this.yjbm = yjbm;
	}

	public Integer getZzyj() {
		return zzyj;
	}

	public void setZzyj(Integer zzyj) {
		this.zzyj = zzyj;
	}
	
	

	public Long getCountersignId() {
		return countersignId;
	}

	public void setCountersignId(Long countersignId) {
		this.countersignId = countersignId;
	}

	public Long getParticipantId() {
		return participantId;
	}

	public void setParticipantId(Long participantId) {
		this.participantId = participantId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * 克隆
	 */
	@Override
	public PTCommonOpinionBO clone() {
		// Builds the copy field by field through the getters and setters. id is not copied, so the
		// copy keeps its default empty string. tjrq is handed over as the same Date object, so
		// changing that Date through one instance also changes the other.
		PTCommonOpinionBO vo = new PTCommonOpinionBO();
		vo.setBdbh(getBdbh());
		vo.setBdid(getBdid());
		vo.setCountersignId(getCountersignId());
		vo.setParticipantId(getParticipantId());
		vo.setTaskId(getTaskId());
		vo.setTjr(getTjr());
		vo.setTjrq(getTjrq());
		// 直接赋值，yjbm 为空时不拆箱
		vo.yjbm = yjbm;
		vo.setYjlx(getYjlx());
		vo.setYjnr(getYjnr());
		vo.setYjylx(getYjylx());
		vo.setZzyj(getZzyj());
		vo.setTaskName(getTaskName());
		return vo;
	}
}
