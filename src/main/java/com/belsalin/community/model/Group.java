/*
 * Describes a chat group together with one member's view of it: owner, name, picture, type, open
 * status, member count, member status, unread count and the last message with its time. Accessors
 * only store and return fields. The nested Status and MemSatus interfaces give named int constants
 * for the status and memstatus codes.
 */
package com.belsalin.community.model;

public class Group {
    private int id;
    private String avosid;// 群组ID
    private String groupowner;// 群组用户UserId
    private String groupname;// 群名称
    private String groupdescribe;// 群描述
    private String username;// 用户名
    private String grouppic;// 群图片
    private int grouptype;// 群组类型
    /**
     * Compare against the Status constants. A new object reads 0, which equals Status.Auditing.
     */
    private int status;// 群状态(0 还在审核还没开通 1 已经开通)
    private String grouptypename;// 群组类型名称
    private int memnum;// 群成员人数
    private String memname;// 成员备注
    private int memid;// 成员Id
    /**
     * Compare against MemSatus. Because the int default is 0, an unset member status reads as
     * MemSatus.Appling rather than NotMem (-1).
     */
    private int memstatus;// 成员状态
    private String telephone;// 各自的联系电话
    private int isaudit;// 是否需要进群认证0不需要（默认），1需要
    private int unreadNum;
    /**
     * A raw long with no conversion here. The unit it uses is set by whoever fills it.
     */
    private long lastmsgtime;//最后一条消息时间
    /**
     * Explicitly starts at 0, the same value Java would give by default.
     */
    private int type = 0;
    private String lastmsg;

    public String getLastmsg() {
        return lastmsg;
    }

    public void setLastmsg(String lastmsg) {
        this.lastmsg = lastmsg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvosid() {
        return avosid;
    }

    public void setAvosid(String avosid) {
        this.avosid = avosid;
    }

    public String getGroupowner() {
        return groupowner;
    }

    public void setGroupowner(String groupowner) {
        this.groupowner = groupowner;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupdescribe() {
        return groupdescribe;
    }

    public void setGroupdescribe(String groupdescribe) {
        this.groupdescribe = groupdescribe;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public String getGrouptypename() {
        return grouptypename;
    }

    public void setGrouptypename(String grouptypename) {
        this.grouptypename = grouptypename;
    }

    public int getMemnum() {
        return memnum;
    }

    public void setMemnum(int memnum) {
        this.memnum = memnum;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public int getMemstatus() {
        return memstatus;
    }

    public void setMemstatus(int memstatus) {
        this.memstatus = memstatus;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public long getLastmsgtime() {
        return lastmsgtime;
    }

    public void setLastmsgtime(long lastmsgtime) {
        this.lastmsgtime = lastmsgtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists the identity, membership and message fields in declaration order, but type does not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "Group [id=" + id + ", avosid=" + avosid + ", groupowner=" + groupowner + ", groupname=" + groupname + ", groupdescribe=" + groupdescribe + ", username=" +
                username + ", grouppic=" + grouppic + ", grouptype=" + grouptype + ", status=" + status + ", grouptypename=" + grouptypename + ", memnum=" + memnum + ", memname="
                + memname + ", memid=" + memid + ", memstatus=" + memstatus + ", telephone=" + telephone + ", isaudit=" + isaudit + ", unreadNum=" + unreadNum + ", lastmsgtime=" + lastmsgtime + ", lastmsg=" + lastmsg + "]";
    }


    /**
     * Constants in an interface are implicitly public static final. Auditing = 0 and Normal = 1
     * match the two states described on the status field. Reject = 2 adds a third.
     */
    public interface Status {

        int Auditing = 0;
        int Normal = 1;
        int Reject = 2;
    }

    /**
     * Codes for the memstatus field. They run from -1 to 4, so any value outside that range has no
     * named meaning here.
     */
    public interface MemSatus {

        /**
         * The only negative code, so "not a member" must be set explicitly and never appears by
         * default.
         */
        int NotMem = -1;
        int Appling = 0;
        int Audited = 1;
        int Reject = 2;
        int Forbid = 3;
        int Del = 4;
    }


}
