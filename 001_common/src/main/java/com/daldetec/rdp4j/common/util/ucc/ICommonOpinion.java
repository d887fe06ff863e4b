package com.daldetec.rdp4j.common.util.ucc;

/**
 * 意见账户接口
*/
public interface ICommonOpinion {
}
