package com.daldetec.rdp4j.common.util.ucc;

/**
 * Shared numeric codes stored as bytes. Values within one group must stay distinct wherever code
 * compares or switches on them.
 */
public interface CommonGlobal {
	//序列重置类型(0-从不重置 1-按年重置 2-按月重置 3-按周重置 4-按天重置)
	public final static byte SEQUENCT_TYPE_NEVER = 0;//从不重置
	public final static byte SEQUENCT_TYPE_YEAR = 1;//按年重置
	public final static byte SEQUENCT_TYPE_MONTH = 2;//按月重置
	public final static byte SEQUENCT_TYPE_WEEK = 3;//按周重置
	public final static byte SEQUENCT_TYPE_DAY = 4;//按天重置
	
	/**
	 * The date-format codes start at 5, so they never collide with the reset types 0 to 4 when
	 * kept in the same field.
	 */
	public final static byte SEQUENCT_YEAR = 5;//年 yyyy
	public final static byte SEQUENCT_YEAR_MONTH = 6;//年月 yyyyMM
	public final static byte SEQUENCT_YEAR_MONTH_DAY=	7;//年月日 yyyyMMdd 
	/**
	 * 意见列表类型常量
	 */
	public final static byte OPINION_YJYLX_DRAFT_DEPT = 0; //起草部门
	public final static byte OPINION_YJYLX_MEETING_DEPT = 1;
	/**
	 * This has the same value 1 as OPINION_YJYLX_MEETING_DEPT. A stored 1 maps to both names, and
	 * a switch cannot list both as case labels.
	 */
	public final static byte OPINION_YJYLX_AGENT_MEETING_DEPT = 1; //接待部门代表公司
	public final static byte OPINION_YJYLX_MEETING = 2; //会议记要意见
	public final static byte OPINION_YJYLX_OPERATION_GROUP = 3; //经营小组
	public final static byte OPINION_YJYLX_ERP_RESULT = 4; //ERP测算区
	public final static byte OPINION_YJYLX_LEADER = 5; //主要领导
	public final static byte OPINION_YJYLX_HANDLE_DEPT = 6; //办理部门
	
	public final static byte OPINION_YJYLX_ACCOUNT_DEPT = 9; //主账户部门
	public final static byte OPINION_YJYLX_AGENT_DEPT = 10;//接待单位
	public final static byte OPINION_YJYLX_WORK_DEPT = 11;//工作部门
	public final static byte OPINION_YJYLX_CHECK_DEPT = 12;//分主管领导
	public final static byte OPINION_YJYLX_WORK_MANAGE_DEPT = 13;//职能管理部门
	public final static byte OPINION_YJYLX_AGENT_MANAGE_DEPT = 14;//代理主管公司
	public final static byte OPINION_YJYLX_COMPERE = 15;//第一主管公司
	public final static byte OPINION_YJYLX_SECRATARY = 16;//部门秘书
	public final static byte OPINION_YJYLX_SUMMARY_SUGGEST = 17;//综合建议
	public final static byte OPINION_YJYLX_APPROVEMENT = 18;//主账户领导审批
	public final static byte OPINION_YJYLX_CHECK = 19;//详查信息区
	public final static byte OPINION_YJYLX_DEPT_LEADER = 20;//办理部门签批意见
	public final static byte OPINION_YJYLX_CHECK_DEPT_MODIFY = 21;//意见户头信息修改

	public final static byte OPINION_YJYLX_BLYJ_ZZYJ = 22;//主账户领导审批
	public final static byte OPINION_YJYLX_BLYJ_GCYJ = 23;//详查信息区
	public final static byte OPINION_YJYLX_BLYJ_THYJ = 24;//办理部门签批意见
	public final static byte OPINION_YJYLX_REMARK=25;//备注
	
	/**
	 * 集团投资管理业务意见
	 */
	public final static byte OPINION_YJYLX_HQZZ = 7;//集团投资接待接待单位意见（代理单位主账户、代理部门主账户、总裁组组长、常务副总裁、副总裁）
	public final static byte OPINION_YJYLX_HQTH = 8;//集团投资接待通氛围意见
	/**
	 * 意见主账户类型常量
	 */
	public final static byte OPINION_ZZYJ_NORMAL = 0; //普通意见
	
	public final static byte OPINION_ZZYJ_FINAL = 1; //终审意见
	
	
	
	/** AgentType 意见类型常量	 */
	public final static byte OPINION_YJLX_NORMAL = -1;//过程意见
	public final static byte OPINION_YJLX_DISAGREE = 0;//不同意
	public final static byte OPINION_YJLX_AGREE = 1;//同意
	public final static byte OPINION_YJLX_BACK = 2;//意见退回
	public final static byte OPINION_YJLX_FINAL = 3;//备案
	public final static byte OPINION_YJLX_RETRIEVE =4;// 意见撤回
	public final static byte OPINION_YJLX_SAVE = 5;//暂存
	/**附件相关常量*/
	public final static byte ATTACHMENT_WORD_CONTENT = 0;//word正文
	public final static byte ATTACHMENT_FORM = 1;//正式文件
	public final static byte ATTACHMENT_MEETING = 2;//会议记要
	public final static byte ATTACHMENT_MEETING_FINAL = 3;//会议记要纪要定稿
	public final static byte ATTACHMENT_NORMAL = 4;//普通附件
	public final static byte ATTACHMENT_TEMPLATE = 5;//模板
}
