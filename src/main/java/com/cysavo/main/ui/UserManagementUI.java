/*
 * Modal dialog that lists user accounts in a four-column table and lets the operator add, edit and
 * remove rows before saving them. The constructor fills the table model from the given user
 * manager. Add opens AddUserInfoPane with no user, and editUserInfo opens it on the selected row.
 * Remove drops rows whose isSelect flag is set. Changes stay in the table model until Apply hands
 * the whole list to the user manager from ServiceFactory and closes the dialog; Cancel closes
 * without saving.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.listener.UpdatePasswordListener;
import com.cysavo.main.ui.listener.UserInfoTableButtonCellRenderer;
import com.cysavo.main.ui.listener.UserInfoTableJCheckBoxCellRenderer;
import com.cysavo.main.ui.model.UserManagementTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 用户管理
 */
public class UserManagementUI extends NDialog {

    private static final long   serialVersionUID     = 1L;
    /** 旧密码 */
    private NPasswordField             oldPassword;
    /** 新密码 */
    private NPasswordField             newPassword;
    /** 确认密码 */
    private NPasswordField             duplicatePassword;
    /** 监听器 */
    private UpdatePasswordListener     updatePasswordListener;
    /** 用户表格 */
    private NTable                  userInfoTable;
    /**
     * Backs userInfoTable and holds the rows that Apply reads back and saves.
     */
    private UserManagementTableModel   userManagementTableModel;
    /** 新增按钮 */
    private NButton              jbAdd;
    /** 确定按钮 */
    private NButton              jbApply;
    /** 取消按钮 */
    private NButton              jbCancel;
    /** 删除按钮 */
    private NButton              jbRemove;
    /** 用户信息 */
    private List<UserInfo>             userInfos;
    /**
     * Source of the initial user list; Apply saves through the manager obtained from
     * ServiceFactory rather than through this field.
     */
    private UserManagerIF              userManagerIF;
    

    public UserManagementUI(UserManagerIF userManagerIF) {
        super(MainFrame.getInstance(), true);
        this.userManagerIF = userManagerIF;
        buildUI();
        this.setTitle(LanguageProSet.getInstance().getLanProperty("User Management"));
        this.setIconImage(ImageTools.appTitleIcon.getImage());
        this.setUndecorated(true);
        // Removes the inherited close button from the title pane, so the dialog is closed through
        // Apply or Cancel, both of which dispose it.
        this.titlePane.remove(jbtClose);
        
        // Must follow buildUI: initListener and displayValues use the buttons, table and model
        // that only the build methods of this class assign, and those fields are null before that.
        initListener();
        displayValues();
    }
    
    /**
     * 显示值
     */
    private void displayValues() {
        userInfos = userManagerIF.getUserInfos();
        // Clears before adding, so calling this again replaces the rows instead of appending a
        // second copy.
        userManagementTableModel.removeAllUserInfo();
        userManagementTableModel.addUserInfoList(userInfos);
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        super.initListener();        
        updatePasswordListener = new UpdatePasswordListener(this);        
        // Each button routes to actionPerformed below, which tells them apart by event source.
        jbAdd.addActionListener(this);
        jbApply.addActionListener(this);
        jbCancel.addActionListener(this);
        jbRemove.addActionListener(this);      
        
        // Indices 0 to 3 require the model to expose at least four columns, because getColumn
        // throws for an index past the end. Column 0 prefers 50 px and can shrink to 40, the two
        // text columns prefer 200 with a 180 minimum, and the button column prefers 150 with a 100
        // minimum.
        initUserInfoColumnSize(0, 50, 40);
        initUserInfoColumnSize(1, 200, 180);
        initUserInfoColumnSize(2, 200, 180);
        initUserInfoColumnSize(3, 150, 100);
        initUserInfoCellRenderer();
    }       
    
    private void initUserInfoCellRenderer() {
        
        // Column 0 gets the checkbox renderer and columns 1 and 2 the plain text renderer.
        userInfoTable.getColumnModel().getColumn(0).setCellRenderer(new UserInfoTableJCheckBoxCellRenderer());
        userInfoTable.getColumnModel().getColumn(1).setCellRenderer(new MyDefaultTableCellRenderer());
        userInfoTable.getColumnModel().getColumn(2).setCellRenderer(new MyDefaultTableCellRenderer());
        // Column 3 uses the button class as both renderer and editor, with a separate instance for
        // each role. A renderer only paints the cell, so the editor is what lets a click reach the
        // button.
        userInfoTable.getColumnModel().getColumn(3).setCellRenderer(new UserInfoTableButtonCellRenderer(this));
        userInfoTable.getColumnModel().getColumn(3).setCellEditor(new UserInfoTableButtonCellRenderer(this));
    }
    
    /**
     * Sets the preferred and minimum width of one column. For example, (3, 150, 100) starts the
     * column at 150 px and lets resizing shrink it to 100 but no further.
     */
    private void initUserInfoColumnSize(int index, int width, int minWidth) {
        TableColumnModel tableColumnModel = userInfoTable.getColumnModel();
        TableColumn col = tableColumnModel.getColumn(index);
        col.setPreferredWidth(width);
        col.setMinWidth(minWidth);
    }
    
    
    @Override
    protected NPanel buildCenterPane() {
        // Places the toolbar on top, the table in the middle, and Apply and Cancel at the bottom.
        // The three builders also assign the button, table and model fields that later code uses.
        NPanel panel = super.buildCenterPane();
        panel.add(buildNorthPanel(), BorderLayout.NORTH);
        panel.add(buildCenterPanel(), BorderLayout.CENTER);
        panel.add(buildSouthPane(), BorderLayout.SOUTH);
        return panel;
    }
    
   

    /**
     * 构建北面板
     * 
     * @return pane
     */
    private NPanel buildNorthPanel() {
        NPanel pane = new NPanel();
        pane.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // 新增按钮
        jbAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add"),ImagesResource.USERINFO_ADD_ICON);
        pane.add(jbAdd);
        
        // A two-space label acts as a spacer between Add and Remove.
        NLabel label = new NLabel("  ");
        pane.add(label);
        // 删除按钮
        jbRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove"),ImagesResource.USERINFO_DELETE_ICON);
        pane.add(jbRemove);
          
        // A 2 px black line on the bottom edge only separates the toolbar from the table.
        pane.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.BLACK));
        return pane;
    }

    /**
     * 构建中间面板
     * 
     * @return pane
     */
    private NPanel buildCenterPanel() {
        NPanel pane = new NPanel();
        // This is a preferred size only; setVisible later sets the dialog itself to 700 by 400.
        pane.setPreferredSize(new Dimension(750, 650));
        pane.setLayout(new BorderLayout());
        
        // The model is created here, before initListener and displayValues run, because both of
        // them use it.
        userManagementTableModel = new UserManagementTableModel();
        userInfoTable = new NTable(userManagementTableModel);
        userInfoTable.setRowHeight(25);
        // Header height is fixed at 25 to match the 25 px row height.
        userInfoTable.getTableHeader().setPreferredSize(new Dimension(this.getWidth(), 25));
       
        NScrollPane spane = new NScrollPane(userInfoTable);
        // Scrolling moves 20 px per unit step.
        spane.getVerticalScrollBar().setUnitIncrement(20);

        pane.add(spane,BorderLayout.CENTER);     
        
        Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty(""));
        // Puts the titled border outside and a 1 px empty margin inside it.
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        
        return pane;
    }   

    /**
     * 构建底面板
     * 
     * @return pane
     */
    private NPanel buildSouthPane() {
        NPanel pane = new NPanel();
        
        // 确定
        jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        pane.add(jbApply);
        
        // 取消
        jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
        pane.add(jbCancel);
        // A 2 px line on the top edge only mirrors the toolbar's bottom line.
        pane.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Color.BLACK));
        
        return pane;
    }
    

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == jbAdd) {
            // Passes null where editUserInfo passes the selected user, so the pane opens with no
            // existing user.
            AddUserInfoPane addUserInfoPane = new AddUserInfoPane(this,null);
            addUserInfoPane.setVisible(500, 250);
        } else if (o == jbApply) {
            // Reads the rows back from the model, so every add, edit and removal made since
            // opening is part of the saved list.
            userInfos = userManagementTableModel.getUserInfos();
            // This local variable hides the field, so the list is saved through ServiceFactory's
            // manager, not the one given to the constructor.
            UserManagerIF userManagerIF = ServiceFactory.getInstance().getUserManagerIF();
            userManagerIF.setUserInfoList(userInfos);
            this.dispose();
        } else if (o == jbCancel) {
            // Closes without calling setUserInfoList.
            this.dispose();
        } else if (o == jbRemove) {
            // Removes each row whose isSelect flag is set.
            for (UserInfo user : userManagementTableModel.getUserInfos()) {
                if (user.isSelect()) {
                    userManagementTableModel.removeUserInfo(user);
                } 
            }
        }
    }

    /**
     * 移除用户
     */
    public void removeUserInfo() {
        // Removes by the selected view row index, so a row must be selected: getSelectedRow gives
        // -1 when none is, and List.remove rejects that with IndexOutOfBoundsException. The model
        // is then cleared and refilled from the shortened list.
        List<UserInfo> userInfos = userManagementTableModel.getUserInfos();
        userInfos.remove(userInfoTable.getSelectedRow());
        userManagementTableModel.removeAllUserInfo();
        userManagementTableModel.addUserInfoList(userInfos);
    }

    /**
     * 编辑用户
     */
    public void editUserInfo() {
        // Looks up the user for the selected row through the table's model and opens the pane on
        // that user.
        UserInfo userInfo = ((UserManagementTableModel)userInfoTable.getModel()).getUserInfoByRow(userInfoTable.getSelectedRow());
        AddUserInfoPane addUserInfoPane = new AddUserInfoPane(this,userInfo);
        addUserInfoPane.setVisible(500, 300);
    }

    /**
     * @return userInfoTable
     */
    public NTable getUserInfoTable() {
        return userInfoTable;
    }
    
    

    /**
     * 显示
     * 
     */
    public void setVisible() {
        // Size is set before positioning because setLockLocation reads getWidth and getHeight.
        // setLocationRelativeTo runs after it, so the position shown is the one relative to
        // MainFrame.
        this.setSize(new Dimension(700, 400));
        this.setLockLocation();
        this.setLocationRelativeTo(MainFrame.getInstance());
        this.setResizable(false);
        this.setVisible(true);
    }
    
    /**
     * 锁定窗口位置
     * 
     */
    private void setLockLocation() {
        //获取显示器尺寸
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        //将弹窗显示到该显示器正中央
        int x = dimension.width / 2 - getWidth() / 2;
        // Centres on the default screen size. On a 1920 by 1080 screen with the 700 by 400 dialog,
        // x = 960 - 350 = 610 and y = 540 - 200 = 340.
        int y = dimension.height / 2 - getHeight() / 2;
        this.setLocation(x, y);
    }
    
}
