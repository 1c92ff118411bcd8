/*
 * Holds app-wide strings: non-final static identifiers, two feedback endpoints stored per
 * instance, and final base addresses that ProRequestUrl extends with page names and query strings.
 */
package com.eldero.android.config.project;

/**
 * 此类用于项目的特性设置
 */
public class ProConfig {
    public static String LEFT_MOD_TYPE = "1"; // 左侧模块类型
    public static String LEADER_SYSID = "1";//领导信箱
    public static String JIANJU_SYSID = "282";//投诉建议
    public static String JUBAO_SYSID = "281";//举报
    /**
     * APP意见反馈
     */
    public String opinionSubmit = "https://portal.example/jmp_3.0/interfaces/feedback/uploadfeed.do";
    /**
     * opinionSubmit and opinionList are instance fields, so reading them needs a ProConfig object,
     * which is why ProRequestUrl keeps one.
     */
    public String opinionList = "https://portal.example/jmp_3.0/interfaces/feedback/list.do";

    //预约申请
    public final static String applyopenurl = "http://apply.example/xxgk/govopenapply/";
    //领导信箱
    public final static String mailboxurl = "http://mailbox.example/jact/interface/njgs/";
    //热线电话
    public final static String phoneguoshuiurl = "http://hotline.example/12366/gscx/interface/";


}
