/*
 * Swing pane that shows and edits BISS output settings for a device: the BISS mode, the stream
 * source that feeds the BISS output, and a table of programs that can each be set to scramble or
 * descramble. Values come from a P5000BissInfoBean, either at construction or through the bean's
 * "bissInfos" property change, and are always applied on the event dispatch thread. Each time
 * values are shown, the source combo's items are first rebuilt from the bean's device, input and
 * board types, and then the first BISSInfo entry sets the mode, the source and the table rows.
 * User actions on the mode combo, the source combo and the apply and refresh buttons are passed to
 * a BissInfoHandle, which reads values back through getBissSource and getDescramblePrograms.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.BissInfoHandle;
import com.cysavo.app.content.agent5000P.contentui.model.P5000BissOutTableModel;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000BissServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class P5000BissInfoPane extends POutputInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives every user action from this pane and is created in initListener, so no events are
	 * handled before that call.
	 */
	private BissInfoHandle bissInfoHandle;

	private P5000BissInfoBean bissInfoBean = null;
	private P5000BissServiceIF bissServiceIF = null;

	private NComboBox jcbBissSource;
	private NTable bissProgramTable;

	/**
	 * Numeric source code of the last source shown or chosen, -1 until set; it uses the same codes
	 * as getBissSource (0, 1, 2, 4, 6).
	 */
	private int curBissSource = -1;

	public P5000BissInfoPane() {
		super();
	}

	/**
	 * @param bissInfoBean
	 * @param bissServiceIF
	 */
	public P5000BissInfoPane(P5000BissInfoBean bissInfoBean,
			P5000BissServiceIF bissServiceIF) {
		super();
		this.bissInfoBean = bissInfoBean;
		this.bissServiceIF = bissServiceIF;

		// initListener registers on the source combo, the mode combo and the buttons, so those
		// components must already exist when it runs; displayValues then fills them from the bean.
		buildUI();
		initListener();
		displayValues();
	}

	private void initListener() {
		bissInfoBean.addPropertyChangeListener(this);
		bissInfoHandle = new BissInfoHandle(this);

		jcbBissSource.addItemListener(this);

		jcbBissMode.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * A null bean leaves the pane empty, and any exception while reading or showing the values is
	 * printed rather than thrown to the constructor.
	 */
	private void displayValues() {
		if (bissInfoBean == null)
			return;

		try {
			List<BISSInfo> bissInfos = bissInfoBean.getBissInfos();
			displayBissInfos(bissInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NPanel buildOutputInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel bissPane = buildBissInfoPane();
		pane.add(bissPane, BorderLayout.CENTER);

		return pane;
	}

	@Override
	protected NPanel buildBissInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		NPanel bisssModeInfoPane = buildBissModeInfoPane();
		pane.add(bisssModeInfoPane, c);
		c.gridy = 1;
		NPanel programSourcePane = buildProgramSourcePane();
		pane.add(programSourcePane, c);
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	private NPanel buildBissModeInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		NPanel bissModePane = buildBissModePane();
		pane.add(bissModePane, c);
		NPanel bissOffPane = buildBissOffPane();
		NPanel biss1Pane = buildBiss1Pane();
		NPanel bissEPane = buildBissEPane();
		// Card layout that holds one settings panel per BISS mode; setBissMode shows a card by one
		// of these three names, so they must match exactly.
		bissValuePane = new NPanel();
		bissValuePane.setLayout(new CardLayout());
		bissValuePane.add(bissOffPane, "card with biss0 pane");
		bissValuePane.add(biss1Pane, "card with biss1 pane");
		bissValuePane.add(bissEPane, "card with bissE pane");
		c.gridx = 1;
		pane.add(bissValuePane, c);
		pane.setBorder(BorderFactory.createTitledBorder(""));

		return pane;
	}

	protected NPanel buildBissModePane() {
		NPanel pane = new NPanel();

		NLabel jlBissMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("BISS Mode"), SwingConstants.LEFT);
		jlBissMode.setPreferredSize(new Dimension(100, 20));
		pane.add(jlBissMode);
		// Item order fixes the index mapping used by setBissMode: index 0 is mode 0, index 1 is
		// mode 1 and index 2 is mode E (bean value 2).
		jcbBissMode = new NComboBox();
		jcbBissMode.setPreferredSize(new Dimension(120, 20));
		jcbBissMode.setActionCommand("biss mode");
		jcbBissMode.addItem("Mode 0");
		jcbBissMode.addItem("Mode 1");
		jcbBissMode.addItem("Mode E");
		pane.add(jcbBissMode);

		return pane;
	}

	private NPanel buildProgramSourcePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel biss1SourcePane = buildBissSourcePane();
		pane.add(biss1SourcePane, BorderLayout.NORTH);
		NScrollPane scrollPane = buildBissProgramPane();
		scrollPane.setPreferredSize(new Dimension(600, 300));

		pane.add(scrollPane, BorderLayout.CENTER);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Program Information")));

		return pane;
	}

	private NPanel buildBissSourcePane() {
		NPanel pane = new NPanel();
		NLabel jlBissSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("BISS Output Source"), SwingConstants.LEFT);
		jlBissSource.setPreferredSize(new Dimension(140, 20));
		pane.add(jlBissSource);
		jcbBissSource = new NComboBox();
		jcbBissSource.setPreferredSize(new Dimension(140, 20));
		// Initial items only; updateSource clears and rebuilds this list every time values are
		// shown. For other device types only "Tuner Input" is added here.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5003:
			jcbBissSource.addItem("ASI-1 Input");
			jcbBissSource.addItem("ASI-2 Input");

			break;
		case 5002:
		case 5004:
			jcbBissSource.addItem("ASI Input");

			break;
		}

		jcbBissSource.addItem("Tuner Input");
		pane.add(jcbBissSource);

		return pane;
	}

	private NScrollPane buildBissProgramPane() {
		bissProgramTable = new NTable();
		setTableProperty();
		NScrollPane scrollPane = new NScrollPane(bissProgramTable);

		return scrollPane;
	}

	private void setTableProperty() {
		P5000BissOutTableModel tableModel = new P5000BissOutTableModel();
		bissProgramTable.setModel(tableModel);
		// Column widths in pixels, each with its preferred width equal to its minimum, so columns
		// can grow but never shrink below these sizes.
		initColumnSize(0, 40, 40);
		initColumnSize(1, 200, 200);
		initColumnSize(2, 110, 110);
		initColumnSize(3, 65, 65);
		bissProgramTable.getColumnModel().getColumn(0)
				.setCellRenderer(new MyDefaultTableCellRenderer());
		bissProgramTable.getColumnModel().getColumn(2)
				.setCellRenderer(new MyDefaultTableCellRenderer());

		// The last column is edited through a combo box; getDescramblePrograms compares the cell
		// value with the text "Descramble", so these item strings must stay in sync with it.
		TableColumn tcSelect = bissProgramTable.getColumnModel().getColumn(3);
		NComboBox jcbSelect = new NComboBox();
		jcbSelect.addItem("Scramble");
		jcbSelect.addItem("Descramble");
		tcSelect.setCellEditor(new DefaultCellEditor(jcbSelect));
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize) {
		TableColumnModel tableColumnModel = bissProgramTable.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The source object identifies which control fired the event, so each control has to be
		// the same instance that initListener registered.
		Object o = e.getSource();
		if (o == jcbBissMode) {
			bissInfoHandle.bissModeChange();
		} else if (o == jbApply) {
			bissInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			bissInfoHandle.refreshAction();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// Only the SELECTED half of a selection change is forwarded; the DESELECTED event for the
		// old item is ignored, so the handler runs once per change.
		if (o == jcbBissSource && stateChange == ItemEvent.SELECTED) {
			bissInfoHandle.sourceStateChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.
	 * PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		// Other property names from the bean are ignored; the new value is cast to a BISSInfo list
		// without checking.
		if (o != null && propertyName != null
				&& o instanceof P5000BissInfoBean) {
			if ("bissInfos".equals(propertyName)) {
				List<BISSInfo> bissInfos = (List<BISSInfo>) newValue;
				displayBissInfos(bissInfos);
			}
		}
	}

	private void displayBissInfos(final List<BISSInfo> bissInfos) {
		try {
			// Called off the event dispatch thread, the method posts itself to run later on that
			// thread, where the first branch runs; the catch here then covers only the scheduling.
			if (SwingUtilities.isEventDispatchThread()) {
				// The source list is rebuilt before setBissSource runs, so the selection is made
				// from the items valid for the current device and input.
				updateSource();
				setBissInfos(bissInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayBissInfos(bissInfos);
					}

				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBissInfos(List<BISSInfo> bissInfos) {
		// Only the first entry is used; an empty list throws, and the exception is caught and
		// printed in displayBissInfos. The descramble mapping is passed to the table model before
		// the program rows are loaded.
		BISSInfo bissInfo = bissInfos.get(0);
		setBissMode(bissInfo.getBissMode());
		setDescramblePns(bissInfo);
		setBissSource(bissInfo.getSource());
		setBissProgramInfos(bissInfo.getProgramInfos());
	}

	@Override
	protected void setBissMode(int bissMode) {
		// -1 disables the mode combo. Values other than 0 to 2 are stored in curBissMode but leave
		// the selection and the visible card unchanged while re-enabling the combo.
		if (bissMode == -1) {
			jcbBissMode.setEnabled(false);
		} else {
			curBissMode = bissMode;
			switch (bissMode) {
			case 0:
				jcbBissMode.setSelectedIndex(0);
				showBissInfoUi("card with biss0 pane");
				break;
			case 1:
				jcbBissMode.setSelectedIndex(1);
				showBissInfoUi("card with biss1 pane");
				break;
			case 2:
				jcbBissMode.setSelectedIndex(2);
				showBissInfoUi("card with bissE pane");
				break;

			}
			jcbBissMode.setEnabled(true);
		}
	}

	/**
	 * Maps the selected item text to a source code: "ASI Input" or "ASI-1 Input" gives 0, "ASI-2
	 * Input" gives 4, tuner, "E3_G.703" and "DS3" inputs give 1, "IP Input" gives 2, and any other
	 * text, such as "Remux Input", gives 6. A disabled combo gives -1.
	 */
	public int getBissSource() {
		int selBissSource = -1;
		if (jcbBissSource.isEnabled()) {
			String selItem = (String) jcbBissSource.getSelectedItem();
			if (selItem.equals("ASI Input") || selItem.equals("ASI-1 Input"))
				selBissSource = 0;
			else if (selItem.equals("ASI-2 Input"))
				selBissSource = 4;
			else if (selItem.equals("Tuner Input")
					|| selItem.equals("E3_G.703 Input")
					|| selItem.equals("DS3 Input"))
				selBissSource = 1;
			else if (selItem.equals("IP Input"))
				selBissSource = 2;
			else
				selBissSource = 6;
		}
		return selBissSource;
	}

	private void setBissSource(int bissSource) {
		// A negative code disables the combo and leaves curBissSource unchanged. Otherwise the
		// code selects the matching item by text, and it selects nothing when no branch matches
		// the device or input type.
		if (bissSource < 0)
			jcbBissSource.setEnabled(false);
		else {
			curBissSource = bissSource;
			int deviceType = getDeviceType();
			int inputType;
			int externalBoardType;
			switch (bissSource) {
			case 0:
				switch (deviceType) {
				case 5000:
				case 5003:
					jcbBissSource.setSelectedItem("ASI-1 Input");
					break;
				case 5002:
				case 5004:
					jcbBissSource.setSelectedItem("ASI Input");
					break;
				}
				break;
			case 4:
				switch (deviceType) {
				case 5000:
				case 5003:
					jcbBissSource.setSelectedItem("ASI-2 Input");
					break;
				}
				break;
			case 1:
				inputType = getInputType();
				switch (inputType) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 8:
				case 9:
				case 65541:
					jcbBissSource.setSelectedItem("Tuner Input");
					break;
				case 7:
					jcbBissSource.setSelectedItem("E3_G.703 Input");
					break;
				case 4:
					jcbBissSource.setSelectedItem("DS3 Input");
					break;
				}
				break;
			case 2:
				externalBoardType = getExternalBoardType();
				if (externalBoardType >= 0) {
					// The low byte of the board type is the input definition and bit 16 is the
					// define-board flag; for example, 0x00010003 gives flag 3 and define flag 1,
					// which selects "IP Input", as does any value whose low byte is 2.
					int externalBoardTypeFlag = (externalBoardType & 0x000000FF);// input
																					// definition
					int defineTypeFlag = (externalBoardType & 0x00010000) >> 16;// define
																				// board
					if (externalBoardTypeFlag == 2) {
						jcbBissSource.setSelectedItem("IP Input");
					} else if (externalBoardTypeFlag == 3
							&& defineTypeFlag == 1) {
						jcbBissSource.setSelectedItem("IP Input");
					}
				}
				break;
			case 6:
				jcbBissSource.setSelectedItem("Remux Input");
				break;
			}
			jcbBissSource.setEnabled(true);
		}
	}

	public int getCurBissSource() {
		return curBissSource;
	}

	public void setCurBissSource(int curBissSource) {
		this.curBissSource = curBissSource;
	}

	public void displayBissProgramInfos(List<ProgramInfo> bissProgramInfos) {
		// Reuses the descramble mapping from the bean's first BISSInfo with a new program list;
		// like setBissInfos it sets the mapping before the rows and throws on an empty list.
		List<BISSInfo> bissInfos = bissInfoBean.getBissInfos();
		BISSInfo bissInfo = bissInfos.get(0);
		setDescramblePns(bissInfo);
		setBissProgramInfos(bissProgramInfos);
	}

	/**
	 * @param bissProgramInfos
	 */
	private void setBissProgramInfos(List<ProgramInfo> bissProgramInfos) {
		// The superclass list gets its own copy of the entries, and the table model is cleared
		// before the new rows are loaded so no earlier rows remain.
		curBissProgramList.clear();
		for (ProgramInfo programInfo : bissProgramInfos)
			curBissProgramList.add(programInfo);

		P5000BissOutTableModel tableModel = (P5000BissOutTableModel) bissProgramTable
				.getModel();
		tableModel.clear();
		tableModel.setBissProgramInfos(bissProgramInfos);
	}

	private void setDescramblePns(BISSInfo bissInfo) {
		P5000BissOutTableModel tableModel = (P5000BissOutTableModel) bissProgramTable
				.getModel();
		List<AgentPNInfoMapping> descramblePns = bissInfo.getDescramblePns();
		tableModel.setDescramblePns(descramblePns);
	}

	/**
	 * Collects the old program number of each table row whose last column reads "Descramble", in
	 * row order; for example, rows 0 and 2 marked with old numbers 101 and 205 give {101, 205},
	 * and no marked rows give an empty array.
	 */
	public int[] getDescramblePrograms() {
		ArrayList<Integer> tmpDescramblePns = new ArrayList<Integer>();
		P5000BissOutTableModel tableModel = (P5000BissOutTableModel) bissProgramTable
				.getModel();
		for (int i = 0; i < tableModel.getRowCount(); i++)
			if ("Descramble".equals(tableModel.getDescramblePrograms(i))) {
				ProgramInfo programInfo = tableModel.getSelectedInfo(i);
				int oldPn = programInfo.getOldProgramNumber();
				tmpDescramblePns.add(oldPn);
			}
		tmpDescramblePns.trimToSize();
		int[] programs = new int[tmpDescramblePns.size()];
		for (int i = 0; i < tmpDescramblePns.size(); i++)
			programs[i] = tmpDescramblePns.get(i);
		return programs;
	}

	private void updateSource() {
		int deviceType = getDeviceType();
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();
		int functionSelection = bissInfoBean.getFunctionSelection();
		int muxSwitch = bissInfoBean.getMuxSwitch();

		// curBissSource starts at 1 and becomes 0 when the input type has no tuner-type entry, but
		// device type 3500 forces it back to 1. Items are added in a fixed order: the tuner-type
		// input first, then ASI inputs, then IP, then Remux.
		jcbBissSource.removeAllItems();

		curBissSource = 1;
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			jcbBissSource.addItem("Tuner Input");
			break;
		case 7:
			jcbBissSource.addItem("E3_G.703 Input");
			break;
		case 4:
			jcbBissSource.addItem("DS3 Input");
			break;
		default:
			curBissSource = 0;
			break;
		}
		switch (deviceType) {
		case 3500:
			curBissSource = 1;
			break;
		case 5000:
		case 5003:
			jcbBissSource.addItem("ASI-1 Input");
			jcbBissSource.addItem("ASI-2 Input");
			break;
		case 5002:
		case 5004:
			jcbBissSource.addItem("ASI Input");
			break;
		}

		// A negative board type adds no IP entry; otherwise the same mask test as in setBissSource
		// decides whether "IP Input" is offered.
		if (externalBoardType >= 0) {
			int externalBoardTypeFlag = (externalBoardType & 0x000000FF);// input
																			// definition
			int defineTypeFlag = (externalBoardType & 0x00010000) >> 16;// define
																		// board

			if (externalBoardTypeFlag == 2) {
				jcbBissSource.addItem("IP Input");
			} else if (externalBoardTypeFlag == 3
					&& defineTypeFlag == 1) {
				jcbBissSource.addItem("IP Input");
			}
		}
		// "Remux Input" is offered only when the bean's function selection and mux switch both
		// equal 1.
		if (functionSelection == 1
				&& muxSwitch == 1) {
			jcbBissSource.addItem("Remux Input");
		}
	}

	public P5000BissInfoBean getBissInfoBean() {
		return bissInfoBean;
	}

	public P5000BissServiceIF getBissServiceIF() {
		return bissServiceIF;
	}

	/**
	 * These three getters read through bissInfoBean, so they fail if the pane was built with the
	 * no-argument constructor.
	 */
	private int getDeviceType() {
		return bissInfoBean.getDeviceType();
	}

	private int getInputType() {
		return bissInfoBean.getInputType();
	}

	private int getExternalBoardType() {
		return bissInfoBean.getExternalBoardType();
	}

}
