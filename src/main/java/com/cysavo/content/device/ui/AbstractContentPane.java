/*
 * A base panel for device content. A subclass-built scroll pane fills the centre, with an
 * Apply/Refresh button row below it, and a bold blue channel title label is available if wanted.
 * Subclasses must call buildUI themselves, because no constructor here does it.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

public abstract class AbstractContentPane extends NPanel
{

	private static final long serialVersionUID = 1L;
	/**
	 * These stay null until buildButtonPane runs. Their action commands "apply" and "refresh" let
	 * one shared listener tell them apart, but no listener is attached here.
	 */
	protected NButton jbApply, jbRefresh;
	protected NLabel jlChannel;

	protected void buildUI()
	{
		setLayout(new BorderLayout());

		// The content pane is built before the buttons, so jbApply and jbRefresh are still null
		// while buildConentPane runs.
		NScrollPane contentPane = buildConentPane();
		NPanel buttonPane = buildButtonPane();

		add(contentPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
	}

	protected abstract NScrollPane buildConentPane();

	protected NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();

		// 建立应用,刷新按钮
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbApply.setActionCommand("apply");
		pane.add(jbApply);

		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		jbRefresh.setActionCommand("refresh");
		pane.add(jbRefresh);

		return pane;
	}

	protected NPanel buildChannelTitleInfoPane()
	{
		NPanel channelPane = new NPanel();

		// 显示是哪一个通道的信息
		jlChannel = new NLabel("Channel");
		jlChannel.setBackground(Color.WHITE);
		jlChannel.setForeground(Color.BLUE);
		Font channelFont = new Font("", Font.BOLD, 15);
		jlChannel.setFont(channelFont);
		channelPane.add(jlChannel);

		return channelPane;
	}

	/**
	 * jlChannel exists only after buildChannelTitleInfoPane has run; calling this or
	 * getChannelName earlier throws a NullPointerException.
	 */
	public void setChannelName(String channelName)
	{
		jlChannel.setText(channelName);
	}

	public String getChannelName()
	{

		return jlChannel.getText();
	}

	public abstract void setComponentEnableBy(boolean enable);

	public abstract void destroy();

}
