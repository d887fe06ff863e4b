/*
 * Turns an XML control file into a FormConfig. Each state element becomes a FormState named by its
 * id attribute, and each component element inside it becomes a ComponentBean carrying its id,
 * render type and user, role and dept ids. loadFormConfig checks that the file exists, builds a
 * DOM with external entities disabled, walks it through parseDom and parseState, and stamps the
 * result with the path and last-modified time. FormManager compares that time to decide when to
 * reload. Parser failures are logged and wrapped in DynamicFormException.
 */
package com.daldetec.rdp4j.dynamicform.util;

import com.daldetec.rdp4j.common.util.FileUtil;
import com.daldetec.rdp4j.dynamicform.FormManager;
import com.daldetec.rdp4j.dynamicform.bean.ComponentBean;
import com.daldetec.rdp4j.dynamicform.bean.FormConfig;
import com.daldetec.rdp4j.dynamicform.bean.FormState;
import com.daldetec.rdp4j.dynamicform.exception.DynamicFormException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 权限控制文件处理
 * 
 */
public class ControlFileHandler {
	private static final Log logger = LogFactory.getLog(FormManager.class);

	/**
	 * These element and attribute names define the accepted XML format; changing one means
	 * existing control files no longer match.
	 */
	private static final String ELEMENT_STATE = "state";
	private static final String STATE_ATT_ID = "id";
	private static final String ELEMENT_COMPONENT = "component";
	private static final String COMP_ATT_ID = "id";
	private static final String COMP_ATT_RENDER_TYPE = "renderType";
	private static final String COMP_ATT_USER_ID = "userId";
	private static final String COMP_ATT_ROLE_ID = "roleId";
	private static final String COMP_ATT_DEPT_ID = "deptId";

	private static ControlFileHandler _instance = null;

	/**
	 * no param constructor
	 */
	private ControlFileHandler() {
	}

	/**
	 * get instance
	 * @return ControlFileHandler
	 */
	public static synchronized ControlFileHandler getInstance() {
		if (_instance == null) {
			_instance = new ControlFileHandler();
		}
		return _instance;
	}

	/**
	 * 获取权限控制
	 * @param aControlFile 权限文件
	 * @return FormConfig
	 * @throws DynamicFormException dynamic form exception
	 */
	public FormConfig loadFormConfig(String aControlFile) throws DynamicFormException {
		// A missing file fails with a checked exception before any parsing is attempted.
		if (!FileUtil.exist(aControlFile)) {
			throw new DynamicFormException("Can't find the control file<" + aControlFile + ">");
		}

		//获得xml文件DOM对象
		Document rootDoc;
		try {
			rootDoc = getRootDocument(aControlFile, false);
		}
		catch (SAXException e) {
			logger.error(e);
			throw new DynamicFormException(e);
		}
		catch (IOException e) {
			logger.error(e);
			throw new DynamicFormException(e);
		}
		catch (ParserConfigurationException e) {
			logger.error(e);
			throw new DynamicFormException(e);
		}

		//解析获取FormConfig对象
		FormConfig formConfig = parseDom(rootDoc);
		// The path serves as both id and file, matching the key FormManager caches under.
		formConfig.setId(aControlFile);
		formConfig.setFile(aControlFile);
		// Read after parsing; FormManager compares this value against the file on disk to detect
		// edits.
		formConfig.setLastModified(FileUtil.lastModified(aControlFile));
		return formConfig;
	}

	/**
	 * xml文件生成Document
	 * @param filename filename
	 * @param validating validating
	 * @return Document
	 * @throws SAXException sax exception
	 * @throws IOException io exception
	 * @throws ParserConfigurationException parser configuration exception
	 */
	public Document getRootDocument(String filename, boolean validating) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// loadFormConfig passes false, so no DTD validation takes place.
		factory.setValidating(validating);
		//禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// setFeature throws ParserConfigurationException if the parser does not support a feature;
		// loadFormConfig wraps that exception like the others.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(new File(filename));

		return doc;
	}

	/**
	 * 解析dom
	 * @param aDoc document
	 * @return FormConfig
	 */
	private FormConfig parseDom(Document aDoc) {
		FormConfig fc = new FormConfig();

		Element rootDoc = aDoc.getDocumentElement();
		// getElementsByTagName searches all descendants in document order, not just direct
		// children of the root.
		NodeList nodeList = rootDoc.getElementsByTagName(ELEMENT_STATE);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			FormState fs = parseState(element);
			fs.setId(element.getAttribute(STATE_ATT_ID));
			fc.addFormState(fs);
		}

		return fc;
	}

	/**
	 * 解析 form state
	 * @param aElement element
	 * @return FormState
	 */
	private FormState parseState(Element aElement) {
		FormState fs = new FormState();

		// The search is scoped to this state element, so components belong only to the state that
		// encloses them.
		NodeList nodeList = aElement.getElementsByTagName(ELEMENT_COMPONENT);
		for (int i = 0; i < nodeList.getLength(); i++) {
			//dom element
			Element element = (Element) nodeList.item(i);
			//component bean
			ComponentBean cb = new ComponentBean();
			cb.setId(element.getAttribute(COMP_ATT_ID));
			cb.setRenderType(element.getAttribute(COMP_ATT_RENDER_TYPE));
			cb.setUserId(element.getAttribute(COMP_ATT_USER_ID));
			cb.setRoleId(element.getAttribute(COMP_ATT_ROLE_ID));
			cb.setDeptId(element.getAttribute(COMP_ATT_DEPT_ID));
			// FormState stores beans by id, so a later component with a repeated id replaces the
			// earlier one.
			fs.addComponentBean(cb);
		}

		return fs;
	}
}
