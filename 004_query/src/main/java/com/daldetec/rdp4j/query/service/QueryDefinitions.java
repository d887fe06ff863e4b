/*
 * Keeps a process-wide registry of query configurations keyed by QueryID, plus the last-modified
 * time of each file they came from. addConfigFile records a path and parses it through
 * QuerySerializerXml only when the file is new or its time has changed, merging the result into
 * queryDefTable so a later file overwrites an equal QueryID. The static tables start null, so the
 * first addConfigFile must pass isInit true. getQueryDefList maps each path QueryLoaderListener
 * collected to its configuration and caches the list per instance.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.query.model.QueryConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class QueryDefinitions {
	
	private static boolean isInitialized=false;
	
	static List configFiles;
	
	static Hashtable queryDefTable=null;
	static Hashtable DefDateTable=null;
	
	private List queryDefList;
	
	private static void init(){
		if( isInitialized )	return;
		queryDefTable = new Hashtable();
		DefDateTable = new Hashtable();
		configFiles = new ArrayList();
		isInitialized = true;
	}
	
	public static void clear(){
		isInitialized = false;
		configFiles.clear();
		queryDefTable.clear();
		DefDateTable.clear();
	}
	
	public static List getConfigFiles() {
		return configFiles;
	}
	
	public static void addConfigFile( String configFile , boolean isInit ) throws BizException{
		if( isInit )
			init();
		configFiles.add( configFile );
		parseOneFile( configFile );
	}
	
	private static void parseOneFile( String configFile ) throws BizException{
		if (configFile==null){return ;}
		boolean changed = false;
		File file = new java.io.File(configFile);
		long m = file.lastModified();
		// A file never parsed is always loaded; a known one only when File.lastModified differs
		// from the stored time, which is 0 for a missing file.
		if(!DefDateTable.containsKey(configFile)){
			changed = true;
		}else{
			Long tempDate = (Long)DefDateTable.get(configFile);
			if(tempDate.longValue()!=m){changed = true;}
		}
		if(changed){
			QuerySerializerXml qs = new QuerySerializerXml();
			boolean isSuccess = qs.DeSerialize(configFile);
			// DeSerialize returns false for an unparsable file as well as for a QueryID mismatch,
			// so both end here.
			if (!isSuccess) {
				throw new BizException("文件名与文件中的QueryID不一致，请检查!" + configFile);
			}
			addQueryDefTable( qs.queryDefTable );
			// Stored only after a successful parse, so a file that failed is tried again on the
			// next call.
			DefDateTable.put(configFile,new Long(m));
		}
	}
	
	public static void addQueryDefTable( Hashtable processTable) {
		queryDefTable.putAll(processTable);
	}
	public static Hashtable getQueryDefTable() {
		return queryDefTable;
	}
	public static void setQueryDefTable(Hashtable queryDefTable) {
		QueryDefinitions.queryDefTable = queryDefTable;
	}
	
	public List getQueryDefList() {
		if( queryDefList != null ){
			return queryDefList;
		}
		queryDefList = new ArrayList();
		List fileList = QueryLoaderListener.fileList;
		Iterator it = fileList.iterator();
		while( it.hasNext() ){
			String str = (String) it.next();
			// Takes the text between the last backslash or slash and the last dot, e.g.
			// "C:\q\risk.xml" gives "risk", which is looked up as a QueryID.
			String all = str.substring(Math.max(str.lastIndexOf("\\"), str.lastIndexOf("/"))+1,str.lastIndexOf("."));
			// A path whose base name is no loaded QueryID adds a null entry.
			QueryConfig q = (QueryConfig) queryDefTable.get( all );
			queryDefList.add( q );
		}
		return queryDefList;
	}
	public void setQueryDefList(List queryDefList) {
		this.queryDefList = queryDefList;
	}
	
}
