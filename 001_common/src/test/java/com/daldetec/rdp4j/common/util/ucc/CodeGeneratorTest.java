/*
 * Checks document numbering: a model pattern filled from its detail rows and from persisted
 * counters, reuse of a disabled number, and how each sequence type resets or formats the date. The
 * first test goes through ICodeGenerator and the database. The second drives CodeGeneratorDetail
 * directly, starting from value 7 and length 4.
 */
package com.daldetec.rdp4j.common.util.ucc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springframework.jdbc.core.JdbcTemplate;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.model.orm.bo.CodeGeneratorDetail;

/** Document numbers from a model and its sequence details, kept in the database. */
public class CodeGeneratorTest extends WebTestCase {

	public void testNumbersPersistAndADisabledNumberIsReused() {
		JdbcTemplate jdbc = applicationContext.getBean(JdbcTemplate.class);
		jdbc.update("insert into CODE_GENERATOR_MODEL (ID, CODE_TYPE, MODEL) values ('DOC', 'DOC', '#DEPT#[#YEAR#]#SEQ#号')");
		jdbc.update("insert into CODE_GENERATOR_DETAIL (ID, MODEL_ID, MODEL_NAME, SEQUENCE_TYPE) values (500, 'DOC', '#YEAR#', 5)");
		jdbc.update("insert into CODE_GENERATOR_DETAIL (ID, MODEL_ID, MODEL_NAME, SEQUENCE_TYPE, SEQUENCE_LENGTH)"
				+ " values (501, 'DOC', '#SEQ#', 1, 3)");
		ICodeGenerator generator = applicationContext.getBean(ICodeGenerator.class);
		// #DEPT# has no detail row and takes the third argument, so the expected prefix is that
		// department followed by the current year in brackets.
		String prefix = "办公室[" + new SimpleDateFormat("yyyy").format(new Date()) + "]";

		// getNextCode only previews. The stored counter moves only when generateCurrentCode
		// returns the same code, which leaves CURRENT_VALUE at 1.
		assertEquals(prefix + "001号", generator.getNextCode("DOC", null, "办公室"));
		assertEquals(prefix + "001号", generator.generateCurrentCode("DOC", null, "办公室"));
		assertEquals(1, jdbc.queryForInt("select CURRENT_VALUE from CODE_GENERATOR_DETAIL where ID=501"));
		assertEquals(prefix + "002号", generator.getNextCode("DOC", null, "办公室"));
		assertEquals(prefix + "002号", generator.generateCurrentCode("DOC", null, "办公室"));

		// Disabling sets the log row's STATE to 0. The same number is then offered and issued
		// again, which turns STATE back to 1, and the sequence goes on to 003.
		generator.disableCurrentCode("DOC", prefix + "002号", null);
		String state = "select STATE from CODE_GENERATOR_LOG where MODEL_ID='DOC' and GENERATED_CODE='" + prefix + "002号'";
		assertEquals(0, jdbc.queryForInt(state));
		assertEquals(prefix + "002号", generator.getNextCode("DOC", null, "办公室"));
		assertEquals(prefix + "002号", generator.generateCurrentCode("DOC", null, "办公室"));
		assertEquals(1, jdbc.queryForInt(state));
		assertEquals(prefix + "003号", generator.generateCurrentCode("DOC", null, "办公室"));
		// An unknown model returns a fixed message text instead of throwing.
		assertEquals("未找到编号生成规则。", generator.generateCurrentCode("NONE", null, null));
	}

	public void testSequenceResetsAndDateParts() {
		Date now = new Date();
		// From value 7, the year, month, week and day types start again at 0001 once lastDate
		// falls in an earlier period, and otherwise give 0008. The never type keeps counting
		// however old lastDate is.
		assertEquals("0001", next(CommonGlobal.SEQUENCT_TYPE_YEAR, daysAgo(366)));
		assertEquals("0008", next(CommonGlobal.SEQUENCT_TYPE_YEAR, now));
		assertEquals("0008", next(CommonGlobal.SEQUENCT_TYPE_NEVER, daysAgo(400)));
		assertEquals("0001", next(CommonGlobal.SEQUENCT_TYPE_MONTH, daysAgo(32)));
		assertEquals("0001", next(CommonGlobal.SEQUENCT_TYPE_WEEK, daysAgo(7)));
		assertEquals("0001", next(CommonGlobal.SEQUENCT_TYPE_DAY, daysAgo(1)));
		assertEquals("0008", next(CommonGlobal.SEQUENCT_TYPE_DAY, now));
		// The date-part types ignore the counter and lastDate and give the current date in the
		// matching format.
		assertEquals(new SimpleDateFormat("yyyy").format(now), next(CommonGlobal.SEQUENCT_YEAR, null));
		assertEquals(new SimpleDateFormat("yyyyMM").format(now), next(CommonGlobal.SEQUENCT_YEAR_MONTH, null));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(now), next(CommonGlobal.SEQUENCT_YEAR_MONTH_DAY, null));

		CodeGeneratorDetail detail = detail(CommonGlobal.SEQUENCT_TYPE_YEAR, daysAgo(366));
		// currentSequence applies the reset and sets the value to 1 without counting further;
		// nextSequence then advances to 2, which currentSequence repeats.
		assertEquals("0001", detail.currentSequence());
		assertEquals(Long.valueOf(1), detail.getCurrentValue());
		assertEquals("0002", detail.nextSequence());
		assertEquals("0002", detail.currentSequence());
	}

	private static String next(byte type, Date lastDate) {
		return detail(type, lastDate).nextSequence();
	}

	private static CodeGeneratorDetail detail(byte type, Date lastDate) {
		CodeGeneratorDetail detail = new CodeGeneratorDetail();
		detail.setSequenceType(Long.valueOf(type));
		detail.setSequenceLength(4L);
		detail.setCurrentValue(7L);
		detail.setLastDate(lastDate);
		return detail;
	}

	private static Date daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -days);
		return calendar.getTime();
	}
}
