/*
 * Base for output panels that send or reload device settings in the background. applyAction and
 * refreshAction stop the device's automatic query, show an indeterminate progress dialog and run
 * applyInfo or refreshInfo in a SwingWorker. They then wait 2 s after 0 or 0.5 s otherwise, and on
 * the event thread close the dialog, report through setResult(int) and restart the query.
 * Subclasses supply applyInfo, refreshInfo, updateInfo and setResult(int), whose defaults return
 * -1 or do nothing. The result field is written on the worker thread and read in done.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.pc.common.ui.NPanel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * 出口信息处理类
 */
public class OutputInfoDispose {

	/**
	 * Last status code, written in doInBackground and read by setSleep4ApplySuccess and done.
	 */
	protected int result;

	protected OutputInfoDispose() {
		
	}

	/**
	 * 应用操作
	 * 
	 * @return
	 */
	protected int applyAction(NPanel pane, AgentDelegateIF agentIF) {
		
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		// Auto query stays stopped until done runs, which SwingWorker calls after doInBackground
		// finishes, even when it throws.
		agentServiceIF.stopAutoQueryTask();

		final ProgressDialog progressDialog = new ProgressDialog( SwingUtilities.windowForComponent(pane) );
		progressDialog.setString( LanguageProSet.getInstance().getLanProperty("Sending...") );
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// The delay uses this just-stored result, and updateInfo runs only after the
				// delay.
				result = applyInfo();
				// 延时处理
				setSleep4ApplySuccess();
				updateInfo();
				return null;
			}

			@Override
			protected void done() {
				super.done();
				progressDialog.dispose();
				// Apply reports every outcome, while refresh reports only non-zero results.
				setResult(result);
				agentServiceIF.startAutoQueryTask();
			}

		};
		sw.execute();
		// execute returns immediately, so this is the field's value from before the worker runs: a
		// previous action's code, or 0 at first.
		return result;
	}

	/**
	 * 刷新操作
	 * 
	 * @return
	 */
	protected int refreshAction(NPanel pane, AgentDelegateIF agentIF) {

		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		agentServiceIF.stopAutoQueryTask();

		final ProgressDialog progressDialog = new ProgressDialog( SwingUtilities.windowForComponent(pane) );
		progressDialog.setString( LanguageProSet.getInstance().getLanProperty("Waiting...") );
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				result = refreshInfo();
				
				switch (result) {
				case 0:
					sleep(2 * 1000); // 调用成功了，则多等待2000毫秒
					break;
				default:
					sleep(500);
					break;
				}
							
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				progressDialog.dispose();
				// A successful refresh shows no dialog.
				if( result != 0 ){
					setResult(result);
				}
				agentServiceIF.startAutoQueryTask();
			}

		};
		sw.execute();
		return result;
	}

	/**
	 * 扩展提交配置的可能
	 * 
	 * @return
	 */
	protected int applyInfo() {
		// The default of -1 leads to the short 500 ms delay and no message from setResult(NPanel,
		// int).
		int result = -1;

		return result;
	}
	/**
	 * 根据 {@link #result} 的值进行延时
	 */
	protected void setSleep4ApplySuccess(){
		
		// Reads the field, not a parameter, so it must follow the assignment from applyInfo.
		switch (result) {
		case 0:
			sleep(2 * 1000); // 调用成功了，则多等待2000毫秒
			break;
		default:
			sleep(500);
			break;
		}
		
	}

	/**
	 * 在调用 {@link #applyInfo()} 之后进行调用
	 */
	protected void updateInfo() {
		
	}

	/**
	 * 扩展刷新配置
	 * 
	 * @return
	 */
	protected int refreshInfo() {
		int result = -1;

		return result;
	}

	/**
	 * 根据 result 的值进行结果展示
	 * 
	 * @param result
	 */
	protected void setResult( int result) {
		
	}

	/**
	 * 根据 result 的值在 pane 上展示提示信息
	 * 
	 * @param pane
	 * @param result
	 */
	protected void setResult(NPanel pane, int result) {
		// Maps 0 to a success message and 1 to 3 to warnings; every other code, including the
		// default -1, shows nothing.
		switch (result) {
		case 0:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet.getInstance().getLanProperty(
									"Submit Successfully"), LanguageProSet
									.getInstance().getLanProperty("Message"),
							JOptionPane.INFORMATION_MESSAGE);
			break;
		case 1:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet.getInstance()
									.getLanProperty("Text Field Is Empty Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Number Format Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Operation Failure 4 Device Dead"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	protected void sleep( long millis ){
		try {
			Thread.currentThread();
			// An interrupt ends the pause early, and the exception is printed and not rethrown.
			Thread.sleep( millis );
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
