/*
 * Code strings for the delete flag and for the on-post and off-post states.
 */
package com.daldetec.rdp4j.common.util;

public interface Constant {
  public final static String DELFLAG_TRUE="002001";
  public final static String DELFLAG_FALSE="002002";
  public final static String LEAVE_TRUE = "041002";// 脱岗
  public final static String LEAVE_FALSE = "041001";// 在岗
  
}
