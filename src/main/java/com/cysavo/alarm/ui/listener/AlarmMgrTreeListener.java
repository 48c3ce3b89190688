/*
 * Reacts to clicks on a device tree by loading the alarm settings mapped to the selected node's
 * user object into the trap filter pane, re-paging them, and titling the table. The pane's
 * configuration map is keyed by node user objects. Clicking the empty or "Device List" node clears
 * the title and disables the pane's components.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.TrapFilterPane;
import com.cysavo.common.tools.DeviceMapSet;
import com.cysavo.common.tools.LanguageProSet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AlarmMgrTreeListener extends MouseAdapter
{
	private TrapFilterPane	trapFilterPane	= null;

	public AlarmMgrTreeListener(TrapFilterPane trapFilterPane)
	{
		this.trapFilterPane = trapFilterPane;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		Object obj = e.getSource();
		if (obj instanceof JTree)
		{
			JTree tree = (JTree) obj;
			TreePath treePath = tree.getSelectionPath();
			if (treePath != null)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
				if (node == null)
				{
					return;
				}
				Object object = node.getUserObject();

				// A null lookup means the node has no settings, and the pane's current list is
				// kept.
				List<AlarmSettingInfo> alarmSettingInfoList = trapFilterPane.getTrapConfigurationInfo().get(object);

				if (alarmSettingInfoList != null)
				{
					trapFilterPane.getAlarmSettingList().clear();
					trapFilterPane.fillAlarmSettingList(alarmSettingInfoList);
					trapFilterPane.getAlarmSettingList().addAll(alarmSettingInfoList);
					trapFilterPane.displayPageSize();
					trapFilterPane.getTrapFilterListener().changePageSize();
				}

				String title = "";
				if (object != null && !(object.equals("")) && (!object.equals(LanguageProSet.getInstance().getLanProperty("Device List"))))
				{
					// Every node other than the root must hold an integer string; parsing and
					// re-printing normalises it before the lookup, so "03" is looked up as "3".
					title = DeviceMapSet.getInstance().getValueProperty("" + Integer.parseInt(object.toString()));
				}
				else
				{
					trapFilterPane.setComponentEnable(false);
				}
				trapFilterPane.setTableBorderTitle(title);
			}
		}
	}
}
