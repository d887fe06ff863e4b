/*
 * Entity linking a business document (bdid) to a finished flow instance (lcid) that serves as its
 * basis. The row keeps its own copy of that flow's classification, number, title, drafter, draft
 * date, flow name, open URL and the flow's document id (tbdid). So a row ties two documents
 * together: bdid for the one being handled and tbdid for the basis. It also records the source
 * system, a numeric delete flag, the user who added the link and a matter description. The class
 * has only plain getters and setters and does not check or fill any value itself. getMid returns
 * the Long id as text through genMid.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.util.Date;

/**
 * 业务单据的办理依据：单据关联的已结流程 (COMMON_ACCORDING)
 */
public class CommonAccording extends CommonBO implements Serializable {

	private static final long serialVersionUID = 7436309287611740143L;

	/** 主键ID */
	private Long id;
	/** 业务单据ID */
	private String bdid;
	/** 作为依据的流程实例ID */
	private String lcid;
	/** 分类 */
	private String fenlei;
	/** 编号 */
	private String bh;
	/** 标题 */
	private String bt;
	/** 拟稿人 */
	private String ngr;
	/** 拟稿日期 */
	private Date ngrq;
	/** 流程名称 */
	private String lcmc;
	/** 打开URL */
	private String url;
	/** 依据流程的业务单据ID */
	private String tbdid;
	/** 来源系统，如EAM */
	private String source;
	/** 删除标志 */
	private Long del;
	/** 添加人 */
	private String userCode;
	/** 事项描述 */
	private String sxms;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBdid() {
		return this.bdid;
	}

	public void setBdid(String bdid) {
		this.bdid = bdid;
	}

	public String getLcid() {
		return this.lcid;
	}

	public void setLcid(String lcid) {
		this.lcid = lcid;
	}

	public String getFenlei() {
		return this.fenlei;
	}

	public void setFenlei(String fenlei) {
		this.fenlei = fenlei;
	}

	public String getBh() {
		return this.bh;
	}

	public void setBh(String bh) {
		this.bh = bh;
	}

	public String getBt() {
		return this.bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNgr() {
		return this.ngr;
	}

	public void setNgr(String ngr) {
		this.ngr = ngr;
	}

	public Date getNgrq() {
		return this.ngrq;
	}

	public void setNgrq(Date ngrq) {
		this.ngrq = ngrq;
	}

	public String getLcmc() {
		return this.lcmc;
	}

	public void setLcmc(String lcmc) {
		this.lcmc = lcmc;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTbdid() {
		return this.tbdid;
	}

	public void setTbdid(String tbdid) {
		this.tbdid = tbdid;
	}

	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Long getDel() {
		return this.del;
	}

	public void setDel(Long del) {
		this.del = del;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getSxms() {
		return this.sxms;
	}

	public void setSxms(String sxms) {
		this.sxms = sxms;
	}

	/**
	 * The mid is the text form of id.
	 */
	@Override
	public String getMid() {
		return super.genMid(this.id);
	}

}
