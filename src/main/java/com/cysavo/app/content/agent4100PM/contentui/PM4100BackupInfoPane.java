/*
 * Displays and edits one channel's input-backup settings: a transport stream ID, a main input, two
 * ranked backup inputs, read-only original network and input TS IDs for the main input, and a
 * bit-rate threshold with a tolerance for each input source. Sources are coded 0 ASI, 1 Tuner, 2
 * IP and 3 CI, with 255 meaning none. IP controls exist only when the bean reports external board
 * type 2. ChannelInfo values reach the screen through setChannelInfo, both at construction and
 * whenever the bean fires a "pmMainChannel" change. The public getters read the values back, and
 * Apply and Refresh are forwarded to a BackupInfoHandle built around this pane.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.BackupInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.content.beans.params.ChannelInfo;
import com.cysavo.content.beans.params.TSTableHeaderInfo;
import com.cysavo.content.device.ui.AbstractContentPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * Receives property changes from the bean and action events from its own radio buttons and the
 * inherited Apply and Refresh buttons.
 */
public class PM4100BackupInfoPane extends AbstractContentPane implements PropertyChangeListener,ActionListener{
	private static final long serialVersionUID = 1L;
	private NTextField jtTsId;           
	private NTextField jtNwIdAsi;//original network id ASI
	private NTextField jtNwIdTuner; //original network id Tuner
	private NTextField jtNwIdCi; //original network id Ci
	private NTextField jtNwIdIp; //original network id Ip
	private NTextField jtInputTsidAsi; //input tsId ASI main
	private NTextField jtInputTsidTuner;//input tsId Tuner main
	private NTextField jtInputTsidIp; //input tsId Ip main
	private NTextField jtInputTsidCi;//input tsId Ci main
	private NRadioButton jrbAsiMain;
	private NRadioButton jrbAsiBackup1;
	private NRadioButton jrbAsiBackup2;
	private NRadioButton jrbTunerMain;
	private NRadioButton jrbTunerBackup1;
	private NRadioButton jrbTunerBackup2;
	private NRadioButton jrbCiMain;
	private NRadioButton jrbCiBackup1;
	private NRadioButton jrbCiBackup2;
	private NRadioButton jrbIpMain;
	private NRadioButton jrbIpBackup1;
	private NRadioButton jrbIpBackup2;
	private NRadioButton jrbNullMain;
	private NRadioButton jrbNullBackup1;
	private NRadioButton jrbNullBackup2;
	/**
	 * Code of the main input last applied by setMainInput. It starts at -1, so the first click on
	 * any main radio is acted on; later clicks on the already-chosen main are ignored.
	 */
	private int main=-1;
	/**
	 * Code of the backup-1 input last applied. Each main change resets it to 255, and
	 * actionPerformed compares against it to skip repeat clicks.
	 */
	private int back1=-1;
	private JFractionField brpAsiRef;
	private JFractionField brpAsiTol;
	private JFractionField brpTunerRef;
	private JFractionField brpTunerTol;
	private JFractionField brpCiRef;
	private JFractionField brpCiTol;
	private JFractionField brpIpRef;
	private JFractionField brpIpTol;
	private PM4100BackupInfoBean backupInfoBean;
	private PM4100BackupServiceIF backupServiceIF;
	private BackupInfoHandle backupInfoHandle;
	/**
	 * Leaves the bean, the service and every control null, so the other methods can't be used on
	 * an instance built this way.
	 */
	public PM4100BackupInfoPane(){
		
	}
	/**
	 * initListener and displayValues call methods on the radio buttons and fields that the layout
	 * code creates, so they must run after buildUI in this order. The initial values are drawn
	 * last, after the bean listener is registered.
	 */
	public PM4100BackupInfoPane(PM4100BackupInfoBean backupInfoBean,PM4100BackupServiceIF backupServiceIF){
		this.backupInfoBean = backupInfoBean;
		this.backupServiceIF = backupServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * jrbNullMain gets no listener because it stays hidden. The IP radios are only created on
	 * board type 2, so they are only wired there.
	 */
	private void initListener(){
		backupInfoBean.addPropertyChangeListener(this);
		backupInfoHandle = new BackupInfoHandle(this);
		jrbNullBackup1.addActionListener(this);
		jrbNullBackup2.addActionListener(this);
		jrbAsiMain.addActionListener(this);
		jrbAsiBackup1.addActionListener(this);
		jrbAsiBackup2.addActionListener(this);
		jrbTunerMain.addActionListener(this);
		jrbTunerBackup1.addActionListener(this);
		jrbTunerBackup2.addActionListener(this);
		
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jrbIpMain.addActionListener(this);
			jrbIpBackup1.addActionListener(this);
			jrbIpBackup2.addActionListener(this);
			break;
		}
		jrbCiMain.addActionListener(this);
		jrbCiBackup1.addActionListener(this);
		jrbCiBackup2.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	/**
	 * Any exception while drawing the first values, such as a non-numeric bit-rate string, is
	 * printed and leaves the controls partly filled rather than failing construction.
	 */
	private void displayValues(){
		try{
			initSource();
			setChannelInfo(backupInfoBean.getChannelInfo());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected NScrollPane buildConentPane(){
		NPanel backupInfoPane = buildBackupInfoPane();
		return new NScrollPane(backupInfoPane);
	}
	
	/**
	 * Stacks the source panel above the bit-rate panel in one GridBag column.
	 */
	private NPanel buildBackupInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill=GridBagConstraints.BOTH;
		
		NPanel backupSourcePane = buildBackupSourcePane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(backupSourcePane, c);
		
		NPanel bitRatePane= buildBitRatePane();
		c.gridy =1;
		pane.add(bitRatePane, c);
		
		return pane;
	}
	
	/**
	 * Columns follow the same scheme on every row: label at 0, None at 1, Tuner at 2, ASI at 3,
	 * then IP at 4 and CI at 5 on board type 2, or CI at 4 otherwise. The gridx++ steps produce
	 * this shift, so the IP block must stay between ASI and CI.
	 */
	private NPanel buildBackupSourcePane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"),SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTsId, c);

		// The number field is limited to 1 through 65535, the range a 16-bit TS ID can take apart
		// from zero.
		jtTsId = new NNumberField(1,65535);
		jtTsId.setPreferredSize(new Dimension(120, 20));
		jtTsId.setToolTipText("1 ~ 65535");//0x1 ~ 0xffff
		c.gridwidth=2;
		c.gridx = 2;
		pane.add(jtTsId, c);
		
		NLabel jlMainInput = new NLabel(LanguageProSet.getInstance().getLanProperty("Main Channel"),SwingConstants.LEFT);
		jlMainInput.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlMainInput, c);
		
		jrbNullMain = new NRadioButton("None");
		jrbNullMain.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jrbNullMain, c);
		// The hidden None button still sits in the main group, so the group always has a member
		// that the code never selects.
		jrbNullMain.setVisible(false);
		
		jrbTunerMain = new NRadioButton("Tuner Input");
		jrbTunerMain.setPreferredSize(new Dimension(120, 20));
		c.gridx = 2;
		pane.add(jrbTunerMain, c);
		
		jrbAsiMain = new NRadioButton("ASI Input");
		jrbAsiMain.setPreferredSize(new Dimension(100, 20));
		c.gridx = 3;
		pane.add(jrbAsiMain, c);
		
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jrbIpMain = new NRadioButton("IP Input");
			jrbIpMain.setPreferredSize(new Dimension(100, 20));
			c.gridx ++;
			pane.add(jrbIpMain, c);
			break;
		}
		jrbCiMain = new NRadioButton("CI Input");
		jrbCiMain.setPreferredSize(new Dimension(100, 20));
		c.gridx ++;
		pane.add(jrbCiMain, c);
		
		NLabel jlOriginalNwId = new NLabel(LanguageProSet.getInstance().getLanProperty("Original Network ID"),SwingConstants.LEFT);
		jlOriginalNwId.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlOriginalNwId, c);
		
		// The original-network-ID and input-TS-ID boxes are read-only. setInOriginalNetworkIds and
		// setInTsIds fill only the box under the current main input.
		jtNwIdTuner = new NTextField();
		jtNwIdTuner.setPreferredSize(new Dimension(60,20));
		jtNwIdTuner.setEditable(false);
		c.gridx = 2;
		pane.add(jtNwIdTuner, c);
		
		jtNwIdAsi = new NTextField();
		jtNwIdAsi.setPreferredSize(new Dimension(60,20));
		jtNwIdAsi.setEditable(false);
		c.gridx = 3;
		pane.add(jtNwIdAsi, c);
		
		switch(externalBoardType){
		case 2:
			jtNwIdIp = new NTextField();
			jtNwIdIp.setPreferredSize(new Dimension(60,20));
			jtNwIdIp.setEditable(false);
			c.gridx ++;
			pane.add(jtNwIdIp, c);
			break;
		}
		jtNwIdCi = new NTextField();
		jtNwIdCi.setPreferredSize(new Dimension(60,20));
		jtNwIdCi.setEditable(false);
		c.gridx ++;
		pane.add(jtNwIdCi, c);
		
		NLabel jlInputTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("Input TS ID"),SwingConstants.LEFT);
		jlInputTsId.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlInputTsId, c);
		
		jtInputTsidTuner = new NTextField();
		jtInputTsidTuner.setPreferredSize(new Dimension(60,20));
		jtInputTsidTuner.setEditable(false);
		c.gridx = 2;
		pane.add(jtInputTsidTuner, c);
		
		jtInputTsidAsi = new NTextField();
		jtInputTsidAsi.setPreferredSize(new Dimension(60,20));
		jtInputTsidAsi.setEditable(false);
		c.gridx = 3;
		pane.add(jtInputTsidAsi, c);
		
		switch(externalBoardType){
		case 2:
			jtInputTsidIp = new NTextField();
			jtInputTsidIp.setPreferredSize(new Dimension(60,20));
			jtInputTsidIp.setEditable(false);
			c.gridx ++;
			pane.add(jtInputTsidIp, c);
			break;
		}
		jtInputTsidCi = new NTextField();
		jtInputTsidCi.setPreferredSize(new Dimension(60,20));
		jtInputTsidCi.setEditable(false);
		c.gridx ++;
		pane.add(jtInputTsidCi, c);
		
		NLabel jlBackup1 = new NLabel(LanguageProSet.getInstance().getLanProperty("Backup Channel-1"),SwingConstants.LEFT);
		jlBackup1.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlBackup1, c);

		jrbNullBackup1 = new NRadioButton("None");
		jrbNullBackup1.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jrbNullBackup1, c);
		
		jrbTunerBackup1 = new NRadioButton("Tuner Input");
		jrbTunerBackup1.setPreferredSize(new Dimension(120, 20));
		c.gridx = 2;
		pane.add(jrbTunerBackup1, c);
		
		jrbAsiBackup1 = new NRadioButton("ASI Input");
		jrbAsiBackup1.setPreferredSize(new Dimension(100, 20));
		c.gridx = 3;
		pane.add(jrbAsiBackup1, c);
		
		
		//### add Ip menu
		switch(externalBoardType){
		case 2:
			jrbIpBackup1 = new NRadioButton("IP Input");
			jrbIpBackup1.setPreferredSize(new Dimension(100, 20));
			c.gridx ++;
			pane.add(jrbIpBackup1, c);
			break;
		}
		
		jrbCiBackup1 = new NRadioButton("CI Input");
		jrbCiBackup1.setPreferredSize(new Dimension(100, 20));
		c.gridx ++;
		pane.add(jrbCiBackup1, c);
		
		NLabel jlBackup2 = new NLabel(LanguageProSet.getInstance().getLanProperty("Backup Channel-2"),SwingConstants.LEFT);
		jlBackup2.setPreferredSize(new Dimension(150, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlBackup2, c);
		
		jrbNullBackup2 = new NRadioButton("None");
		jrbNullBackup2.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jrbNullBackup2, c);
		
		jrbTunerBackup2 = new NRadioButton("Tuner Input");
		jrbTunerBackup2.setPreferredSize(new Dimension(120, 20));
		c.gridx = 2;
		pane.add(jrbTunerBackup2, c);
		
		jrbAsiBackup2 = new NRadioButton("ASI Input");
		jrbAsiBackup2.setPreferredSize(new Dimension(100, 20));
		c.gridx = 3;
		pane.add(jrbAsiBackup2, c);
		
		switch(externalBoardType){
		case 2:
			jrbIpBackup2 = new NRadioButton("IP Input");
			jrbIpBackup2.setPreferredSize(new Dimension(100, 20));
			c.gridx ++;
			pane.add(jrbIpBackup2, c);
			break;
		}
		jrbCiBackup2 = new NRadioButton("CI Input");
		jrbCiBackup2.setPreferredSize(new Dimension(100, 20));
		c.gridx ++;
		pane.add(jrbCiBackup2, c);
		
		// Each group keeps one choice per row. On boards without IP the IP buttons are still null
		// when they are added here.
		ButtonGroup mainGroup = new ButtonGroup();
		mainGroup.add(jrbAsiMain);
		mainGroup.add(jrbTunerMain);
		mainGroup.add(jrbNullMain);
		mainGroup.add(jrbIpMain);
		mainGroup.add(jrbCiMain);
		
		ButtonGroup backup1Group = new ButtonGroup();
		backup1Group.add(jrbAsiBackup1);
		backup1Group.add(jrbTunerBackup1);
		backup1Group.add(jrbIpBackup1);
		backup1Group.add(jrbNullBackup1);
		backup1Group.add(jrbCiBackup1);
		
		ButtonGroup backup2Group = new ButtonGroup();
		backup2Group.add(jrbNullBackup2);
		backup2Group.add(jrbAsiBackup2);
		backup2Group.add(jrbTunerBackup2);
		backup2Group.add(jrbIpBackup2);
		backup2Group.add(jrbCiBackup2);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Backup Source Setting")));
		return pane;
	}
	
	/**
	 * Rows run Tuner, ASI, optional IP, then CI. Each row has the label at column 0, the reference
	 * value across columns 1 and 2, "Mbps" at 3, the tolerance across 4 and 5, and "Mbps" at 6.
	 * The IP and CI rows use gridy++, so CI lands on row 3 without IP and on row 4 with it.
	 */
	private NPanel buildBitRatePane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlInputSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Input Source"),SwingConstants.LEFT);
		jlInputSource.setPreferredSize(new Dimension(100, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputSource, c);
		
		NLabel jlBitrate = new NLabel(LanguageProSet.getInstance().getLanProperty("Bit Rate Threshold"),SwingConstants.LEFT);
		jlBitrate.setPreferredSize(new Dimension(135, 20));
		c.gridwidth=2;
		c.gridx = 1;
		pane.add(jlBitrate, c);
		
		NLabel jlnull = new NLabel(" ",SwingConstants.LEFT);
		jlnull.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 3;
		pane.add(jlnull, c);
		
		NLabel jlDelta = new NLabel(LanguageProSet.getInstance().getLanProperty("Delta Tolerance"),SwingConstants.LEFT);
		jlDelta.setPreferredSize(new Dimension(135, 20));
		c.gridwidth=2;
		c.gridx = 4;
		pane.add(jlDelta, c);
		
		
		/*
		 * Tuner Input Line
		 */
		NLabel jlTuner = new NLabel("Tuner Input",SwingConstants.LEFT);
		jlTuner.setPreferredSize(new Dimension(100, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTuner, c);
		
		// The tooltip shows the accepted span, 0 to 100 Mbps with six fractional digits. The
		// tolerance fields below allow 0 to 10.
		brpTunerRef = new JFractionField("", 3, 0, 100, 6, 0, 999999, "000000");
		brpTunerRef.setToolTipText("0.000000 ~ 100.000000");
		c.gridwidth=2;
		c.gridx = 1;
		pane.add(brpTunerRef, c);
		
		NLabel jlm3 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm3.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 3;
		pane.add(jlm3, c);
		
		brpTunerTol = new JFractionField("", 2, 0, 10, 6, 0, 999999, "000000");
		brpTunerTol.setToolTipText("0.000000 ~ 10.000000");
		c.gridwidth=2;
		c.gridx = 4;
		pane.add(brpTunerTol, c);
		
		NLabel jlm4 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm4.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 6;
		pane.add(jlm4,c);
		
		
		/*
		 * ASI Input Line
		 */
		NLabel jlAsi = new NLabel("ASI Input",SwingConstants.LEFT);
		jlAsi.setPreferredSize(new Dimension(100, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlAsi, c);
		
		brpAsiRef = new JFractionField("", 3, 0, 100, 6, 0, 999999, "000000");
		brpAsiRef.setToolTipText("0.000000 ~ 100.000000");
		c.gridwidth=2;
		c.gridx = 1;
		pane.add(brpAsiRef,c);
		
		NLabel jlm1 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm1.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 3;
		pane.add(jlm1,c);
		
		brpAsiTol = new JFractionField("", 2, 0, 10, 6, 0, 999999, "000000");
		brpAsiTol.setToolTipText("0.000000 ~ 10.000000");
		c.gridwidth=2;
		c.gridx = 4;
		pane.add(brpAsiTol,c);
		
		NLabel jlm2 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm2.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 6;
		pane.add(jlm2,c);
	
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			/*
			 * IP Input Line
			 */
			NLabel jlIp = new NLabel("IP Input",SwingConstants.LEFT);
			jlIp.setPreferredSize(new Dimension(100, 20));
			c.gridwidth=1;
			c.gridx = 0;
			c.gridy ++;
			pane.add(jlIp, c);
			
			brpIpRef = new JFractionField("", 3, 0, 100, 6, 0, 999999, "000000");
			brpIpRef.setToolTipText("0.000000 ~ 100.000000");
			c.gridwidth=2;
			c.gridx = 1;
			pane.add(brpIpRef,c);
			
			NLabel jlm7 = new NLabel("Mbps",SwingConstants.LEFT);
			jlm7.setPreferredSize(new Dimension(50, 20));
			c.gridwidth=1;
			c.gridx = 3;
			pane.add(jlm7,c);
			
			brpIpTol = new JFractionField("", 2, 0, 10, 6, 0, 999999, "000000");
			brpIpTol.setToolTipText("0.000000 ~ 10.000000");
			c.gridwidth=2;
			c.gridx = 4;
			pane.add(brpIpTol,c);
			
			NLabel jlm8 = new NLabel("Mbps",SwingConstants.LEFT);
			jlm8.setPreferredSize(new Dimension(50, 20));
			c.gridwidth=1;
			c.gridx = 6;
			pane.add(jlm8,c);
			break;
		}
		
		
		
		/*
		 * CI Input Line
		 */
		NLabel jlCi = new NLabel("CI Input",SwingConstants.LEFT);
		jlCi.setPreferredSize(new Dimension(100, 20));
		c.gridwidth=1;
		c.gridx = 0;
		c.gridy++;
		pane.add(jlCi, c);
		
		brpCiRef = new JFractionField("", 3, 0, 100, 6, 0, 999999, "000000");
		brpCiRef.setToolTipText("0.000000 ~ 100.000000");
		c.gridwidth=2;
		c.gridx = 1;
		pane.add(brpCiRef,c);
		
		NLabel jlm5 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm5.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 3;
		pane.add(jlm5,c);
		
		brpCiTol = new JFractionField("", 2, 0, 10, 6, 0, 999999, "000000");
		brpCiTol.setToolTipText("0.000000 ~ 10.000000");
		c.gridwidth=2;
		c.gridx = 4;
		pane.add(brpCiTol,c);
		
		NLabel jlm6 = new NLabel("Mbps",SwingConstants.LEFT);
		jlm6.setPreferredSize(new Dimension(50, 20));
		c.gridwidth=1;
		c.gridx = 6;
		pane.add(jlm6,c);
	
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Bit Rate Setting")));
		return pane;
	}
	/**
	 * A main-input click rebuilds the backup rows and shows that source's network and TS IDs from
	 * the bean's current ChannelInfo. A backup-1 click re-enables options first so that an earlier
	 * backup-1 choice no longer blocks backup 2. The guards against main and back1 stop a repeat
	 * click from resetting the backups. The None backup-1 branch has no guard and always resets
	 * backup 2 to None.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o==jbApply){
			// The argument 1 is passed through unchanged to the handle.
			backupInfoHandle.applyAction(1);
		}else if(o==jbRefresh){
			backupInfoHandle.refreshAction();
		}else if(o==jrbAsiMain){
			if(main!=0){
				setMainInput(0);
				setInOriginalNetworkIds(0, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
				setInTsIds(0, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
			}
		}else if(o==jrbTunerMain){
			if(main!=1){
				setMainInput(1);
				setInOriginalNetworkIds(1, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
				setInTsIds(1, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
			}
		}else if(o==jrbIpMain){
			if(main!=2){
				setMainInput(2);
				setInOriginalNetworkIds(2, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
				setInTsIds(2, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
			}
			
		}else if(o==jrbCiMain){
			if(main!=3){
				setMainInput(3);
				setInOriginalNetworkIds(3, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
				setInTsIds(3, backupInfoBean.getChannelInfo().getTsTableHeaderInfo());
			}
		}else if(o==jrbAsiBackup1){
			if(back1!=0){
				// enableBackupOptionsExceptMain re-enables the backup options a previous backup-1
				// choice disabled, keeping only the main's own source disabled, before the new
				// backup 1 disables its own backup-2 twin.
				enableBackupOptionsExceptMain();
				setBackupInput1(0);
			}
		}else if(o==jrbTunerBackup1){
			if(back1!=1){
				enableBackupOptionsExceptMain();
				setBackupInput1(1);
			}
		}else if(o==jrbIpBackup1){
			if(back1!=2){
				enableBackupOptionsExceptMain();
				setBackupInput1(2);
			}
		}else if(o==jrbCiBackup1){
			if(back1!=3){
				enableBackupOptionsExceptMain();
				setBackupInput1(3);
			}
		}else if(o==jrbNullBackup1){
			enableBackupOptionsExceptMain();
			setBackupInput1(255);
		}
		
	}

	/**
	 * Only the bean's "pmMainChannel" event is handled. Its new value must be a ChannelInfo, and
	 * the whole panel is redrawn from it.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if(o!=null&&propertyName!=null){
			if(o instanceof PM4100BackupInfoBean
					&&"pmMainChannel".equals(propertyName)){
				ChannelInfo channelInfo =(ChannelInfo)newValue; 
				setChannelInfo(channelInfo);
			}
		}
		
	}
	/**
	 * Shows the IP radios only on board type 2, the only case where they exist.
	 */
	private void initSource(){
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jrbIpMain.setVisible(true);
			jrbIpBackup1.setVisible(true);
			jrbIpBackup2.setVisible(true);
			break;
		}
	}
	/**
	 * The order matters. setMainInput resets both backups to None and disables the main's own
	 * backup buttons. setBackupInput1 then disables its twin in backup 2 and resets backup 2.
	 * setBackupInput2 comes last, so its value is the one kept.
	 */
	private void setChannelInfo(ChannelInfo channelInfo){
		int tsId = channelInfo.getTsId();
		int mainInput = channelInfo.getMainInput();
		List<TSTableHeaderInfo> tsTableHeaderInfos = channelInfo.getTsTableHeaderInfo();
		setTsId(tsId);
		setMainInput(mainInput);
		setInTsIds(mainInput, tsTableHeaderInfos);
		setInOriginalNetworkIds(mainInput, tsTableHeaderInfos);
		int backupInput = channelInfo.getBackupInput();
		// The backup word packs backup 1 in bits 8-15 and backup 2 in bits 0-7. For example,
		// 0x0103 (259) gives backup 1 = 1 (Tuner) and backup 2 = 3 (CI), and 0x00FF gives ASI then
		// None.
		int backupInput1=backupInput>>8&0xff;
		int backupInput2=backupInput&0xff;
		setBackupInput1(backupInput1);
		setBackupInput2(backupInput2);
		String bitRate = channelInfo.getBitRate();
		int []ints=transformStringtoInts4Bitrate(bitRate);
		setBitRate(ints);
		
	}
	/**
	 * Each value is the integer part times 1,000,000 plus the six-digit fraction, so 12.5 Mbps
	 * entered as "12" and "500000" becomes 12500000, and 100.999999 becomes 100999999, still
	 * within int. The slot order is ASI ref, ASI tol, Tuner ref, Tuner tol, CI ref, CI tol, then
	 * IP ref and IP tol on board type 2.
	 */
	public int [] getBitRate(){
		int [] ints=null;
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 0:
		case 1:
			ints=new int [6];
			break;
		case 2:
			ints=new int [8];
			break;
		}
		try{
			ints[0]=Integer.valueOf(brpAsiRef.getFirst())*1000000+brpAsiRef.getSecond();
			ints[1]=Integer.valueOf(brpAsiTol.getFirst())*1000000+brpAsiTol.getSecond();
			ints[2]=Integer.valueOf(brpTunerRef.getFirst())*1000000+brpTunerRef.getSecond();
			ints[3]=Integer.valueOf(brpTunerTol.getFirst())*1000000+brpTunerTol.getSecond();
			ints[4]=Integer.valueOf(brpCiRef.getFirst())*1000000+brpCiRef.getSecond();
			ints[5]=Integer.valueOf(brpCiTol.getFirst())*1000000+brpCiTol.getSecond();
			switch(externalBoardType){
			case 2:
				ints[6]=Integer.valueOf(brpIpRef.getFirst())*1000000+brpIpRef.getSecond();
				ints[7]=Integer.valueOf(brpIpTol.getFirst())*1000000+brpIpTol.getSecond();
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return ints;
	}
	/**
	 * Inverse of getBitRate, using the same slot order. It expects at least 6 entries, or 8 on
	 * board type 2. For example, 12005000 splits into "12" and a remainder of 5000, which
	 * fill_setBitrate pads to "005000".
	 */
	private void setBitRate(int [] ints){
		brpAsiRef.setFraction(String.valueOf(ints[0]/1000000), fill_setBitrate(ints[0]%1000000));
		brpAsiTol.setFraction(String.valueOf(ints[1]/1000000), fill_setBitrate(ints[1]%1000000));
		brpTunerRef.setFraction(String.valueOf(ints[2]/1000000), fill_setBitrate(ints[2]%1000000));
		brpTunerTol.setFraction(String.valueOf(ints[3]/1000000), fill_setBitrate(ints[3]%1000000));
		brpCiRef.setFraction(String.valueOf(ints[4]/1000000), fill_setBitrate(ints[4]%1000000));
		brpCiTol.setFraction(String.valueOf(ints[5]/1000000), fill_setBitrate(ints[5]%1000000));
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			brpIpRef.setFraction(String.valueOf(ints[6]/1000000), fill_setBitrate(ints[6]%1000000));
			brpIpTol.setFraction(String.valueOf(ints[7]/1000000), fill_setBitrate(ints[7]%1000000));
			break;
		}
	}
	/**
	 * Splits the comma-separated list from ChannelInfo into one int per item, such as
	 * "12500000,1000000" giving {12500000, 1000000}. An item that isn't a plain integer throws
	 * NumberFormatException to the caller.
	 */
	private int[] transformStringtoInts4Bitrate(String s){
		String []sStrs=s.split(",");
		int count=sStrs.length;
		int []ints=new int[count];
		for(int i=0;i<count;i++){
			ints[i]=Integer.valueOf(sStrs[i]);
		}
		return ints;
	}
	/**
	 * Left-pads the fractional part to six digits so that it keeps its place value: 5000 becomes
	 * "005000", and 500000 is returned as is. Strings of six or more characters are returned
	 * unchanged.
	 */
	private String fill_setBitrate(int n){
		String s=String.valueOf(n);
		StringBuffer zeros=new StringBuffer();
		StringBuffer res=new StringBuffer();
		int len=s.length();
		if(len<6){
			for(int i=0;i<6-len;i++){
				zeros=zeros.append("0");
			}
	    	res=zeros.append(s);
			return res.toString();
		}
		return s;
	}
	/**
	 * Returns null when setTsId disabled the field for a negative ID. Otherwise it returns the
	 * trimmed text.
	 */
	public String getTsId(){
		if(jtTsId.isEnabled()){
			return jtTsId.getText().trim();
		}
		return null;
	}
	/**
	 * A negative ID disables the field and leaves its text as it was.
	 */
	private void setTsId(int tsId){
		if(tsId<0){
			jtTsId.setEnabled(false);
		}else{
			jtTsId.setText(String.valueOf(tsId));
		}
	}
	/**
	 * IP is checked only on board type 2, where the button exists. If no visible main button is
	 * selected, the result stays -1.
	 */
	public int getMainInput(){
		int input=-1;
		switch(getExternalBoardType()){
		case 2:
			if(jrbIpMain.isSelected()){
				input=2;
			}
			break;
		}
		if(input==-1){
			if(jrbAsiMain.isSelected()){
				input=0;	
			}else if(jrbTunerMain.isSelected()){
				input=1;
			}else if(jrbCiMain.isSelected()){
			input=3;
			}
		}
		return input;
	}
	/**
	 * -1 and unknown codes leave everything unchanged. Code 2 acts only on board type 2. Each
	 * handled case re-enables all backup buttons, disables the new main's own backup buttons in
	 * both rows, and resets both backups to None.
	 */
	private void setMainInput(int input){
		if(input!=-1){
			switch(input){
			case 0:
				enableAllBackupOptions();
				jrbAsiMain.setSelected(true);
				jrbAsiBackup1.setEnabled(false);
				jrbAsiBackup2.setEnabled(false);
				jrbNullBackup1.setSelected(true);
				jrbNullBackup2.setSelected(true);
				main=0;
				back1=255;
				break;
			case 1:
				enableAllBackupOptions();
				jrbTunerMain.setSelected(true);
				jrbTunerBackup1.setEnabled(false);
				jrbTunerBackup2.setEnabled(false);
				jrbNullBackup1.setSelected(true);
				jrbNullBackup2.setSelected(true);
				main=1;
				back1=255;
				break;
			case 2:
				int externalBoardType = getExternalBoardType();
				switch(externalBoardType){
				case 2:
					enableAllBackupOptions();
					jrbIpMain.setSelected(true);
					jrbIpBackup1.setEnabled(false);
					jrbIpBackup2.setEnabled(false);
					jrbNullBackup1.setSelected(true);
					jrbNullBackup2.setSelected(true);
					main=2;
					back1=255;
					break;
				}
				break;
			case 3:
				enableAllBackupOptions();
				jrbCiMain.setSelected(true);
				jrbCiBackup1.setEnabled(false);
				jrbCiBackup2.setEnabled(false);
				jrbNullBackup1.setSelected(true);
				jrbNullBackup2.setSelected(true);
				main=3;
				back1=255;
				break;
			}
		}
		
	}
	/**
	 * Same lookup as getMainInput, with None mapped to 255. It returns -1 only when no backup-1
	 * button is selected.
	 */
	public int getBackupInput1(){
		int input=-1;
		switch(getExternalBoardType()){
		case 2:
			if(jrbIpBackup1.isSelected()){
				input=2;
			}
			break;
		}
		if(input==-1){
			if(jrbAsiBackup1.isSelected()){
				input=0;
			}else if(jrbTunerBackup1.isSelected()){
				input=1;
			}else if(jrbCiBackup1.isSelected()){
			input=3;
			}
			else if(jrbNullBackup1.isSelected()){
			input=255;
			}
		}
		return input;
	}
	/**
	 * A backup-1 choice disables the same source in backup 2 and resets backup 2 to None, so
	 * backup 2 must be applied after backup 1. Case 255 sets back1 to 255.
	 */
	private void setBackupInput1(int backup1){
		try{
			switch(backup1){
			case 0:
				jrbAsiBackup1.setSelected(true);
				jrbAsiBackup2.setEnabled(false);
				jrbNullBackup2.setSelected(true);
				back1=0;
				break;
			case 1:
				jrbTunerBackup1.setSelected(true);
				jrbTunerBackup2.setEnabled(false);
				jrbNullBackup2.setSelected(true);
				back1=1;
				break;
			case 2:
				jrbIpBackup1.setSelected(true);
				jrbIpBackup2.setEnabled(false);
				jrbNullBackup2.setSelected(true);
				back1=2;
				break;
			case 3:
				jrbCiBackup1.setSelected(true);
				jrbCiBackup2.setEnabled(false);
				jrbNullBackup2.setSelected(true);
				back1=3;
				break;
			case 255:
				jrbNullBackup1.setSelected(true);
				jrbNullBackup2.setSelected(true);
				back1=255;
				break;
			}	
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	/**
	 * Mirrors getBackupInput1 for the second backup row.
	 */
	public int getBackupInput2(){
		int input=-1;
		switch(getExternalBoardType()){
		case 2:
			if(jrbIpBackup2.isSelected()){
				input=2;
			}
			break;
		}
		if(input==-1){
			if(jrbAsiBackup2.isSelected()){
				input=0;
			}else if(jrbTunerBackup2.isSelected()){
				input=1;
			}else if(jrbCiBackup2.isSelected()){
			input=3;
			}
			else if(jrbNullBackup2.isSelected()){
			input=255;
			}
		}
		return input;
	}
	/**
	 * Only selects a button and doesn't change enablement or back1. Call it after setBackupInput1,
	 * which would otherwise overwrite it with None. Unknown codes are ignored.
	 */
	private void setBackupInput2(int backup2){
		try{
			switch(backup2){
			case 0:
				jrbAsiBackup2.setSelected(true);
				break;
			case 1:
				jrbTunerBackup2.setSelected(true);
				break;
			case 2:
				jrbIpBackup2.setSelected(true);
				break;
			case 3:
				jrbCiBackup2.setSelected(true);
				break;
			case 255:
				jrbNullBackup2.setSelected(true);
				break;
			}
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	/**
	 * Clears every input TS ID box first, so only the current main source's box can show a value.
	 * A null list leaves all of them empty.
	 */
	private void setInTsIds(int mainChannel,List<TSTableHeaderInfo> inTsIds){
		clearInTsIds();
		if(inTsIds!=null){
			switch(mainChannel){
			case 0:
				jtInputTsidAsi.setText(getSourceInfo(mainChannel,inTsIds,1));
				break;
			case 1:
				jtInputTsidTuner.setText(getSourceInfo(mainChannel,inTsIds,1));
				break;
			case 2:
				int externalBoardType = getExternalBoardType();
				switch(externalBoardType){
				case 2:
					jtInputTsidIp.setText(getSourceInfo(mainChannel,inTsIds,1));
					break;
				}
				break;
			case 3:
				jtInputTsidCi.setText(getSourceInfo(mainChannel,inTsIds,1));
				break;
			}	
		}
	}
	private void clearInTsIds(){
		jtInputTsidTuner.setText(null);
		jtInputTsidAsi.setText(null);
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jtInputTsidIp.setText(null);
			break;
		}
		jtInputTsidCi.setText(null);
	}
	/**
	 * Same pattern as setInTsIds but for the original network ID. getSourceInfo is called with
	 * type 0 here and type 1 there.
	 */
	private void setInOriginalNetworkIds(int mainChannel,List<TSTableHeaderInfo> originalNetworkIds){
		clearOriginalNetworkId();
		if(originalNetworkIds!=null){
			switch(mainChannel){
			case 0:
				jtNwIdAsi.setText(getSourceInfo(mainChannel,originalNetworkIds,0));
				break;
			case 1:
				jtNwIdTuner.setText(getSourceInfo(mainChannel,originalNetworkIds,0));
				break;
			case 2:
				int externalBoardType = getExternalBoardType();
				switch(externalBoardType){
				case 2:
					jtNwIdIp.setText(getSourceInfo(mainChannel,originalNetworkIds,0));
					break;
				}
				break;
			case 3:
				jtNwIdCi.setText(getSourceInfo(mainChannel,originalNetworkIds,0));
				break;
			}
		}
	}
	private void clearOriginalNetworkId(){
		jtNwIdTuner.setText(null);
		jtNwIdAsi.setText(null);
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jtNwIdIp.setText(null);
			break;
		}
		jtNwIdCi.setText(null);
	}
	/**
	 * Scans every header whose channel string parses to mainChannel and returns the original
	 * network ID when type is 0, or the TS ID otherwise. A later match overwrites an earlier one,
	 * so the last wins. It returns null when nothing matches or the stored value is -1. A
	 * non-numeric channel string throws NumberFormatException.
	 */
	private String getSourceInfo(int mainChannel,List<TSTableHeaderInfo> tsTableHeaderInfos,int type){
		int originalNetworkId = -1;
		int tsId = -1;
		String value=null; 
		for(TSTableHeaderInfo tsHeaderInfo:tsTableHeaderInfos){
			String  channel = tsHeaderInfo.getChannel();
			if(Integer.parseInt(channel)==mainChannel){
				if(type==0){
					originalNetworkId = tsHeaderInfo.getOriginalNetworkId();
					value = originalNetworkId==-1?null:String.valueOf(originalNetworkId);
				}else{
					tsId = tsHeaderInfo.getTsId();
					value = tsId==-1?null:String.valueOf(tsId);
				}
			}
		}
		return value;
	}
	/**
	 * Used before a new main input is applied, clearing the disables left by the previous main and
	 * by any backup-1 choice.
	 */
	private void enableAllBackupOptions(){
		jrbAsiBackup1.setEnabled(true);
		jrbAsiBackup2.setEnabled(true);
		jrbTunerBackup1.setEnabled(true);
		jrbTunerBackup2.setEnabled(true);
		int externalBoardType = getExternalBoardType();
		switch(externalBoardType){
		case 2:
			jrbIpBackup1.setEnabled(true);
			jrbIpBackup2.setEnabled(true);
			break;
		}
		jrbCiBackup1.setEnabled(true);
		jrbCiBackup2.setEnabled(true);
	}
	
	/**
	 * Re-enables every backup button except those of the selected main's source, which stay
	 * disabled. When no main is selected, nothing changes.
	 */
	private void enableBackupOptionsExceptMain(){
		if(jrbAsiMain.isSelected()){
			jrbTunerBackup1.setEnabled(true);
			jrbTunerBackup2.setEnabled(true);
			switch(getExternalBoardType()){
			case 2:
				jrbIpBackup1.setEnabled(true);
				jrbIpBackup2.setEnabled(true);
				break;
			}
			jrbCiBackup1.setEnabled(true);
			jrbCiBackup2.setEnabled(true);
		}else if(jrbTunerMain.isSelected()){
			jrbAsiBackup1.setEnabled(true);
			jrbAsiBackup2.setEnabled(true);
			switch(getExternalBoardType()){
			case 2:
				jrbIpBackup1.setEnabled(true);
				jrbIpBackup2.setEnabled(true);
				break;
			}
			jrbCiBackup1.setEnabled(true);
			jrbCiBackup2.setEnabled(true);
		}else if(jrbCiMain.isSelected()){
			jrbAsiBackup1.setEnabled(true);
			jrbAsiBackup2.setEnabled(true);
			jrbTunerBackup1.setEnabled(true);
			jrbTunerBackup2.setEnabled(true);
			switch(getExternalBoardType()){
			case 2:
				jrbIpBackup1.setEnabled(true);
				jrbIpBackup2.setEnabled(true);
				break;
			}
		}else{
			switch(getExternalBoardType()){
			case 2:
				if(jrbIpMain.isSelected()){
					jrbTunerBackup1.setEnabled(true);
					jrbTunerBackup2.setEnabled(true);
					jrbAsiBackup1.setEnabled(true);
					jrbAsiBackup2.setEnabled(true);
					jrbCiBackup1.setEnabled(true);
					jrbCiBackup2.setEnabled(true);
				}
				break;
			}
		}
	}
	
	/**
	 * Accessors for the constructor arguments. Code in this pane never calls the service itself.
	 */
	public PM4100BackupInfoBean getBackupInfoBean() {
		return backupInfoBean;
	}
	public PM4100BackupServiceIF getBackupServiceIF() {
		return backupServiceIF;
	}

    /**
     * Reads the bean on every call. The layout is built once, so the IP branches elsewhere rely on
     * this value matching the one seen during construction.
     */
    private int getExternalBoardType(){
    	return backupInfoBean.getExternalBoardType();
    }
	@Override
	public void destroy() {
		
	}
	

	@Override
	public void setComponentEnableBy(boolean enable) {
		
	}

	
}
