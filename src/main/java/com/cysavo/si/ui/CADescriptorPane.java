/*
 * Swing form that edits one CA descriptor chosen in the SI tree, whether it sits under the CAT or
 * under a program's PMT section. show loads the descriptor's channel, CA system ID, new and old CA
 * PIDs and private bytes into the fields. changeToTree validates those fields, checks the
 * requested PIDs against the mux output's filter and used PID records through CheckAndUpdatePid,
 * updates those records and writes the values back into the descriptor. The channel combo lists
 * mux input channels minus those reserved for the device type, and setChannel and getChannel
 * convert between channel numbers and combo indexes using matching per-device offsets.
 * selectedNode is set only by show, so show must run before changeToTree.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeNode;

public class CADescriptorPane extends DescriptorPane implements ActionListener{
	private static final long serialVersionUID = 1L;
	private NComboBox 	 jcbChannel;
	private NNumberField jnfCaSystemId;
	private NNumberField jnfCaNewPid;
	private NNumberField jnfCaOldPid;
	private NNumberField jnfDataLength;
	private HexTextArea contentArea;
	private NButton jbInsert;
	private NButton jbClear;
	
	/**
	 * Running count of zero bytes inserted since the last show() or Clear.
	 */
	private int totalByteLength=0;
	/**
	 * Tree node last passed to show; changeToTree reads its CADescriptor user object and its
	 * ProgramInfo, so it is null until show has run.
	 */
	private MyDefaultMutableTreeNode selectedNode;
	/**
	 * Owner pane giving access to the mux info pane, whose device type, input list and output info
	 * drive channel filtering and every PID check here.
	 */
	private SiEditPane				siEditPane;
	
	public CADescriptorPane(SiEditPane siEditPane) {
		super();
		// Assigned before buildUI because fillChannelItems reads the mux info through it while the
		// combo is being built.
		this.siEditPane = siEditPane;
		
		buildUI();
		// Must follow buildUI: the Insert and Clear buttons are created inside buildHexEditPane
		// and would still be null before it.
		initListener();
	}
	
	private void buildUI(){
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,10);
		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel"),NLabel.LEFT);
		jlChannel.setPreferredSize(new Dimension(135,20));
		c.gridx = 0;
		c.gridy = 0;
		add(jlChannel,c);
		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(120,20));
		jcbChannel.setRenderer(new PidFilterChannelListCellRenderer());
		fillChannelItems(jcbChannel);
		c.gridx = 1;
		add(jcbChannel,c);
		NLabel jlCaSystemId = new NLabel(LanguageProSet.getInstance().getLanProperty("CA System ID"),NLabel.LEFT);
		jlCaSystemId.setPreferredSize(new Dimension(135,20));
		c.gridx = 0;
		c.gridy = 1;
		add(jlCaSystemId,c);
		// The bounds 0 and 65535 match the tooltip and the range kept by setCaSystemId.
		jnfCaSystemId = new NNumberField(5,0,65535);
		jnfCaSystemId.setPreferredSize(new Dimension(120,20));
		jnfCaSystemId.setToolTipText("0 ~ 65535");
		c.gridx =1;
		add(jnfCaSystemId,c);
		NLabel jlCaNewPid = new NLabel("New Ca PID",NLabel.LEFT);
		jlCaNewPid.setPreferredSize(new Dimension(135,20));
		c.gridx = 0;
		c.gridy = 2;
		add(jlCaNewPid,c);
		// Accepts 0 to 8191. The tooltip gives 32 as the lower bound; the handle methods warn
		// about PIDs 0~31 when validatePidIsStandard returns 12.
		jnfCaNewPid = new NNumberField(4,0,8191);
		jnfCaNewPid.setPreferredSize(new Dimension(120,20));
		jnfCaNewPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		add(jnfCaNewPid,c);
		NLabel jlOldPid = new NLabel("Old Ca PID",NLabel.LEFT);
		jlOldPid.setPreferredSize(new Dimension(135,20));
		c.gridx = 0;
		c.gridy = 3;
		add(jlOldPid,c);
		jnfCaOldPid = new NNumberField(4,0,8191);
		jnfCaOldPid.setPreferredSize(new Dimension(120,20));
		jnfCaOldPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		add(jnfCaOldPid,c);
		NLabel content = new NLabel("<html>"+LanguageProSet.getInstance().getLanProperty("Private Data")+"<br>("+LanguageProSet.getInstance().getLanProperty("Hex")+")</html>",NLabel.LEFT);
		content.setVerticalTextPosition(NLabel.TOP);
		content.setVerticalAlignment(NLabel.TOP);
		c.gridx = 0;
		// Row 4 is left empty; the private data label and the hex editor share row 5.
		c.gridy = 5;
		add(content,c);
		
		NPanel hexEditPane = buildHexEditPane();
		c.gridx = 1;
		add(hexEditPane,c);
	}
	
	private void initListener() {
		jbInsert.addActionListener(this);
		jbClear.addActionListener(this);
	}
	
	private NPanel buildHexEditPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		contentArea = new HexTextArea();
		NScrollPane jsp = new NScrollPane(contentArea);
		jsp.setPreferredSize(new Dimension(380, 200));
		pane.add(jsp, BorderLayout.CENTER);
		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		NLabel length = new NLabel(LanguageProSet.getInstance().getLanProperty("Byte Length(Decimal)"));
		// Length used by Insert, 0 to 200. show and setPrivateData also write the loaded byte
		// count here, so Insert reuses that count until the user changes it.
		jnfDataLength = new NNumberField(3, 0, 200);
		jnfDataLength.setPreferredSize(new Dimension(40,25));
		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty("Insert"));
		jbClear = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		buttonPane.add(length);
		buttonPane.add(jnfDataLength);
		buttonPane.add(jbInsert);
		buttonPane.add(jbClear);
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}
	
	/**
	 * Rebuilds the combo from the mux input list in that list's order, adding each channel's
	 * MuxInChnParameterInfo unless isAddChannelStr rejects it. The index arithmetic in setChannel
	 * and getChannel holds only if the kept items run in channel order with no gaps other than the
	 * reserved channels.
	 */
	private void fillChannelItems(NComboBox jcbChannel) {
		jcbChannel.removeAllItems();
		MuxInfoPane muxInfoPane = siEditPane.getMuxInfoPane();
		List<MuxInputInfo> muxInputInfos = muxInfoPane.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo =muxInputInfo.getMuxInChnParameterInfo();
			int channel = muxInChnParameterInfo.getChannel();
			boolean isAdd = isAddChannelStr(channel);
			if (isAdd) {
				jcbChannel.addItem(muxInChnParameterInfo);
			}
		}
	}
	
	// channels reserved by the device type are not offered in the channel list
	private boolean isAddChannelStr(int channel) {
		boolean isAdd = true;
		// Built afresh on each call from the current device type, so the next fill reflects a
		// change of device type.
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType) {
		case 13:
		case 44:
		case 52:
		case 53:{
			filterChannels.add(1);
			break;
		}
		case 28:
		case 38015:
		case 38016:
		case 38017:{
			// Reserves channels 1 to 4; the bound 5 is exclusive.
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		}
		case 69:{
			filterChannels.add(8);
			filterChannels.add(9);
			break;
		}
		case 5000:
		case 5002:
		case 5003:
		{
			filterChannels.add(5);
			break;
		}
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779: {
			filterChannels.add(0);
			break;
		}
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:{
			// Reserves channels 1 to 8.
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		}
		default:
			break;
		}
		
		// Device types not listed leave the list empty, so every channel is kept.
		if (filterChannels.contains(channel)) {
			isAdd = false;
		}
		
		return isAdd;
	}
	

	/**
	 * Validates the form and commits it to the selected CADescriptor. Returns the descriptor on
	 * success and the boxed Integer -2 on any failure, including when the node does not hold a
	 * CADescriptor.
	 */
	@Override
	public Object changeToTree() {
		Object o = selectedNode.getUserObject();
		if(o instanceof CADescriptor){
			CADescriptor des = (CADescriptor)o;
			ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
			//-----caSystemId validate------
			String caSystemId = getCaSystemId();
			// Each text field passes an empty check and then a numeric check, and the first
			// failure returns -2. Validate receives this pane and a localized message for that
			// failure.
			boolean isSuccess = !Validate.getInstance().isVacantString(caSystemId, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
			if(!isSuccess)return -2;
			isSuccess = Validate.getInstance().isNumeric(caSystemId, this, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
			if(!isSuccess)return -2;
			int systemId = DataTransform.getInstance().stringToInt(caSystemId);
			// The system ID is written before the PID checks, so a later -2 still leaves the new
			// system ID on the descriptor.
			des.setCaSystemId(systemId);
			int channel = getChannel();
			//--------CA New PID Validate---------
			String caNewPid = getCaNewPid();
			isSuccess = !Validate.getInstance().isVacantString(caNewPid, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
			if(!isSuccess)return -2;
			isSuccess = Validate.getInstance().isNumeric(caNewPid, this,LanguageProSet.getInstance().getLanProperty("Number Format Error"));
			if(!isSuccess)return -2;
			int pid = DataTransform.getInstance().stringToInt(caNewPid);
			int result = -2;
			// A node without ProgramInfo is a CAT entry; a node with ProgramInfo belongs to a
			// program's PMT.
			if(selectedProgramInfo==null){//CAT
				// Runs before setChannel and setNewCaPid, so the handler compares the descriptor's
				// stored channel and PIDs with the new input.
				result = handleNewPidInfo(pid, des,channel);
			}else{//PMT
				result = handlePidInfo(pid, selectedProgramInfo, des,channel);
			}
			if(result==1){
				des.setChannel(channel);
				// Set before the old PID check because both handleOldPidInfo overloads read
				// getNewCaPid and pass it to CheckAndUpdatePid.
				des.setNewCaPid(pid);
				//--------CA Old PID Validate---------
				String caOldPid = getCaOldPid();
				isSuccess = !Validate.getInstance().isVacantString(caOldPid, this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
				if(!isSuccess)return -2;
				isSuccess = Validate.getInstance().isNumeric(caOldPid, this,LanguageProSet.getInstance().getLanProperty("Number Format Error"));
				if(!isSuccess)return -2;
				int pid1 = DataTransform.getInstance().stringToInt(caOldPid);
				int result1 = -2;
				if(selectedProgramInfo==null){//CAT
					result1 = handleOldPidInfo(pid1, des,channel);
				}else{//PMT
					result1 = handleOldPidInfo(pid1, selectedProgramInfo, des,channel);
				}
				if(result1==1){
					des.setCaPid(pid1);
					byte[] privateDatas = getPrivateDatas();
					des.setPrivateDataByteLength(privateDatas.length);
					des.setPrivateDataByte(privateDatas);
					// The 4 bytes are the 16-bit CA system ID and the 16 bits holding the 13-bit
					// CA PID that precede the private data. Three private bytes give a length of
					// 7, and an empty hex area gives 4.
					int desLength = 4 + privateDatas.length;
					des.setDescriptorLength(desLength);
				}else{
					return -2;
				}
			}else{
				return -2;
			}
			return des;
		}
		return -2;
	}
	
//PMT
	// returns 1 when the PID is accepted, 0 when it is rejected
	private int handleOldPidInfo(int caPid,ProgramInfo selectedProgramInfo,CADescriptor des,int channel){
		// Rejects the old PID when CheckAndUpdatePid finds it in the filter records, and then in
		// the used records, for this channel and the current new PID. Otherwise updatePidInfos
		// records the old-to-new pair on this channel before the method returns 1.
		int result = Validate.getInstance().validatePidIsStandard(caPid);
		AgentPIDInfoMapping filterPidInfo = null;
		if(result==0){
			int curNewPid = des.getNewCaPid();
			filterPidInfo = CheckAndUpdatePid.getInstance().isPidOldFilterPidInfos(channel, curNewPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());	
			if(filterPidInfo!=null){
				StringBuilder sb = new StringBuilder();
				sb.append(caPid);
				sb.append(" ");
				sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
				sb.trimToSize();
	            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
	            return 0;
			}else{
				filterPidInfo = CheckAndUpdatePid.getInstance().isPidOldUsedPidInfos(channel, curNewPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if(filterPidInfo!=null){
					StringBuilder sb = new StringBuilder();
					sb.append(caPid);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
		            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
		            return 0;
				} else {
					CheckAndUpdatePid.getInstance().updatePidInfos(channel, caPid,curNewPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
					
				}
			}
		}else{
			// Codes 11 and 12 warn and return 0. Any other nonzero code skips the checks and falls
			// through to return 1.
			if(11 == result){
				Validate.getInstance().showWarningMessageDialog(this, "PID's input range is 0~8191.");
	            return 0;
			}else if(12 == result){
				Validate.getInstance().showWarningMessageDialog(this, "PID(0~31) is used in standard, please change another.");
	            return 0;
			}
		}
		return 1;
	}
//CAT	
	private int handleOldPidInfo(int caPid,CADescriptor des,int channel){
		// Same steps as the overload that also takes a ProgramInfo: filter records, then used
		// records, then updatePidInfos with this channel, the old PID and the new PID just set on
		// the descriptor.
		int result = Validate.getInstance().validatePidIsStandard(caPid);
		AgentPIDInfoMapping filterPidInfo = null;
		if(result==0){
			int curNewPid = des.getNewCaPid();
			filterPidInfo = CheckAndUpdatePid.getInstance().isPidOldFilterPidInfos(channel, curNewPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());	
			if(filterPidInfo!=null){
				StringBuilder sb = new StringBuilder();
				sb.append(caPid);
				sb.append(" ");
				sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
				sb.trimToSize();
	            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
	            return 0;
			}else{
				filterPidInfo = CheckAndUpdatePid.getInstance().isPidOldUsedPidInfos(channel, curNewPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if(filterPidInfo!=null){
					StringBuilder sb = new StringBuilder();
					sb.append(caPid);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
		            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
		            return 0;
				} else {
					CheckAndUpdatePid.getInstance().updatePidInfos(channel, caPid,curNewPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
					
				}
			}
		}else{
			if(11 == result){
				Validate.getInstance().showWarningMessageDialog(this, "PID's input range is 0~8191.");
	            return 0;
			}else if(12 == result){
				Validate.getInstance().showWarningMessageDialog(this, "PID(0~31) is used in standard, please change another.");
	            return 0;
			}
		}
		return 1;
	}
			
	
	//CAT
		private int handleNewPidInfo(int caPid,CADescriptor des2,int channel){
			// Checks a new CA PID for a CAT descriptor by scanning every CADescriptor in the
			// output's CAT list whose stored old PID matches this descriptor's. Returns 0 after a
			// warning and 1 otherwise, including when the list is null or no entry matches.
			int result = Validate.getInstance().validatePidIsStandard(caPid);
			if(result==0){
				// These are the values saved on the descriptor before this edit, since
				// changeToTree sets the new ones only after this returns 1.
				int curChannel = des2.getChannel();
				int curOldPid = des2.getCaPid();
				int curNewPid = des2.getNewCaPid();
				List<Descriptor> descriptorCATs = siEditPane.getMuxInfoPane().getMuxOutputInfo().getDescriptors2CAT();
				if(descriptorCATs!=null){
					for(Descriptor des:descriptorCATs){
						if(des instanceof CADescriptor){
							CADescriptor caDescriptor = (CADescriptor)des;
							int inChannel = caDescriptor.getChannel();
							int oldEmmPid = caDescriptor.getCaPid();
							int newEmmPid = caDescriptor.getNewCaPid();
							boolean isExist;
							// Same channel with a changed new PID: after both conflict checks
							// pass, updatePidInfos maps the old PID to the requested PID on that
							// channel.
							if(curOldPid==oldEmmPid&&caPid!=newEmmPid&&channel==inChannel){
								
								isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
								if(isExist){
									StringBuilder sb = new StringBuilder();
									sb.append(caPid);
									sb.append(" ");
									sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
									sb.trimToSize();
						            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
						            return 0;
								}else{
									isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
									if(isExist){
										StringBuilder sb = new StringBuilder();
										sb.append(caPid);
										sb.append(" ");
										sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
										sb.trimToSize();
							            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
							            return 0;
									} else {
										CheckAndUpdatePid.getInstance().updatePidInfos(inChannel, curOldPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
									}
								}
							} 
						
							// Changed channel with a changed new PID: the same checks, then
							// updateChannelPidInfos moves the mapping to the chosen channel. For
							// example, stored old 300, new 300, channel 2 and input 500 on channel
							// 3 give updateChannelPidInfos(3, 300, 500, ...). The else-if that
							// follows covers an unchanged PID on a changed channel: it skips the
							// conflict checks and calls only updateChannelInfos.
							if(curOldPid==oldEmmPid&&caPid!=newEmmPid&&channel!=inChannel){
								
								isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
								if(isExist){
									StringBuilder sb = new StringBuilder();
									sb.append(caPid);
									sb.append(" ");
									sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
									sb.trimToSize();
						            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
						            return 0;
								}else{
									isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
									if(isExist){
										StringBuilder sb = new StringBuilder();
										sb.append(caPid);
										sb.append(" ");
										sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
										sb.trimToSize();
							            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
							            return 0;
									} else {
										CheckAndUpdatePid.getInstance().updateChannelPidInfos(channel, curOldPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());//cat
									}
								}
							}else if(curOldPid==oldEmmPid&&curNewPid==newEmmPid&&caPid==newEmmPid&&curChannel!=channel){
								//不需要计算重复，只需要修改通道号
								CheckAndUpdatePid.getInstance().updateChannelInfos(channel, curOldPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
							}
						}
					}
				}
			}else{
				// Codes 11 and 12 warn and return 0, as in the old PID handlers.
				if(11 == result){
					Validate.getInstance().showWarningMessageDialog(this, "PID's input range is 0~8191.");
		            return 0;
				}else if(12 == result){
					Validate.getInstance().showWarningMessageDialog(this, "PID(0~31) is used in standard, please change another.");
		            return 0;
				}
			}
			return 1;
		}
	
	/**
	 * Loads a descriptor node into the form after emptying the hex area. The parent is cast to
	 * MyDefaultMutableTreeNode without a check. If the user object is not a CADescriptor, the
	 * number fields and combo keep their previous values.
	 */
	@Override
	public void show(TreeNode node) {
		clear();
		selectedNode =(MyDefaultMutableTreeNode) node;
		Object obj = ((MyDefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
		// Under a PmtSection the channel combo is disabled and the old PID field is read-only.
		if (obj instanceof PmtSection) {
			jcbChannel.setEnabled(false);
			jnfCaOldPid.setEditable(false);
		} else {
			jcbChannel.setEnabled(true);
			jnfCaOldPid.setEditable(true);
		}
		
		Object o = selectedNode.getUserObject();
		if(o instanceof CADescriptor){
			CADescriptor des = (CADescriptor)o;
			int channel = des.getChannel();
			int caSystemId = des.getCaSystemId();
			int caNewPid = des.getNewCaPid();
			int caOldPid = des.getCaPid();
			// A stored channel of 0 is shown as channel 1.
			if(channel==0){
				channel=1;
			}
			setChannel(channel);
			setCaSystemId(caSystemId);
			setCaNewPid(caNewPid);
			setCaOldPid(caOldPid);
			byte[] content = des.getPrivateDataByte();
			// With no private data the length field is emptied, so Insert adds nothing until a
			// length is typed. clear has already emptied the hex area.
			if(content == null){
				jnfDataLength.setText("");
				return;
			}
			setPrivateData(content);
		}
	}

	/**
	 * Handles both buttons. The length is read first and added to totalByteLength for either
	 * source; Clear then sets the count back to 0.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int length = getLength();
		totalByteLength += length;
		Object o = e.getSource();
		if (jbInsert == o) {
			// An empty or non-integer length field reads as 0 in getLength, so Insert does
			// nothing.
			if (length == 0) {
				return;
			}
			byte[] bytes = new byte[length];
			Arrays.fill(bytes, (byte) 0);
			// Inserts that many zero bytes relative to the caret, then moves the caret past them.
			int caretPos = contentArea.getCaretPosition();
			// With the caret at the start, the bytes go before byte 0.
			if (caretPos == 0) {
				contentArea.getModel().insertByte(bytes, 0);
				int offset = contentArea.indexToOffset(bytes.length);
				contentArea.setCaretPosition(offset);
			} else if (caretPos == contentArea.getDocument().getLength()) {
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index + 1);
				int offset = contentArea.indexToOffset(index + 1 + bytes.length);
				contentArea.setCaretPosition(offset);
			} else {
				// Otherwise they go at the caret's byte index. With the caret on byte 2 and a
				// length of 3, the new bytes fill indexes 2 to 4 and the caret moves to index 5.
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index);
				int offset = contentArea.indexToOffset(index + bytes.length);
				contentArea.setCaretPosition(offset);
			}
			contentArea.requestFocusInWindow();
			// Keeps the inserted length in the field, so repeated clicks insert the same count.
			jnfDataLength.setValue(new Integer(length));
		} else if (jbClear == o) {
			totalByteLength=0;
			jnfDataLength.setValue(null);
			contentArea.getModel().clear();
			contentArea.setCaretPosition(0);
			contentArea.requestFocusInWindow();
		}
	}
	
	// maps the channel number to the combo index, skipping the reserved channels
	private void setChannel(int channel) {
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType) {
		case 13:
		case 44:
		case 52:
		case 53:{
			// Channel 1 is reserved, so channel 2 is index 0.
			jcbChannel.setSelectedIndex(channel - 2);
			break;
		}
		case 28:
		case 38015:
		case 38016:
		case 38017:{
			// Channels 1 to 4 are reserved, so channel 5 is index 0.
			jcbChannel.setSelectedIndex(channel - 5);
			break;
		}
		case 69:{
			// Channels 8 and 9 are reserved, so channel 7 is index 6 and channel 10 is index 7.
			jcbChannel.setSelectedIndex(channel < 8 ? channel - 1 : channel - 3);
			break;
		}
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:{
			// Channels 1 to 8 are reserved, so channel 9 is index 0.
			jcbChannel.setSelectedIndex(channel - 9);
			break;
		}
		default:
			// Other types, including 5000, 5002, 5003 and the group that reserves channel 0, map
			// channel n to index n - 1.
			jcbChannel.setSelectedIndex(channel - 1);
			break;
		}
	}
	
	/**
	 * Converts the combo index back to a channel number by adding the count of reserved channels
	 * below the selected channel. For device types 13, 44, 52 and 53, index 0 gives channel 2.
	 */
	private int getChannel() {
		int index = 0;
		int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
		switch (deviceType) {
		case 13:
		case 44:
		case 52: 
		case 53:{
			index = 1;
			break;
		}
		case 28:
		case 38015:
		case 38016:
		case 38017:{
			index = 4;
			break;
		}
		case 69:{
			// Indexes 0 to 6 are channels 1 to 7. From index 7 on, 2 is added to skip channels 8
			// and 9, so index 7 gives channel 10.
			index = jcbChannel.getSelectedIndex() < 7 ? 0 : 2;
			break;
		}
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:{
			index = 8;
			break;
		}
		default:
			index = 0;
			break;
		}	
		// Uses only the selected position; the MuxInChnParameterInfo item itself is not read.
		return jcbChannel.getSelectedIndex() + 1 + index;
	}
	
	private void setCaSystemId(int caSystemId){
		// Values of 0 or less, or above 65535, are shown as 0; for example, 70000 appears as 0.
		if(caSystemId <= 0 || caSystemId > 65535){
			caSystemId = 0;
		}
		jnfCaSystemId.setText(String.valueOf(caSystemId));
	}
	
	private String getCaSystemId(){
		return jnfCaSystemId.getText().trim();
	}
	
	private void setCaNewPid(int CaNewPid){
		// PIDs outside 1 to 8191 are shown as 0.
		if(CaNewPid <= 0 || CaNewPid > 8191){
			CaNewPid = 0;
		}
		jnfCaNewPid.setText(String.valueOf(CaNewPid));
	}
	
	private String getCaNewPid(){
		return jnfCaNewPid.getText().trim();
	}
	
	private void setCaOldPid(int CaOldPid){
		if(CaOldPid <= 0 || CaOldPid > 8191){
			CaOldPid = 0;
		}
		jnfCaOldPid.setText(String.valueOf(CaOldPid));
	}
	
	private String getCaOldPid(){
		return jnfCaOldPid.getText().trim();
	}
	
	private void setPrivateData(byte[] content) {
		if (content == null){
			return;
		}
		try {
			byte[] buffer = new byte[content.length];
			// The descriptor's array is copied before it goes to the hex model, so edits in the
			// area never touch that array; changeToTree stores a fresh array instead. Any
			// exception is printed, and the length field then keeps its earlier text.
			System.arraycopy(content, 0, buffer, 0, buffer.length);
			contentArea.getModel().setData(buffer);
			jnfDataLength.setText(""+ content.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private byte[] getPrivateDatas() {
		try {
			// The model's Byte[] is unboxed element by element. A null array or a null element
			// throws, and the catch returns an empty array, which changeToTree stores as zero
			// private bytes with a descriptor length of 4.
			Byte[] bytes = contentArea.getModel().getData();
			byte[] b = new byte[bytes.length];
			for (int i = 0; i < b.length; i++) {
				b[i] = bytes[i];
			}
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
	
	
	
	/**
	 * Resets only the hex model and the counter; the number fields and combo are left for show to
	 * overwrite.
	 */
	private void clear() {
		contentArea.getModel().clear();
		totalByteLength=0;
	}
	
	private int getLength() {
		int length = 0;
		try {
			// Unboxing a null value or casting a non-Integer throws; both are caught and give 0.
			length = (Integer) jnfDataLength.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return length;
	}
	//PMT
	private int handlePidInfo(int caPid,ProgramInfo selectedProgramInfo,CADescriptor des,int channel){
		// Checks a new CA PID for a PMT descriptor against the program's ECM mappings. Each entry
		// whose old ECM PID equals the descriptor's stored old PID and whose new ECM PID differs
		// from the input is checked against the filter and used records. updatePidInfos then maps
		// it. Returns 1 when the list is null or no entry matches.
		int result = Validate.getInstance().validatePidIsStandard(caPid);
		if(result==0){
			int curChannel = des.getChannel();
			int curOldPid = des.getCaPid();
			// The update uses the program's channel, not the combo value passed in.
			int inChannel = selectedProgramInfo.getChannel();
			List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
			if(ecmPidInfos!=null){
				for(ECMPIDMapping ecmPidInfo:ecmPidInfos){
					int oldEcmPid = ecmPidInfo.getOldEcmPid();
					int newEcmPid = ecmPidInfo.getNewEcmPid();
					boolean isExist;
					if(curOldPid==oldEcmPid&&caPid!=newEcmPid){
						
						isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
						if(isExist){
							StringBuilder sb = new StringBuilder();
							sb.append(caPid);
							sb.append(" ");
							sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
							sb.trimToSize();
				            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
				            return 0;
						}else{
							isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
							if(isExist){
								StringBuilder sb = new StringBuilder();
								sb.append(caPid);
								sb.append(" ");
								sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
								sb.trimToSize();
					            Validate.getInstance().showWarningMessageDialog(this, sb.toString());
					            return 0;
							}else{
								CheckAndUpdatePid.getInstance().updatePidInfos(inChannel, curOldPid, caPid, siEditPane.getMuxInfoPane().getMuxOutputInfo());
							}
						}
						
					}
				}
			}
		}else{
			// Codes 11 and 12 warn and return 0, as in the other handlers.
			if(11 == result){
       	           Validate.getInstance().showWarningMessageDialog(this, "PID's input range is 0~8191.");
          	   return 0;
		}else if(12 == result){
				Validate.getInstance().showWarningMessageDialog(this, "PID(0~31) is used in standard, please change another.");
	            return 0;
			}
		}
		return 1;
	}
}
