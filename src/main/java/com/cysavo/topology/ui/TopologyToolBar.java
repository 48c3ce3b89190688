/*
 * Builds the topology view's toolbar of home, refresh and zoom buttons and routes their clicks to
 * the graph component held by TopologyMainUI. A mouse listener on the graph control passes every
 * clicked cell, or null for empty space, to setSelectedCell. That method works out which buttons
 * are enabled from the current group's type and the clicked cell's kind. actionPerformed
 * dispatches on the event source and calls either the graph listener or the graph component, with
 * delete first passing the role check.
 */
package com.cysavo.topology.ui;

import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * 拓扑模型页面工具条
 */
public class TopologyToolBar extends NPanel implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Owner of the graph component that every button acts on; set once in the constructor.
     */
    private TopologyMainUI topologyUI;

    private NButton nbtHome;
    private NButton nbtRefresh;
    private NButton nbtDelete;
    private NButton jbtZoomReset;
    private NButton jbtZoomIn;
    private NButton jbtZoomOut;

    /**
     * Read only in checkRrole, where the value 2 blocks deleting.
     */
    private int role;

    public TopologyToolBar(TopologyMainUI topologyUI) {
        this.topologyUI = topologyUI;
        // initUI must run first, because initListener registers on the buttons it creates.
        initUI();
        initListener();
    }

    private void initListener() {
        jbtZoomReset.addActionListener(this);
        jbtZoomIn.addActionListener(this);
        jbtZoomOut.addActionListener(this);
        nbtHome.addActionListener(this);
        nbtRefresh.addActionListener(this);
        nbtDelete.addActionListener(this);
        topologyUI.getGraphComponent().getGraphControl().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getCellAt gives null when the click hits no cell, which leaves Delete disabled
                // after the refresh below.
                Object cell = topologyUI.getGraphComponent().getCellAt(e.getX(), e.getY());
                setSelectedCell(cell);
            }
        });
    }

    private void initUI() {
        setLayout(new BorderLayout());
        JToolBar jt = new JToolBar();
        // A left-aligned flow with 10-pixel horizontal gaps keeps the buttons packed at the start
        // of the bar.
        jt.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        jt.setFloatable(false);
        jt.setMargin(new Insets(0, 10, 0, 10));

        nbtHome = new NButton(ImageTools.N_TOPOLOGY_HOME_ICON);
        nbtHome.setToolTipText("Home");
        // Starts disabled; only setSelectedCell enables it, once a click or Home press has been
        // processed.
        nbtHome.setEnabled(false);
        jt.add(nbtHome);

        nbtRefresh = new NButton(ImageTools.N_TOPOLOGY_REFRESH_ICON);
        nbtRefresh.setToolTipText("Refresh");
        jt.add(nbtRefresh);

        // the delete button is created but not placed on the toolbar
        nbtDelete = new NButton(ImageTools.N_TOPOLOGY_DELETE_ICON);
        nbtDelete.setToolTipText("Delete");
        nbtDelete.setEnabled(false);

        jbtZoomReset = new NButton(ImageTools.TOPOLOGY_ZOOMRESET_ICON);
        jt.add(jbtZoomReset);

        jbtZoomIn = new NButton(ImageTools.TOPOLOGY_ZOOMIN_ICON);
        jt.add(jbtZoomIn);

        jbtZoomOut = new NButton(ImageTools.TOPOLOGY_ZOOMOUT_ICON);
        jt.add(jbtZoomOut);

        add(jt);
    }

    /**
     * Resets both buttons to disabled first, so each call works out their state from scratch
     * rather than from the previous selection. Delete ends enabled for a user-created group cell,
     * an agent cell or an edge cell. For example, clicking an automatic group leaves Delete off,
     * and a null cell only reevaluates Home.
     */
    public void setSelectedCell(final Object cell) {
        nbtHome.setEnabled(false);
        nbtDelete.setEnabled(false);

        GroupInfo currentGroupInfo = topologyUI.getGraphComponent().getCurrentGroupInfo();

        // Home is enabled only for the root, automatic and user-created group types; any other type
        // leaves it disabled.
        switch (currentGroupInfo.getType()) {
        case GroupInfo.GROUPTYPE_ROOT:
            nbtHome.setEnabled(true);
            break;
        case GroupInfo.GROUPTYPE_AUTO:
            nbtHome.setEnabled(true);
            break;
        case GroupInfo.GROUPTYPE_INPUT:
            nbtHome.setEnabled(true);
            break;
        default:
            break;
        }

        if (cell instanceof GroupCell) {
            GroupCell gcell = (GroupCell) cell;
            Object value = gcell.getValue();
            if (value != null && value instanceof GroupInfo) {
                GroupInfo ginfo = (GroupInfo) value;
                // Automatic groups are never deletable, while user-created groups, the type
                // CreateGroupInfoDialog assigns to new groups, are.
                switch (ginfo.getType()) {
                case GroupInfo.GROUPTYPE_AUTO:
                    nbtDelete.setEnabled(false);
                    break;
                case GroupInfo.GROUPTYPE_INPUT:
                    nbtDelete.setEnabled(true);
                    break;
                default:
                    break;
                }
            }
        } else if (cell instanceof AgentDelegateCell) {
            nbtDelete.setEnabled(true);
        } else if (cell instanceof EdgeCell) {
            nbtDelete.setEnabled(true);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == nbtHome) {
            topologyUI.getGraphComponent().getGraphListener().home();
            // Passing null recomputes Home for the group now shown and clears Delete, since no
            // cell is selected after navigating.
            setSelectedCell(null);
        } else if (o == nbtRefresh) {
            // Redraws the graph and then reruns automatic layout on it.
            topologyUI.getGraphComponent().getGraph().refresh();
            topologyUI.getGraphComponent().autoLayout();
        } else if (o == nbtDelete) {
            if (checkRrole()) {
                topologyUI.getGraphComponent().getGraphListener().delete();
            }
        } else if (o == jbtZoomReset) {
            // Zoom factor 1.0 restores the unscaled view, and the component's own center-zoom
            // setting decides whether it zooms around the center.
            topologyUI.getGraphComponent().zoomTo(1.0, topologyUI.getGraphComponent().isCenterZoom());
        } else if (o == jbtZoomIn) {
            topologyUI.getGraphComponent().zoomIn();
        } else if (o == jbtZoomOut) {
            topologyUI.getGraphComponent().zoomOut();
        }
    }

    /**
     * Returns true for every role other than 2. For 2 it shows a localized No Permissions warning
     * over the topology view and returns false, so the delete call is skipped.
     */
    private boolean checkRrole() {
        if (role != 2) {
            return true;
        }
        MyOptionPane.showMessageDialog(topologyUI, LanguageProSet.getInstance().getLanProperty("No Permissions"),
                LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
        return false;
    }
}
