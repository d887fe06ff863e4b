/*
 * Holds one placeholder rule of a numbering template and computes the text that replaces that
 * placeholder. Both currentSequence and nextSequence first ask datePart whether the type is a date
 * part; if so, they return the current date formatted and leave the counter alone. Otherwise
 * nextValue chooses between restarting at 1 and adding one to currentValue, asking isReset whether
 * lastDate and now fall in different periods. pad then left-fills the number with zeros. Only
 * currentSequence writes currentValue and lastDate, so it is the one call that advances the
 * counter, while nextSequence is a preview.
 */
package com.daldetec.rdp4j.common.model.orm.bo;

import com.daldetec.rdp4j.common.util.ucc.CommonGlobal;
import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 编号模板的序列明细 (CODE_GENERATOR_DETAIL)：模板中一个占位符(modelName)的取值规则。
 * sequenceType 取 CommonGlobal.SEQUENCT_* ：
 * 0-4 为流水号，分别为从不重置、按年、按月、按周、按天重置，按 sequenceLength 位补零；
 * 5-7 为日期部分，分别为 yyyy、yyyyMM、yyyyMMdd。
 */
public class CodeGeneratorDetail extends CommonBO implements Serializable {

	private static final long serialVersionUID = -8735030930963514129L;

	/** 主键ID */
	private Long id;
	/** 编号模板ID */
	private String modelId;
	/** 模板中的占位符，如 #SEQ# */
	private String modelName;
	/** 序列类型，CommonGlobal.SEQUENCT_* */
	private Long sequenceType;
	/** 流水号位数，不足补零 */
	private Long sequenceLength;
	/** 最后一次使用的流水号 */
	private Long currentValue;
	/** 最后一次使用流水号的时间，用于判断是否重置 */
	private Date lastDate;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModelId() {
		return this.modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return this.modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public Long getSequenceType() {
		return this.sequenceType;
	}

	public void setSequenceType(Long sequenceType) {
		this.sequenceType = sequenceType;
	}

	public Long getSequenceLength() {
		return this.sequenceLength;
	}

	public void setSequenceLength(Long sequenceLength) {
		this.sequenceLength = sequenceLength;
	}

	public Long getCurrentValue() {
		return this.currentValue;
	}

	public void setCurrentValue(Long currentValue) {
		this.currentValue = currentValue;
	}

	public Date getLastDate() {
		return this.lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * 取当前编号使用的序列值：流水号在此加一(到重置周期时从1开始)并记下时间，
	 * 对象在Hibernate会话中时随事务提交保存；日期部分返回当前日期。
	 */
	public String currentSequence() {
		// One Date is taken per call, so the reset check and the stored lastDate refer to the same
		// moment.
		Date now = new Date();
		String datePart = datePart(now);
		// Date-part types return here, so they never change currentValue or lastDate.
		if (datePart != null) {
			return datePart;
		}
		long value = nextValue(now);
		// Example: currentValue 41 and lastDate earlier today under a daily type give 42, and with
		// sequenceLength 4 the result is "0042".
		this.currentValue = Long.valueOf(value);
		this.lastDate = now;
		return pad(value);
	}

	/**
	 * 取下一个编号将使用的序列值，不改变流水号。
	 */
	public String nextSequence() {
		Date now = new Date();
		String datePart = datePart(now);
		if (datePart != null) {
			return datePart;
		}
		// Gives the value currentSequence would return at this moment, but stores nothing, so
		// repeated calls keep returning the same number.
		return pad(nextValue(now));
	}

	/**
	 * 日期部分类型返回格式化的日期，流水号类型返回null
	 */
	private String datePart(Date now) {
		// A null sequenceType is treated as SEQUENCT_TYPE_NEVER.
		long type = this.sequenceType == null ? CommonGlobal.SEQUENCT_TYPE_NEVER : this.sequenceType.longValue();
		if (type == CommonGlobal.SEQUENCT_YEAR) {
			return new SimpleDateFormat("yyyy").format(now);
		}
		if (type == CommonGlobal.SEQUENCT_YEAR_MONTH) {
			return new SimpleDateFormat("yyyyMM").format(now);
		}
		if (type == CommonGlobal.SEQUENCT_YEAR_MONTH_DAY) {
			return new SimpleDateFormat("yyyyMMdd").format(now);
		}
		return null;
	}

	/**
	 * 流水号的下一个值：从未使用或已到重置周期时为1，否则为当前值加一
	 */
	private long nextValue(Date now) {
		// The null checks run first, so isReset never formats a null lastDate.
		if (this.currentValue == null || this.lastDate == null || isReset(now)) {
			return 1L;
		}
		return this.currentValue.longValue() + 1;
	}

	/**
	 * 上次使用时间与现在是否处在不同的重置周期(年、月、周、天)
	 */
	private boolean isReset(Date now) {
		long type = this.sequenceType == null ? CommonGlobal.SEQUENCT_TYPE_NEVER : this.sequenceType.longValue();
		String pattern;
		if (type == CommonGlobal.SEQUENCT_TYPE_YEAR) {
			pattern = "yyyy";
		} else if (type == CommonGlobal.SEQUENCT_TYPE_MONTH) {
			pattern = "yyyyMM";
		} else if (type == CommonGlobal.SEQUENCT_TYPE_WEEK) {
			// Weeks are compared by the date of their first day, which follows the default
			// locale's first day of week, so two days of one week match even across a month or
			// year end.
			return !weekStart(this.lastDate).equals(weekStart(now));
		} else if (type == CommonGlobal.SEQUENCT_TYPE_DAY) {
			pattern = "yyyyMMdd";
		} else {
			// Types without a reset period keep counting upward.
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Example for a monthly type: lastDate on the last day of one month and now on the first
		// of the next give different yyyyMM strings, so the count restarts at 1.
		return !format.format(this.lastDate).equals(format.format(now));
	}

	/**
	 * 所在周第一天的日期 yyyyMMdd
	 */
	private static String weekStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Changing DAY_OF_WEEK keeps the week fields, so the calendar moves to that week's first
		// day.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}

	/**
	 * 按sequenceLength补零
	 */
	private String pad(long value) {
		StringBuilder text = new StringBuilder(String.valueOf(value));
		int length = this.sequenceLength == null ? 0 : this.sequenceLength.intValue();
		// A null length means no padding, and a value longer than the length is kept whole; for
		// example 7 with length 4 becomes "0007", while 12345 stays "12345".
		while (text.length() < length) {
			text.insert(0, '0');
		}
		return text.toString();
	}

	/**
	 * The mid is the text form of id.
	 */
	@Override
	public String getMid() {
		return super.genMid(this.id);
	}

}
