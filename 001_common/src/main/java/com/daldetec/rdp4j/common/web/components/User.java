/*
 * Writes, as a Struts tag component, the user name that UserCache returns for userId. It writes
 * "无" when userId is null, blank or "0".
 */
package com.daldetec.rdp4j.common.web.components;

import com.opensymphony.xwork2.util.ValueStack;
import com.daldetec.rdp4j.generalapps.util.UserCache;

import java.io.IOException;
import java.io.Writer;

import org.apache.struts2.components.Component;

/**
 * 页面显示用户的组件
 */
public class User extends Component {

    private String userId;

    public User(ValueStack stack) {
        super(stack);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //start和end这两个方法就是用来控制生成标签前后的标签代码，
    @Override
    public boolean start(Writer writer) {
        boolean result = super.start(writer);
        try {
            // Whitespace is trimmed before the checks, so " 0 " also yields "无".
            if (userId == null || "".equals(userId.trim())||"0".equals(userId.trim())) {
                writer.write("无");
            } else {
                // A non-numeric id, or any exception from the lookup, also writes "无" instead of
                // failing the page.
                try{
                writer.write(UserCache.getUsernameById(Long.parseLong(userId)));
                }catch(Exception e){
                    writer.write("无");
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
