/*
 * Shows a small dialog for entering a recipient name and email address, and writes the result into
 * the MailTableModel behind TrapEmailPane's mail table. The mode chosen at construction decides
 * the path. ADD_RECEIVER builds a new ReceiverInfo when the user confirms. UPDATE_RECEIVER fills
 * the fields from the table's selected row and later changes that same row's object. Both paths
 * run through validateValue, and the dialog is disposed only when validation returns 0, so
 * rejected input stays on screen to be corrected. The table is reached through
 * mailConfigPane.getMailTable() each time it is needed, rather than being held in a field.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.alarm.tools.AlarmValidation;
import com.cysavo.alarm.ui.model.MailTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Title: ReceiverAddAndUpdateUI
 * Description: 增加和更新用户邮箱信息的界面
 */
public class ReceiverAddAndUpdateUI extends NDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * 增加用户邮箱信息
	 */
	public static final int ADD_RECEIVER = 1;
	/**
	 * 更新用户邮箱信息
	 */
	public static final int UPDATE_RECEIVER = 2;

	private NTextField jtfRecipientName;	// 用户名称

	private NTextField jtfRecipientEmail;	// 邮箱地址

	private NButton jbtAddOrUpdate;			// 增加更新按钮

	private NButton jbtCancel;				// 取消按钮

	/**
	 * 创建/修改用户信息
	 */
	private int mode = ADD_RECEIVER;

	/**
	 * Supplies both the recipient table and the component used as this dialog's owner and
	 * placement anchor.
	 */
	private TrapEmailPane mailConfigPane;
	
	/**
	 * 构造函数
	 * @param mailConfigPane
	 * @param mode
	 */
	public ReceiverAddAndUpdateUI(TrapEmailPane mailConfigPane, int mode){
		// The owner window is looked up from the pane, so the pane should already be inside a
		// window; SwingUtilities.windowForComponent returns null otherwise.
		super(SwingUtilities.windowForComponent(mailConfigPane), true);
		this.mailConfigPane = mailConfigPane;
		this.mode = mode;

		// buildUI must run first because initListener and init use jbtAddOrUpdate and jbtCancel,
		// which are assigned only in buildSouthPane; reversing the order would dereference null
		// buttons.
		this.buildUI();
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		this.initListener();
		this.init();
	}

	@Override
	public void initListener() {
		// The base class hook runs before the two button handlers are attached.
		super.initListener();
		jbtAddOrUpdate.addActionListener(this);
		jbtCancel.addActionListener(this);
	}

	/**
	 * 界面初始化
	 */
	@Override
	public void init(){
		switch(mode){
		case UPDATE_RECEIVER:
			this.setTitle(LanguageProSet.getInstance().getLanProperty("Edit Recipient Info"));
			jbtAddOrUpdate.setText(LanguageProSet.getInstance().getLanProperty("Edit"));
			// With no row selected, getSelectedRow returns -1, the block below is skipped, and the
			// dialog opens in edit mode with empty fields.
			int row = mailConfigPane.getMailTable().getSelectedRow();
			if(row >= 0){
				NTable mailTable = mailConfigPane.getMailTable();
				MailTableModel tableModel = (MailTableModel)mailTable.getModel();
				Object obj = tableModel.getReceiverInfoByRow(row);
				// The instanceof check also rejects a null entry, which likewise leaves the fields
				// blank.
				if(obj instanceof ReceiverInfo){
					ReceiverInfo receiverInfo = (ReceiverInfo)obj;
					this.setReceiverName(receiverInfo.getReceiverName());
					this.setReceiverEmail(receiverInfo.getReceiverEmail());
				}
			}
			break;
		case ADD_RECEIVER:
			this.setTitle(LanguageProSet.getInstance().getLanProperty("Add Recipient Info"));
			jbtAddOrUpdate.setText(LanguageProSet.getInstance().getLanProperty("Add"));
			break;
		// Any other mode value sets no title here and keeps the OK caption given in
		// buildSouthPane.
		default:
			break;
		}
	}

	@Override
	public NPanel buildCenterPane(){
		NPanel pane = super.buildCenterPane();
		pane.add(this.buildContentPane(), BorderLayout.CENTER);
		pane.add(this.buildSouthPane(), BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildContentPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One GridBagConstraints object is reused for all four cells; gridy changes only when each
		// label is placed, so each text field inherits its label's row.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// 收件人名称
		NLabel jlRecipientName = new NLabel(LanguageProSet.getInstance().getLanProperty("Recipient Name"), NLabel.LEFT);
		// Labels are fixed at 130x20 and fields at 150x20 so the two rows line up in matching
		// columns.
		jlRecipientName.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlRecipientName, c);

		jtfRecipientName = new NTextField(20);
		jtfRecipientName.setPreferredSize(new Dimension(150, 20));
		c.gridx = 1;
		pane.add(jtfRecipientName, c);

		// 收件人邮箱
		NLabel jlRecipientEmail = new NLabel(LanguageProSet.getInstance().getLanProperty("Recipient Email"), NLabel.LEFT);
		jlRecipientEmail.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlRecipientEmail, c);

		jtfRecipientEmail = new NTextField(20);
		jtfRecipientEmail.setPreferredSize(new Dimension(150, 20));
		c.gridx = 1;
		pane.add(jtfRecipientEmail, c);

		pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return pane;
	}

	/**
	 * 初始化按钮面板
	 * @return 按钮面板
	 */
	private NPanel buildSouthPane(){
		NPanel pane = new NPanel();
		// 确定按钮
		jbtAddOrUpdate = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		pane.add(jbtAddOrUpdate);
		
		// 取消按钮
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbtCancel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e){
		super.actionPerformed(e);
		Object o = e.getSource();
		if(o == jbtAddOrUpdate){
			ReceiverInfo receiverInfo = null;
			
			// Both texts are read once and used exactly as typed, with no trimming, for validation
			// and for the stored ReceiverInfo.
			String receiverName = this.getReceiverName();
			String receiverEmail = this.getReceiverEmail();
			
			NTable mailTable = mailConfigPane.getMailTable();
			MailTableModel tableModel = (MailTableModel)mailTable.getModel();
			
			switch(mode){
			case ADD_RECEIVER:
				// 判断参数是否合法，0 表示验证通过
				int result = this.validateValue(receiverName, receiverEmail, null);
				if(result == 0){
					receiverInfo = new ReceiverInfo();
					receiverInfo.setReceiverName(receiverName);
					receiverInfo.setReceiverEmail(receiverEmail);
					tableModel.addReceiverInfo(receiverInfo);
					// Disposing only after a successful add keeps the dialog and its input open
					// when validation fails.
					this.dispose();
				}
				break;
			case UPDATE_RECEIVER:
				// The selection is read again at confirm time rather than kept from init; if
				// nothing is selected now, the method returns and the dialog stays open without
				// saving.
				int selectedRow = mailConfigPane.getMailTable().getSelectedRow();
				if(selectedRow < 0){
					return;
				}
				Object obj = tableModel.getReceiverInfoByRow(selectedRow);
				if(obj instanceof ReceiverInfo){
					receiverInfo = (ReceiverInfo)obj;
					// 判断参数是否合法，0 表示验证通过
					result = this.validateValue(receiverName, receiverEmail, receiverInfo);
					if(result == 0){
						// The ReceiverInfo taken from the model is changed in place, and then that
						// same object and its row index are handed to updateReceiverInfo.
						receiverInfo.setReceiverName(receiverName);
						receiverInfo.setReceiverEmail(receiverEmail);
						tableModel.updateReceiverInfo(receiverInfo, selectedRow);
						this.dispose();
					}
				}
				break;
			default:
				break;
			}
		} else if(o == jbtCancel){
			// Cancel closes the dialog without touching the table.
			this.dispose();
		}
	}

	public String getReceiverName() {
		return jtfRecipientName.getText();
	}

	public void setReceiverName(String name) {
		this.jtfRecipientName.setText(name);
	}

	public String getReceiverEmail() {
		return jtfRecipientEmail.getText();
	}

	public void setReceiverEmail(String email) {
		this.jtfRecipientEmail.setText(email);
	}

	/**
	 * A no-argument overload, separate from setVisible(boolean): it sets up the dialog (400x180,
	 * not resizable, centred over mailConfigPane, disposed when its window is closed) and then
	 * shows it.
	 */
	public void setVisible(){
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(new Dimension(400, 180));
		this.setLocationRelativeTo(mailConfigPane);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 * 验证面板数据
	 * @param receiverName
	 * @param receiverEmail
	 * @param selectedReceiverInfo
	 * @return 验证结果，0 表示通过
	 */
	private int validateValue(String receiverName, String receiverEmail, ReceiverInfo selectedReceiverInfo){
		// Checks run against the model's current contents, so earlier adds and edits from this
		// session are included.
		NTable mailTable = mailConfigPane.getMailTable();
		MailTableModel tableModel = (MailTableModel)mailTable.getModel();
		
		@SuppressWarnings("unchecked")
		List<ReceiverInfo> receiverInfos = tableModel.getReceiverInfoList();
		// Any non-zero code blocks the save; only 1 (empty input) and EMAIL_RECEIVER_NAME_EXIST_ERROR
		// (duplicate name) produce a message, and other codes fail without one.
		int result = AlarmValidation.getInstance().validateEmailReceiverInfo(receiverName, receiverEmail, selectedReceiverInfo, receiverInfos);
		// Only the message is handled here; the caller decides what to do from the returned code.
		switch(result){
		case 1: // 输入为空
			MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case AlarmValidation.EMAIL_RECEIVER_NAME_EXIST_ERROR: // 收件人名称已存在
			MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Recipient Name Exist Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
		return result;
	}
}
