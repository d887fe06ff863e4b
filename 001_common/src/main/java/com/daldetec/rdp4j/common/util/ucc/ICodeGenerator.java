package com.daldetec.rdp4j.common.util.ucc;

/**
 * 编号生成器
*/
public interface ICodeGenerator {
	/**
	 * 生成当前编号并锁定序号生成器
	 * @param codeType 序号的类型
	 * @param deptid 部门ID
	 * @param deptName 部门名称，用于替换编号模板中的#DEPT#
	 */
	public String generateCurrentCode(String codeType, String deptid, String deptName) ;
	/**
	 * 生成下一个编号（软序号），序号生成器并不被锁定
	 * @param codeType 序号的类型
	 * @param deptid 部门ID
	 * @param deptName 部门名称，用于替换编号模板中的#DEPT#
	 */
	public String getNextCode(String codeType, String deptid, String deptName) ;
	/**
	 * 强行解锁需要生成的编号（用于针对之前生成因业务等问题造成的废号）
	 * @param codeType
	 * @param generatedCode
	 * @param deptid 部门ID
	 */
	public void disableCurrentCode(String codeType, String generatedCode, String deptid);
}
