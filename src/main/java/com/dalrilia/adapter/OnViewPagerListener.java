package com.dalrilia.adapter;

/**
 * Callbacks for a paging list: setup finished, a page leaving view, and a page becoming selected.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放监听
     *
     * @param isNext          是否是下一页
     * @param position        当前索引
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     *
     * @param position        索引
     * @param isBottom        是否滑到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
