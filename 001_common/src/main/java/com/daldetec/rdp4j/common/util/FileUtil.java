package com.daldetec.rdp4j.common.util;

import java.io.File;

/**
 * 文件操作工具类
 */

public class FileUtil {
    /**
     * <pre>
     * 描述：返回文件的最后更新时间。
     * Pre-con：文件必须存在
     * </pre>
     *
     * @param aFile
     * @return
     */
    public static long lastModified (String aFile) {
    	// Checked first because File.lastModified returns 0 for a missing file rather than
    	// failing.
    	if (!exist(aFile)) {
            throw new IllegalArgumentException("Can't find the file<" + aFile + ">");
        }
        File file = new File(aFile);
        return file.lastModified();
    }

    /**
     * <pre>
     * 描述：判断文件是否存在。
     * </pre>
     *
     * @param aFile
     * @return
     */
    public static boolean exist(String aFile) {
        File file = new File(aFile);
        return file.exists();
    }

}
