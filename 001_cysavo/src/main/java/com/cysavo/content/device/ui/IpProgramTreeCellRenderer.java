package com.cysavo.content.device.ui;

/**
 * IP输出端口窗口的节目树显示: 与 ProgramTreeCellRenderer 相同 (节目图标按加扰标志, 通道按锁定状态, PN/PMT PID 标签),
 * without a mux pane.
 */
public class IpProgramTreeCellRenderer extends ProgramTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public IpProgramTreeCellRenderer() {
		super();
	}
}
