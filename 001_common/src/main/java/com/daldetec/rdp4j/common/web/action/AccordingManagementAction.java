/*
 * Backs a web action that lets a user search workflow records, choose some, and attach them as
 * supporting records to a document identified by bdid, then list or delete those attachments.
 * queryWorkflow picks one of three lookups from the isEAM1 flag, pages the result, and writes it
 * as JSON with the "bt" column turned into a link. It also caches the full result in the session
 * under one of three keys, mapped by lcid. addAccording depends on that cache, so it must follow a
 * queryWorkflow call in the same session. query4View and delAccording read and remove saved
 * records through the injected IAccordingUCC.
 */
package com.daldetec.rdp4j.common.web.action;

import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.common.util.BodyListToJSON;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.util.ucc.IAccordingUCC;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.HtmlUtils;

public class AccordingManagementAction extends CommonAction {

    /**
     * Session keys for the lcid maps that queryWorkflow fills and addAccording reads. The first is
     * used when isEAM1 is "true", the third when it is "OA", and the second for any other value.
     */
    public static final String ACCORDING_OBJECTS = "ACCORDING_OBJECTS";
    public static final String ACCORDING_OBJECTS2 = "ACCORDING_OBJECTS2";
    public static final String ACCORDING_OBJECTS3 = "ACCORDING_OBJECTS3";
    private String title;
    private String oaModule;
    private String isEAM1;
    private String bdid;
    private String lcids;
    private String yjids;
    /**
     * Bound from the request. queryWorkflow creates one when it is absent and writes the page
     * count and record count back into it.
     */
    public Paginator paginator;
    private String sxms;
    // 依据分类
    private String fenlei;
    String url;

    @Autowired
    IAccordingUCC accordingUcc;

    /**
     * @return the accordingUcc
     */
    public IAccordingUCC getAccordingUcc() {
        return accordingUcc;
    }

    /**
     * @param accordingUcc the accordingUcc to set
     */
    public void setAccordingUcc(IAccordingUCC accordingUcc) {
        this.accordingUcc = accordingUcc;
    }

    public String index() {
        return "index";
    }

    public String query4View() throws IOException {

        // Lists the saved records for bdid and fenlei. They are written as a single page: page
        // count 1, current page 1 and count 100000 are passed to getJSON.
        List<CommonAccording> list = accordingUcc.query4View(bdid, fenlei);

        String bodyJSON = BodyListToJSON.getJSON(list, 1, 1, 100000);
        // Replaces each row's "bt" text with a link built from the same row's "url" value.
        bodyJSON = generateUrl(bodyJSON, "bt", "url");
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(bodyJSON);
        return null;

    }

    /**
     * 将每一行的显示列替换为指向该行url列的链接
     */
    public String generateUrl(String jsonString, String viewColomnName, String urlColomnName) {

        // Reads the "rows" array and edits each row object through PropertyUtils. The edited
        // objects are the ones data holds, so the data.toString() at the end includes the new
        // links.
        JSONObject data = JSONObject.fromObject(jsonString);
        if (data != null) {
            JSONArray rows = data.getJSONArray("rows");
            for (Object object : rows.toArray()) {

                try {
                    String obj = (String) PropertyUtils.getProperty(object, viewColomnName);
                    String url = (String) PropertyUtils.getProperty(object, urlColomnName);
                    // For rows whose source is "EAM", the link is rebuilt to point at a portal
                    // entry page. The url minus its first five characters is URL-encoded as the
                    // urlPortal parameter, so "abcde/x.do?id=1" passes "%2Fx.do%3Fid%3D1". This
                    // branch needs url to be at least five characters long.
                    String source = (String) PropertyUtils.getProperty(object, "source");
                    //如果来源EAM
                    if ("EAM".equals(source)) {
                        String basePath = request.getContextPath();
                        basePath = "http://portal.example/eam2/";
                        try {
                            basePath += "index.do?urlPortal=" + URLEncoder.encode(url.substring(5), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        url = basePath;
                    }

                    // The text is HTML-escaped and the href goes through linkTarget. A url with a
                    // scheme other than http or https becomes "#".
                    obj = "<a href='" + linkTarget(url) + "' target='_blank'>" + htmlText(obj) + "</a>";
                    PropertyUtils.setProperty(object, viewColomnName, obj);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(BodyListToJSON.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        }
        return data.toString();
    }

    /**
     * Null passes through unchanged; otherwise the value is HTML-escaped, so "a<b" becomes
     * "a&lt;b".
     */
    private static String htmlText(String value) {
        return value == null ? null : HtmlUtils.htmlEscape(value);
    }

    /**
     * Returns "#" when the url starts with a scheme other than http or https. Otherwise it returns
     * the original url, HTML-escaped.
     */
    private static String linkTarget(String url) {
        if (url == null) {
            return null;
        }
        // Control characters and spaces (0x00 to 0x20) are removed only while locating the scheme.
        // This way " java script:x" compacts to "javascript:x" and still maps to "#".
        String compact = url.replaceAll("[\\x00-\\x20]", "");
        int colon = compact.indexOf(':');
        if (colon > 0) {
            String scheme = compact.substring(0, colon);
            // Only a well-formed scheme is judged. For "a.do?b=1:2" the text before the colon
            // fails the pattern, so the url is kept and escaped.
            if (scheme.matches("[A-Za-z][A-Za-z0-9+.-]*")
                    && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return "#";
            }
        }
        return HtmlUtils.htmlEscape(url);
    }

    public String openAccordingView() {
        return "openAccordingView";
    }

    /**
     * Runs only when title is present, and then isEAM1 and oaModule must also be non-null for
     * decoding. It returns null because the JSON is written straight to the response.
     */
    public String queryWorkflow() throws IOException {
        if (title != null) {
            IUser user = UserThreadLocal.get();
            title = URLDecoder.decode(title, "UTF-8");
            // Each space becomes "%", so "a b" is passed on as "a%b".
            title = title.replace(" ", "%");
            isEAM1 = URLDecoder.decode(isEAM1, "UTF-8");
            oaModule = URLDecoder.decode(oaModule, "UTF-8");
            if (paginator == null) {
                paginator = new Paginator();
            }
            int beginnum = 0;
            int endnum = 10;
            if (paginator != null) {
                // Page 3 with page size 10 gives beginnum 20 and endnum 30. The paginator is never
                // null at this point.
                beginnum = (paginator.getCurrentPage() - 1) * (paginator.getPageSize());
                endnum = paginator.getCurrentPage() * (paginator.getPageSize());
            }
            boolean isEAM1_boolean = false;
            List<CommonAccording> bodyList = new ArrayList<CommonAccording>();
            List<CommonAccording> returnobjs = new ArrayList<CommonAccording>();
            // "true" and any other value return the full list and take the paginator. "OA" gets a
            // 1-based inclusive range as strings instead, for example "21" and "30" for page 3.
            if ("true".equals(isEAM1)) {
                isEAM1_boolean = true;
                bodyList = accordingUcc.eam1queryWorkflow(title, user, isEAM1_boolean, paginator);
            } else if ("OA".equals(isEAM1)) {
                bodyList = accordingUcc.queryOAWorkflow(title, user, oaModule, String.valueOf(beginnum + 1), String.valueOf(endnum));
            } else {
                bodyList = accordingUcc.queryWorkflow(title, user, isEAM1_boolean, oaModule, paginator);
            }
            //oa流程查询：第一条记录的编号为总数
            if ("OA".equals(isEAM1)) {
                String total = "";
                if (bodyList.size() > 0) {
                    // The OA query puts the total in the first row's bh; the remaining rows form
                    // the page. A total of "45" with page size 10 gives a page count of ceil(4.5)
                    // = 5.
                    total = bodyList.get(0).getBh();
                    returnobjs = bodyList.subList(1, bodyList.size());
                    if (paginator != null) {
                        paginator.setPageCount((int) Math.ceil((double) Integer.parseInt(total)
                                / paginator.getPageSize()));
                        if (total != null) {
                            paginator.setCount(Integer.parseInt(total));
                        }
                    }
                }
            } else {
                // These branches return every match, so the page is cut out here. With 25 rows,
                // page 3 and size 10, endnum 30 exceeds 25, so rows 20 to 24 are taken and the
                // page count is ceil(2.5) = 3. beginnum must not exceed the list size.
                if (bodyList.size() > endnum) {
                    returnobjs = bodyList.subList(beginnum, endnum);
                } else {
                    returnobjs = bodyList.subList(beginnum, bodyList.size());
                }
                if (paginator != null) {
                    paginator.setPageCount((int) Math.ceil((double) bodyList.size() / paginator.getPageSize()));
                    paginator.setCount(bodyList.size());
                }
            }
            try {

                String bodyJSON = BodyListToJSON.getJSON(returnobjs, paginator.getPageCount(), paginator.getCurrentPage(), paginator.getCount());
                bodyJSON = generateUrl(bodyJSON, "bt", "url");

                Map<String, CommonAccording> queryca = new HashMap<String, CommonAccording>();
                Map<String, CommonAccording> queryca2 = new HashMap<String, CommonAccording>();
                Map<String, CommonAccording> queryca3 = new HashMap<String, CommonAccording>();
                // The whole bodyList is cached by lcid, not just the current page. A later row
                // with the same lcid replaces an earlier one, and an OA list's first (total) row
                // is cached too. An empty result puts nothing, so any earlier map under that key
                // stays in the session.
                if ("true".equals(isEAM1)) {
                    isEAM1_boolean = true;
                    for (CommonAccording ca : bodyList) {
                        queryca.put(ca.getLcid(), ca);
                        session.put(ACCORDING_OBJECTS, queryca);
                    }
                } else if ("OA".equals(isEAM1)) {
                    for (CommonAccording ca : bodyList) {
                        queryca3.put(ca.getLcid(), ca);
                        session.put(ACCORDING_OBJECTS3, queryca3);
                    }
                } else {
                    for (CommonAccording ca : bodyList) {
                        queryca2.put(ca.getLcid(), ca);
                        session.put(ACCORDING_OBJECTS2, queryca2);
                    }
                }
                response.setCharacterEncoding("UTF-8");
                response.getWriter().write(bodyJSON);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    /**
     * lcids is comma-separated, and empty pieces are skipped, so ",a,,b" yields a and b. Each id
     * is looked up in the first map, then the second, then the third, and the first hit wins. Ids
     * found in none of the maps are skipped.
     */
    public String addAccording() {
        Map<String, CommonAccording> map = (Map<String, CommonAccording>) session.get(ACCORDING_OBJECTS);
        Map<String, CommonAccording> map2 = (Map<String, CommonAccording>) session.get(ACCORDING_OBJECTS2);
        Map<String, CommonAccording> map3 = (Map<String, CommonAccording>) session.get(ACCORDING_OBJECTS3);
        if (lcids != null) {
            String[] lid = lcids.split(",");
            List<CommonAccording> ca = new ArrayList<CommonAccording>();
            IUser user = UserThreadLocal.get();
            for (String id : lid) {
                if (id != null && id.length() > 0) {
                    CommonAccording c = null;

                    if (map != null) {
                        c = map.get(id);
                    }
                    if (c == null) {
                        if (map2 != null) {
                            c = map2.get(id);
                        }
                        if (c == null) {
                            if (map3 != null) {
                                c = map3.get(id);
                            }
                        }
                    }
                    if (c == null) {
                        continue;
                    }
                    // The cached object itself is changed and saved: it is tagged with bdid, the
                    // current user, sxms and fenlei, and has its id cleared.
                    c.setBdid(bdid);
                    c.setDel(new Long(0));
                    c.setLcid(id);
                    c.setId(null);
                    c.setUserCode(user.getUserTidChar());
                    c.setSxms(sxms);
                    c.setFenlei(fenlei);
                    ca.add(c);
                }
            }
            // Called even when no id matched, with an empty list. "success" is written whether or
            // not lcids was given.
            accordingUcc.saveAccording(ca);
        }
        try {
            response.getWriter().write("success");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /*
     * 保存一条关联OA系统流程的依据
     */

    public String addOAAccording(String headId, String blyjTitle, String blyjWh, String blyjNgr, String blyjNgrq, String blyjMkmc, String blyjLcmc) {
        // Builds and saves one record for the given document.
        List<CommonAccording> lca = new ArrayList<CommonAccording>();
        CommonAccording ca = new CommonAccording();
        ca.setBdid(headId);
        ca.setBt(blyjTitle);
        ca.setBh(blyjWh);
        ca.setNgr(blyjNgr);
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            // Expects "yyyy-MM-dd"; if parsing fails, the date stays at the current time.
            date = format1.parse(blyjNgrq);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        ca.setNgrq(date);
        ca.setLcmc(blyjLcmc);
        lca.add(ca);
        accordingUcc.saveAccording(lca);
        return null;
    }

    public String delAccording() {
        if (yjids != null) {
            // Drops one leading comma, so ",3,5" splits into "3" and "5" rather than starting with
            // an empty id.
            if (yjids.startsWith(",")) {
                yjids = yjids.substring(1);
            }
            String[] delid = yjids.split(",");
            accordingUcc.delAccording(delid);
            try {
                response.getWriter().write("success");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getLcids() {
        return lcids;
    }

    public void setLcids(String lcids) {
        this.lcids = lcids;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    public String getYjids() {
        return yjids;
    }

    public void setYjids(String yjids) {
        this.yjids = yjids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBdid() {
        return bdid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    /**
     * @return the sxms
     */
    public String getSxms() {
        return sxms;
    }

    /**
     * @param sxms the sxms to set
     */
    public void setSxms(String sxms) {
        this.sxms = sxms;
    }

    /**
     * @return the fenlei
     */
    public String getFenlei() {
        return fenlei;
    }

    /**
     * @param fenlei the fenlei to set
     */
    public void setFenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    /**
     * @return the isEAM1
     */
    public String getIsEAM1() {
        return isEAM1;
    }

    /**
     * @param isEAM1 the isEAM1 to set
     */
    public void setIsEAM1(String isEAM1) {
        this.isEAM1 = isEAM1;
    }

    /**
     * @return the oaModule
     */
    public String getOaModule() {
        return oaModule;
    }

    /**
     * @param oaModule the oaModule to set
     */
    public void setOaModule(String oaModule) {
        this.oaModule = oaModule;
    }
}
