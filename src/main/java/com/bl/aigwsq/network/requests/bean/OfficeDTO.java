/*
 * Describes one office file resource and derives URLs from its cover image URL. getPreviewList
 * swaps the "/cover.png" suffix for a "/thumb/" folder and appends one numbered .jpg for each page
 * counted in prefilesize. getDownUrl swaps the same suffix for filename plus extension. Both
 * return an empty result instead of throwing when coverurl is empty or a step fails. The class is
 * Serializable, so instances can be passed as Serializable extras.
 */
package com.bl.aigwsq.network.requests.bean;

import com.bl.aigwsq.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfficeDTO implements Serializable {

    private String resourceid;
    private String prefilesize;
    private Object filedesc;
    private String filetitle;
    private String filename;
    private String pagesize;
    private String fileize;
    private String catename;
    private String coverurl;
    private String cateid;
    private String row_number;
    private String extension;
    private String id;
    private String foldname;

    public String getResourceid() {
        return resourceid;
    }

    public String getPrefilesize() {
        return prefilesize;
    }

    public Object getFiledesc() {
        return filedesc;
    }

    public String getFiletitle() {
        return filetitle;
    }

    public String getFilename() {
        return filename;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getFileize() {
        return fileize;
    }

    public String getCatename() {
        return catename;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getCateid() {
        return cateid;
    }

    public String getRow_number() {
        return row_number;
    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public String getFoldname() {
        return foldname;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setPrefilesize(String prefilesize) {
        this.prefilesize = prefilesize;
    }

    public void setFiledesc(Object filedesc) {
        this.filedesc = filedesc;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setFileize(String fileize) {
        this.fileize = fileize;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFoldname(String foldname) {
        this.foldname = foldname;
    }

    /**
     * Any extension containing "ppt", such as "ppt" or "pptx", gives "ppt". Everything else,
     * including "pdf", gives "word". A null extension throws NullPointerException, because nothing
     * here catches it.
     */
    public String getFileType() {
        if (extension.contains("ppt")) {
            return "ppt";
        } else {
            return "word";
        }
    }

    /**
     * 获取预览图
     */
    public List<String> getPreviewList() {
        // Example: coverurl ".../a/cover.png" with prefilesize "3" gives ".../a/thumb/0.jpg",
        // "1.jpg" and "2.jpg". Text that is not a number or is null in prefilesize throws before
        // the loop, the catch swallows it, and the list comes back empty. A count of 0 or less
        // also gives an empty list. If coverurl lacks "/cover.png", the replace does nothing and
        // the numbers are appended to the raw URL.
        List<String> list = new ArrayList<>();
        try {
            if (!StringUtil.isEmpty(coverurl)) {
                String url = coverurl.replace("/cover.png", "/thumb/");
                int count = Integer.parseInt(prefilesize);
                for (int i = 0; i < count; i++) {
                    list.add(url + i + ".jpg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Example: coverurl ".../a/cover.png" with filename "report" and extension "docx" gives
     * ".../a/report.docx". A null filename or extension is concatenated as the text "null". An
     * empty coverurl returns "".
     */
    public String getDownUrl() {
        try {
            if (!StringUtil.isEmpty(coverurl)) {
                String url = coverurl.replace("/cover.png", "/" + filename + "." + extension);
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
