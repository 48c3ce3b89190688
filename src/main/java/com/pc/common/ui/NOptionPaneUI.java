/*
 * Builds the window an NOptionPane shows: the message parts stacked in rows beside an optional
 * type icon, a row of buttons below, and a modal NDialog sized to fit both. createDialog drives
 * the work. It builds the message area, which reads the message through getMessage, and the button
 * area, which reads getButtons, then measures both with getPreferredSize. getMessage also records
 * the component holding the user's input, which getInputComponent returns, and dispose closes the
 * dialog kept from the last createDialog call.
 */
package com.pc.common.ui;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.listener.ButtonActionListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Builds the content and modal NDialog for an NOptionPane, tracking the input component the
 * user edits.
 */
public class NOptionPaneUI {
	/**
	 * This is the floor for every size getPreferredSize reports when minimumSize is unset, so a
	 * panel whose layout wants 200 by 40 is measured as 262 by 70.
	 */
	public static final int MinimumWidth = 262;
	public static final int MinimumHeight = 70;

	/**
	 * When set, this replaces the 262 by 70 floor; getMinimumOptionPaneSize hands out copies of
	 * it.
	 */
	protected Dimension minimumSize;

	private NOptionPane optionPane;
	/**
	 * Set by getMessage when the pane wants input: the text field, combo box or list (never the
	 * list's scroll pane); null otherwise.
	 */
	private JComponent inputComponent;
	/**
	 * 当前弹出的对话框
	 */
	private NDialog dialog;

	public NOptionPaneUI(NOptionPane optionPane) {
		this.optionPane = optionPane;
	}
	/**
	 * 创建一个视图
	 */
	public NDialog createDialog(Component parentComponent, String title, int style) throws HeadlessException {
		// 创建相关组建
		NPanel contentPane = new NPanel();
		contentPane.setLayout(new BorderLayout());

		JPanel messageArea = createMessageArea();
		JPanel buttonArea = createButtonArea();
		contentPane.add(messageArea, "Center");
		contentPane.add(buttonArea, "South");

		//计算合理长宽
		Dimension messageAreadimension = getPreferredSize(messageArea);
		Dimension buttonAreadimension = getPreferredSize(buttonArea);
		// Both heights are at least 70, so a message area measured at 262 by 70 with buttons at
		// 262 by 70 asks the dialog for 272 by 140.
		int width = messageAreadimension.width + 10;
		int height = (messageAreadimension.height + buttonAreadimension.height);

		//创建一个Window 大小根据内容
		dialog = new NDialog(parentComponent == null ? null : SwingUtilities.windowForComponent(parentComponent), true, width, height, title, null);

		dialog.centerPane.add(contentPane);
		
		return dialog;
	}

	/**
	 * Message parts go in a GridBagLayout panel spanning the full row each, so they stack from row
	 * 0 down with 3 pixels below each; the icon, if any, goes west and the result is fixed at its
	 * measured size with the floor.
	 */
	protected JPanel createMessageArea() {
		NPanel top = new NPanel();
		top.setLayout(new BorderLayout());

		JPanel body = new JPanel(new GridBagLayout());
		JPanel realBody = new JPanel(new BorderLayout());

		realBody.add(body, BorderLayout.CENTER);

		GridBagConstraints cons = new GridBagConstraints();

		cons.gridy = 0;
		cons.gridx = 0;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.gridheight = 1;
		cons.insets = new Insets(0, 0, 3, 0);
		addMessageComponents(body, cons, getMessage());
		top.add(realBody, BorderLayout.CENTER);
		addIcon(top);
		
		Dimension dimension=getPreferredSize(top);
		top.setPreferredSize(dimension);
		return top;
	}

	/**
	 * Two 15-pixel-wide spacers give the icon 15 pixels on each side; nothing is added when
	 * getIcon yields null.
	 */
	protected void addIcon(JPanel top) {
		Icon sideIcon = getIcon();

		if (sideIcon != null) {
			NPanel pane = new NPanel();
			pane.setLayout(new BorderLayout());
			NLabel iconLabel = new NLabel(sideIcon);

			NPanel sep1 = new NPanel();
			sep1.setPreferredSize(new Dimension(15, 1));

			NPanel sep2 = new NPanel();
			sep2.setPreferredSize(new Dimension(15, 1));

			pane.add(sep1, BorderLayout.WEST);
			pane.add(iconLabel, BorderLayout.CENTER);
			pane.add(sep2, BorderLayout.EAST);

			top.add(pane, BorderLayout.WEST);
		}

	}

	protected NPanel createButtonArea() {
		NPanel bottom = new NPanel();
		addButtonComponents(bottom, getButtons());
		return bottom;
	}

	/**
	 * Options that are already components are added as they are, an Icon becomes an icon-only
	 * NButton, and anything else becomes an NButton with its toString text. Only buttons receive
	 * the listener, which is built from the option's index.
	 */
	protected void addButtonComponents(NPanel container, Object[] buttons) {
		if (buttons != null && buttons.length > 0) {

			for (int counter = 0; counter < buttons.length; counter++) {
				Object button = buttons[counter];
				Component newComponent;

				if (button instanceof Component) {
					newComponent = (Component) button;
					container.add(newComponent);
				} else {
					NButton aButton;
					if (button instanceof Icon) {
						aButton = new NButton((Icon) button);
					} else {
						aButton = new NButton(button.toString());
					}
					newComponent = aButton;
					container.add(newComponent);
				}

				ActionListener buttonListener = createButtonActionListener(counter);
				if (buttonListener != null) {
					if (newComponent instanceof NButton) {
						((NButton) newComponent).addActionListener(buttonListener);
					} else if (newComponent instanceof AbstractButton) {
						((AbstractButton) newComponent).addActionListener(buttonListener);
					}
				}
			}
		}
	}
	/**
	 * 创建一个按钮响应。
	 */
	private ButtonActionListener createButtonActionListener(int counter) {
		return new ButtonActionListener(counter, this);
	}

	// 将消息添加到 已经设置的JPanel布局中。
	protected void addMessageComponents(JPanel body, GridBagConstraints cons, Object msg) {
		if (msg == null) {
			return;
		}
		// Scroll panes and panels stretch both ways and take spare height, while other components
		// stretch only across; fill and weights are reset and gridy advanced so the next part
		// starts on a clean row.
		if (msg instanceof JComponent) {
			if (msg instanceof JScrollPane || msg instanceof JPanel) {
				cons.fill = GridBagConstraints.BOTH;
				cons.weighty = 1;
			} else {
				cons.fill = GridBagConstraints.HORIZONTAL;
			}
			cons.weightx = 1;
			JComponent component = (JComponent) msg;
			body.add(component, cons);
			
			
			Dimension dimension=getPreferredSize(body);
			body.setPreferredSize(dimension);
			
			cons.weightx = 0;
			cons.weighty = 0;
			cons.fill = GridBagConstraints.NONE;
			cons.gridy++;

		} else if (msg instanceof Object[]) {
			// Arrays are flattened recursively in order, so nested arrays still give one row per
			// leaf.
			Object[] msgs = (Object[]) msg;
			for (int i = 0; i < msgs.length; i++) {
				addMessageComponents(body, cons, msgs[i]);
			}
		} else {
			// Any other object becomes a left-aligned NLabel of its toString text and goes through
			// the component branch.
			String s = msg.toString();
			NLabel label = new NLabel(s, SwingConstants.LEFT);
			addMessageComponents(body, cons, label);
		}

	}
	/**
	 * 当用户没有设置具体的按钮时，根据类型创建默认按钮
	 */
	protected Object[] getButtons() {
		// With no options set, the option type picks default NButtons: YES/NO, YES/NO/CANCEL,
		// OK/CANCEL, or a single OK for any other type.
		if (optionPane != null) {
			if (optionPane.getOptions() == null) {
				int type = optionPane.getOptionType();
				Object[] defaultOptions;

				if (type == JOptionPane.YES_NO_OPTION) {

					defaultOptions = new Object[2];
					defaultOptions[0] = new NButton("YES");
					defaultOptions[1] = new NButton("NO");

				} else if (type == JOptionPane.YES_NO_CANCEL_OPTION) {

					defaultOptions = new Object[3];
					defaultOptions[0] = new NButton("YES");
					defaultOptions[1] = new NButton("NO");
					defaultOptions[2] = new NButton("CANCEL");

				} else if (type == JOptionPane.OK_CANCEL_OPTION) {
					defaultOptions = new Object[2];
					defaultOptions[0] = new NButton("OK");
					defaultOptions[1] = new NButton("CANCEL");
				} else {
					defaultOptions = new Object[1];
					defaultOptions[0] = new NButton("OK");
				}

				return defaultOptions;
			} else {
				return optionPane.getOptions();
			}
		}

		return optionPane.getOptions();
	}

	protected Object getMessage() {
		// The reset keeps an input component from an earlier call from lingering when input is no
		// longer wanted.
		inputComponent = null;
		if (optionPane != null) {

			// The message becomes an array of the original message (when non-null) followed by the
			// input component, so each shows as its own row.
			if (optionPane.getWantsInput()) {
				Object message = optionPane.getMessage();
				Object[] sValues = optionPane.getSelectionValues();
				Object inputValue = optionPane.getInitialSelectionValue();
				JComponent toAdd = null;
				if (sValues != null) {
					toAdd = buildComboxComponet(sValues, inputValue, toAdd);
				} else {
					toAdd = buildTextField(inputValue, toAdd);
				}
				Object[] newMessage;
				if (message == null) {
					newMessage = new Object[1];
					newMessage[0] = toAdd;
				} else {
					newMessage = new Object[2];
					newMessage[0] = message;
					newMessage[1] = toAdd;
				}
				return newMessage;
			} else {
				return optionPane.getMessage();
			}
		}
		return null;
	}

	private JComponent buildTextField(Object inputValue, JComponent toAdd) {
		//创建jTextField
		JTextField tf = new JTextField(20);
		if (inputValue != null) {
			String inputString = inputValue.toString();
			tf.setText(inputString);
			tf.setSelectionStart(0);
			tf.setSelectionEnd(inputString.length());
		}
		inputComponent = tf;
		toAdd = tf;
		return toAdd;
	}

	private JComponent buildComboxComponet(Object[] sValues, Object inputValue, JComponent toAdd) {
		// Fewer than 20 choices use a combo box; 20 or more use a single-selection list in a
		// scroll pane showing 10 rows.
		if (sValues.length < 20) {
			JComboBox cBox = new JComboBox();
			int maxCounter = sValues.length;
			for (int counter = 0; counter < maxCounter; counter++) {
				cBox.addItem(sValues[counter]);
			}
			if (inputValue != null) {
				cBox.setSelectedItem(inputValue);
			}
			inputComponent = cBox;
			toAdd = cBox;
		} else {
			JList list = new JList(sValues);
			JScrollPane sp = new JScrollPane(list);
			list.setVisibleRowCount(10);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (inputValue != null) {
				list.setSelectedValue(inputValue, true);
			}
			toAdd = sp;
			inputComponent = list;
		}
		return toAdd;
	}

	protected Icon getIcon() {
		Icon mIcon = (optionPane == null) ? null : optionPane.getIcon();
		if (mIcon == null) {
			if (optionPane != null) {
				mIcon = getIconForType(optionPane.getMessageType());
			}
		}
		return mIcon;
	}

	protected Icon getIconForType(int messageType) {
		// Only ERROR, INFORMATION, WARNING and QUESTION (0 to 3) have icons; PLAIN_MESSAGE (-1)
		// gives none.
		if (messageType < 0 || messageType > 3) {
			return null;
		}
		switch (messageType) {
		case JOptionPane.ERROR_MESSAGE:
			return ImageTools.N_Error_Icon;
		case JOptionPane.INFORMATION_MESSAGE:
			return ImageTools.N_Information_Icon;
		case JOptionPane.WARNING_MESSAGE:
			return ImageTools.N_Warning_Icon;
		case JOptionPane.QUESTION_MESSAGE:
			return ImageTools.N_Question_Icon;
		default:
			return null;
		}
	}

	public NOptionPane getOptionPane() {
		return optionPane;
	}

	public void setOptionPane(NOptionPane optionPane) {
		this.optionPane = optionPane;
	}

	public JComponent getInputComponent() {
		return inputComponent;
	}

	/**
	 * Measures through the layout manager, not the component's stored preferred size, taking the
	 * larger of each dimension and the floor; with no layout only the floor is returned.
	 */
	public Dimension getPreferredSize(JComponent c) {
		Dimension ourMin = getMinimumOptionPaneSize();
		LayoutManager lm = c.getLayout();
		if (lm != null) {
			Dimension lmSize = lm.preferredLayoutSize(c);
			if (ourMin != null) {
				return new Dimension(Math.max(lmSize.width, ourMin.width),
						Math.max(lmSize.height, ourMin.height));
			}
			return lmSize;
		}
		return ourMin;
	}

	public Dimension getMinimumOptionPaneSize() {
		if (minimumSize == null) {
			return new Dimension(MinimumWidth,MinimumHeight);
		}
		return new Dimension(minimumSize.width, minimumSize.height);
	}

	/**
	 * This closes the dialog from the last createDialog call, so that call must have happened
	 * first.
	 */
	public void dispose() {
		dialog.dispose();
	}
}
