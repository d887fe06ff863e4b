/*
 * Holds a process definition name, a set of outcome strings and a chosen assignee user for a
 * draft. Every field starts non-null (an empty set, an empty string, a new PTUserBO), so callers
 * can read them or add to them without a null check until a setter replaces them.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;

import java.util.HashSet;
import java.util.Set;

public class DraftVO {

    /**
     * 线上线下连线的枚举变量
     */
    private Set<String> outComes = new HashSet<String>();

    /**
     * 流程定义名称
     */
    private String processDefinitionName = "";

    /**
     * 选择的代办人
     */
    private PTUserBO assign = new PTUserBO();

    public Set<String> getOutComes() {
        return outComes;
    }

    /**
     * Keeps the passed set itself rather than a copy, so later changes the caller makes to that
     * set show up here.
     */
    public void setOutComes(Set<String> outComes) {
        this.outComes = outComes;
    }

    public PTUserBO getAssign() {
        return assign;
    }

    public void setAssign(PTUserBO assign) {
        this.assign = assign;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }
}
