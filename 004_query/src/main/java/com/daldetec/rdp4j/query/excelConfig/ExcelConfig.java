/*
 * Loads one Excel export settings file, an XML document read with dom4j, into a template name, a
 * first data row index and a map of per-column settings. The constructor runs init, which reads
 * the top-level nodes and then hands the resultSetConfig node to parseResultSetConfig. That method
 * builds one Result per child node, getting the background colour from getFontColour and the font
 * from parseTextFont or a built-in default. All parsing happens once, in the constructor. After
 * that the object is only read through its getters, and lookups go by database column name.
 */
package com.daldetec.rdp4j.query.excelConfig;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.WritableFont;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 导出Excel的配制信息类
 */
public class ExcelConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These defaults apply when a column has no textFont node, or when a textFont node lacks one
     * of its children.
     */
    public static final String FONT = "ARIAL";            //获得字体
    public static final int FONT_SIZE = 10;              //获得字体大小
    public static final boolean IS_BOLD = false;         //是否加粗
    public static final boolean IS_ITALIC = false;        //是否为斜体
    public static final boolean IS_UNDER_LINE = false;   //是否有下滑线
    public static final String FONT_COLOR = "BLACK";      //默认字体颜色

    /**
     * Stays null when the file has no excelModel node. ExcelConfigManager uses this value as its
     * map key.
     */
    private String excelModel;                            //对应模版

    /**
     * Keys are the trimmed dbColumnName texts. If two entries share a name, only the later Result
     * is kept. Raw types are used, so lookups cast values back to Result.
     */
    private Map resultMap = new HashMap();                //结果集Map，Key为数据源列名,Value为写Excel对象
    /**
     * Stays 0 when the beginRowIndex node is absent.
     */
    private int beginRowIndex;                         //生成到EXCEL里面的数据 从excel 的第几行开始生成

    /**
     * A file that cannot be read or holds a malformed entry throws IllegalArgumentException.
     */
    public ExcelConfig(File configFile){
        init(configFile);
    }

    /**
     * A non-numeric beginRowIndex throws, and that skips the result set parsing too, because both
     * run inside the same try block; the failure is passed to the caller.
     */
    private void init(File configFile){
        SAXReader reader = new SAXReader();
        try {
            Document document = reader.read( configFile );
            Element root = document.getRootElement();
            Element excelModelElem = root.element("excelModel");
            if(excelModelElem != null){
                // getTextTrim strips surrounding whitespace, so padding around the template name
                // in the file does not change the key.
                excelModel = excelModelElem.getTextTrim();
            }
            Element beginRowIndexElem = root.element("beginRowIndex");
            if(beginRowIndexElem != null){
                String indexStr = beginRowIndexElem.getTextTrim();
                beginRowIndex = Integer.parseInt(indexStr);
            }

            // A missing resultSetConfig node gives null here, and the parse below then fails.
            Element resultSetConfigElem = root.element("resultSetConfig");
            // This runs last, so any failure while parsing the columns also ends in the
            // IllegalArgumentException below. A missing dbColumnName or excelColIndex node is one
            // example.
            parseResultSetConfig(resultSetConfigElem);
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Can't read the Excel configuration " + configFile, e);
        }
    }

    /**
     * 解析resulsetConfig配置
     * @param resultSetConfigElem resultSetConfig配置节点
     *
     * 获取dbColumnName,excelColIndex
     * 获取color
     * 获取textFont
     */
    private void parseResultSetConfig(Element resultSetConfigElem){
        // elements() returns every child regardless of its tag name, so each child counts as one
        // column entry. An empty resultSetConfig leaves the map empty.
        List resultList = resultSetConfigElem.elements();
        for(int i = 0; i < resultList.size(); i++){
            Element resultElem = (Element)resultList.get(i);
            Result result = new Result();
            //获得数据库字段名
            Element dbColumnNameElem = resultElem.element("dbColumnName");
            // A missing dbColumnName node makes this dereference throw, and init reports that as
            // IllegalArgumentException.
            result.setDbColumnName(dbColumnNameElem.getTextTrim());
            //获得excel列的索引号
            Element excelColIndexElem = resultElem.element("excelColIndex");
            // The text must be a whole number: "2" gives column index 2. Non-numeric text or a
            // missing node aborts the whole load.
            result.setExcelColIndex(Integer.parseInt(excelColIndexElem.getTextTrim()));
            //获得背景色
            Element backGroundElem = resultElem.element("backGround");
            // An absent backGround node passes null, which getFontColour turns into black. So this
            // loop always sets a colour on each Result.
            String back = backGroundElem == null ? null : backGroundElem.getTextTrim();
            result.setColor(getFontColour(back));
            //获得字体的设置
            Element textFontElem = resultElem.element("textFont");
            WritableFont font = null;
            //如果单元格没有特殊字体的设置，则设置为缺省
            //如果单元格有特殊字体设置，则根据其配制设置
            if(textFontElem == null){
                // The default is Arial at FONT_SIZE 10, not bold, not italic, no underline, black
                // text.
                font = new WritableFont(WritableFont.ARIAL
                        ,FONT_SIZE
                        ,WritableFont.NO_BOLD
                        ,IS_ITALIC
                        ,UnderlineStyle.NO_UNDERLINE
                        ,Colour.BLACK);
            }
            else{
                font = parseTextFont(textFontElem);
            }
            result.setTextFont(font);

            //将result保存到Map中
            resultMap.put(result.getDbColumnName(), result);
        }
    }

    /**
     * 解析textFont设置
     * @param textFontElem textFont配置节点
     * @return 根据配置生成的字体
     */
    private WritableFont parseTextFont(Element textFontElem){
        //字体名称节点，目前不使用
        textFontElem.element("font");

        //获得字体的大小
        Element fontSizeElem = textFontElem.element("fontSize");
        // Each setting starts at its default and changes only when its node is present.
        int fontSize = FONT_SIZE;
        if(fontSizeElem != null){
            // For example, <fontSize>12</fontSize> gives 12. Non-numeric text throws, and init
            // rewraps the exception.
            fontSize = Integer.parseInt(fontSizeElem.getTextTrim());
        }

        //判断是否加粗
        Element isBoldElem = textFontElem.element("isBold");
        boolean isBold = IS_BOLD;
        // Only the text "true", in any letter case, turns bold on. Values such as "yes" or "1"
        // leave it off. The italic and underline checks below follow the same rule.
        if(isBoldElem != null && "true".equalsIgnoreCase(isBoldElem.getTextTrim())){
            isBold = true;
        }

        //判断是否为斜体
        Element isItalicElem = textFontElem.element("isItalic");
        boolean isItalic = IS_ITALIC;
        if(isItalicElem != null && "true".equalsIgnoreCase(isItalicElem.getTextTrim())){
            isItalic = true;
        }

        //判断是否下划线
        Element isUnderLineElem = textFontElem.element("isUnderLine");
        boolean isUnderLine = IS_UNDER_LINE;
        if(isUnderLineElem != null && "true".equalsIgnoreCase(isUnderLineElem.getTextTrim())){
            isUnderLine = true;
        }

        //获得字体的颜色
        Element fontColorElem = textFontElem.element("fontColor");
        Colour fontColor = null;
        if(fontColorElem == null){
            // An absent fontColor node gives black. A present one goes through getFontColour,
            // which also falls back to black for blank or unknown names.
            fontColor = Colour.BLACK;
        }
        else{
            fontColor = getFontColour(fontColorElem.getTextTrim());
        }

        //将上述的配制信息设置到Font中
        return new WritableFont(WritableFont.ARIAL
                ,fontSize
                ,isBold ? WritableFont.BOLD : WritableFont.NO_BOLD
                ,isItalic
                ,isUnderLine ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE
                ,fontColor);
    }

    /**
     * 通过传进来的String颜色构造jxl的颜色对象
     *
     * @param colorStr 颜色名称
     * @return 对应的颜色，无法识别时为黑色
     */
    private Colour getFontColour(String colorStr){
        // Whole names are matched case-insensitively against ten fixed colours, so "Red" gives
        // Colour.RED. Names such as "dark red" or "#FF0000" fall through to black, as do null and
        // blank input, so this method always returns a colour.
        if(colorStr == null || colorStr.trim().equals(""))
            return Colour.BLACK;
        else if(colorStr.equalsIgnoreCase("BLACK"))
            return Colour.BLACK;
        else if(colorStr.equalsIgnoreCase("BLUE"))
            return Colour.BLUE;
        else if(colorStr.equalsIgnoreCase("GOLD"))
            return Colour.GOLD;
        else if(colorStr.equalsIgnoreCase("GREEN"))
            return Colour.GREEN;
        else if(colorStr.equalsIgnoreCase("ORANGE"))
            return Colour.ORANGE;
        else if(colorStr.equalsIgnoreCase("PINK"))
            return Colour.PINK;
        else if(colorStr.equalsIgnoreCase("RED"))
            return Colour.RED;
        else if(colorStr.equalsIgnoreCase("ROSE"))
            return Colour.ROSE;
        else if(colorStr.equalsIgnoreCase("YELLOW"))
            return Colour.YELLOW;
        else if(colorStr.equalsIgnoreCase("WHITE"))
            return Colour.WHITE;
        else
            return Colour.BLACK;
    }

    /**
     * 结果集，用于存储查询结果相应的配制信息，例如
     * 结果集字段名与Excel对应列名，数据单元格的字体，颜色等信息
     */
    public class Result{
        /**
         * parseResultSetConfig fills these fields one at a time. Because Result is a non-static
         * inner class, each instance is created through, and bound to, its ExcelConfig.
         */
        private String dbColumnName;          //数据库字段名
        private int excelColIndex;              //Excel对应列索引
        /**
         * parseResultSetConfig always replaces this null, and the color null below, with a
         * concrete value.
         */
        private WritableFont textFont = null; //数据单元格字体配置信息
        private Colour color = null;    //数据单元格背景色配置信息

        public String getDbColumnName() {
            return dbColumnName;
        }
        public void setDbColumnName(String dbColumnName) {
            this.dbColumnName = dbColumnName;
        }
        public int getExcelColIndex() {
            return excelColIndex;
        }
        public void setExcelColIndex(int excelColIndex) {
            this.excelColIndex = excelColIndex;
        }
        public WritableFont getTextFont() {
            return textFont;
        }
        public void setTextFont(WritableFont textFont) {
            this.textFont = textFont;
        }
        public Colour getColor() {
            return color;
        }
        public void setColor(Colour color) {
            this.color = color;
        }
    }

    /**
     * Null when the file had no excelModel node.
     */
    public String getExcelModel() {
        return excelModel;
    }

    public int getBeginRowIndex() {
        return beginRowIndex;
    }

    /**
     * Counts map entries, that is, distinct dbColumnName values, so it can be smaller than the
     * number of column nodes in the file.
     */
    public int getColumnCount(){
        return resultMap.size();
    }

    /**
     * The match is exact and case-sensitive against the trimmed dbColumnName. An unknown name
     * returns null.
     */
    public Result getResultByColumnName(String columnName){
        return (Result)resultMap.get(columnName);
    }
}
