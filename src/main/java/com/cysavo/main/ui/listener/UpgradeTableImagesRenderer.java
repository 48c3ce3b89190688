/*
 * Renders an upgrade-status cell as a centered, opaque label. It looks up the row's UpgradeInfo
 * through the UpgradeTableModel and maps the status code to a text and a background color. Codes 0
 * and 9 are green, 1 is red, and 2, 5 and 6 are yellow.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.ui.model.UpgradeTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class UpgradeTableImagesRenderer extends JLabel
		implements TableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public UpgradeTableImagesRenderer()
    {
        super();
        // Without opacity, a JLabel does not paint its background, and the status colors would not
        // show.
        this.setOpaque(true);
        this.setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The table's model must be an UpgradeTableModel, and the row index is passed to it
        // exactly as received.
        UpgradeInfo upgradeInfo = ((UpgradeTableModel) table.getModel()).getUpgradeInfoByRow(row);
        // A code outside 0, 1, 2, 5, 6, 9 changes neither helper, so it shows as blank.
        setText("");
        // The label is reused for every cell, so the background is reset first. Otherwise a code
        // with no color case would keep the previous cell's color.
        setBackground(table.getBackground());
        setLableBackground(this, upgradeInfo.getStatus());
        setLableImage(this, upgradeInfo.getStatus());
        return this;
    }

    /**
     * 0:正常 1：未连接 2：重启中 5：上传失败 6：升级失败 9：升级中
     * 
     * @param jlbImage
     * @param level
     */
    private void setLableImage(JLabel jlbImage, int level)
    {
        // For example, status 5 gives the text "Upload Faild", and the color helper makes it
        // yellow.
        switch (level)
        {
            case 0:
                jlbImage.setText("Normal");
                break;
            case 1:
                jlbImage.setText("Disconnect");
                break;
            case 2:
                jlbImage.setText("Rebooting");
                break;
            case 5:
            	jlbImage.setText("Upload Faild");
            	break;
            case 6:
            	jlbImage.setText("Upgrade Faild");
            	break;
            case 9:
                jlbImage.setText("Upgrading");
                break;
        }
    }

    /**
     * 0:正常 1：未连接 2：重启中 5：上传失败 6：升级失败 9：升级中
     * 
     * @param jlbImage
     * @param level
     */
    private void setLableBackground(JLabel jlbImage, int level)
    {
        // Codes with no case here, such as 3, keep the table background set just before the call.
        switch (level)
        {
            case 0:
                jlbImage.setBackground(Color.GREEN);
                break;
            case 1:
                jlbImage.setBackground(Color.RED);
                break;
            case 2:
                jlbImage.setBackground(Color.YELLOW);
                break;
            case 5:
            	jlbImage.setBackground(Color.YELLOW);
            	break;
            case 6:
            	jlbImage.setBackground(Color.YELLOW);
            	break;
            case 9:
                jlbImage.setBackground(Color.GREEN);
                break;
            default:
                break;
        }
    }
}
