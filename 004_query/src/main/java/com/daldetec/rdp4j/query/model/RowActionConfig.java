/*
 * Holds one row action as three strings, the icon class, the tooltip text and a script snippet,
 * all null until set; serializable with a fixed version identifier of 1.
 */
package com.daldetec.rdp4j.query.model;

import java.io.Serializable;

public class RowActionConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private String iconCls;
	private String tipMessage;
	private String script;

	// icon="grid/remove_page.png" tipmessage="删除" script="delRow()"

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

}
