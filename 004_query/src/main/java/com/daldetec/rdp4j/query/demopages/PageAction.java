/*
 * Holds the paging input for one request, the current page number and the page size, together with
 * a Page object that also receives the page number.
 */
package com.daldetec.rdp4j.query.demopages;

public class PageAction {
    private Integer pageNo =1;  //当前页
    private Integer everyPage =10;  //每页记录数
    private Integer total;  //分页标签中需要获取总页数，此项与Page类中的 totalPage属性重复。
    Page page= new Page();  //自己封装的一个分页查询所需的参数类。


    public Integer getPageNo() {
         return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        // The number goes to page first and then to the field, so both hold the same page after
        // the call.
        this.page.setCurrentPage(pageNo);
        this.pageNo = pageNo;
    }

    public Integer getEveryPage() {
        return everyPage;
    }

    public void setEveryPage(Integer everyPage) {
        this.everyPage = everyPage;
    }
    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Reads the total page count from page, not from the total field that setTotal writes.
     */
    public Integer getTotal() {
        return page.getTotalPage();
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String execute(){
        return "success";
    }
}
