/*
 * Plain data holder for one organisation. On top of OrgBean's row fields it adds an int id, a name
 * and three counts, each read and written through an unchecked getter and setter. Fields never set
 * read as 0 or null.
 */
package com.torvarex.project.yunfu.model;

/**
 * An organisation: a search result, one of the user's organisations, a sub-organisation row or a
 * breadcrumb.
 */
public class GroupBean extends OrgBean {

    /**
     * An int here, while OrgBean's xxOrgId is a String.
     */
    private int id;
    private String orgName;
    private int orgNum;
    private int allOrgNum;
    private int childStructureNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(int orgNum) {
        this.orgNum = orgNum;
    }

    public int getAllOrgNum() {
        return allOrgNum;
    }

    public void setAllOrgNum(int allOrgNum) {
        this.allOrgNum = allOrgNum;
    }

    public int getChildStructureNum() {
        return childStructureNum;
    }

    public void setChildStructureNum(int childStructureNum) {
        this.childStructureNum = childStructureNum;
    }
}
