/*
 * Checkbox that keeps a shared list of loadable items in step with the user's ticks: when an
 * item's box changes, it marks the same-named entry in the UI's list as shown or hidden. When the
 * box is the select-all or duplicate-handling one, it pushes its state onto checkboxes inside the
 * matching panel. After every change it recounts shown entries and sets the select-all box to on,
 * off, or a partly-selected icon. Each instance registers itself as its own item listener at
 * construction, and all shared state lives in the LoadAgentDelegateContentBeansUI it is given.
 */
package com.cysavo.content.device.loadAndSave;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NPanel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

/**
 * 实现加载CheckBox部分的交互
 */

public class LoadDataCheckbox extends NCheckBox implements ItemListener {

	private static final long serialVersionUID = 1L;

	/**
	 * When null, the list update is skipped and only the source checks and recount run.
	 */
	private NameShowed nameShowed;

	private LoadAgentDelegateContentBeansUI loadUI = null;

	/**
	 * 构造方法
	 * 
	 * @param ui
	 * @param nameShowed
	 */
	public LoadDataCheckbox(LoadAgentDelegateContentBeansUI ui, NameShowed nameShowed) {
		this.loadUI = ui;
		this.nameShowed = nameShowed;
		initListener();
	}

	/**
	 * 初始化Listener
	 */
	private void initListener() {
		this.addItemListener(this);
	}

	/**
	 * 功能：事件处理方法，通过改变显示列表中数据项的"是否显示"属性值，达到更改显示列表的目的
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		List<NameShowed> allLoadData = loadUI.getAllLoadData();
		// 状态发生变化的的单选框为子项单选框
		if (nameShowed != null) {
			for (NameShowed showInfo : allLoadData) {
				// Matching is by name, so only the first entry with an equal name is updated; the
				// name must be non-null or equals throws.
				if (nameShowed.getName().equals(showInfo.getName())) {
					showInfo.setShow(isSelected());
					nameShowed.setShow(isSelected());
					break;
				}
			}
		}
		// 状态发生变化的控件是重复数据处理复选框或"全选"复选框
		Object o = e.getSource();
		if (o == loadUI.getSelectAllcheckBox()) {
			setCheckBoxStatus(loadUI.getLoadPane(), isSelected());
		} else if (o == loadUI.getReMuxCheckBox()) {
			setCheckBoxStatus(loadUI.getRemuxPane(), isSelected());
		}
		setSelectAllBoxStatus();
	}

	/**
	 * 设置全选复选框的状态
	 */
	private void setSelectAllBoxStatus() {
		int selected = 0;
		List<NameShowed> allLoadData = loadUI.getAllLoadData();
		for (int i = 0; i < allLoadData.size(); i++) {
			NameShowed show = allLoadData.get(i);
			if (show.isShow()) {
				selected++;
			}
		}
		// E.g. 3 entries with 2 shown falls to the last branch: the partial icon is set while the
		// selected state is left as it was.
		if (selected == 0) {
			loadUI.getSelectAllcheckBox().setSelected(false);
			loadUI.getSelectAllcheckBox().setIcon(null);
		} else if (selected == allLoadData.size()) {
			loadUI.getSelectAllcheckBox().setSelected(true);
			loadUI.getSelectAllcheckBox().setIcon(null);
		} else {
			loadUI.getSelectAllcheckBox().setIcon(ImageTools.N_LOAD_MORE_SELECTED_ICON);
		}
	}

	/**
	 * 功能：设置面板上复选框的"是否选定"属性值
	 * 
	 * @param pane
	 *            ：要设置复选框状态的面板
	 * @param status
	 *            ：目标状态
	 */
	private void setCheckBoxStatus(NPanel pane, boolean status) {
		if (pane != null) {
			for (int i = 0; i < pane.getComponentCount(); i++) {
				Component c = pane.getComponent(i);
				if (c instanceof NCheckBox) {
					NCheckBox checkbox = (NCheckBox) c;
					checkbox.setSelected(status);
					// The return ends only this call, so the first checkbox at each nesting level
					// is set; nested panels met earlier are still searched.
					return;
				}
				else if (c instanceof NPanel) {
					setCheckBoxStatus((NPanel) c, status);
				}
			}
		}
	}

}
