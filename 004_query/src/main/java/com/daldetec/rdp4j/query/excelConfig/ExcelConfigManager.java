/*
 * Keeps one process-wide registry of ExcelConfig objects. The registry is built by reading every
 * .xml file in one folder and keyed by each file's excelModel value. The first getInstance(folder)
 * call does the loading. After that, getInstance() only returns that registry, and it throws if no
 * folder call came first.
 */
package com.daldetec.rdp4j.query.excelConfig;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 导出Excel模版配制管理文件
 */
public class ExcelConfigManager implements Serializable {
    private static final long serialVersionUID = 1L;

    private static ExcelConfigManager instance;
    private String mappingFileFolder;

    private Map configMap = new HashMap();

    private ExcelConfigManager(String mappingFileFolder){
        this.mappingFileFolder = mappingFileFolder;
        init();
    }

    /**
     * 遍历ExcelConfig的配制文件夹，读入所有的配制信息文件
     */
    private void init(){
        File configFolder = new File(this.mappingFileFolder);
        // A path that is not an existing directory leaves the registry empty instead of failing.
        if(configFolder == null || !configFolder.isDirectory())
            return ;

        File[] configFiles = configFolder.listFiles();
        for(int i = 0; i < configFiles.length; i++){
            File configFile = configFiles[i];
            String fileName = configFile.getName();
            if(fileName.endsWith(".xml")){
                // A malformed file throws out of this constructor. getInstance then stores no
                // instance, so a later call tries the load again.
                ExcelConfig config = new ExcelConfig(configFile);
                // When two files give the same excelModel, only the one read later stays in the
                // map.
                configMap.put(config.getExcelModel(), config);
            }
        }
    }

    public static synchronized ExcelConfigManager getInstance(String mappingFileFolder){
        if(instance == null){
            // The folder argument is used only on this first call. Later calls return the existing
            // registry even when they pass a different folder.
            instance = new ExcelConfigManager(mappingFileFolder);
        }
        return instance;
    }

    public static synchronized ExcelConfigManager getInstance(){
        if(instance == null){
            throw new RuntimeException("ExcelConfigManager没有初始化...");
        }
        return instance;
    }

    /**
     * 根据excelModel返回对应ExcelConfig配制信息
     * @param excelModelName excelModel名称
     * @return 相应的ExcelConfig配制信息
     */
    public ExcelConfig getConfigByExcelModelName(String excelModelName){
        return (ExcelConfig)configMap.get(excelModelName);
    }

    public String getMappingFileFolder() {
        return mappingFileFolder;
    }
}
