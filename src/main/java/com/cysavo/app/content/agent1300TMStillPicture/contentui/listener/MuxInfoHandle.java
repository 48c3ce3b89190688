/*
 * Connects the still-picture mux pane to its mux service and to the SDT setup table. muxAction and
 * refreshAction send or refresh the output-channel settings through the service. showSDTInfos
 * finds the output channel's programs, applies the filter PN mappings, and hands them to the pane
 * for display. applySDTInfos does the reverse: it writes the bean's TS id into the channel's table
 * header and copies the edited table rows back into the programs. actionFlag is 1 while either SDT
 * operation runs and 0 afterwards, starting at -1, so other code can check for a setup in
 * progress.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.AudioPIDPane;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.PidFilterTablePane;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureMuxInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.model.Sdt2TableModel;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureMuxServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTable;

import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

public class MuxInfoHandle extends MuxInfoDispose{
	private TM1300StillPictureMuxInfoPane pane = null;

	// 标识当前运行的服务IF正在执行的任务
	private int actionFlag = -1;

	/**
	 * Taken once in the constructor, so updateOutProgramInfos always reads the table that existed
	 * at construction time.
	 */
	private NTable sdtSetupTable = null;

	public MuxInfoHandle(TM1300StillPictureMuxInfoPane pane) {
		this.pane = pane;
		this.sdtSetupTable = pane.getSdtSetupTable();
	}

	public void muxSwitchStateChange() {
	}

	/**
	 * result stays -1 when the pane has no bean; a dialog is shown only when type is 1, so other
	 * types submit without feedback.
	 */
	public void muxAction(int type) {
		int result = -1;
		TM1300StillPictureMuxInfoBean muxInfoBean = pane.getMuxInfoBean();
		if (muxInfoBean != null) {
			// 与服务IF交互，提交当前输出通道的复用信息
			String tsId = pane.getTsId();
			boolean delCa = pane.isRemoveCA();
			int outChannel = pane.getMuxOutputInfo().getChannel();
			TM1300StillPictureMuxServiceIF muxServiceIF = (TM1300StillPictureMuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
			result = muxServiceIF.applyMuxOutInfos(tsId, delCa, outChannel);
		}
		if(type == 1)
		setResult(result);
	}

	public void refreshAction() {
		TM1300StillPictureMuxInfoBean muxInfoBean = pane.getMuxInfoBean();
		TM1300StillPictureMuxServiceIF muxServiceIF = (TM1300StillPictureMuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		if (muxInfoBean != null) {
			// 与服务IF交互，申请更新Mux的状态
			muxServiceIF.refreshMuxOutInfo();
		}
	}

	/**
	 * 根据当前占有MUX通道，得到SDT的配置信息的表格中的信息
	 * 
	 * @param outChannel
	 *            当前占有MUX通道
	 */
	public int showSDTInfos(int outChannel) {
		// 得到和MuxInfoBean层的交互对象
		try {
			// Returns 1 on success and -1 on failure, unlike applySDTInfos, which returns 0. Any
			// exception, including a null MuxOutputInfo when no entry has this channel, is caught
			// and resets actionFlag to 0.
			actionFlag = 1;
			TM1300StillPictureMuxInfoBean muxInfoBean = pane.getMuxInfoBean();
			List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutInfo = getMuxOutInfoBy(muxOutInfos, outChannel);
				MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutInfo.getMuxOutChnProgramInfo();
				List<ProgramInfo> outProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();//项目对应的上层数据结构。
	
				List<AgentPNInfoMapping> filterPns = muxOutChnProgramInfo.getFilterPnInfos();
				ProgramDispose4Get programDispose4Get = ProgramDispose4Get.getInstance();
				// The filter mappings are filled before updateOutProgramSids reads them.
				programDispose4Get.fillFilterPns(filterPns);
				updateOutProgramSids(outProgramInfos, filterPns);
				pane.displaySDTInfo(outProgramInfos);
			actionFlag = 0;
			return 1;

		} catch (Exception e) {
			e.printStackTrace();
			actionFlag = 0;
			return -1;
		}
	}

	/**
	 * 根据给定的 <b>outChannel</b> 得到 <b>muxOutInfos</b> 中相应通道的 <b>
	 * muxOutInfo</b>
	 * 
	 * @param outChannel
	 *            占有MUX的通道号
	 * @return muxOutInfos中占有MUX通道为给定 outChannel 的MuxOutputInfo
	 */
	protected MuxOutputInfo getMuxOutInfoBy(List<MuxOutputInfo> muxOutInfos, int outChannel) {
		// Linear search that returns the first entry with a matching channel, and null for a null
		// list or no match.
		if(muxOutInfos == null)
			return null;
		Iterator<?> e = muxOutInfos.iterator();
		while(e.hasNext()) {
			MuxOutputInfo muxOutInfo = (MuxOutputInfo) e.next();
			if(outChannel == muxOutInfo.getChannel())
				return muxOutInfo;
		}
		return null;
	}

	/**
	 * For each program whose channel and old PN are both set (not -1), the first mapping with the
	 * same channel and old PN supplies the new program number; for example, channel 2 with old PN
	 * 101 and a mapping (2, 101 → 5) gets new PN 5. Programs with no match keep their current
	 * number.
	 */
	private void updateOutProgramSids(List<ProgramInfo> outProgramInfos, List<AgentPNInfoMapping> filterPns) {
		for (ProgramInfo programInfo : outProgramInfos) {
			int channel = programInfo.getChannel();
			int oldPn = programInfo.getOldProgramNumber();
			if (channel == -1 || oldPn == -1) {
				continue;
			}
			for (AgentPNInfoMapping pnInfo : filterPns) {
				int chn = pnInfo.getChannel();
				int oldFilterPn = pnInfo.getOldPn();
				if (channel != chn || oldPn != oldFilterPn)
					continue;
				int newFilterPn = pnInfo.getNewPn();
				programInfo.setNewProgramNumber(newFilterPn);
				break;
			}
		}
	}

	/**
	 * 把SDT配置编辑面板的Table中最新的信息更新到 outProgramInfos 对应的程序信息中
	 * @param outProgramInfos 输出表的分通道的栈。已经存在指定了的服务。
	 */
	public void updateOutProgramInfos(List<ProgramInfo> outProgramInfos) {
		// sdtSetupTable is the pane's SDT table, taken in the constructor.
		Sdt2TableModel tableModel = (Sdt2TableModel) sdtSetupTable.getModel();
		// Each table row updates at most one program, the first with the same channel and old PN;
		// rows with no matching program are ignored.
		int rowCount = tableModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			int source = tableModel.getChannel(i);
			int inPn = tableModel.getOldPn(i);
			for (ProgramInfo outProgramInfo : outProgramInfos) {
				int channel = outProgramInfo.getChannel();
				int oldPn = outProgramInfo.getOldProgramNumber();
				if (source != channel || inPn != oldPn)
					continue;
				int outPn = tableModel.getNewPn(i);
				String serviceName = tableModel.getServiceName(i);
				String serviceProviderName = tableModel.getServiceProviderName(i);
				outProgramInfo.setNewProgramNumber(outPn);
				outProgramInfo.setServiceName(serviceName);
				outProgramInfo.setServiceProviderName(serviceProviderName);
				break;
			}
		}
	}

	/**
	 * Reads the dialog's button status right after constructing it. Status 1 stores the chosen PID
	 * in the pane's audio mapping as both old and new PID, with channel fixed to 1; any other
	 * status leaves the mapping unchanged.
	 */
	public void audioPidAction() {
		AgentPIDInfoMapping pidInfo = pane.getAudioPid();
		JFrame frame = new JFrame();
		AudioPIDPane audioPidPane = new AudioPIDPane(frame, true, 400, 300, "Audio PID Setting",
				ImageTools.appTitleIcon.getImage(), pane);
		if (audioPidPane.getButtonStatus() == 1) {
			int audioPid = audioPidPane.getAudioPid();
			pidInfo.setChannel(1);
			pidInfo.setOldPid(audioPid);
			pidInfo.setNewPid(audioPid);
		}
	}

	/**
	 * The pane's current filter PIDs are passed to the PID filter dialog after it is constructed.
	 */
	public void pidFilterAction() {
		JFrame frame = new JFrame();
		frame.setBounds(400, 300, 400, 300);
		PidFilterTablePane pidFilterTablePane = new PidFilterTablePane(frame, true, 400, 300, "PID Filter",
				ImageTools.appTitleIcon.getImage(), pane);
		pidFilterTablePane.setFilterPids(pane.getFilterPids());
	}

	/**
	 * 设置当前运行服务IF执行的任务
	 * 
	 * @param actionFlag
	 */
	public void setActionFlag(int actionFlag) {
		this.actionFlag = actionFlag;
	}

	/**
	 * 返回当前运行服务IF执行的任务
	 * 
	 * @return op_num 0标识空闲 1标识表格setup操作正在进行中
	 */
	public int getActionFlag() {
		return actionFlag;
	}

	/**
	 * 把MuxInfoBean中的TsId设置到指定输出通道的表头信息中。
	 */
	public int applySDTInfos(int outChannel) {
		// The lookups before the try are not covered by the catch, so an exception there reaches
		// the caller and leaves actionFlag at 1.
		actionFlag = 1;
		TM1300StillPictureMuxInfoBean muxInfoBean = pane.getMuxInfoBean();
		
		List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();

		TMServiceDispose tmServiceDispose = TMServiceDispose.getInstance();
		MuxOutputInfo muxOutInfo = tmServiceDispose.getMuxOutputInfoBy(muxOutInfos, outChannel);
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
		try {
			int tsId = muxInfoBean.getTsId();
			// The header gets the TS id before the table rows are merged into the channel's
			// programs; both must succeed for the method to return 0.
			muxOutTableHeaderInfo.setTsId(tsId);
			updateOutProgramInfos(muxOutInfo.getMuxOutChnProgramInfo().getOutputProgramInfos());
			actionFlag = 0;
			return 0;
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
			actionFlag = 0;
			return -1;
		}
	}

	protected void setResult(int result) {
		// Uses the inherited result handling, with this pane as the dialog parent.
		super.setResult(pane, result);
	}
	
}
