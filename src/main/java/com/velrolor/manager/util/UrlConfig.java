/*
 * Collects the agent server's endpoint URLs as constants, each formed by appending a path to one
 * base URL. The base comes from the system property "agent.server.base" and falls back to the
 * built-in address when that property is unset. Interface fields are initialised once, when the
 * interface is first used, so the property must be set before that first access; setting it later
 * changes no URL. Most paths take the form /agentapp/ followed by a name, "!", a second name and
 * ".action". A new endpoint is added the same way, by appending its path to AGENT_APP_REQ_BASE.
 */
package com.velrolor.manager.util;

/**
 * URL地址封装类
 * 
 * 
 */
public interface UrlConfig {

    /** 代理商App服务请求地址前缀 */
    public static final String AGENT_APP_REQ_BASE = System.getProperty("agent.server.base", "https://agent-server.example:8443/csystem");

    /**
     * The path is systemversion!verfiysysversion under /user, the only endpoint here that sits
     * outside /agentapp.
     */
    public static final String APP_UPDATE_CHECK = AGENT_APP_REQ_BASE + "/user/systemversion!verfiysysversion.action";

    /** 登录地址 */
    public static final String LOGIN_URL = AGENT_APP_REQ_BASE + "/agentapp/login.action";

    /** 退出登录 */
    public static final String LOGOUT_URL = AGENT_APP_REQ_BASE + "/agentapp/login!logout.action";

    /**
     * Points at suggest!save under /agentapp; no other constant here uses the suggest path.
     */
    public static final String SUGGESTION = AGENT_APP_REQ_BASE + "/agentapp/suggest!save.action";

    /** 两种销售信息 */
    public static final String HOME_SALE_INFO = AGENT_APP_REQ_BASE + "/agentapp/agent!getSaleInfo.action";

    /**
     * Points at custom!customInfo, the first of the custom! paths that continue with carMainTains,
     * carStatistics and the two carFaults endpoints below.
     */
    public static final String CUSTOM_CUSTOM_INFO = AGENT_APP_REQ_BASE + "/agentapp/custom!customInfo.action";

    /** 客户车辆维护情况列表 */
    public static final String CUSTOM_CAR_MAINTAIN = AGENT_APP_REQ_BASE + "/agentapp/custom!carMainTains.action";

    /** 根据车辆编号统计车辆故障记录 */
    public static final String CUSTOM_CAR_FAULT_STATISTICS = AGENT_APP_REQ_BASE + "/agentapp/custom!carStatistics.action";

    /** 根据车辆编号查询车辆故障详情:201 */
    public static final String CUSTOM_CAR_FAULT_201 = AGENT_APP_REQ_BASE + "/agentapp/custom!carFaults201.action";

    /** 根据车辆编号查询车辆故障详情:202 */
    public static final String CUSTOM_CAR_FAULT_202 = AGENT_APP_REQ_BASE + "/agentapp/custom!carFaults202.action";

    /** 客服首页的服务工单工作量统计 */
    public static final String SERVICE_WEEK_LIST = AGENT_APP_REQ_BASE + "/agentapp/custom-serv!weekList.action";

    /** 根据工作项目获取客户和车辆列表 */
    public static final String SERVICE_WORK_CUSTOMER = AGENT_APP_REQ_BASE + "/agentapp/custom-serv!getCustUserInfo.action";

    /** 根据客户ID查询所属服务工单列表 */
    public static final String SERVICE_DAY_LIST = AGENT_APP_REQ_BASE + "/agentapp/custom-serv!dayList.action";

    /** 客服首页的服务工单工作量详情: 保养 */
    public static final String SERVICE_MAITAIN_WEEK_LIST = AGENT_APP_REQ_BASE + "/agentapp/custom-serv!weekMaitainList.action";

    /** 客服首页的服务工单工作量详情: 故障 */
    public static final String SERVICE_FAULT_WEEK_LIST = AGENT_APP_REQ_BASE + "/agentapp/custom-serv!weekFaultList.action";

    /** 保存服务工单工作 */
    public static final String SERVICE_WORK_SUBMIT = AGENT_APP_REQ_BASE + "/agentapp/work!submit.action";

    /** 获取服务工单工作项 */
    public static final String SERVICE_WORK_ITEM = AGENT_APP_REQ_BASE + "/agentapp/work!getWorkItem.action";

    /** 获取服务工单工作记录 */
    public static final String ACTIVE_ORDER_PAGE = AGENT_APP_REQ_BASE + "/agentapp/work!list.action";

    /** 激活：车辆品牌 */
    public static final String ACTIVE_BRAND = AGENT_APP_REQ_BASE + "/agentapp/agent!getCarBrand.action";

    /** 激活：车辆型号 */
    public static final String ACTIVE_CAR_TYPE = AGENT_APP_REQ_BASE + "/agentapp/agent!getCarType.action";

    /** 保存激活：自助激活 */
    public static final String SAVE_ACTIVE = AGENT_APP_REQ_BASE + "/agentapp/agent!activate.action";

    /** 保存激活：4s激活 */
    public static final String SAVE_ACTIVE4S = AGENT_APP_REQ_BASE + "/agentapp/agent!activate4S.action";

    /** 提交送服务费代金券申请 */
    public static final String SAVE_GIFTCOUPONFEE = AGENT_APP_REQ_BASE + "/agentapp/agent!giftCouponFee.action";

    /** 提交百度推送服务渠道号 */
    public static final String BDPUSH_CHANNEL_ID_UPLOAD = AGENT_APP_REQ_BASE + "/agentapp/baidupush!logchannel.action";

    /** 重置密码 */
    public static final String RESET_PWD = AGENT_APP_REQ_BASE + "/agentapp/agent!updatePassword.action";

    /** 账户首页：销售信息 */
    public static final String ACCOUNT_HOME_SALES_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!getAccountHomeInfo.action";
    /** 账户首页：可提现金额 */
    public static final String ACCOUNT_CAN_WITHDRAW_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!cashOut.action";
    /** 账户首页：查询提现状态 */
    public static final String ACCOUNT_CHECK_WITHDRAW_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!checkCashOutStatus.action";

    /** 账户首页：日销售信息 */
    public static final String ACCOUNT_DAY_SALES_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!getDaySaleList.action";
    /** 账户首页：月销售信息 */
    public static final String ACCOUNT_MONTH_SALES_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!getMonthSaleList.action";
    /** 账户首页：年销售信息 */
    public static final String ACCOUNT_YEAR_SALES_URL = AGENT_APP_REQ_BASE + "/agentapp/agent-account!getYearSaleList.action";

    /** 代理商库存管理：代理商库存列表 */
    public static final String AGENT_STORAGE_LIST = AGENT_APP_REQ_BASE + "/agentapp/agent-buy!getStorage.action";

    /** 代理商购买设备单：提交购买设备单 */
    public static final String AGENT_BUY_BUYDEVC = AGENT_APP_REQ_BASE + "/agentapp/agent-buy!buyDevc.action";

    /** 代理商购买设备单：设备单 */
    public static final String AGENT_DEVC_LIST = AGENT_APP_REQ_BASE + "/agentapp/agent-buy!getDevcList.action";
}
