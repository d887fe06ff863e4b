/*
 * On web-application startup, reads the QueryExtConfigLocation init parameter, resolves each
 * comma-separated entry to a directory on disk, collects every .xml file beneath it into the
 * static fileList, then registers each collected file through QueryDefinitions.addConfigFile. A
 * file that fails with BizException is printed and skipped, so the rest still load. fileList stays
 * shared with QueryDefinitions.getQueryDefList, and contextDestroyed leaves both registries in
 * place.
 */
package com.daldetec.rdp4j.query.service;

import com.daldetec.rdp4j.common.exception.BizException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueryLoaderListener implements ServletContextListener {
    private static final Log logger = LogFactory.getLog(QueryLoaderListener.class);
    
	private final static String XML_SUFFIX = ".xml" ;
	private static String QUERYCONFIGLACATION="QueryExtConfigLocation";
	private static String CONFIG_LOCATION_DELIMITERS=",; \t\n";
	
	String[] files = new String[100];
	
	public static List fileList = new ArrayList();
	
	public void contextInitialized(ServletContextEvent event) {
		ServletContext servletContext = event.getServletContext();
		
		String configPath = servletContext.getInitParameter(QUERYCONFIGLACATION);
		String[] pathArray =configPath.split(",");
		if(pathArray!=null&&pathArray.length>0){
			for (int i = 0; i < pathArray.length; i++) {
				String path = pathArray[i];
				// getRealPath returns null when the container cannot map the path to a disk
				// location, which sends the entry to the fallback below.
				String deployPath = servletContext.getRealPath(path);
				if(deployPath==null){// fall back to the directory above WEB-INF found via the class path root
					URL url = getClass().getClassLoader().getResource("/");
					try {
						deployPath = URLDecoder.decode(url.getPath(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						deployPath = url.getPath();
					}
					// E.g. class root "/app/WEB-INF/classes/" with entry "/query" gives
					// "/app/query"; without a WEB-INF segment the decoded class root itself is
					// scanned.
					int index = deployPath.indexOf("/WEB-INF");
					if(index>=0){
						deployPath = deployPath.substring(0,index)+path;
					}
				}
				File f = new File(deployPath);
				getFiles(f);
		    }
		}
		for(int i = 0; i < fileList.size(); i++){
			try {
				// Passing true each time keeps earlier entries, since init returns early once the
				// tables exist.
				QueryDefinitions.addConfigFile( fileList.get(i).toString() , true );
			} catch (BizException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void contextDestroyed(ServletContextEvent event) {
		
	}
	
	public static void main(String args[]){
		String path = "E:/tan/SIMPLEWF/WebRoot/WEB-INF/query-configs";
		File f = new File(path);
		QueryLoaderListener.getFiles(f);
		logger.debug(fileList.size());
	}
	/**
	 * Recursive walk that appends to the shared static fileList, so repeated calls accumulate
	 * paths. The ".xml" match ignores case. A location that is no directory adds nothing.
	 */
	public static void getFiles(File f){
		File[] children = f.listFiles();
		if(children == null){
			return;
		}
		for(int i = 0 ; i < children.length;i++){
			File child = children[i];
			if(child!=null){
				if(child.isFile()){
					if(child.getName().toLowerCase().endsWith(XML_SUFFIX)){
						fileList.add(child.getPath());
					}
				}else if(child.isDirectory()){
					getFiles(child);
				}
			}
		} 
	}
	
}
