package com.cysavo.resource.task.interfaces;

/**
 * 用于搜索设备的任务接口定义
 *
 */
public interface SearchTaskIF {

	/**
	 * 任务是否还在执行
	 */
	public boolean isLoad();
	
	
	/**
	 * 线程池中还存在的线程数目
	 */
	public int getThreadSize();
	
	/**
	 * 获取到的搜索数目与耗时
	 */
	public String getSearchResult();
	
	/**
	 * 重置起始状态，便于处理再次运行
	 */
	public void resetFirstRunFlag();
}
