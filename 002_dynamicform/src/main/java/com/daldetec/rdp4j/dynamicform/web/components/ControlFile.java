/*
 * Struts component that, when its tag starts rendering, records a control-file path in the current
 * form-state bean and asks the FormManager singleton to load that file's form configuration.
 * ControlFileTag sets the path through setFile before start runs.
 */
package com.daldetec.rdp4j.dynamicform.web.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.dynamicform.FormManager;
import com.daldetec.rdp4j.dynamicform.exception.DynamicFormException;
import com.daldetec.rdp4j.dynamicform.util.FormStateBean;
import com.daldetec.rdp4j.dynamicform.util.FormStateHolder;

import java.io.Writer;

import org.apache.struts2.components.Component;

public class ControlFile extends Component{
    
    /**
     * Filesystem path of the control file, already resolved by ControlFileTag.
     */
    private String file;
    
    public ControlFile(ValueStack stack) {
        super(stack);
    }
    
    public String getFile() {
        return file;
    }
    
    public void setFile(String file) {
        this.file = file;
    }
    
    public boolean start(Writer writer) {
        boolean result = super.start(writer);
        try{
            // Expects a FormStateBean to be in the holder already, as DynamicFormInterceptor
            // places one before the action and its page run.
            FormStateBean fsb = FormStateHolder.getFormStateBean();
            fsb.setControlFile(file);
            FormManager.getInstance().loadFormConfig(file);
            return result;
            
        }
        catch (RuntimeException e) {
            throw new RuntimeException(e);
        } catch (DynamicFormException e) {
            throw new RuntimeException(e);
        }
        
    }
}
