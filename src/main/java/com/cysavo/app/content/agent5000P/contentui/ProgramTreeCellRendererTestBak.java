/*
 * Draws each node of the remux program tree with an icon and a label. String nodes are the root
 * and channel labels, and ProgramInfo nodes are services. The node's path count and the root's
 * label ("Input TS", anything else being treated as output) decide the icon and text. Labels add
 * program counts, channel names and TS/ON IDs read from the P5000MuxInfoPane given to the
 * constructor. The renderer returns itself as the component, so each call must first let
 * DefaultTreeCellRenderer set the default text and icon before they are overridden.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renders the input/output TS and program nodes of the remux program tree.
 */
public class ProgramTreeCellRendererTestBak extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies channel names, input infos and the output info used to build labels; it is
     * dereferenced without a null check.
     */
    private P5000MuxInfoPane muxInfoPane;

    public ProgramTreeCellRendererTestBak(P5000MuxInfoPane muxInfoPane) {
        this.muxInfoPane = muxInfoPane;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass sets the text to the node's toString and picks the default icon.
        // displayText later reads that text back through getText, so this call must come first.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

            Object userObject = node.getUserObject();
            if (userObject instanceof String) {
                setStringObject(node);
            } else if (userObject instanceof ProgramInfo) {
                setProgramObject(node);
            }
        }
        return this;
    }

    /**
     * Scramble tag 0 shows the free icon and 1 the pay icon; any other tag keeps the superclass's
     * default icon.
     */
    private void setProgramObject(DefaultMutableTreeNode node) {
        Object userObject = node.getUserObject();
        if (userObject instanceof ProgramInfo) {
            ProgramInfo programInfo = (ProgramInfo) userObject;

            if (programInfo.getScrambleTag() == 0) {
                setIcon(ImageTools.TREE_FREE_PROGRAM_ICON);
            } else if (programInfo.getScrambleTag() == 1) {
                setIcon(ImageTools.TREE_PAY_PROGRAM_ICON);
            }

            TreePath path = new TreePath(node.getPath());
            int pathCount = path.getPathCount();
            setText(displayText(node, pathCount));
        }
    }

    /**
     * Depth 1 is the root. Depth 2 is restyled only under an output root and only when the node
     * has children. Depth 4 keeps the superclass text. Any other depth, such as 3, loses its icon.
     */
    private void setStringObject(DefaultMutableTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        Object userObject = node.getUserObject();
        int pathCount = path.getPathCount();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();

        String rootString = root.getUserObject().toString();
        switch (pathCount) {
        case 1:
            // Any root label other than "Input TS" gets the output icon.
            if (userObject.toString().equals("Input TS")) {
                setIcon(ImageTools.TREE_INPUT_TS_ICON);
            } else {
                setIcon(ImageTools.TREE_OUTPUT_TS_ICON);
            }
            setText(displayText(node, pathCount));
            break;
        case 2:
            if (!"Input TS".equals(rootString)
                    && node.getChildCount() > 0) {
                setIcon(ImageTools.TREE_CHANNEL_OUTPUT_TS_ICON);
                setText(displayText(node, pathCount));
            }
            break;
        case 4:
            setText(displayText(node, pathCount));
            break;
        default:
            setIcon(null);
        }
    }

    protected void setValidBitRateView(Object userObject, DefaultMutableTreeNode node,
            int pathCount) {

    }

    /**
     * A program node shows its trimmed service name, or "TV" when the name is null. Under an
     * "Output TS" root it appends the channel, so " News " becomes "News (from X)", where X is
     * whatever getChannelString returns. Other nodes build on the superclass text according to
     * their depth.
     */
    private String displayText(DefaultMutableTreeNode node, int pathCount) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) node.getRoot();
        String rootString = root.getUserObject().toString();
        StringBuilder text = new StringBuilder();
        Object userObject = node.getUserObject();
        if (userObject instanceof ProgramInfo) {
            ProgramInfo programInfo = (ProgramInfo) userObject;

            String serviceName = programInfo.getServiceName();

            if (serviceName == null) {
                text.append("TV");
            } else {
                text.append(serviceName.trim());
            }
            if ("Output TS".equals(rootString)) {
                text.append(" (from ");
                text.append(muxInfoPane.getChannelString(programInfo.getChannel()));
                text.append(")");
            }

        } else {
            switch (pathCount) {
            case 1:
                text.delete(0, text.length());
                // getText still holds the superclass text, so for example an output root with 12
                // programs reads "Output TS (Total No. of Service:12)".
                text.append(getText());
                text.append(" (Total No. of Service:");
                text.append(getProgramCount(node));
                text.append(")");
                break;
            case 2:
                // 为输入复用不进行处理
                if (!"Input TS".equals(rootString)) {
                    // 为输出复用，把相应的TS ID和ON ID显示出来
                    MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxInfoPane.getMuxOutputInfo()
                            .getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
                    // With a null header the builder stays empty, so the channel label becomes an
                    // empty string.
                    if (muxOutTableHeaderInfo != null) {
                        // For example, tsId 1 and onId 2 turn "Channel" into "Channel (TS ID:1 ON
                        // ID:2)".
                        int tsId = muxOutTableHeaderInfo.getTsId();
                        int onId = muxOutTableHeaderInfo.getOriginalNetworkId();
                        text.delete(0, text.length());
                        text.append(getText());
                        text.append(" (TS ID:");
                        text.append(tsId);
                        text.append(" ON ID:");
                        text.append(onId);
                        text.append(")");

                    }
                }
                break;
            case 4:
                text.delete(0, text.length());
                text.append(getText());
                break;
            default:
                break;
            }
        }

        text.trimToSize();
        return text.toString();
    }

    /**
     * For an "Input TS" root, the count adds the program list sizes of the channels that
     * getTreeChannel accepts. For any other root it is the size of the output program list.
     */
    private int getProgramCount(DefaultMutableTreeNode node) {
        Object userObject = node.getUserObject();
        int count = 0;

        if (userObject.equals("Input TS")) {
            for (MuxInputInfo muxInputInfo : muxInfoPane.getMuxInputInfos()) {
                boolean flag = getTreeChannel(muxInputInfo.getChannel());
                if (flag) {
                    count += muxInputInfo.getInputProgramInfos().size();
                }
            }
        } else {
            MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
            count += muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos().size();
        }

        return count;
    }

    // No input channel is counted
    private boolean getTreeChannel(int channel) {
        return false;
    }
}
