/*
 * Tree renderer variant built on a MuxInfoPane4Web pane that changes only the text of
 * input-channel nodes. For locked channels it appends the channel's bitrate string after the TSID
 * and ONID. Icons, program text and String-node text are all inherited unchanged.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;

/**
 * 文件说明：UI显示的单个节目TS或音视频码流信息PID在JTree节点中的显示格式渲染类
 */
public class ProgramTreeCellRendererTest extends ProgramTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public ProgramTreeCellRendererTest(MuxInfoPane4Web muxInfoPane) {
		// The pane is passed to the superclass field, which uses it for output-tree channel names
		// and output info.
		super(muxInfoPane);
	}

	/**
	 * 方法说明：针对节点userObject是muxInChnParameterInfo型的应该要显示的内容
	 * @param muxInChnParameterInfo
	 * @return
	 */
	@Override
	protected String getTextForMuxInChnParameterInfo(
			MuxInChnParameterInfo muxInChnParameterInfo) {
		StringBuilder text = new StringBuilder();
		text.append(muxInChnParameterInfo.getChannelStr());

		//如果未锁定则不显示TSID/ONID信息
		int lockStatus = muxInChnParameterInfo.getLockStatus();
		// Only lock status 1 adds details. For example, tsId 1, ONID 2 and bitrate "3.5" give
		// "<channel>(TSID:1 ONID:2 Bitrate:3.5Mb/s)".
		switch (lockStatus) {
			case 1:
				
				// The bitrate already arrives as a String and is appended unformatted.
				String validBitRate = muxInChnParameterInfo.getValidBitRate();
				
				MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
				int tsID = muxInChnTableHeaderInfo.getTsId();
				int onID = muxInChnTableHeaderInfo.getOriginalNetworkId();
				text.append("(TSID:");
				text.append(tsID);
				text.append(" ");
				text.append("ONID:");
				text.append(onID);
				text.append(" ");
				text.append("Bitrate:");				
				text.append(validBitRate);
				text.append("Mb/s");
				text.append(")");
				break;
			default:
				break;
		}
		text.trimToSize();
		return text.toString();
	}
	
}
