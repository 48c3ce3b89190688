/*
 * Adds programs chosen in the input tree to the multiplex output tree of an MX3000MuxInfoPane,
 * acting as the listener for the add command. actionPerformed hands off to the inherited
 * addProgramToOut. addOneProgram, the hook this class overrides, checks isToOutTest, makes sure an
 * output channel node exists, registers the program with the pane's MuxOutputInfo, then inserts
 * and expands its tree node. addCombinedProgramInfo sends a single ProgramInfo down the same path
 * by wrapping it in a new tree node. The pane is the shared state, supplying the trees, output
 * info, program-choose callback and remove-CA flag at each step.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.contentui.MX3000MuxInfoPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.MXServiceDispose;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddProgram4Mux extends AddProgramInfo {
    private MX3000MuxInfoPane pane = null;
    
    /**
     * Both trees are cached at construction, but addCombinedProgramInfo reads the output tree
     * again from the pane, and addOneProgram always takes the output model straight from the pane.
     */
    public AddProgram4Mux(MX3000MuxInfoPane pane) {
	//初始化
        this.pane = pane;
        this.tsInTree = pane.getTsInTree();
        this.tsOutTree = pane.getTsOutTree();
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	//软件添加节目
        addProgramToOut();
    }

    /**
     * Works on the object returned by clone(), not on the input tree node's own user object.
     */
    protected void addOneProgram(DefaultMutableTreeNode selectedNode) {
        ProgramInfo programInfo = (ProgramInfo) selectedNode.getUserObject();
        programInfo = (ProgramInfo) programInfo.clone();
        TsOutTreeModel outTreeModel = (TsOutTreeModel) this.pane.getTsOutTree().getModel();
        DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) outTreeModel.getRoot();
        
	//如果节目可以添加到输出码流，新增节目
        if (this.isToOutTest(programInfo)) {
            // The program always goes under the output root's first child ("Remux", created again
            // when the last program was removed).
            if (outRoot.getChildCount() == 0) outTreeModel.insertOutChannelNode("Remux");
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) outRoot.getFirstChild();
            // Values are created first, so the node inserted next carries the program after
            // createNewValues has processed it.
            createOutProgramValues(programInfo);
            insertOutputProgramNode(node, programInfo, true);
	    //展开树节点
            expandOutTree(node);
        }
    }

    /**
     * 为输出码流新建服务
     * @param selectedProgramInfo
     */
    private void createOutProgramValues(ProgramInfo selectedProgramInfo) {
        // EMM PIDs are set up only for the first program taken from a given input channel. The
        // loop looks for any output program with the same channel number, so a second program from
        // channel 2 finds the first one and skips createEmmPids, while createNewValues runs for
        // every program.
        MuxOutputInfo muxOutputInfo = this.pane.getMuxOutputInfo();
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        boolean flag = false;
        
	//如果输入通道还没被指定到输出码流中，指定对应的可用emm
        int inChannel = selectedProgramInfo.getChannel();
        for (ProgramInfo programInfo : outputProgramInfos) {
            int channel = programInfo.getChannel();
            if (channel == inChannel) {
                flag = true;
                break;
            }
        }
        
        ProgramChooseInfoIF programChooseInfoIF = this.pane.getProgramChooseInfoIF();
        boolean isRemoveCA = this.pane.isRemoveCA();
        if (!flag) {
            // The input info for this channel is looked up by channel number in the pane's list of
            // input infos.
            MuxInputInfo muxInputInfo = MXServiceDispose.getInstance().getMuxInputInfoBy(this.pane.getMuxInputInfos(),
                    inChannel);
            programChooseInfoIF.createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
        }

	//新建服务
        int deviceType = this.pane.getDeviceType();
        programChooseInfoIF.createNewValues(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
    }
    
    /**
     * 添加合成流到新的通道节点
     */
    public void addCombinedProgramInfo(ProgramInfo programInfo) {
	this.tsOutTree = this.pane.getTsOutTree();
	String str = "Combined Programs"; // 未知通道时的默认名称
        int channel = programInfo.getChannel();
        // Channels 0 to 6 map to ASI-1 to ASI-7. Channel 7 gives IP for device type 2301 with
        // input channel setting 1, and ASI-8 for 2301 with any other setting or for 2222. Other
        // device types keep the default name, as does any channel outside 0 to 7.
        switch (channel) {
        case 0: str = "ASI-1"; break;
	case 1: str = "ASI-2"; break;
	case 2: str = "ASI-3"; break;
	case 3: str = "ASI-4"; break;
	case 4: str = "ASI-5"; break;
	case 5: str = "ASI-6"; break;
	case 6: str = "ASI-7"; break;
	case 7: {
	    int deviceType = this.pane.getDeviceType();
	    switch (deviceType) {
	    case 2301:
		int inputChannelSetting = this.pane.getInputChannelSetting();
		if (inputChannelSetting == 1)
		    str = "IP";
		else
		    str = "ASI-8";
		break;
	    case 2222:
		str = "ASI-8";
		break;
	    }
	} break;
	}
        
        // addOneProgram reads only the program node's user object, so the outcome matches adding a
        // program selected in the input tree.
        DefaultMutableTreeNode channelNode = new DefaultMutableTreeNode(str);
        DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(programInfo);
        channelNode.add(programNode);
        addOneProgram(programNode);
    }

}
