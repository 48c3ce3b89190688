/*
 * Swing dialog for choosing a font family, style and size from three single-selection lists, with
 * a preview label showing the combined font. Each constructor runs buildUI, initListener and init
 * in that order. Selection changes go through valueChanged, which copies the choice into read-only
 * text fields and rebuilds the preview font. The flag field is shared by setCurrentFont,
 * actionPerformed and getFont: it stops the preview from being rebuilt while a font is being
 * preselected, and later marks that Apply was pressed. showDialog opens the dialog and returns
 * getFont, which is the preview font after Apply and null otherwise.
 */
package com.cysavo.common.ui.tools;

import com.cysavo.common.tools.FontChangeTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JFontSettingDialog <br/>
 * 
 */
@SuppressWarnings("all")
public class JFontSettingDialog extends JDialog implements ActionListener, ListSelectionListener {

	/** serialVersionUID **/
	private static final long serialVersionUID = 1L;
	/** 应用按钮 **/
	private JButton jbtApply;
	/** 默认按钮 **/
	private JButton jbtDefault;
	/** 取消按钮 **/
	private JButton jbtCancel;

	/** 字体名称文本框 **/
	private JTextField jtfFontName;
	/** 字体风格文本框 **/
	private JTextField jtfFontStyle;
	/** 字体大小文本框 **/
	private JTextField jtfFontSize;

	/** 字体名称列表 **/
	private JList fontNameList;
	/** 字体风格列表 **/
	private JList fontStyleList;
	/** 字体大小列表 **/
	private JList fontSizeList;

	/** 预览文本标签 **/
	private JLabel jlbFontShow;

	/** 已应用或正在设置初始字体时为true，此时不刷新预览 **/
	private boolean flag = false;

	/**
	 * constructor
	 * 
	 */
	public JFontSettingDialog(Window window) {
		// buildUI must come first, because initListener and init use the buttons and lists that it
		// creates.
		super(window);
		this.buildUI();
		this.initListener();
		this.init();
	}

	/**
	 * The modal argument decides whether setVisible blocks the caller, which showDialog depends
	 * on.
	 */
	public JFontSettingDialog(Window owner, String title, boolean modal) {
		super(owner);
		this.setTitle(title);
		this.setModal(modal);
		this.buildUI();
		this.initListener();
		this.init();
	}

	/**
	 * initListener<br/>
	 * initializing listener.
	 */
	private void initListener() {
		// One listener (this dialog) handles all three buttons and all three lists, so the
		// handlers tell them apart by comparing the event source.
		jbtApply.addActionListener(this);
		jbtDefault.addActionListener(this);
		jbtCancel.addActionListener(this);

		fontNameList.addListSelectionListener(this);
		fontStyleList.addListSelectionListener(this);
		fontSizeList.addListSelectionListener(this);
	}

	/**
	 * init<br/>
	 * 初始化对象
	 */
	private void init() {
		// The names come from the fonts installed where the dialog runs, so the list differs from
		// machine to machine.
		final String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		fontNameList.setListData(fontNames);
		// The list order must match the java.awt.Font style constants, because a list index is
		// used as the style value. For example, index 3 ("BOLD_ITALIC") gives Font.BOLD |
		// Font.ITALIC = 1 | 2 = 3.
		final String[] fontStyles = { "PLAIN", "BOLD", "ITALIC", "BOLD_ITALIC" };
		fontStyleList.setListData(fontStyles);
		// Sizes are stored as strings: valueChanged parses them with Integer.parseInt, and
		// setCurrentFont finds them by string equality.
		final String[] fontSizes = { "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "22", "24", "26", "28" };
		fontSizeList.setListData(fontSizes);
	}

	/**
	 * buildUI<br/>
	 * 构建界面
	 */
	private void buildUI() {
		this.setTitle("Set Font");
		this.setLayout(new BorderLayout());
		// The panel holding the Apply, Default and Cancel buttons goes on the east side, to the
		// right of the lists and preview.
		this.add(this.buildCenterPane(), BorderLayout.CENTER);
		// 应用按钮、默认按钮、取消按钮
		this.add(this.buildWestPane(), BorderLayout.EAST);
		this.setSize(new Dimension(500, 300));
	}

	/**
	 * buildCenterPane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildCenterPane() {
		JPanel pane = new JPanel();
		pane.setLayout(new FlowLayout());
		pane.add(this.buildFontNamePane());
		pane.add(this.buildFontStyleSizePane());
		return pane;
	}

	/**
	 * buildFontNamePane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildFontNamePane() {
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// fontname
		JLabel jlbFontName = new JLabel("Font Name");
		jlbFontName.setPreferredSize(new Dimension(150, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlbFontName, c);

		jtfFontName = new JTextField();
		jtfFontName.setEditable(false);
		jtfFontName.setPreferredSize(new Dimension(150, 25));
		c.gridy = 1;
		pane.add(jtfFontName, c);

		fontNameList = new JList();
		// 设置font不能多选，若面板上字体都选中，预览就显示乱了
		fontNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jspane = new JScrollPane(fontNameList);
		jspane.setPreferredSize(new Dimension(150, 190));
		c.gridy = 2;
		pane.add(jspane, c);
		return pane;
	}

	/**
	 * buildFontStyleSizePane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildFontStyleSizePane() {
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// 字体风格和字体大小的布局
		JPanel pane1 = new JPanel();
		pane1.setLayout(new FlowLayout());
		pane1.add(this.buildFontStylePane());
		pane1.add(this.buildFontSizePane());
		c.gridx = 0;
		c.gridy = 0;
		pane.add(pane1, c);

		// 预览字体的布局
		c.gridy = 1;
		pane.add(this.buildPreviewPane(), c);

		return pane;
	}

	/**
	 * buildFontStylePane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildFontStylePane() {
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// fontstyle
		JLabel jlbFontStyle = new JLabel("Font Style");
		jlbFontStyle.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlbFontStyle, c);

		jtfFontStyle = new JTextField();
		jtfFontStyle.setEditable(false);
		jtfFontStyle.setPreferredSize(new Dimension(100, 25));
		c.gridy = 1;
		pane.add(jtfFontStyle, c);

		fontStyleList = new JList();
		// 设置font不能多选，若面板上字体都选中，预览就显示乱了
		fontStyleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jspane = new JScrollPane(fontStyleList);
		c.gridy = 2;
		jspane.setPreferredSize(new Dimension(100, 110));
		pane.add(jspane, c);

		return pane;
	}

	/**
	 * buildFontSizePane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildFontSizePane() {
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// fontsize
		JLabel jlbFontSize = new JLabel("Font Size");
		jlbFontSize.setPreferredSize(new Dimension(70, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlbFontSize, c);

		jtfFontSize = new JTextField();
		jtfFontSize.setEditable(false);
		jtfFontSize.setPreferredSize(new Dimension(70, 25));
		c.gridy = 1;
		pane.add(jtfFontSize, c);

		fontSizeList = new JList();
		// 设置font不能多选，若面板上字体都选中，预览就显示乱了
		fontSizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jspane = new JScrollPane(fontSizeList);
		jspane.setPreferredSize(new Dimension(70, 110));
		c.gridy = 2;
		pane.add(jspane, c);
		return pane;
	}

	/**
	 * buildPreviewPane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildPreviewPane() {
		JPanel pane = new JPanel();
		// 预览字体是放在面板的
		jlbFontShow = new JLabel();
		jlbFontShow.setBorder(BorderFactory.createLoweredBevelBorder());
		jlbFontShow.setHorizontalAlignment(SwingConstants.CENTER);
		jlbFontShow.setText("ABC");
		jlbFontShow.setPreferredSize(new Dimension(170, 70));
		pane.add(jlbFontShow);
		return pane;
	}

	/**
	 * buildWestPane<br/>
	 * 
	 * @return panel
	 */
	private JPanel buildWestPane() {
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		pane.add(new JLabel(" "));

		// 应用按钮、默认按钮、取消按钮
		// 应用按钮
		jbtApply = new JButton("Apply");
		jbtApply.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbtApply, c);

		// 默认按钮
		jbtDefault = new JButton("Default");
		jbtDefault.setPreferredSize(new Dimension(100, 25));
		c.gridy = 1;
		pane.add(jbtDefault, c);

		// 取消按钮
		jbtCancel = new JButton("Cancel");
		jbtCancel.setPreferredSize(new Dimension(100, 25));
		c.gridy = 2;
		pane.add(jbtCancel, c);

		// Blank labels add rows below the three buttons. This makes the grid taller, so the
		// buttons sit higher in the side panel instead of centred.
		c.gridy = 3;
		pane.add(new JLabel("    "), c);
		c.gridy = 4;
		pane.add(new JLabel("    "), c);
		c.gridy = 5;
		pane.add(new JLabel("    "), c);
		return pane;
	}

	/**
	 * main<br/>
	 * test.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// test
		JFontSettingDialog jFontSettingDialog = new JFontSettingDialog(null);
		// Setting the dialog's own font does not select anything in the lists or change the
		// preview.
		jFontSettingDialog.setFont(FontChangeTools.getInstance().getUseFont());
		jFontSettingDialog.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Setting flag before closing is what makes getFont return the preview font instead of
		// null.
		if (o == jbtApply) {
			flag = true;
			this.dispose();
		} else if (o == jbtDefault) {
			// Selects the default font in the lists and shows it in the preview.
			this.setCurrentFont(FontChangeTools.getInstance().getDefaultFont());
		} else if (o == jbtCancel) {
			// flag stays false here, so after Cancel getFont returns null. This assumes no Apply
			// came before, and setCurrentFont has reset flag by the time it returns.
			this.dispose();
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// 做的动作有三个
		// 1.根据选中的字体，进行字体的预览
		// 2.更改jtextfield
		// 3.可视化
		JList o = (JList) e.getSource();
		// The source is matched against each list so that only the matching read-only text field
		// is updated.
		if (o == this.fontNameList) {
			this.jtfFontName.setText(this.fontNameList.getSelectedValue().toString());
		} else if (o == this.fontStyleList) {
			this.jtfFontStyle.setText(this.fontStyleList.getSelectedValue().toString());
		} else if (o == this.fontSizeList) {
			this.jtfFontSize.setText(this.fontSizeList.getSelectedValue().toString());
		}

		// While setCurrentFont is running (flag true), scrolling and the preview are skipped,
		// because setCurrentFont scrolls through setSelectedValue and sets the preview font
		// itself.
		if (!flag) {
			o.scrollRectToVisible(o.getCellBounds(o.getSelectedIndex(), o.getSelectedIndex()));
			Object selectedName = this.fontNameList.getSelectedValue();
			String fontName = selectedName == null ? null : selectedName.toString();
			// The style is read as the selected index, not the text, since the indexes 0 to 3 are
			// the Font style values.
			int fontStyle = this.fontStyleList.getSelectedIndex();
			Object fontSize = this.fontSizeList.getSelectedValue();
			// The preview changes only when a name, a style and a size are all selected. A partial
			// selection leaves the last preview font in place.
			if ((fontName != null) && !fontName.equals("") && (fontStyle != -1) && (fontSize != null)) {
				// Example: "Serif", index 1 and "14" give new Font("Serif", Font.BOLD, 14).
				Font f = new Font(fontName, fontStyle, Integer.parseInt(fontSize.toString()));
				this.jlbFontShow.setFont(f);
			}
		}
	}

	public void setCurrentFont(Font f) {
		// 设置字体
		flag = true;
		// The family is trimmed so it matches the installed family names held in the list.
		this.fontNameList.setSelectedValue(f.getFamily().trim(), true);
		this.fontStyleList.setSelectedIndex(f.getStyle());
		// The size is turned into a string so that equality matches one of the size entries in the
		// list.
		this.fontSizeList.setSelectedValue(f.getSize() + "", true);
		this.jlbFontShow.setFont(f);
		flag = false;
	}

	@Override
	public Font getFont() {
		// flag is true only after Apply, and setCurrentFont cannot be running at this point. So a
		// non-null result means the user accepted the preview font.
		if (flag) {
			return this.jlbFontShow.getFont();
		} else {
			return null;
		}
	}

	public static Font showDialog(Component c, String title, boolean modal, Font initFont) {
		Window owner = SwingUtilities.windowForComponent(c);
		JFontSettingDialog dialog = new JFontSettingDialog(owner, title, modal);
		// With no initial font, the lists start with nothing selected and the preview shows the
		// label's default font.
		if (initFont != null) {
			dialog.setCurrentFont(initFont);
		}
		dialog.setLocationRelativeTo(c);
		// For a modal dialog this call blocks until Apply or Cancel closes it. A non-modal dialog
		// returns at once, so the next line reads flag before the user has chosen anything.
		dialog.setVisible(true);
		// Returns the applied font, or null if the dialog was cancelled or is still open.
		return dialog.getFont();
	}
}
