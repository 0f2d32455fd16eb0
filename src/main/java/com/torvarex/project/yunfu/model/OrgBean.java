package com.torvarex.project.yunfu.model;

/**
 * A row of the organisation list. A plain OrgBean is a label row ("子组织", "成员(n)"); the groups
 * and members below it are its subclasses.
 */
public class OrgBean {

    public String label;
    /**
     * Member count shown in the member label row.
     */
    public Integer total;
    /**
     * Whether the current user administers this organisation; an admin's label row offers adding
     * members.
     */
    public boolean isAdmin;
    /**
     * Organisation id the label row's add-member button opens AddMemberActivity for.
     */
    public String xxOrgId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
