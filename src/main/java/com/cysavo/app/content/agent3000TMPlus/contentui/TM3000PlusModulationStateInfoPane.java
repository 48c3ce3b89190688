/*
 * Displays a live status summary for one modulation output, laid out as a QAM panel or a COFDM
 * panel according to the output mode read at construction (1 for QAM, 2 for COFDM, anything else
 * an empty panel). The constructor builds the widgets and then registers this pane as
 * property-change listener of the matching QAM or COFDM info object. displayModulationOutputInfo
 * refreshes the fields from a full info object, while propertyChange refreshes status and bit
 * rates one property at a time. Each display path moves its widget writes onto the Swing event
 * dispatch thread.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 调制中上部逻摘要所在的panel
 */
public class TM3000PlusModulationStateInfoPane extends NPanel implements
		PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	// T输出状态,DVB-C的输出状态
	private NCheckBox jcbTOutStatus;
	/**
	 * Created only by buildQamStatusPane, as jcbTOutStatus above is created only by
	 * buildCmStatusPane; whichever builder did not run leaves its check box null.
	 */
	private NCheckBox jcbQOutStatus;
	/**
	 * The valid bit rate, total bit rate, frequency and level fields are assigned by whichever
	 * builder runs, and their setters write to them without checking the mode.
	 */
	private NTextField jtfValidBitRate;
	private NTextField jtfTotalBitRate;
	private NTextField jtfRfFrequency;
	/**
	 * Symbol rate and constellation fields exist only in the QAM layout; the COFDM path never
	 * writes them.
	 */
	private NTextField jtfSymbolRate;
	private NTextField jtfConstellation;
	private NTextField jtfRfLevel;

	/**
	 * Used at construction to pick the layout and the object to listen to; later refreshes read
	 * the info passed to displayModulationOutputInfo, not this field.
	 */
	private ModulationOutputInfo modulationOutputInfo;

	/**
	 * 构造方法
	 */
	public TM3000PlusModulationStateInfoPane(
			ModulationOutputInfo modulationOutputInfo) {

		this.modulationOutputInfo = modulationOutputInfo;
		// Widgets must exist before the listener is attached, because a property change can arrive
		// as soon as addPropertyChangeListener returns and every display path writes straight into
		// these fields.
		buildUI();
		initListener();
	}

	/**
	 * 创建摘要显示界面
	 */
	private void buildUI() {

		// 根据模块的调制格式不同显示摘要界面
		int modulationMode = modulationOutputInfo.getOutputMode();

		NPanel modulationOutputStatusPane = null;

		setLayout(new BorderLayout());

		// Mode 1 builds the QAM layout and mode 2 the COFDM layout; any other mode, e.g. 0 or 3,
		// adds an empty panel and creates no widgets, and initListener then attaches nothing.
		if (modulationMode == 1) {
			// QAM模式
			modulationOutputStatusPane = buildQamStatusPane();
		} else if (modulationMode == 2) {
			// COFDM模式
			modulationOutputStatusPane = buildCmStatusPane();
		} else {
			modulationOutputStatusPane = new NPanel();
		}

		// CENTER lets the chosen panel take all the space of this BorderLayout pane.
		add(modulationOutputStatusPane, BorderLayout.CENTER);
	}

	/**
	 * 监听器初始化
	 */
	private void initListener() {
		// Repeats buildUI's mode test so the listener is attached to the same info type whose
		// layout was built.
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode) {
		case 1:
			// QAM模式
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			// Removing the existing listeners before adding this one means a repeated call does
			// not register this pane twice.
			qamOutputInfo.removeAllPropertyChangeListeners();
			qamOutputInfo.addPropertyChangeListener(this);
			break;
		case 2:
			// COFDM模式
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			cofdmOutputInfo.removeAllPropertyChangeListeners();
			cofdmOutputInfo.addPropertyChangeListener(this);
			break;
		default:
			// do nothing
			break;
		}
	}

	/**
	 * <p>
	 * title : buildQamStatusPane
	 * </p>
	 * <p>
	 * description : QAM调制状态面板
	 * </p>
	 */
	private NPanel buildQamStatusPane() {

		// Used only to assemble the symbol rate caption below, and emptied once that label is
		// made.
		StringBuilder stringBuilder = new StringBuilder();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		// One constraints object is shared by every add; a value set for one cell, such as gridy
		// or gridheight, carries over to later cells until changed, so the order of assignments
		// matters.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// 输出状态
		jcbQOutStatus = new NCheckBox();
		jcbQOutStatus.setPreferredSize(new Dimension(100, 20));
		// The status box spans four rows at column 0 though only three label rows follow;
		// gridheight is set back to 1 before the first label so the other cells each take one row.
		c.gridheight = 4;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbQOutStatus, c);

		// 第一行
		// 准确位率
		NLabel jlQamValidBitRate = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Valid Bit Rate")
						+ "(Mbps)", SwingConstants.LEFT);
		// Captions come from LanguageProSet lookups with a fixed unit suffix appended, so the
		// units read the same in every language.
		jlQamValidBitRate.setPreferredSize(new Dimension(144, 20));
		c.gridheight = 1;
		// Each row puts label/value pairs in columns 1-2 and 3-4; gridy changes only at the start
		// of a row.
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlQamValidBitRate, c);

		// 准确位率数值
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(84, 20));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		// Value fields are read-only to the user; only the set* methods fill them.
		jtfValidBitRate.setEditable(false);
		c.gridx = 2;
		pane.add(jtfValidBitRate, c);

		// 总位率
		NLabel jlQamTotalBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Max Bit Rate") + "(Mbps)",
				SwingConstants.LEFT);
		jlQamTotalBitRate.setPreferredSize(new Dimension(144, 20));
		c.gridx = 3;
		pane.add(jlQamTotalBitRate, c);

		// 总位率数值
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(84, 20));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfTotalBitRate, c);

		// 第二行
		// 频率
		NLabel jlRfFrequency = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Frequency") + "(KHz)",
				SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(144, 20));
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jlRfFrequency, c);

		// 频率数值
		jtfRfFrequency = new NTextField();
		jtfRfFrequency.setPreferredSize(new Dimension(84, 20));
		jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfFrequency.setEditable(false);
		c.gridx = 2;
		pane.add(jtfRfFrequency, c);

		// 符号率
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"Symbol Rate"));

		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();

		NLabel jlSymbolRate = new NLabel(stringBuilder.toString(),
				SwingConstants.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(144, 20));
		c.gridx = 3;
		pane.add(jlSymbolRate, c);

		// Setting the length back to zero empties the builder; nothing after this reads it.
		stringBuilder.delete(0, stringBuilder.length());

		// 符号率数值
		jtfSymbolRate = new NTextField();
		jtfSymbolRate.setPreferredSize(new Dimension(84, 20));
		jtfSymbolRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfSymbolRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfSymbolRate, c);

		// 第三行
		// QAM格式
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlConstellation.setPreferredSize(new Dimension(144, 20));
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jlConstellation, c);

		// QAM格式数值
		jtfConstellation = new NTextField();
		jtfConstellation.setPreferredSize(new Dimension(84, 20));
		jtfConstellation.setHorizontalAlignment(NTextField.RIGHT);
		jtfConstellation.setEditable(false);
		c.gridx = 2;
		pane.add(jtfConstellation, c);

		// 电平
		NLabel jlRfAttenuation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Level") + "(dBuv)", SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(144, 20));
		c.gridx = 3;
		pane.add(jlRfAttenuation, c);

		// 电平显示数植
		jtfRfLevel = new NTextField();
		jtfRfLevel.setPreferredSize(new Dimension(84, 20));
		jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfLevel.setEditable(false);
		c.gridx = 4;
		pane.add(jtfRfLevel, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Status 4 QAM")));
		return pane;
	}

	/**
	 * <p>
	 * title : buildCmStatusPane
	 * </p>
	 * <p>
	 * description : Cofdm状态面板
	 * </p>
	 */
	private NPanel buildCmStatusPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// 输出状态
		jcbTOutStatus = new NCheckBox();
		jcbTOutStatus.setPreferredSize(new Dimension(100, 20));
		// Here the status box spans two rows, matching the two label rows of the COFDM layout.
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbTOutStatus, c);

		// 第一行 准确位率
		NLabel jlCmValidBitRate = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Valid Bit Rate")
						+ "(Mbps)", SwingConstants.LEFT);
		// Labels are 146 wide here against 144 in the QAM layout; value fields keep the same 84
		// width.
		jlCmValidBitRate.setPreferredSize(new Dimension(146, 20));
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlCmValidBitRate, c);

		// 准确位率数值
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(84, 20));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfValidBitRate.setEditable(false);
		c.gridx = 2;
		pane.add(jtfValidBitRate, c);

		// 总位率
		NLabel jlCmTotalBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Max Bit Rate") + "(Mbps)",
				SwingConstants.LEFT);
		jlCmTotalBitRate.setPreferredSize(new Dimension(146, 20));
		c.gridx = 3;
		pane.add(jlCmTotalBitRate, c);

		// 总位率数值
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(84, 20));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfTotalBitRate, c);

		// 第二行
		// 频率
		NLabel jlRfFrequency = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Frequency") + "(KHz)",
				SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(146, 20));
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jlRfFrequency, c);

		// 频率数值
		jtfRfFrequency = new NTextField();
		jtfRfFrequency.setPreferredSize(new Dimension(84, 20));
		jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfFrequency.setEditable(false);
		c.gridx = 2;
		pane.add(jtfRfFrequency, c);

		// 输出电平
		NLabel jlRfLevel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Level") + "(dBuv)", SwingConstants.LEFT);
		// Row two ends with the level pair; this layout has no symbol rate or constellation row.
		jlRfLevel.setPreferredSize(new Dimension(146, 20));
		c.gridx = 3;
		pane.add(jlRfLevel, c);

		// 电平数值
		jtfRfLevel = new NTextField();
		jtfRfLevel.setPreferredSize(new Dimension(84, 20));
		jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfLevel.setEditable(false);
		c.gridx = 4;
		pane.add(jtfRfLevel, c);

		// 设置pane标题
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("COFDM Status")));

		return pane;
	}

	/**
	 * <p>
	 * title : displayModulationOutputInfo
	 * </p>
	 * <p>
	 * description : 显示调制前输出信息
	 * 
	 * @param modulationOutputInfo
	 *            void
	 */
	public void displayModulationOutputInfo(
			final ModulationOutputInfo modulationOutputInfo) {

		try {
			// Off the event dispatch thread the same call is posted to the Swing queue with the
			// same argument, so setModulationOutputInfo and every widget write it makes run on
			// that thread; on it, the work runs at once.
			if (SwingUtilities.isEventDispatchThread()) {
				setModulationOutputInfo(modulationOutputInfo);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					// Runs later on the event dispatch thread, where the isEventDispatchThread
					// test passes and the work is done instead of posted again.
					public void run() {
						displayModulationOutputInfo(modulationOutputInfo);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			// Exceptions thrown while the widgets are written on this thread are printed and
			// logged, not passed back to the caller.
			e.printStackTrace();

			// 记录日志
			LogManager.getInstance().getLog(
					TM3000PlusModulationStateInfoPane.class).error(e);
		}
	}

	/**
	 * <p>
	 * title : setModulationOutputInfo
	 * </p>
	 * <p>
	 * description : 设置调制前输出信息
	 * 
	 * @param modulationOutputInfo
	 *            void
	 */
	private void setModulationOutputInfo(
			ModulationOutputInfo modulationOutputInfo) {

		// 获取调制模式
		int outputMode = modulationOutputInfo.getOutputMode();

		// Mode 1 routes to the QAM display and mode 2 to the COFDM display; any other mode returns
		// with the widgets unchanged. The passed info should carry the mode the pane was built
		// with, since each path writes the widgets of its own builder.
		if (outputMode == 1) {
			// 获取QAM 调制前数据
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();

			displayQAMValue(qamOutputInfo);
		} else if (outputMode == 2) {
			// 获取COFDM调制前数据
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			displayCofdmValue(cofdmOutputInfo);
		}
	}

	/**
	 * <p>
	 * title : displayQAMValue
	 * </p>
	 * <p>
	 * description : 显示QAM 输出值
	 * 
	 * @param qamOutInfo
	 *            void
	 */
	private void displayQAMValue(QamOutputInfo qamOutInfo) {

		// 输出状态
		int status = qamOutInfo.getStatus();
		// 准确位率
		int validBitRate = qamOutInfo.getValidBitRate();
		// 总位率
		int totalBitRate = qamOutInfo.getTotalBitRate();

		// 频率
		int rfFrquency = qamOutInfo.getRfFrequency();
		// 符号率
		int symbolRate = qamOutInfo.getSymbolRate();
		// QAM格式
		int constellation = qamOutInfo.getConstellation();
		// RF电平
		int rfLevel = qamOutInfo.getRfAttenuation();
		// 设置QAM输出电平
		setRfLevel(rfLevel);

		// 设置QAM 输出频率
		setRfFrequency(rfFrquency);
		// 设置QAM输出符号率
		setSymbolRate(symbolRate);
		// 设置QAM输出星座图
		setConstellation(constellation);

		// 输出QAM输出状态值
		displayQamOutputStatus(status);
		// 输出QAM输出准确位率值
		displayQamOutputValidBitRate(validBitRate);
		// 输出QAM输出真实比特率值
		displayQamOutputTotalBitRate(totalBitRate);
		// 显示QAM RF输出频率
		displayRfFrequency(rfFrquency);
		// 显示QAM 符号率
		displaySymbolRate(symbolRate);
		// 显示QAM输出星座图
		displayConstellation(constellation);
		// QAM输出输出电平
		displayRfLevel(rfLevel);
	}

	/**
	 * <p>
	 * title : displayQamOutputStatus
	 * </p>
	 * <p>
	 * description : 显示Qam输出状态
	 * 
	 * @param status
	 *            void
	 */
	private void displayQamOutputStatus(final int status) {

		// Same hand-off as displayModulationOutputInfo: called from another thread, it re-enters
		// itself through invokeLater, so setQamOutStatus only runs on the event dispatch thread.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 设置QAM输出状态
				setQamOutStatus(status);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputStatus(status);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : setQamOutStatus
	 * </p>
	 * <p>
	 * description : 设置QAM输出状态
	 * 
	 * @param outStatus
	 *            void
	 */
	private void setQamOutStatus(int outStatus) {

		// QAM status codes: 0 shows Normal with the lock icon, 1 Close to Overflow with the yellow
		// icon, 2 Overflow with the unlock icon; any other value, e.g. -1 or 3, shows No Output
		// with the unlock icon. The texts are fixed English strings, not language lookups.
		switch (outStatus) {
		case 0:

			jcbQOutStatus.setIcon(ImageTools.LOCK_ICON);
			jcbQOutStatus.setText("Normal");
			break;
		case 1:

			jcbQOutStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbQOutStatus.setText("Close to Overflow");
			break;
		case 2:

			jcbQOutStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbQOutStatus.setText("Overflow");
			break;
		default:

			jcbQOutStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbQOutStatus.setText("No Output");
		}
	}

	/**
	 * <p>
	 * title : displayQamOutputTotalBitRate
	 * </p>
	 * <p>
	 * description : 输出QAM输出真实比特率
	 * 
	 * @param totalBitRate
	 *            void
	 */
	private void displayQamOutputTotalBitRate(final int totalBitRate) {

		// Also reached from the COFDM path when displayCofdmTotalBitRate runs off the event
		// dispatch thread; both end in setTotalBitRate on the shared field.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 输出总比特率值
				setTotalBitRate(totalBitRate);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputTotalBitRate(totalBitRate);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : displayQamOutputValidBitRate
	 * </p>
	 * <p>
	 * description : 显示QAM输出有效比特率
	 * 
	 * @param validBitRate
	 *            void
	 */
	private void displayQamOutputValidBitRate(final int validBitRate) {
		// Also reached from the COFDM path when displayCofdmValidBitRate runs off the event
		// dispatch thread; both end in setValidBitRate on the shared field.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 输出有效比特率值
				setValidBitRate(validBitRate);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputValidBitRate(validBitRate);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : displayRfFrequency
	 * </p>
	 * <p>
	 * description : 显示RF输出频率
	 * 
	 * @param rfFrequency
	 *            void
	 */
	private void displayRfFrequency(final int rfFrequency) {

		try {
			// Same thread test as the other display methods; frequency is not updated by
			// propertyChange, only by a full refresh.
			if (SwingUtilities.isEventDispatchThread()) {
				setRfFrequency(rfFrequency);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayRfFrequency(rfFrequency);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {

			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : displaySymbolRate
	 * </p>
	 * <p>
	 * description : 显示符号率
	 * 
	 * @param symbolRate
	 *            void
	 */
	private void displaySymbolRate(final int symbolRate) {

		// Only the QAM path calls this, since jtfSymbolRate exists only in the QAM layout.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setSymbolRate(symbolRate);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displaySymbolRate(symbolRate);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : displayConstellation
	 * </p>
	 * <p>
	 * description : 显示星座图
	 * 
	 * @param constellation
	 *            void
	 */
	private void displayConstellation(final int constellation) {

		// Only the QAM path calls this, since jtfConstellation exists only in the QAM layout.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setConstellation(constellation);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayConstellation(constellation);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * <p>
	 * title : displayRfLevel
	 * </p>
	 * <p>
	 * description : 显示RF电平
	 * 
	 * @param rfLevel
	 *            void
	 */
	private void displayRfLevel(final int rfLevel) {

		// Called by the QAM path; the COFDM path sets the level directly because it already runs
		// on the event dispatch thread.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setRfLevel(rfLevel);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayRfLevel(rfLevel);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * 
	 * <p>
	 * title : setTotalBitRate : 显示的数值的单位是Mbps
	 * </p>
	 * <p>
	 * description : void
	 * </p>
	 * 
	 * @param TotalBitRate
	 */
	private void setTotalBitRate(int TotalBitRate) {

		// The int is taken as bits per second and shown in Mbps, e.g. 38000000 becomes 38.000000.
		String totalBitRate = getBitRateString(TotalBitRate);
		jtfTotalBitRate.setText(totalBitRate);
	}

	/**
	 * 
	 * <p>
	 * title : setValidBitRate 显示的数值的单位是Mbps
	 * </p>
	 * <p>
	 * description : void
	 * </p>
	 * 
	 * @param ValidBitRate
	 */
	private void setValidBitRate(int ValidBitRate) {

		String validBitRate = getBitRateString(ValidBitRate);
		jtfValidBitRate.setText(validBitRate);
	}

	/**
	 * <p>
	 * Title : getBitRateString
	 * 
	 * <p>
	 * Description : 将bps转换为 Mbps表示
	 * 
	 * @param bitRate
	 *            (bps)
	 * @return String (Mbps)
	 */
	protected String getBitRateString(int bitRate) {
		// 将bit转换为Mbps表示
		double bitRateMbps = ((double) bitRate / (1000 * 1000));

		// The pattern keeps exactly six decimals, which is one bit per second of resolution: 1
		// gives 0.000001 and 38015000 gives 38.015000.
		DecimalFormat df = new DecimalFormat("#.000000");
		// Without a minimum of one integer digit the # pattern drops the leading zero, so 500000
		// bps would read .500000 instead of 0.500000.
		df.setMinimumIntegerDigits(1);

		String formatted = df.format(bitRateMbps);

		return formatted;
	}

	/**
	 * <p>
	 * title : displayCofdmValue
	 * </p>
	 * <p>
	 * description : 显示cofdm输出状态
	 * 
	 * @param cofdmOutputInfo
	 */
	private void displayCofdmValue(CofdmOutputInfo cofdmOutputInfo) {

		// 输出状态
		int status = cofdmOutputInfo.getStatus();
		// 准确位率
		int validBitRate = cofdmOutputInfo.getValidBitRate();

		// 总位率
		int totalBitRate = cofdmOutputInfo.getTotalBitRate();

		// The COFDM info supplies the level through getRfAttenuation, which setRfLevel divides by
		// ten before showing it.
		int rfLevel = cofdmOutputInfo.getRfAttenuation();
		int rfFrquency = cofdmOutputInfo.getRfFrequency();

		// Level and frequency are written directly, since this runs from setModulationOutputInfo
		// on the event dispatch thread; status and bit rates go through the thread-checking
		// wrappers that propertyChange also uses.
		setRfLevel(rfLevel);
		setRfFrequency(rfFrquency);

		displayCofdmStatus(status);
		displayCofdmValidBitRate(validBitRate);

		displayCofdmTotalBitRate(totalBitRate);
	}

	/**
	 * <p>
	 * title : displayCofdmStatus
	 * </p>
	 * <p>
	 * description : 显示cofdm输出状态
	 * 
	 * @param status
	 *            void
	 */
	private void displayCofdmStatus(final int status) {

		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 设置COFDM输出状态
				setCmOutStatus(status);
			} else {

				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						displayCofdmStatus(status);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : setCmOutStatus
	 * </p>
	 * <p>
	 * description : 设置COFDM输出状态
	 * 
	 * @param outStatus
	 *            void
	 */
	private void setCmOutStatus(int outStatus) {

		// COFDM status codes differ from QAM: 0 shows Normal with the lock icon, 1 Overflow with
		// the unlock icon, 2 No Sync with the yellow icon. With no default branch, any other value
		// leaves the previous icon and text in place.
		switch (outStatus) {
		case 0:
			jcbTOutStatus.setIcon(ImageTools.LOCK_ICON);
			jcbTOutStatus.setText("Normal");

			break;
		case 1:
			jcbTOutStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbTOutStatus.setText("Overflow");

			break;
		case 2:
			jcbTOutStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbTOutStatus.setText("No Sync");

			break;

		}

	}

	/**
	 * <p>
	 * title : displayCofdmValidBitRate
	 * </p>
	 * <p>
	 * description : 显示COFDM输出有效比特率
	 * 
	 * @param validBitRate
	 *            void
	 */
	private void displayCofdmValidBitRate(final int validBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 输出准确位率值
				setValidBitRate(validBitRate);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						// The posted task goes through the QAM wrapper, which also ends in
						// setValidBitRate on the same shared field.
						displayQamOutputValidBitRate(validBitRate);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : displayCofdmTotalBitRate
	 * </p>
	 * <p>
	 * description : 显示COFDM输出总比特率
	 * 
	 * @param totalBitRate
	 *            void
	 */
	private void displayCofdmTotalBitRate(final int totalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// 设置总比特率值
				setTotalBitRate(totalBitRate);
			} else {
				// 创建一个可运行对象
				Runnable runnable = new Runnable() {
					public void run() {
						// The posted task goes through the QAM wrapper, which also ends in
						// setTotalBitRate on the same shared field.
						displayQamOutputTotalBitRate(totalBitRate);
					}
				};

				// 将该对象加入到事件队列中
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {

			e.printStackTrace();
			// 记录日志
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * <p>
	 * title : propertyChange
	 * </p>
	 * <p>
	 * description : 设置监听
	 * 
	 * @param event
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {

		// Events are dispatched by source type and property name; only status, valid bit rate and
		// total bit rate are handled, so frequency, level, symbol rate and constellation change on
		// screen only through displayModulationOutputInfo. Unknown names are ignored.
		Object obj = event.getSource();
		String propertyName = event.getPropertyName();
		Object newValue = event.getNewValue();

		// QAM输出状态更新
		if (obj instanceof QamOutputInfo) {
			if ("qamOutputStatus".equals(propertyName)) {
				// The new value must be a non-null Integer: the cast and the unboxing into the int
				// parameter happen here, outside any try block, so a null or another type throws
				// from this listener.
				Integer qamOutStatus = (Integer) newValue;
				// 显示QAM输出状态值
				displayQamOutputStatus(qamOutStatus);
			} else if ("qamOutputValidBitRate".equals(propertyName)) {
				Integer validBitRate = (Integer) newValue;
				// 显示QAM输出有效比特率
				displayQamOutputValidBitRate(validBitRate);
			} else if ("qamOutputTotalBitRate".equals(propertyName)) {
				Integer totalBitRate = (Integer) newValue;
				// 显示QAM输出总比特率值
				displayQamOutputTotalBitRate(totalBitRate);
			}
		} else if (obj instanceof CofdmOutputInfo) {
			if ("cofdmOutputStatus".equals(propertyName)) {
				Integer cofdmOutStatus = (Integer) newValue;
				// 显示COFDM输出状态值
				displayCofdmStatus(cofdmOutStatus);
			} else if ("cofdmOutputValidBitRate".equals(propertyName)) {
				Integer validBitRate = (Integer) newValue;
				// 显示COFDM输出有效比特率
				displayCofdmValidBitRate(validBitRate);
			} else if ("cofdmOutputTotalBitRate".equals(propertyName)) {
				Integer totalBitRate = (Integer) newValue;
				// 显示COFDM输出总比特率值
				displayCofdmTotalBitRate(totalBitRate);
			}
		}
	}

	/**
	 * 
	 * <p>
	 * title : setConstellation 通过星座图Id获取星座图描述
	 * </p>
	 * <p>
	 * description : void
	 * </p>
	 * 
	 * @param constellation
	 */
	private void setConstellation(int constellation) {

		// Maps constellation codes 0 to 6 to their labels, e.g. 2 shows 64 QAM and 5 shows 64B
		// QAM; any other code leaves the previous text unchanged.
		switch (constellation) {
		case 0:
			jtfConstellation.setText("16 QAM");
			break;
		case 1:
			jtfConstellation.setText("32 QAM");
			break;
		case 2:
			jtfConstellation.setText("64 QAM");
			break;
		case 3:
			jtfConstellation.setText("128 QAM");
			break;
		case 4:
			jtfConstellation.setText("256 QAM");
			break;
		case 5:
			
			jtfConstellation.setText("64B QAM");
			break;
		case 6:
			jtfConstellation.setText("256B QAM");
			break;
		}
	}

	private void setRfFrequency(int rfFrquency) {

		// Shown as the raw integer; the caption states the unit as KHz and no scaling is applied.
		jtfRfFrequency.setText(String.valueOf(rfFrquency));
	}
	
	private void setRfLevel(int rfLevel) {
		// The int is divided by ten, e.g. 805 becomes 80.5 and -15 becomes -1.5; String.valueOf
		// prints whole results with a trailing .0, so 800 shows as 80.0.
		double level = rfLevel/10.0;

		jtfRfLevel.setText(String.valueOf(level));
	}

	private void setSymbolRate(int symbolRate) {

		// Shown as the raw integer under the KBaud caption, with no scaling.
		jtfSymbolRate.setText(String.valueOf(symbolRate));

	}
}
