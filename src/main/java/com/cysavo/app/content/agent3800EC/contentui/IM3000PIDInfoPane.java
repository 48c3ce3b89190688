/*
 * Modal dialog for adding or editing one PID remapping entry for the table pane it is opened from.
 * The channel list comes from that pane's mux inputs, and in edit mode the pane's selected mapping
 * pre-fills the channel and both PID fields. The OK and Close buttons delegate to a PIDInfoHandle.
 * That handle reads the fields back through the public getters and reports an outcome that decides
 * whether the dialog closes.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentui.listener.PIDInfoHandle;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class IM3000PIDInfoPane extends NDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	private NComboBox jcbChannel;
	private NNumberField jnfPidIn;
	private NNumberField jnfPidOut;
	
	private NButton jbOk;
	private NButton jbClose;
	
	private IM3000PIDRemappingTablePane pidRemappingTablePane;
	private PIDInfoHandle pidInfoHandle;
	
	/**
	 * Values for uiType. They choose the title and whether the selected mapping is loaded. Any
	 * other value leaves the title unset and the fields empty.
	 */
	public static final byte NEW_FILTER_PID_INFO = 0x01;
	public static final byte ALTER_FILTER_PID_INFO = 0x02;
	
	private byte uiType = 0;
	
	/**
	 * result stays -1 until OK is pressed. After that it holds whatever okAction returned.
	 */
	public static final int SUCCESS = 0;
	private int result = -1;
	
	/**
	 * initListener registers on jbOk and jbClose, so it must run after buildUI has created them.
	 * displaySelectedFilterPidInfo runs last because it fills widgets that already exist.
	 */
	public IM3000PIDInfoPane(IM3000PIDRemappingTablePane pidRemappingTablePane, byte uiType) {
		super(SwingUtilities.windowForComponent(pidRemappingTablePane), true);
		
		this.pidRemappingTablePane = pidRemappingTablePane;
		this.uiType = uiType;
						
		buildUI();		
		switch(uiType) {
		case NEW_FILTER_PID_INFO:
			setTitle(LanguageProSet.getInstance().getLanProperty("Add PID Info"));
			break;
		case ALTER_FILTER_PID_INFO:
			setTitle(LanguageProSet.getInstance().getLanProperty("Edit PID Info"));
			break;
		}
		setIconImage(ImageTools.appTitleIcon.getImage());
		
		initListener();
		displaySelectedFilterPidInfo();
	}


	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		NPanel pidInfoPane = buildPidInfoPane();
		NPanel buttonPanel = buildButtonPane();
		pane.add(pidInfoPane, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		return pane;
	}	
	
	@Override
	public void initListener() {
		super.initListener();
		pidInfoHandle = new PIDInfoHandle(this);
		
		jbOk.addActionListener(this);
		jbClose.addActionListener(this);
	}
	
	private NPanel buildPidInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel"), SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(100, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlChannel, c);
		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(100, 20));
		jcbChannel.setRenderer(new PidFilterChannelListCellRenderer());
		fillSource();
		// The channel can never be changed by the user; it is only set from the edited mapping or
		// left at the first filled source.
		jcbChannel.setEnabled(false);
		c.gridx = 1;
		pane.add(jcbChannel, c);
		
		NLabel jlPidIn = new NLabel(LanguageProSet.getInstance().getLanProperty("PID In"), SwingConstants.LEFT);
		jlPidIn.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlPidIn, c);
		// Both PID fields are limited to the 0 to 8191 range stated in their tooltips.
		jnfPidIn = new NNumberField(4, 0, 8191);
		jnfPidIn.setPreferredSize(new Dimension(100, 20));
		jnfPidIn.setToolTipText("0 ~ 8191");
		c.gridx = 1;
		pane.add(jnfPidIn, c);
		
		NLabel jlPidOut = new NLabel(LanguageProSet.getInstance().getLanProperty("PID Out"), SwingConstants.LEFT);
		jlPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlPidOut, c);
		jnfPidOut = new NNumberField(4, 0, 8191);
		jnfPidOut.setPreferredSize(new Dimension(100, 20));
		jnfPidOut.setToolTipText("0 ~ 8191");
		c.gridx = 1;
		pane.add(jnfPidOut, c);
		
		return pane;
	}
	
	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();

		jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		jbOk.setActionCommand("ok");
		pane.add(jbOk);

		jbClose = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		jbClose.setActionCommand("cancel");
		pane.add(jbClose);

		return pane;
	}
	
	/**
	 * One combo item is added per mux input, in the pane's order, and the item is the input's
	 * parameter object rather than a label string.
	 */
	private void fillSource() {
		jcbChannel.removeAllItems();
		List<MuxInputInfo> muxInputInfos = pidRemappingTablePane.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			jcbChannel.addItem(muxInChnParameterInfo);
		}
	}
	
	/**
	 * A SUCCESS result closes the dialog through cancelAction. Any other result keeps it open with
	 * the entered values intact.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		Object o = e.getSource();
		if(jbOk == o) {
			result = pidInfoHandle.okAction();
			switch(result) {
			case SUCCESS:
				pidInfoHandle.cancelAction();
				break;
			default:	
				break;
			}
		} else if(o == jbClose) {
			pidInfoHandle.cancelAction();
		}
	}
	
	/**
	 * Configures the dialog before showing it: it is disposed on close, fixed at 280 by 200, and
	 * centered on the table pane.
	 */
	public void setVisible() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(280, 200);
		setLocationRelativeTo(pidRemappingTablePane);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * Only the edit mode reads the table pane's selected mapping. The add mode keeps the freshly
	 * built, empty fields.
	 */
	private void displaySelectedFilterPidInfo() {
		if(uiType == ALTER_FILTER_PID_INFO) {
			AgentPIDInfoMapping selectedFilterPidInfo = pidRemappingTablePane.getSelectedFilterPidInfo();
			setSelectedFilterPidInfo(selectedFilterPidInfo);
		}
	}
	
	private void setSelectedFilterPidInfo(AgentPIDInfoMapping selectedFilterPidInfo) {
		int channel = selectedFilterPidInfo.getChannel();
		int oldPid = selectedFilterPidInfo.getOldPid();
		int newPid = selectedFilterPidInfo.getNewPid();
		
		setChannel(channel);
		setPidIn(oldPid);
		setPidOut(newPid);
	}
	
	
	/**
	 * Returns -1 when nothing is selected or the selection is not a MuxInChnParameterInfo.
	 */
	public int getChannel() {
		int selChannel = -1;
		Object selItem = jcbChannel.getSelectedItem();
		if (selItem instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)selItem;
			selChannel = muxInChnParameterInfo.getChannel();
		}
		return selChannel;
	}
	
	/**
	 * Searches from the last item backwards and selects the first match found. When no item has
	 * the channel, the current selection stays.
	 */
	private void setChannel(int source) {
		int itemCount = jcbChannel.getItemCount();
		for (int i=itemCount-1; i>=0; i--) {
			Object item = jcbChannel.getItemAt(i);
			if (item instanceof MuxInChnParameterInfo) {
				MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)item;
				int channel = muxInChnParameterInfo.getChannel();
				if (source == channel) {
					jcbChannel.setSelectedIndex(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Returns null when the field is disabled. That happens only after setPidIn(-1), which lets a
	 * handler tell "no PID" apart from a blank field.
	 */
	public String getPidIn() {
		if(jnfPidIn.isEnabled()) {
			return jnfPidIn.getText().trim();
		}
		return null;
	}
	
	/**
	 * A PID of -1 disables the field and leaves its text as it was.
	 */
	private void setPidIn(int pidIn) {
		if (pidIn == -1) {
			jnfPidIn.setEnabled(false);
		} else {
			jnfPidIn.setText(String.valueOf(pidIn));
			jnfPidIn.setEnabled(true);
		}
	}
	
	public String getPidOut() {
		if(jnfPidOut.isEnabled()) {
			return jnfPidOut.getText().trim();
		}
		return null;
	}
	
	private void setPidOut(int pidOut) {
		if (pidOut == -1) {
			jnfPidOut.setEnabled(false);
		} else {
			jnfPidOut.setText(String.valueOf(pidOut));
			jnfPidOut.setEnabled(true);
		}
	}
	
	/**
	 * Resets the channel to the first item and empties both PID fields.
	 */
	public void clear() {
		jcbChannel.setSelectedIndex(0);
		jnfPidIn.setText("");
		jnfPidOut.setText("");
	}

	public byte getUiType() {
		return uiType;
	}

	public int getResult() {
		return result;
	}

	/**
	 * These pass straight through to the table pane, so the handler sees the pane's current
	 * selection and list, not a copy taken when the dialog opened.
	 */
	public AgentPIDInfoMapping getSelectedFilterPidInfo() {
		return pidRemappingTablePane.getSelectedFilterPidInfo();
	}

	public List<AgentPIDInfoMapping> getCurFilterPidInfos() {
		return pidRemappingTablePane.getCurFilterPidInfos();
	}
}
