package com.handmark.pulltorefresh.library.conf;

/**
 * 配置文件对应关系,全局使用,不能修改
 */
public class ConfKeys {
    /**
     * 内拉刷新的列表中的顶部文本和头部距离
     */
    public static final String REFRESH_LISTVIEW_TOP="refresh.listView.topPadding";
    /**
     * 内拉刷新的列表中的底部和底部距离
     */
    public static final String REFRESH_LISTVIEW_BOTTOM="refresh.listView.bottomPadding";
    /**
     * 内拉刷新的列表中的顶部的文字是否显示
     */
    public static final String REFRESH_LISTVIEW_SUBTEXTVISIBLE="refresh.listView.subTextVisible";
}
