/*
 * Process-wide skin settings held in one shared instance: the current skin colour, and
 * changeColor. changeColor writes a white base palette, then the skin colour, into many UIManager
 * keys, and finally refreshes one window's component tree. Components read those keys when their
 * UI is rebuilt, and NTextField also calls generationSkinBorder with getCurrentColor to recolour
 * its own border. Components built later pick up the new keys; open windows other than the one
 * passed in are not refreshed by changeColor.
 */
package com.pc.common.ui.tools;

import com.pc.common.ui.listener.NTableHeaderTableCellRenderer;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 *
 *皮肤工具类
 */
public class SkinTools {
	/**
	 * The instance is created during class initialisation, so getInstance needs no locking and
	 * every caller shares one current colour.
	 */
	private static final SkinTools skinTools=new SkinTools();
	
	public static SkinTools getInstance(){
		return skinTools;
	}
	
	/**
	 * The default skin colour is RGB 0,100,200. The UI test passes it back to changeColor when no
	 * skin has been chosen.
	 */
	private Color currentColor=new Color(0,100,200);

	public Color getCurrentColor() {
		return currentColor;
	}

	/**
	 * This only stores the colour; the UIManager keys change only through changeColor.
	 */
	public void setCurrentColor(Color currentColor) {
		this.currentColor = currentColor;
	}
	
	/**
	 * 默认的组件的属性
	 */
	private void defaultComponentAttribute(){
	     //设置文本框背景
		 UIManager.put("TextField.background", Color.WHITE);
	     //标签背景
	     UIManager.put("Label.background", Color.WHITE);
	     //按钮背景
	     UIManager.put("Button.background", Color.WHITE);
	     //面板背景
	     UIManager.put("Panel.background", Color.WHITE);
	     //表格背景
	     UIManager.put("Table.background", Color.WHITE);
	     //滚动面板视图背景
	     UIManager.put("Viewport.background", Color.WHITE);
	     //树背景
	     UIManager.put("Tree.background", Color.WHITE);
	     //多选菜单条背景
	     UIManager.put("CheckBoxMenuItem.background", Color.WHITE);
	     //下拉框背景
	     UIManager.put("ComboBox.background", Color.WHITE);
	     //列表背景
	     UIManager.put("List.background", Color.WHITE);
	     //菜单背景
	     UIManager.put("Menu.background", Color.WHITE);
	     //弹出菜单背景
	     UIManager.put("PopupMenu.background", Color.WHITE);
	     //多选框背景
	     UIManager.put("CheckBox.background", Color.WHITE);
	     //滚动面板背景
	     UIManager.put("ScrollPane.background", Color.WHITE);
	     //编辑板背景
	     UIManager.put("EditorPane.background", Color.WHITE);
	     //文本区背景
	     UIManager.put("TextArea.background", Color.WHITE);
	     //菜单条背景
	     UIManager.put("MenuBar.background", Color.WHITE);
	     //密码框背景
	     UIManager.put("PasswordField.background", Color.WHITE);
	     //单选按钮背景
	     UIManager.put("RadioButton.background", Color.WHITE);
	     //微调输入框背景
	     UIManager.put("Spinner.background", Color.WHITE);
	     //菜单项背景
	     UIManager.put("MenuItem.background", Color.WHITE);
	     //桌面背景
	     UIManager.put("Desktop.background", Color.WHITE);
	     //工具提示背景
	     UIManager.put("ToolTip.background", Color.WHITE);
	     //工具条背景
	     UIManager.put("ToolBar.background", Color.WHITE);
	     //颜色选择器背景
	     UIManager.put("ColorChooser.background", Color.WHITE);
	     //分割面板背景
	     UIManager.put("SplitPane.background", Color.WHITE);
	     //分隔符背景
	     UIManager.put("Separator.background", Color.WHITE);
	     //滑块背景
	     UIManager.put("Slider.background", Color.WHITE);
	     //切换按钮背景
	     UIManager.put("ToggleButton.background", Color.WHITE);
	     //选项面板背景
	     UIManager.put("OptionPane.background", Color.WHITE);
	     //编辑区背景
	     UIManager.put("EditorPane.background", Color.WHITE);
	     //进度条背景
	     UIManager.put("ProgressBar.background", Color.WHITE);
	     //标题边框标题颜色
	     UIManager.put("TitledBorder.titleColor", Color.BLACK);
	     
	     //多选菜单条文字选择
	     UIManager.put("CheckBoxMenuItem.selectionForeground", Color.BLACK);
	     //菜单项文字选择
	     UIManager.put("MenuItem.selectionForeground", Color.BLACK);
	     //文本区文字选择
	     UIManager.put("TextArea.selectionForeground", Color.BLACK);
	     //编辑区文字选择
	     UIManager.put("EditorPane.selectionForeground", Color.BLACK);
	     //格式化文本框文字选择
	     UIManager.put("FormattedTextField.selectionForeground", Color.BLACK);
	     //文本面板文字选择
	     UIManager.put("TextPane.selectionForeground", Color.BLACK);
	     //文本框文字选择
	     UIManager.put("TextField.selectionForeground", Color.BLACK);
	     //列表文字选择
	     UIManager.put("List.selectionForeground", Color.BLACK);
	     //下拉框文字选择
	     UIManager.put("ComboBox.selectionForeground", Color.BLACK);
	     //选择文字树
	     UIManager.put("Tree.selectionForeground", Color.BLACK);
	     //表格文字选择
	     UIManager.put("Table.selectionForeground", Color.BLACK);
	     //单选菜单按钮文字选择
	     UIManager.put("RadioButtonMenuItem.selectionForeground", Color.BLACK);
	     //表头文字
	     UIManager.put("TableHeader.foreground", Color.BLACK);
	     //表头焦点单元格文字颜色
	     UIManager.put("TableHeader.focusCellForeground", Color.BLACK);
	     
	     
	}
	
	/**
	 * 整体换肤
	 */
	public void changeColor(Window window,Color color){
		// The white base runs first so that the skin keys below win where both touch one key. For
		// example, Separator.background is first set white and then set to the skin colour further
		// down.
		defaultComponentAttribute();
		
		// The colour is stored before the refresh at the end, because NTextField.updateUI reads
		// getCurrentColor while it rebuilds its border.
		setCurrentColor(color);

		// These literal keys duplicate NUIConstant values. NColorPanel.foreground and the three
		// NScrollPane keys are not set here.
		UIManager.put("NColorPanel.background", color);
		UIManager.put("NColorPanel.borderColor", color);

		UIManager.put("NButton.background", color);
		UIManager.put("NButton.foreground", color);
		UIManager.put("NButton.borderColor", color);
		
		UIManager.put("NScrollBarUI.background", color);
		UIManager.put("NScrollBarUI.foreground", color);
		
		UIManager.put("NLable.background", color);
		UIManager.put("NLable.borderColor", color);
		
		UIManager.put("Separator.background", color);
		
		
		// Each call creates a new renderer. NTableHeader.updateUI keeps a renderer it already has,
		// so only headers without one, and headers built later through createDefaultRenderer, take
		// this object, and they all share it until the next call.
		UIManager.put("NTableHeader.headerTableCellRenderer", new NTableHeaderTableCellRenderer());

		UIManager.put("Tree.line", color);
		UIManager.put("Tree.dropLineColor", color);
		UIManager.put("Tree.hash", color);
		UIManager.put("Tree.selectionBorderColor", color);
	    // Selected rows of trees, tables, lists and text show the skin colour behind black text,
	    // because the base palette set every selectionForeground to black.
	    UIManager.put("Tree.selectionBackground", color);
	    
	    UIManager.put("Table.dropLineColor", color);
	    UIManager.put("Table.selectionBackground", color);
	    UIManager.put("Table.gridColor", color);
	    
	    UIManager.put("TextField.selectionBackground", color);
	    UIManager.put("CheckBoxMenuItem.selectionBackground", color);
	    UIManager.put("PasswordField.selectionBackground", color);
	    UIManager.put("RadioButtonMenuItem.selectionBackground", color);
	    UIManager.put("Menu.selectionBackground", color);
	    UIManager.put("MenuItem.selectionBackground", color);
	    UIManager.put("TextArea.selectionBackground", color);
	    UIManager.put("TextPane.selectionBackground", color);
	    UIManager.put("FormattedTextField.selectionBackground", color);
	    UIManager.put("List.selectionBackground", color);
	    UIManager.put("ComboBox.selectionBackground", color);
	    
	    UIManager.put("ProgressBar.foreground", color);
	    // NTableHeaderTableCellRenderer reads this key on each paint, and the base palette leaves
	    // TableHeader.foreground black.
	    UIManager.put("TableHeader.background", color);
	    
	    // One 1 px matte border in the skin colour is shared by the keys below; only PopupMenu
	    // gets a raised bevel in the same colour.
	    Border border=BorderFactory.createMatteBorder(1,1,1,1, color);
	    UIManager.put("ProgressBar.border", border);
	    UIManager.put("Menu.border", border);
	    UIManager.put("MenuItem.border", border);	    
	    UIManager.put("PopupMenu.border", BorderFactory.createBevelBorder(BevelBorder.RAISED, color, color));
	    UIManager.put("ScrollPane.border", border);
	    UIManager.put("RootPane.questionDialogBorder", border);
	    UIManager.put("RootPane.colorChooserDialogBorder", border);
	    UIManager.put("RootPane.frameBorder", border);
	    UIManager.put("RootPane.plainDialogBorder", border);
	    UIManager.put("RootPane.fileChooserDialogBorder", border);
	    UIManager.put("RootPane.informationDialogBorder", border);
	    UIManager.put("RootPane.errorDialogBorder", border);
	    UIManager.put("RootPane.warningDialogBorder", border);
	    
	    UIManager.put("Separator.shadow", color);
	    UIManager.put("Separator.highlight", color);
		
		// This rebuilds the UI of the window and everything under it, so each component reloads
		// the keys just written. With a throwaway window, as in the UI test, only the UIManager
		// entries and the current colour take effect.
		SwingUtilities.updateComponentTreeUI(window);
	}
	
	/**
	 * A matte or line border comes back as a new border in borderColor with the same insets or
	 * thickness. A TitledBorder has its inner matte border replaced in place and is returned as
	 * the same object with its title kept. Any other border, null included, is returned unchanged.
	 * For example, a 0,0,1,0 matte underline stays an underline in the new colour.
	 */
	public Border generationSkinBorder(Border border,final Color borderColor){
		if(border instanceof MatteBorder){
			MatteBorder matteBorder=(MatteBorder)border;
			Insets borderInsets=matteBorder.getBorderInsets();
			// The widths come from getBorderInsets() and the tile icon is ignored, so a matte
			// border made from an icon becomes a solid colour with the same widths.
			return BorderFactory.createMatteBorder(borderInsets.top, borderInsets.left,  borderInsets.bottom, borderInsets.right, borderColor);
		}else if(border instanceof TitledBorder){
			TitledBorder t=(TitledBorder)border;
			Border b=t.getBorder();
			if(b instanceof MatteBorder){
				MatteBorder matteBorder=(MatteBorder)b;
				Insets borderInsets=matteBorder.getBorderInsets();
				matteBorder=BorderFactory.createMatteBorder(borderInsets.top, borderInsets.left,  borderInsets.bottom, borderInsets.right, borderColor);
				// The TitledBorder object itself is changed, so every component holding this same
				// object shows the new colour.
				t.setBorder(matteBorder);
			}
			// A TitledBorder whose inner border is not a matte border, a line border for example,
			// is returned untouched.
			return t;
		}else if(border instanceof LineBorder){
			LineBorder lineBorder=(LineBorder)border;
			// Only colour and thickness are carried over, so a rounded-corner LineBorder comes
			// back with square corners.
			return BorderFactory.createLineBorder(borderColor, lineBorder.getThickness());
		}
		return border;
	}
}
