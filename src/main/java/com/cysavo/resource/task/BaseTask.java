/*
 * Base device-search task that holds submitted futures, counts finished results that are agent
 * delegates, and reports the count with elapsed time. getThreadSize drains completed futures and
 * clears task_load once none remain; getSearchResult builds on getTime, which measures from the
 * time set by recordStartTime.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.resource.task.interfaces.SearchTaskIF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class BaseTask implements Runnable ,SearchTaskIF{
	
	public static final int TASK_FIRST_RUN = 0;

	/**
	 * 任务列表
	 */
	protected List<Future<?>> futureList = new ArrayList<Future<?>>();
	
	/**
	 * 任务是否在运行
	 */
	protected boolean task_load = false;
	/**
	 * 搜索到的设备数目
	 */
	protected int srearch_result;
	/**
	 * 任务开始的时间
	 */
	protected long startTime = 0;
	/**
	 * 记录任务结束的时间
	 */
	protected long endTime = 0;
	
	/**
	 * 第一次运行的标志位
	 */
	protected int run = TASK_FIRST_RUN;
	
	
	@Override
	public void run() {

	}
	
	/**
	 * 记录任务开始时间
	 */
	protected void recordStartTime(){
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * 记录任务结束时间
	 */
	private void recordEndTime(){
		endTime = System.currentTimeMillis();
	}


	@Override
	public int getThreadSize(){
		
		int size;
		try {
			Thread.sleep(50);
			size = futureList.size();
			Future<?> future;
			Object obj;
			// Walks backwards so that remove(i) never shifts an index still to be visited.
			for(int i=size-1 ; i>=0 ; i--){
				future = futureList.get(i);
				if(future.isDone()){
					try {
						obj = future.get();
					} catch (ExecutionException ee) {
						// A task that failed counts as no device but is still removed from the
						// list.
						obj = null;
					}
					if(obj!=null&&obj instanceof AgentDelegateIF){
						srearch_result ++;
					}
					futureList.remove(i);
				}
			}
			size = futureList.size();
			
			// Only an empty list clears task_load; otherwise the flag keeps its earlier value.
			switch(size){
				case 0:
					task_load = false;
				break;
					
			}
		} catch (Exception e) {
			// An interruption reports zero remaining threads, without clearing
			// task_load.
			size = 0;
		}
		return size;
	}
	
	@Override
	public String getSearchResult() {
		return new StringBuilder(getTime()).append(" search").append(srearch_result).append("devices!").toString();
	}

	public boolean isLoad() {
		return task_load;
	}
	
	/**
	 * 以自然语言的形式(几时几分几秒)返回任务时间
	 */
	public String getTime(){
		// endTime is reset on every call, so the time shown runs up to now; startTime stays 0
		// unless recordStartTime ran first.
		recordEndTime();
		long timeTaken = (endTime-startTime)/1000;
	
		// Whole seconds split into fields, e.g. 3725 s gives 1 hour, 125 s left, then 2 minutes
		// and 5 seconds.
		int hours = (int)(timeTaken/3600);
		timeTaken -= hours * 3600;
		
		int minutes =(int) (timeTaken/60);
		timeTaken -= minutes * 60;
		
		int seconds = (int)timeTaken;
		
		StringBuffer buf = new StringBuffer();
		buf.append("Spend");
		buf.append(hours);
		buf.append("hours");
		buf.append(minutes);
		buf.append("minutes");
		buf.append(seconds);
		buf.append("seconds");
		
		return buf.toString();
		
	}
	
	@Override
	public void resetFirstRunFlag(){
		// Moves run off TASK_FIRST_RUN so the task is no longer on its first run.
		run = 1;
	}

}
