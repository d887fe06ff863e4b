/*
 * Runs the rest of the chain with a response wrapper whose writer only flushes on close.
 * Afterwards, if the request carries a non-empty "alertMessage" attribute, it appends an HTML
 * fragment: a style reset, an empty body and a script that builds a modal overlay showing the
 * message. Because the chain cannot close the underlying writer, the filter can still write to the
 * same response once the chain returns. The wrapper caches its writer, so every getWriter call
 * made by downstream code within one request gets the same instance.
 */
package com.daldetec.rdp4j.common.web.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class AlertFilter implements Filter {

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        // the container closes the output when a forward ends: keep it open for the script below
        chain.doFilter(request, new HttpServletResponseWrapper((HttpServletResponse) response) {
            // Created on the first getWriter call and reused after that, so output written through
            // different calls goes into one buffer.
            private PrintWriter writer;

            @Override
            public PrintWriter getWriter() throws IOException {
                if (writer == null) {
                    // Wraps the real response writer, so what downstream code writes still reaches
                    // the client.
                    writer = new PrintWriter(super.getWriter()) {
                        @Override
                        public void close() {
                            // Flushing instead of closing pushes the buffered output through while
                            // leaving the underlying writer open for the fragment appended after
                            // the chain returns.
                            flush();
                        }
                    };
                }
                return writer;
            }
        });

        // Read only after the chain has run, so a value set by the downstream servlet or action is
        // seen; a non-String value here would fail the cast.
        String alertMessage = (String) request.getAttribute("alertMessage");
        // A missing or empty message adds nothing to the response, and the page is left exactly as
        // the chain wrote it.
        if (alertMessage != null && !alertMessage.equals("")) {
            // escape the message so it stays inside the JavaScript string literal
            String safeMessage = alertMessage.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r")
                    .replace("\n", "\\n").replace("</", "<\\/");
            // The escaped message becomes the argument of the sAlert call at the end. For example,
            // the text a"b followed by a line break is emitted as sAlert("a\"b\n"). The script
            // lays a grey backdrop (z-index 10000) under a 400x100 px box (z-index 10001) centred
            // by negative margins. Clicking its title bar removes the title, the box and the
            // backdrop.
            String htmlCode = "<style type=\"text/css\">\n" + "*{\n" + "margin:0;\n" + "padding:0;\n" + "}\n"
                    + "</style>\n" + "<body>\n" + "</body>\n"
                    + "<script type=\"text/javascript\" language=\"javascript\">\n" + "function sAlert(str){\n"
                    + "var msgw,msgh,bordercolor;\n" + "msgw=400;\n" + "msgh=100;\n" + "titleheight=25;\n"
                    + "bordercolor=\"#336699\";\n" + "titlecolor=\"#99CCFF\";\n" + "var sWidth,sHeight;\n"
                    + "sWidth=document.body.offsetWidth;\n" + "sHeight=1800;\n" + "var bgObj=document.createElement(\"div\");\n"
                    + "bgObj.setAttribute('id','bgDiv');\n" + "bgObj.style.position=\"absolute\";\n"
                    + "bgObj.style.top=\"0\";\n" + "bgObj.style.background=\"#777\";\n"
                    + "bgObj.style.filter=\"progid:DXImageTransform.Microsoft.Alpha(style=3,opacity=25,finishOpacity=75\";\n"
                    + "bgObj.style.opacity=\"0.6\";\n" + "bgObj.style.left=\"0\";\n"
                    + "bgObj.style.width=sWidth + \"px\";\n" + "bgObj.style.height=sHeight + \"px\";\n"
                    + "bgObj.style.zIndex = \"10000\";\n" + "document.body.appendChild(bgObj);\n"
                    + "var msgObj=document.createElement(\"div\");\n" + "msgObj.setAttribute(\"id\",\"msgDiv\");\n"
                    + "msgObj.setAttribute(\"align\",\"center\");\n" + "msgObj.style.background=\"white\";\n"
                    + "msgObj.style.border=\"1px solid \" + bordercolor;\n" + "msgObj.style.position = \"absolute\";\n"
                    + "msgObj.style.left = \"50%\";\n" + "msgObj.style.top = \"50%\";\n"
                    + "msgObj.style.font=\"12px/1.6em Verdana, Geneva, Arial, Helvetica, sans-serif\";\n"
                    + "msgObj.style.marginLeft = \"-225px\" ;\n" + "msgObj.style.marginTop = -75+document.documentElement.scrollTop+\"px\";\n"
                    + "msgObj.style.width = msgw + \"px\";\n" + "msgObj.style.height =msgh + \"px\";\n"
                    + "msgObj.style.textAlign = \"center\";\n" + "msgObj.style.lineHeight =\"25px\";\n"
                    + "msgObj.style.zIndex = \"10001\";\n" + "var title=document.createElement(\"h4\");\n"
                    + "title.setAttribute(\"id\",\"msgTitle\");\n" + "title.setAttribute(\"align\",\"right\");\n"
                    + "title.style.margin=\"0\";\n" + "title.style.padding=\"3px\";\n"
                    + "title.style.background=bordercolor;\n"
                    + "title.style.filter=\"progid:DXImageTransform.Microsoft.Alpha(startX=20, startY=20, finishX=100, finishY=100,style=1,opacity=75,finishOpacity=100);\";\n"
                    + "title.style.opacity=\"0.75\";\n" + "title.style.border=\"1px solid \" + bordercolor;\n"
                    + "title.style.height=\"18px\";\n" + "title.style.font=\"12px Verdana, Geneva, Arial, Helvetica, sans-serif\";\n"
                    + "title.style.color=\"white\";\n" + "title.style.cursor=\"pointer\";\n"
                    + "title.innerHTML=\"关闭\";\n" + "title.onclick=function(){document.body.removeChild(bgObj);\n"
                    + "document.getElementById(\"msgDiv\").removeChild(title);\n" + "document.body.removeChild(msgObj);\n"
                    + "}\n" + "document.body.appendChild(msgObj);\n" + "document.getElementById(\"msgDiv\").appendChild(title);\n"
                    + "var txt=document.createElement(\"p\");\n" + "txt.style.margin=\"1em 0\";\n"
                    + "txt.setAttribute(\"id\",\"msgTxt\");\n" + "txt.innerHTML=str;\n"
                    + "document.getElementById(\"msgDiv\").appendChild(txt);\n" + "}\n" + "sAlert(\""
                    + safeMessage + "\");\n" + "</script>";

            // Writes through the unwrapped response, after everything the chain produced, which
            // works only because the wrapper kept the writer open.
            response.getWriter().write(htmlCode);
        }
    }

    /**
     * No init parameters are read, and neither lifecycle method holds state.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
