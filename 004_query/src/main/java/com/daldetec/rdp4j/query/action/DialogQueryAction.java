/*
 * Runs the normal query handling, then points the result form at the dialog selection page instead
 * of its usual target.
 */
package com.daldetec.rdp4j.query.action;

import com.daldetec.rdp4j.query.model.QueryResultForm;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description 弹出页面查询Action
 *
 */
public class DialogQueryAction extends QueryAction {

    /**
     * requestExecute
     *
     * @param request
     * @throws Exception
     */
    public void requestExecute(HttpServletRequest request) throws Exception {
        // 调用QueryAction中的execute
        super.execute();

        // 以下只要改好跳转路径就可以了。
        QueryResultForm pojo = (QueryResultForm) request.getAttribute("WFII_POJO");
        // The form is read from the WFII_POJO request attribute after execute; if that attribute
        // is missing, setRedirectURL throws NullPointerException.
        String nextPage = "/pages/public/dialog/selectQueryDialogTemplate.jsf";
        pojo.setRedirectURL(nextPage);
    }
}
