/*
 * A Swing panel for viewing and editing the CI output setup (input source, descramble mode, CI
 * clock bitrate and two CI slots), fed by a P5000CiInfoBean. The constructor stores the bean and
 * service, then calls buildUI, initListener and displayValues in that order; the last two
 * dereference the bean, so the no-argument constructor leaves a panel that none of these may run
 * on. Bean changes to "ciOutputInfos" come back through propertyChange and are redrawn on the
 * event dispatch thread, rebuilding the source list from device, input and board types. Apply,
 * refresh and source-selection events go to a CiInfoHandle created in initListener.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000CiInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.CiInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <p>Title:CI频道复用配置面板</p>
 * <p>Description:用于用户查看、修改 CI 频道复用配置信息</p>
 *
 */
public class P5000CiInfoPane extends PCiInfoPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 事件监听处理器
	 */
	private CiInfoHandle ciInfoHandle = null; 

	/**
	 * 数据对象
	 */
	private P5000CiInfoBean ciInfoBean = null;
	
	//////////////////////////////// 以下为UI界面元素 /////////////////////////////////
	//下拉框：解扰模式
	private NComboBox jcbDescrambleMode;
	//下拉框：CI卡最大输入比特率
	private NComboBox jcbCiClockMaxBitRate;

	
	////////////////////////////////////// 构    造 /////////////////////////////////////

	/**
	 * 默认构造器
	 */
	public P5000CiInfoPane() {
		
	}
	
	/**
	 * 构造器
	 * @param ciInfoBean
	 * @param ciServiceIF
	 */
	public P5000CiInfoPane(P5000CiInfoBean ciInfoBean, P5000CiServiceIF ciServiceIF) {
		this.ciInfoBean = ciInfoBean;
		this.ciServiceIF = ciServiceIF;

		// Must come before initListener and displayValues: displayValues fills jcbCiSource and the
		// slot widgets, so they have to exist already.
		buildUI();
		
		initListener();
		
		displayValues();		
	}

	/**
	 * 构建界面元素
	 */
	protected NPanel buildCIOutInfoPane() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		// One shared constraints object is reused for every cell, so each add must set any gridx,
		// gridy or gridwidth that differs from the previous add.
		c.insets = new Insets(5, 5, 5, 5);

		//CI输出源
		NLabel jlCiSource = new NLabel(LanguageProSet.getInstance().getLanProperty("CI Output Source"), SwingConstants.LEFT);
		jlCiSource.setPreferredSize(new Dimension(120, 20));
		c.gridwidth = 1;
		c.gridx = 0; c.gridy = 0;
		pane.add(jlCiSource, c);
		
		jcbCiSource = new NComboBox();
		jcbCiSource.setPreferredSize(new Dimension(140, 20));
		jcbCiSource.addItem("ASI 1");
		jcbCiSource.addItem("ASI 2");
		jcbCiSource.addItem("Tuner");
		c.gridwidth = 1;
		c.gridx = 1;
		pane.add(jcbCiSource, c);
		
		ci1 = new NCheckBox();		
		c.gridx = 2;
		pane.add(ci1);
		
		ciName1 = new NLabel("");
		ciName1.setPreferredSize(new Dimension(160, 20));
		c.gridx = 3;
		pane.add(ciName1, c);
		
		jbCi1 = new NButton("Slot1");
		jbCi1.setPreferredSize(new Dimension(70, 20));
		jbCi1.setActionCommand("openCI1");
		c.gridx = 4;
		pane.add(jbCi1, c);
		
		// An empty 180-wide label spanning columns 0 and 1 on the second slot row keeps the slot-2
		// checkbox, name and button lined up under slot 1. Row 1 is never used and GridBagLayout
		// gives an empty row no height.
		NLabel lb = new NLabel("");
		lb.setPreferredSize(new Dimension(180, 20));
		c.gridwidth = 2;
		c.gridx = 0; c.gridy = 2;
		pane.add(lb, c);
		
		ci2 = new NCheckBox();
		c.gridwidth = 1;
		c.gridx = 2;
		pane.add(ci2, c);
		
		ciName2 = new NLabel("");
		ciName2.setPreferredSize(new Dimension(160, 20));
		c.gridx = 3;
		pane.add(ciName2, c);
		
		jbCi2 = new NButton("Slot2");
		jbCi2.setPreferredSize(new Dimension(70, 20));
		jbCi2.setActionCommand("openCI2");
		c.gridx = 4;
		pane.add(jbCi2, c);

		// Row for the optional mode controls. Example: with both flags non-negative the modes go
		// on row 3 and the table on row 4; otherwise the table moves up to row 3.
		int gridy = 3;
		
		// Each flag is the current value in the bean's first CiOutputInfo, and a negative value
		// means the setting is absent. Both must be non-negative for either combo to be created.
		// This needs a non-empty list, because get(0) throws otherwise.
		int descrambleModeFlag = getDescrambleModeFlag();
		int ciClockMaxBitRateFlag = getCiClockMaxBitRateFlag();
		if( (descrambleModeFlag >= 0) && (ciClockMaxBitRateFlag >= 0) ) {
			//解扰模式
			NLabel jlDescrambleMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Descramble Mode"), SwingConstants.LEFT);
			jlDescrambleMode.setPreferredSize(new Dimension(120, 20));
			c.gridwidth = 1;
			c.gridx = 0; c.gridy = gridy;
			pane.add(jlDescrambleMode, c);
			gridy++;
			
			jcbDescrambleMode = new NComboBox();
			jcbDescrambleMode.setPreferredSize(new Dimension(140, 20));
			jcbDescrambleMode.addItem("All PID");
			jcbDescrambleMode.addItem("A/V PID Only");
			c.gridx = 1;
			pane.add(jcbDescrambleMode, c);
			
			//CI卡最大输入比特率
			NLabel jlCiClockMaxBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("CI Clock Max Bitrate"), SwingConstants.LEFT);
			jlCiClockMaxBitRate.setPreferredSize(new Dimension(140, 20));
			c.gridx = 3;
			pane.add(jlCiClockMaxBitRate, c);
			
			jcbCiClockMaxBitRate = new NComboBox();			
			jcbCiClockMaxBitRate.setPreferredSize(new Dimension(120, 20));
			// Item index is the value exchanged with the device: 0 is Auto and 1 to 9 are the
			// fixed rates. setCiClockMaxBitRate and getCiClockMaxBitRate rely on this order.
			jcbCiClockMaxBitRate.addItem("Auto");
			jcbCiClockMaxBitRate.addItem("5MHz/40Mbps");
			jcbCiClockMaxBitRate.addItem("6MHz/48Mbps");
			jcbCiClockMaxBitRate.addItem("7MHz/56Mbps");
			jcbCiClockMaxBitRate.addItem("8MHz/64Mbps");
			jcbCiClockMaxBitRate.addItem("9MHz/72Mbps");
			jcbCiClockMaxBitRate.addItem("10MHz/80Mbps");
			jcbCiClockMaxBitRate.addItem("11MHz/88Mbps");
			jcbCiClockMaxBitRate.addItem("12MHz/96Mbps");
			jcbCiClockMaxBitRate.addItem("13MHz/104Mbps");
			c.gridx = 4;
			pane.add(jcbCiClockMaxBitRate, c);
		}
		
		//列表
		NScrollPane scrollPane = buildCIProgramPane();
		// Spans all five columns so the program table sits under the whole form.
		scrollPane.setPreferredSize(new Dimension(630, 300));
		c.gridwidth = 5;
		c.gridx = 0; c.gridy = gridy;
		pane.add(scrollPane, c);
		
		return pane;
	}
	/**
	 * 注册事件监听处理器
	 */
	protected void initListener() {
		super.initListener();
		
		// The panel listens to its own bean, which is how later bean updates reach propertyChange.
		ciInfoBean.addPropertyChangeListener(this);

		// ciInfoHandle stays null until this runs, and actionPerformed and itemStateChanged call
		// it without a null check.
		ciInfoHandle = new CiInfoHandle(this);
	}

	/**
	 * 初始化显示
	 */	
	protected void displayValues() {	
		if(ciInfoBean == null) {
			return;
		}
		
		// Errors while showing the initial data are printed, not thrown, so the constructor still
		// finishes with an empty display.
		try {
			@SuppressWarnings("unchecked") //$NON-NLS-1$
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			displayCiOutputInfos(ciOutputInfos);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用户界面事件
	 */
	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own controls first; only Apply and Refresh are routed to the
		// handler here.
		super.actionPerformed(e);
		
		Object o = e.getSource();
			
		if (o == jbApply) {
			//应用
			ciInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			//刷新
			ciInfoHandle.refreshAction();
		}
	}
	
	/**
	 * 事件监听
	 */
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		
		// A combo box fires a DESELECTED event for the old item and a SELECTED event for the new
		// one, so filtering on SELECTED calls the handler once per change.
		if(o == jcbCiSource && stateChange == ItemEvent.SELECTED) {
			//CI来源
			ciInfoHandle.sourceStateChanged();
		}
	}

	/**
	 * CI信息接收
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		// Only the bean's "ciOutputInfos" property is handled. The new value is cast unchecked and
		// must be a List of CiOutputInfo.
		if ((o != null) && (propertyName != null) && (o instanceof P5000CiInfoBean)) {
			if("ciOutputInfos".equals(propertyName)) {				
				@SuppressWarnings("unchecked") //$NON-NLS-1$
				List<CiOutputInfo> ciOutputInfos = (List<CiOutputInfo>)newValue;
				
				displayCiOutputInfos(ciOutputInfos);
			}
		}
	}
		
	/**
	 * 数据显示
	 * @param ciOutputInfos
	 */
	private void displayCiOutputInfos(final List<CiOutputInfo> ciOutputInfos) {
		try {
			// Swing widgets are only touched on the event dispatch thread. From any other thread
			// the method posts itself back through invokeLater with the same list and returns at
			// once. The catch then covers only the scheduling step, not the later redraw.
			if(SwingUtilities.isEventDispatchThread()) {
				//CI来源		
				updateCiSource();
				
				//获取并显示【CI输出信息】
				setCiOutputInfos(ciOutputInfos);
			} else{			
				Runnable runnable = new Runnable() {		
					public void run() {
						displayCiOutputInfos(ciOutputInfos);
					}		
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置【CI输出信息】
	 * @param ciOutputInfos
	 */
	private void setCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
		// Only the first entry is shown. The list must be non-empty or get(0) throws.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);

		//当前【CI节目描述信息】
		@SuppressWarnings("unchecked") //$NON-NLS-1$
		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
		// The source list is refilled by updateCiSource before this, so setCiSource below can
		// select an entry that exists.
		updateCurCiProgramList(ciProgramInfos);
		
		//CI输出源
		int ciSource = ciOutputInfo.getCiSource();
		setCiSource(ciSource);
		
		//CI模块信息
		setCiCardInfo(ciOutputInfo);
		
		//解扰模式
		int descrambleModeFlag = getDescrambleModeFlag();
		// The null check covers panels built while the flag was negative, where the combo was
		// never created. The flag is read from the bean's stored list, while the value set comes
		// from the list passed in.
		if(descrambleModeFlag >= 0 && jcbDescrambleMode != null) {
			int descrambleMode = ciOutputInfo.getDescrambleMode();
			setDescrambleMode(descrambleMode);
		}
		
		//CI卡最大输入比特率
		int ciClockMaxBitRateFlag = getCiClockMaxBitRateFlag();
		if(ciClockMaxBitRateFlag >= 0 && jcbCiClockMaxBitRate != null) {
			int ciClockMaxBitRate = ciOutputInfo.getCiClockMaxBitRate();
			setCiClockMaxBitRate(ciClockMaxBitRate);
		}
		
		//显示CI界面
		setCiProgramInfosAndSlotInfo(ciOutputInfo);
	}
	
	
	///////////////////////////////////////////////// 【CI输出源】/////////////////////////////////////////////////////////
	/**
	 * 获取【CI输出源】
	 * return
	 */
	public int getCiSource() {
		// Turns the selected text back into the source code that setCiSource takes. For example
		// "ASI-2 Input" gives 4, "DS3 Input" gives 1, and "Remux Input" or any other text gives 6.
		// A disabled combo gives -1. If the combo is enabled, an item must be selected, or equals
		// is called on null.
		int selCiSource = -1;
		
		if(jcbCiSource.isEnabled()) {
			String selItem = (String)jcbCiSource.getSelectedItem();
			if(selItem.equals("ASI-1 Input") || selItem.equals("ASI Input")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				selCiSource = 0;
			} else if(selItem.equals("ASI-2 Input")) { //$NON-NLS-1$
				selCiSource = 4;
			} else if(selItem.equals("Tuner Input") || selItem.equals("E3_G.703 Input") || selItem.equals("DS3 Input")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				selCiSource = 1;
			} else if(selItem.equals("IP Input")) { //$NON-NLS-1$
				selCiSource = 2;
			} else {
				selCiSource = 6;
			}
		}
		
		return selCiSource;
	}

	/**
	 * 设置【CI输出源】
	 * @param ciSource
	 */
	public void setCiSource(int ciSource) {
		// A negative code disables the combo and keeps curCiSource. Otherwise the code is recorded
		// and the text matching the device, input or board type is selected. If no case matches,
		// the selection stays as it was, but the combo is still enabled.
		if(ciSource < 0) {
			//无效状态
			jcbCiSource.setEnabled(false);
		} else{
			curCiSource = ciSource;
			int deviceType = getDeviceType();
			switch(ciSource) {
			case 0:
				switch(deviceType) {
				// Example: code 0 on device type 5002 selects "ASI Input", which getCiSource maps
				// back to 0.
				case 5000:
				case 5003:
					jcbCiSource.setSelectedItem("ASI-1 Input"); //$NON-NLS-1$
					break;
				case 5002:
				case 5004:
					jcbCiSource.setSelectedItem("ASI Input"); //$NON-NLS-1$
					break;
				}
				break;
			case 4:
				switch(deviceType) {
				case 5000:
				case 5003:
					jcbCiSource.setSelectedItem("ASI-2 Input"); //$NON-NLS-1$
					break;
				}
				break;
			case 1:
				int inputType = getInputType();
				switch(inputType) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 8:
				case 9:
				case 65541:
					jcbCiSource.setSelectedItem("Tuner Input"); //$NON-NLS-1$
					break;
				case 4:
					jcbCiSource.setSelectedItem("DS3 Input"); //$NON-NLS-1$
					break;
				case 7:
					jcbCiSource.setSelectedItem("E3_G.703 Input"); //$NON-NLS-1$
					break;
				}
				break;
			case 2:
				int externalBoardType = getExternalBoardType();
				if(externalBoardType >= 0) {
					// Low byte is the board kind, bit 16 a mode bit. Example: 0x10003 gives kind 3
					// and mode 1, so "IP Input" is chosen. The same test in updateCiSource decides
					// whether that item exists.
					int externalBoardTypeFlag = externalBoardType & 0xff;
					int defineTypeFlag = (externalBoardType & 0x10000) >> 16;
					
					if(externalBoardTypeFlag == 2) {
						//单口以太网板
						jcbCiSource.setSelectedItem("IP Input"); //$NON-NLS-1$
					} else if(externalBoardTypeFlag == 3) {
						//双口以太网板
						if(defineTypeFlag == 1) {
							//双口非非同步模式
							jcbCiSource.setSelectedItem("IP Input"); //$NON-NLS-1$
						}						
					}
				}
				break;				
			case 6:
				int functionSelection = getFunctionSelection();
				int muxSwitch = getMuxSwitch();
				if(functionSelection == 1 && muxSwitch == 1) {
					jcbCiSource.setSelectedItem("Remux Input"); //$NON-NLS-1$
				}			
				break;
			}
			
			jcbCiSource.setEnabled(true);
		}
	}
	
	///////////////////////////////////////// 【解扰模式】/////////////////////////////////////////////
	/**
	 * 获取【解扰模式】
	 * @return
	 */
	public int getDescrambleMode() {
		int selDescrambMode = -1;
		
		// Only valid when the combo was built, which needs both flags non-negative. Returns the
		// selected index (0 All PID, 1 A/V PID Only), or -1 when disabled.
		if(jcbDescrambleMode.isEnabled()) {
			selDescrambMode = jcbDescrambleMode.getSelectedIndex();
		}
		
		return selDescrambMode;
	}
	
	/**
	 * 设置【解扰模式】
	 * @param descrambleMode
	 */
	private void setDescrambleMode(int descrambleMode) {
		if(descrambleMode < 0) {
			jcbDescrambleMode.setEnabled(false);
		} else{
			// Only 0 and 1 change the selection; a larger non-negative value keeps the current
			// item but still enables the combo.
			switch(descrambleMode) {
			case 0:
				jcbDescrambleMode.setSelectedIndex(0);
				break;
			case 1:
				jcbDescrambleMode.setSelectedIndex(1);
				break;
			}
			
			jcbDescrambleMode.setEnabled(true);
		}
	}
	
	/////////////////////////////////// 【CI卡最大输入比特率】  ///////////////////////////////////////	
	/**
	 * 获取【CI卡最大输入比特率】
	 * @return
	 */
	public int getCiClockMaxBitRate() {
		int selCiClockMaxBitRate = -1;
		
		// Returns the selected index 0 to 9, matching the item order, or -1 when disabled. It has
		// the same precondition as getDescrambleMode.
		if(jcbCiClockMaxBitRate.isEnabled()) {
			selCiClockMaxBitRate = jcbCiClockMaxBitRate.getSelectedIndex();
		}
		
		return selCiClockMaxBitRate;
	}

	/**
	 * 设置【CI卡最大输入比特率】
	 * @param ciClockMaxBitRate
	 */
	private void setCiClockMaxBitRate(int ciClockMaxBitRate) {
		if(ciClockMaxBitRate < 0) {
			jcbCiClockMaxBitRate.setEnabled(false);
		} else{
			// Each case selects the index equal to the value. Values above 9 leave the selection
			// unchanged, yet the combo is enabled.
			switch(ciClockMaxBitRate) {
			case 0:			
				jcbCiClockMaxBitRate.setSelectedIndex(0);
				break;
			case 1:
				jcbCiClockMaxBitRate.setSelectedIndex(1);
				break;
			case 2:
				jcbCiClockMaxBitRate.setSelectedIndex(2);
				break;
			case 3:
				jcbCiClockMaxBitRate.setSelectedIndex(3);
				break;
			case 4:
				jcbCiClockMaxBitRate.setSelectedIndex(4);
				break;
			case 5:
				jcbCiClockMaxBitRate.setSelectedIndex(5);
				break;
			case 6:
				jcbCiClockMaxBitRate.setSelectedIndex(6);
				break;
			case 7:
				jcbCiClockMaxBitRate.setSelectedIndex(7);
				break;
			case 8:
				jcbCiClockMaxBitRate.setSelectedIndex(8);
				break;
			case 9:
				jcbCiClockMaxBitRate.setSelectedIndex(9);
				break;
			}
			
			jcbCiClockMaxBitRate.setEnabled(true);
		}
	}
	
	///////////////////////////////////// 操    作 ///////////////////////////////////////
	/**
	 * 更新【CI来源】
	 */
	private void updateCiSource() {
		//设备类型
		int deviceType = getDeviceType();
		//输入板类型
		int inputType = getInputType();
		//外接板类型
		int externalBoardType = getExternalBoardType();		
		//功能配置	
		int functionSelection = getFunctionSelection();
		//混合功能开关状态
		int muxSwitch = getMuxSwitch();
		
		// Clearing first means the list always reflects the current hardware. The items are added
		// in a fixed order: the input-board entry, then ASI, then IP, then Remux.
		jcbCiSource.removeAllItems();
		//默认CI来源
		curCiSource = 1;
		
		//Tuner类输入
		switch(inputType) {
		// Example: input type 4 on device 5000 gives "DS3 Input", "ASI-1 Input", "ASI-2 Input" and
		// curCiSource 1. With an unlisted input type no input entry is added and curCiSource drops
		// to 0.
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			jcbCiSource.addItem("Tuner Input"); //$NON-NLS-1$
			break;
		case 4:
			jcbCiSource.addItem("DS3 Input"); //$NON-NLS-1$
			break;
		case 7:
			jcbCiSource.addItem("E3_G.703 Input"); //$NON-NLS-1$
			break;
		default:
			//清空默认智能卡输出源			
			curCiSource = 0;
			break;
		}
		
		//特殊接口处理
		switch(deviceType) {
		// Device type 3500 forces the default back to 1 even when no input entry was added.
		case 3500:
			curCiSource = 1;
			break;
		case 5000:
		case 5003:
			//ASI类输入
			jcbCiSource.addItem("ASI-1 Input"); //$NON-NLS-1$
			jcbCiSource.addItem("ASI-2 Input"); //$NON-NLS-1$
			break;
		case 5002:
		case 5004:
			//ASI类输入
			jcbCiSource.addItem("ASI Input"); //$NON-NLS-1$
			break;
		}
		
		//ip类输入
		if(externalBoardType >= 0) {
			int externalBoardTypeFlag = externalBoardType & 0xff;
			int defineTypeFlag = (externalBoardType & 0x10000) >> 16;			
			if(externalBoardTypeFlag == 2) {
				//单口以太网板
				jcbCiSource.addItem("IP Input"); //$NON-NLS-1$
			} else if(externalBoardTypeFlag == 3) {
				//双口以太网板
				if(defineTypeFlag == 1) {
					//双口非非同步模式
					jcbCiSource.addItem("IP Input"); //$NON-NLS-1$
				}						
			}
		}
		
		// Remux is offered only when the function selection and the mux switch are both 1, the
		// same test setCiSource uses for code 6.
		if(functionSelection == 1 && muxSwitch == 1) {
			//混合类
			jcbCiSource.addItem("Remux Input"); //$NON-NLS-1$
		}
	}
	
	/**
	 * 更新当前CI节目信息
	 * @param ciProgramInfos
	 */
	public void updateCiProgramInfos(List<ProgramInfo> ciProgramInfos) {
		// The current program list is refreshed from the argument, but slot details are redrawn
		// from the bean's first stored CiOutputInfo, which must exist.
		updateCurCiProgramList(ciProgramInfos);
		
		@SuppressWarnings("unchecked") //$NON-NLS-1$
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		
		setCiProgramInfosAndSlotInfo(ciOutputInfo);
	}
		
	///////////////////////////////////// 获取相关对象///////////////////////////////////
	/**
	 * 获取CI配置对象
	 * @return
	 */
	public P5000CiInfoBean getCiInfoBean() {
		return ciInfoBean;
	}
	
	/**
	 * 获取CI服务接口
	 * @return
	 */
	public P5000CiServiceIF getCiServiceIF() {
		// The cast holds when ciServiceIF was set by the two-argument constructor.
		return (P5000CiServiceIF)ciServiceIF;
	}
	
	///////////////////////////////////// 获取字段信息///////////////////////////////////
	/**
	 * 获取设备类型
	 * @return
	 */
	private int getDeviceType() {
		return ciInfoBean.getDeviceType();
	}
	
	/**
	 * 获取外接面板类型
	 * @return
	 */
	private int getExternalBoardType() {
		return ciInfoBean.getExternalBoardType();
	}
		
	/**
	 * 获取功能配置
	 * @return
	 */
	private int getFunctionSelection() {
		return ciInfoBean.getFunctionSelection();
	}
	
	/**
	 * 获取混合功能开关状态
	 * @return
	 */
	private int getMuxSwitch() {
		return ciInfoBean.getMuxSwitch();
	}
	
	/**
	 * 获取输入板类型
	 * @return
	 */
	private int getInputType() {
		return ciInfoBean.getInputType();
	}
	
	/**
	 * 获取CI输出信息对象
	 * @return
	 */
	private CiOutputInfo getCiOutputInfo() {
		@SuppressWarnings("unchecked") //$NON-NLS-1$
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		// Throws when the bean's list is empty. Both flag getters and the layout in
		// buildCIOutInfoPane depend on this.
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		
		return ciOutputInfo;
	}
	
	/**
	 * 获取【解扰模式】标志
	 * @return
	 */
	public int getDescrambleModeFlag() {
		CiOutputInfo ciOutputInfo = getCiOutputInfo();
		// The stored mode doubles as a feature flag: any negative value hides the descramble and
		// bitrate controls when the panel is built.
		return ciOutputInfo.getDescrambleMode();
	}
	
	/**
	 * 获取【CI卡最大输入比特率】标志
	 * @return
	 */
	public int getCiClockMaxBitRateFlag() {
		CiOutputInfo ciOutputInfo = getCiOutputInfo();
		return ciOutputInfo.getCiClockMaxBitRate();
	}	
}
