/*
 * Exercises the PSI/SI editor (SiEditPane), its descriptor panes and its models. The main test
 * builds an output SIModel from fixed PAT and PMT bytes, registers it with an AgentChannelManager,
 * and opens the modal SiEditPane on a TestMuxInfoPane. Because that constructor blocks until the
 * dialog closes, a daemon thread finds the showing window and presses OK through the event queue.
 * The smaller tests build one descriptor pane, combo box or model on the event thread and check
 * what it reads back or writes out. Helpers walk component trees to tick boxes and clear fields,
 * close modal warnings from a background thread, and turn spaced hex text into bytes.
 */
package com.cysavo.si.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.si.ui.model.UniversialTableModel;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.EnhancedAC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.LinkageDescriptor;
import com.cysavo.tsDispose.tool.Encoder;
import com.cysavo.tsDispose.tool.SiGenerator;
import com.pc.common.ui.tools.SkinTools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * "Edit PSI/SI" on a mux pane: the modal editor opens on the output's tables and OK writes the
 * tree back into the output info.
 */
public class SiEditPaneTest {

    /**
     * Both arrays are parsed once at class load by hex(). The PMT array is also the expected
     * encoder output at the end of the first test, so that round trip must reproduce it byte for
     * byte.
     */
    private static final byte[] PAT = hex("00 B0 11 00 2A C3 00 00 00 01 E1 00 00 02 E2 00 07 61 EA 38");
    private static final byte[] PMT = hex("02 B0 28 00 01 C3 00 00 E1 00 F0 05 0E 03 C0 12 34"
            + " 1B E1 00 F0 06 09 04 0B 00 E1 50 03 E1 01 F0 06 0A 04 65 6E 67 00 6A 05 FC D8");

    @Test(timeout = 60000)
    public void opensOnTheOutputTablesAndOkStoresThem() throws Exception {
        // the skin the client installs at start-up (table header renderers come from it)
        SkinTools.getInstance().changeColor(new JWindow(), SkinTools.getInstance().getCurrentColor());
        final SIModel siOut = new SIModel(1, SIModel.MGR_OUT);
        siOut.setPatSection(SiGenerator.createPAT(PAT, 0x10001));
        PmtSection pmt = SiGenerator.createPMT(PMT, 0x10001, 1, 0x100);
        siOut.addPmtSection(pmt);
        // The empty initService override keeps the manager from running its own service setup. In
        // this test it only holds siOut under output 1.
        final AgentChannelManager manager = new AgentChannelManager(null) {
            protected void initService() {
            }
        };
        manager.addSiOut(1, siOut);

        final MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1);
        final ProgramInfo programInfo = new ProgramInfo();
        // The program info holds the same PmtSection instance as siOut, so the final checks can
        // compare by identity and re-encode the section the editor saw.
        programInfo.setPmtSection(pmt);
        muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos().add(programInfo);

        final MuxInfoPane muxPane = new TestMuxInfoPane(manager, muxOutputInfo);

        // the dialog is modal: its constructor returns once OK has been handled
        Thread presser = new Thread() {
            // Polls every window every 50 ms until a showing SiEditPane appears. An interrupt ends
            // the thread without pressing OK, in which case the dialog stays open and the 60 s
            // timeout fails the test.
            public void run() {
                final SiEditPane[] pane = new SiEditPane[1];
                while (pane[0] == null) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof SiEditPane && w.isShowing()) {
                            pane[0] = (SiEditPane) w;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The work is posted with invokeLater because the constructor below is running on
                // the event thread and is blocked in the modal dialog. The modal dialog's own
                // event loop still dispatches queued events, so the selection and OK run inside
                // it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        SiEditTreeModel model = (SiEditTreeModel) pane[0].getTree().getModel();
                        MyDefaultMutableTreeNode pmts = model.findTableNodeByType(1);
                        pane[0].getTree().setSelectionPath(new TreePath(pmts.getPath()));
                        pane[0].handleOkEvent();
                    }
                });
            }
        };
        presser.setDaemon(true);
        presser.start();

        final SiEditPane[] result = new SiEditPane[1];
        final SiEditTreeModel[] tree = new SiEditTreeModel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The constructor returns only after OK has closed the dialog, so result and tree
                // are read back after that.
                result[0] = new SiEditPane(muxPane);
                tree[0] = (SiEditTreeModel) result[0].getTree().getModel();
            }
        });

        assertEquals(SiEditPane.OK_BUTTON_IS_PRESS, result[0].getButtonStatus());
        // PAT, PMT, CAT, SDT, NIT actual, NIT other and BAT for device type 40
        MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode) tree[0].getRoot();
        assertEquals(7, root.getChildCount());
        MyDefaultMutableTreeNode pmts = tree[0].findTableNodeByType(1);
        assertEquals(1, pmts.getChildCount());
        // The PMT branch holds the very section object put into siOut, not a parsed copy.
        assertTrue(((MyDefaultMutableTreeNode) pmts.getChildAt(0)).getUserObject() == pmt);
        // OK read the tree back: the programme keeps an intact PMT and the NIT was encoded
        assertArrayEquals(PMT, Encoder.getInstance().encodePmt(programInfo.getPmtSection()));
        assertNotNull(muxOutputInfo.getTableInfo().getNitActualTable());
    }

    @Test(timeout = 60000)
    public void showsALinkageDescriptorOfAnUnlistedType() throws Exception {
        // 0x0e (extended event linkage) has no combo entry of its own: it is shown as user defined
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                LinkageDescriptor descriptor = new LinkageDescriptor();
                descriptor.setLinkageType(0x0e);
                LinkageDescriptorPane pane = new LinkageDescriptorPane(null);
                pane.show(new DefaultMutableTreeNode(descriptor));
                // Reading 0x0e back shows the pane kept the raw type rather than falling back to a
                // listed combo entry.
                assertEquals(0x0e, pane.getLinkageType());
            }
        });
    }

    @Test(timeout = 60000)
    public void aSavedLinkageDescriptorKeepsItsBytes() throws Exception {
        // information service 3 of TS 2 on network 1, one private byte
        LanguageProSet.getInstance().loadLanPropertyBy(LanguageProSet.ENGLISH);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                LinkageDescriptor descriptor = new LinkageDescriptor();
                descriptor.setTransportStreamId(2);
                descriptor.setOriginalNetworkId(1);
                descriptor.setServiceId(3);
                descriptor.setLinkageType(0x01);
                descriptor.setPrivateDataBytes(new byte[] { (byte) 0xAA });
                LinkageDescriptorPane pane = new LinkageDescriptorPane(null);
                pane.show(new DefaultMutableTreeNode(descriptor));
                LinkageDescriptor saved = (LinkageDescriptor) pane.changeToTree();
                // Traced from the setters: transport stream id 2 appears as 0, 2, network id 1 as
                // 0, 1, service id 3 as 0, 3, then type 0x01 and the private byte 0xAA. Those
                // eight bytes are the 8 after the first value.
                assertArrayEquals(new int[] { 0x4A, 8, 0, 2, 0, 1, 0, 3, 0x01, 0xAA }, saved.getContent());
            }
        });
    }

    @Test
    public void aServiceNameModelBuiltWithRowsShowsThem() {
        UniversialTableModel model = new UniversialTableModel(new Object[][] { { "eng", "BBC", "News" } },
                new String[] { "Code", "Service Provider Name", "Service Name" });
        // Column 2 of row 0 is the service name. getRowData(0) maps column 0 to the language code.
        assertEquals("News", model.getValueAt(0, 2));
        assertEquals("eng", model.getRowData(0).getIso639LanguageCode());
    }

    @Test(timeout = 60000)
    public void keepsAServiceTypeOutsideTheList() throws Exception {
        // 0x1f (HEVC digital television) is not in the service type combo
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ServiceTypeComboxBox type = new ServiceTypeComboxBox();
                type.setServiceType(0x1f);
                // The value comes back unchanged even though the combo has no entry for it.
                assertEquals(0x1f, type.getServcieType());
            }
        });
    }

    @Test(timeout = 60000)
    public void aRefusedAC3SaveLeavesTheDescriptorAsItWas() throws Exception {
        // component type and bsid ticked, bsid emptied: Save is refused with a warning and the
        // descriptor keeps its flags (-1 on a new one)
        LanguageProSet.getInstance().loadLanPropertyBy(LanguageProSet.ENGLISH);
        // Started before invokeAndWait because each refused save opens a modal warning that would
        // block the event-thread runnable. One save is refused on each of the two panes, hence
        // two.
        closeWarnings(2);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                EnhancedAC3Descriptor enhanced = new EnhancedAC3Descriptor();
                enhanced.setDescriptorLength(1);
                EnhancedAC3DescriptorPane enhancedPane = new EnhancedAC3DescriptorPane(null);
                enhancedPane.show(new MyDefaultMutableTreeNode(enhanced));
                tickTwoAndEmptyTheSecond(enhancedPane);
                // -2 marks the refused save. The flags still reading -1 show nothing was written
                // to the descriptor.
                assertEquals(-2, enhancedPane.changeToTree());
                assertEquals(-1, enhanced.getComponentTypeFlag());
                assertEquals(-1, enhanced.getBsidFlag());

                AC3Descriptor ac3 = new AC3Descriptor();
                ac3.setDescriptorLength(1);
                AC3DescriptorPane ac3Pane = new AC3DescriptorPane(null);
                ac3Pane.show(new MyDefaultMutableTreeNode(ac3));
                tickTwoAndEmptyTheSecond(ac3Pane);
                assertEquals(-2, ac3Pane.changeToTree());
                assertEquals(-1, ac3.getComponentTypeFlag());
                assertEquals(-1, ac3.getBsidFlag());
            }
        });
    }

    @Test(timeout = 60000)
    public void removingATableNodeTellsTheView() throws Exception {
        SiEditTreeModel model = new SiEditTreeModel();
        model.addTableNode(new MyDefaultMutableTreeNode("NIT", 5));
        model.addTableNode(new MyDefaultMutableTreeNode("BAT", 7));
        final List<TreeModelEvent> removed = new ArrayList<TreeModelEvent>();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesRemoved(TreeModelEvent e) {
                removed.add(e);
            }

            public void treeNodesChanged(TreeModelEvent e) {
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeStructureChanged(TreeModelEvent e) {
            }
        });
        // NIT was added first, so removing type 5 fires one event at child index 0.
        model.removeTableNodeByType(5);
        assertEquals(1, removed.size());
        assertArrayEquals(new int[] { 0 }, removed.get(0).getChildIndices());
    }

    /** Ticks the first two flag boxes of a descriptor pane and empties the second one's field. */
    private static void tickTwoAndEmptyTheSecond(Container pane) {
        // collect gathers components depth-first in container order, so the indexes below pick the
        // first two check boxes and the second text component in that order.
        List<Component> boxes = new ArrayList<Component>();
        List<Component> fields = new ArrayList<Component>();
        collect(pane, boxes, fields);
        ((JCheckBox) boxes.get(0)).doClick();
        ((JCheckBox) boxes.get(1)).doClick();
        ((JTextComponent) fields.get(1)).setText("");
    }

    /**
     * JCheckBox and JTextComponent are themselves Containers; the else-if chain stops there, so
     * their insides are never walked.
     */
    private static void collect(Container parent, List<Component> boxes, List<Component> fields) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JCheckBox) {
                boxes.add(c);
            } else if (c instanceof JTextComponent) {
                fields.add(c);
            } else if (c instanceof Container) {
                collect((Container) c, boxes, fields);
            }
        }
    }

    /** Closes the next n warning dialogs (modal) as they come up. */
    private static void closeWarnings(final int n) {
        // Any showing JDialog other than the editor counts as a warning. Disposing it releases the
        // modal wait on the event thread. As a daemon, the thread does not keep the JVM alive if
        // fewer than n warnings appear.
        Thread closer = new Thread() {
            public void run() {
                int closed = 0;
                while (closed < n) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && !(w instanceof SiEditPane) && w.isShowing()) {
                            w.dispose();
                            closed++;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    /**
     * Assigns the inherited muxOutputInfo field directly and supplies only what the editor test
     * needs. The fixed device type 40 decides the set of seven tables asserted above, and the
     * service getters return null.
     */
    private static class TestMuxInfoPane extends MuxInfoPane {
        private static final long serialVersionUID = 1L;
        private final AgentChannelManager manager;

        TestMuxInfoPane(AgentChannelManager manager, MuxOutputInfo muxOutputInfo) {
            this.manager = manager;
            this.muxOutputInfo = muxOutputInfo;
        }

        public int getDeviceType() {
            return 40;
        }

        public void addCombinedProgramInfos(List<ProgramInfo> programInfos) {
        }

        public AgentChannelManager getAgentChannelManager() {
            return manager;
        }

        public List<MuxInputInfo> getMuxInputInfos() {
            return new ArrayList<MuxInputInfo>();
        }

        public AgentDelegateServiceIF getAgentServiceIF() {
            return null;
        }

        public ProgramChooseInfoIF getProgramChooseInfoIF() {
            return null;
        }

        public CompoundProgramBeanIF getCompoundProgramBeanIF() {
            return null;
        }
    }

    /**
     * Splits on runs of whitespace after trimming, so repeated spaces are accepted. Each token is
     * read as base 16 and narrowed to a byte, so EA (234) becomes -22. A token that is not hex
     * throws NumberFormatException during class initialisation.
     */
    private static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
