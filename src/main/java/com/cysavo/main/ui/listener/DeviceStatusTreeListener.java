/*
 * Reacts to mouse clicks on a device JTree. When the selected node holds an AgentDelegate whose
 * status is 1, it sets the title of the DeviceStatusUI to the agent's text and hands the agent
 * over to it.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.main.ui.DeviceStatusUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DeviceStatusTreeListener
  extends MouseAdapter
{

  /**
   * 中间设备状态UI.
   */
  private DeviceStatusUI deviceStatusUI;

  public DeviceStatusTreeListener(DeviceStatusUI deviceStatusUI)
  {
    super();
    this.deviceStatusUI = deviceStatusUI;
  }

  // ---------------------重载事件监听器---------------------//
  // 为用户对Tree的点击操作设置监听事件.
  @Override
  public void mouseClicked( MouseEvent e )
  {
    Object o = e.getSource();
    if ( o instanceof JTree )
    {
      JTree tree = ( JTree ) o;
      // Uses the tree's current selection rather than the click position, so a click on empty
      // space acts on whichever node is still selected.
      TreePath treePath = tree.getSelectionPath();
      if ( treePath != null )
      {
        // UserObject为AgentDelegate对象实例
        DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) treePath.getLastPathComponent();
        if ( node == null )
        {
          return;
        }
        Object object = node.getUserObject();
        if ( object instanceof AgentDelegate )
        {
          AgentDelegate agent = ( AgentDelegate ) object;
          // Agents with any other status are ignored, so the device already shown stays in place.
          if ( agent.getStatus() == 1 )
          {
            // The agent's toString text is used as the title, even though the variable is named
            // ip.
            String ip = agent.toString();
            deviceStatusUI.setDeivceTitle( ip );
            deviceStatusUI.setAgent( agent );
          }
        }
      }
    }
  }
}
