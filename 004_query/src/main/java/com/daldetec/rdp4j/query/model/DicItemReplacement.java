/*
 * Maps stored values to labels for one column index, and returns the label for a given value.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 字典项替换类
 */
public final class DicItemReplacement  implements Serializable {
	private static final long serialVersionUID = 457923928453964404L;
 

    private int replaceColumn;				//替换字典项字段所在列（例如目标数据的第一列）
    private Map<Object,Object> dicMap;		//字典项表Map
    
    public DicItemReplacement(){
    	dicMap = new HashMap<Object, Object>();
    }

    /**
     *获得替换字典项字段所在列
     */
    public int getReplaceColumn() {
    	return replaceColumn;
    }
    
    public void setReplaceColumn(int replaceColumn){
    	this.replaceColumn = replaceColumn;
    }



    /**
     * 添加一组字典替换
     * @param value 字典项值
     * @param label 字典项标签名
     *
     */
    public void addReplacement(Object value , Object label){
    	// Adding the same value again overwrites its earlier label.
    	dicMap.put(value,label);
    }
    
    /**
     * 根据value值得到相应的label值
     */
    public Object getReplacement(Object value){
    	// Returns null for a value that was never added. The lookup relies on the keys' equals and
    	// hashCode.
    	return dicMap.get(value);
    }


}
