/*
 * Builds and runs a Swing settings panel for a decoder device: it shows and edits the decode
 * source and program, video output format, subtitle languages and one or two audio outputs.
 * P5000DecoderInfoBean is the model, and the device type it reports decides which controls and
 * list entries exist. Data from the bean reaches the controls through propertyChange or
 * displayValues, then the display* methods, which hop onto the event dispatch thread, then the
 * set* methods. User changes arrive in actionPerformed, itemStateChanged and stateChanged, which
 * pass decoder changes, apply and refresh to DecoderInfoHandle. The public get* methods turn the
 * current selections back into the integer or string codes the device uses. The curDecoderSource,
 * curDecoderProgram and curDecoderProgramList fields are shared with the handlers to tell real
 * user changes apart.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.DecoderInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000DecoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.ui.DecoderProgramCellRenderer;
import com.cysavo.content.device.ui.DvbSubtitleListCellRenderer;
import com.cysavo.content.device.ui.EbuSubtitleListCellRenderer;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.cysavo.tsDispose.program.AudioInfo;
import com.cysavo.tsDispose.program.AudioLanguage;
import com.cysavo.tsDispose.program.DvbSubtitleInfo;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleInfo;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.Component;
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
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * The jcb*, jnf*, js* and jb* controls and the curDecoderSource, curDecoderProgram and
 * curDecoderProgramList fields used here are not declared in this class; they come from the
 * POutputInfoPane hierarchy, and the build methods below create the controls.
 */
public class P5000DecoderInfoPane extends POutputInfoPane {
	
	private static final long serialVersionUID = 1L;
	private DecoderInfoHandle decoderInfoHandle; // 消息响应句柄	
	private P5000DecoderInfoBean decoderInfoBean = null; // 节目解码模型对象引用
	private P5000DecoderServiceIF decoderServiceIF = null; // 界面服务对象引用
	/**
	 * Remembers the program that was selected when the decoder mode moved off index 0, so
	 * itemStateChanged can restore it when index 0 is chosen again; it stays null until that first
	 * happens.
	 */
	private ProgramInfo decoderProgram = null; 
	/**
	 * Either 0 or 0x10000. buildVideoOutputPane sets it from bit 16 of the device's video standard
	 * word, and getVideoStandard ORs the item code into it so the device gets back the format it
	 * sent.
	 */
	private int videoStandardFlag; // 视频制式标志
	/**
	 * Holds bits 8–16 of the aspect ratio word read at build time, or 0 for the old format.
	 * getAspectRatio puts it in front of each item code.
	 */
	private int aspectRatioPreFlag = 0; // 视频宽高比标志位
	/**
	 * Starts true. setDvbSubtitleLang and setEbuSubtitleLang set it to false whenever a received
	 * string is not four characters long, and nothing in this class sets it back. From then on
	 * both subtitle getters send plain language strings.
	 */
	private boolean flag = true; // 字幕语言是否为“语言+索引”的四字符格式
		
	// 默认构造方法
	public P5000DecoderInfoPane() {
		super();
	}
	
	// 带参构造方法
	public P5000DecoderInfoPane(P5000DecoderInfoBean decoderInfoBean, P5000DecoderServiceIF decoderServiceIF) {
		// The bean and service are stored before buildUI runs because the panel builders here read
		// decoderInfoBean for the device type and for the current video and aspect-ratio values.
		this.decoderInfoBean = decoderInfoBean;
		this.decoderServiceIF = decoderServiceIF;
		// Order matters: the controls must exist before initListener attaches to them.
		// displayValues runs last, so the values it fills in go through the same handlers as later
		// updates.
		buildUI();
		initListener();
		displayValues();
	}
	
	private void initListener() {
		// Makes propertyChange receive the bean's videoOutputInfos, audioOutputInfos and
		// decoderProgramInfos updates.
		decoderInfoBean.addPropertyChangeListener(this); // 属性变化监听
		decoderInfoHandle = new DecoderInfoHandle(this); // 实例化响应句柄
		jcbDecoderSource.addItemListener(this); // 监听解码输出源组合框选项变化
		jcbDecoderProgram.addActionListener(this); // 监听解码节目组合框选项变化
		jcbDvbSubtitleLangEnable.addActionListener(this); 
		jcbEbuSubtitleLangEnable.addActionListener(this);
		jnfAudio1Level.addActionListener(this); // 监听音频-1输出电平格式化文本域内容变化
		jsAudio1Level.addChangeListener(this); // 监听音频-1输出电平滑动条 	
		// Audio-2 listeners are added only for device types 3500, 5000 and 5003. These are the
		// same types for which buildRightPane adds the audio-2 pane.
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 3500 :
			case 5000 :	
			case 5003 : {
				jnfAudio2Level.addActionListener(this); // 监听音频-2输出电平文本域文本内容变化
				jsAudio2Level.addChangeListener(this); // 监听音频-2输出电平滑动条			
				break;
			}				
			default :
				break;
		}
		jcbDecoderMode.addItemListener(this); // 监听解码模式选择框选项变化
		jbApply.addActionListener(this); // 监听应用按钮
		jbRefresh.addActionListener(this); // 监听刷新按钮
	}
	
	/**
	 * Fills every section from the bean's current lists. It does nothing when the two-argument
	 * constructor got a null bean.
	 */
	private void displayValues() {
		
		if (decoderInfoBean == null) {
			return;
		}
		
		// Programs are shown first, then video, then audio. If any step throws, for example on an
		// empty list, the trace is printed and the later sections are left unfilled.
		try {
			List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos(); // 获取解码输出节目信息集
			displayDecoderProgramInfos(decoderProgramInfos); // 显示解码输出节目信息集
			List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos(); // 获取视频切换后状态信息集
			displayVideoOutputInfos(videoOutputInfos); // 显示视频切换后状态信息
			List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos(); // 获取音频切换后状态信息集
			displayAudioOutputInfos(audioOutputInfos); // 显示音频切换后状态信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Places the left column (decode and video output) and the right column (decoder mode, audio,
	 * alarms) side by side.
	 */
	protected NPanel buildOutputInfoPane() {
		
		NPanel pane = new NPanel(); // 输出设置主面板
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		
		// 左边栏
		NPanel leftPane = buildLeftPane();
		pane.add(leftPane);
		
		// 右边栏
		NPanel rightPane = buildRightPane();
		pane.add(rightPane);
		
		return pane;
	}
	
	private NPanel buildLeftPane() {
		
		NPanel pane = new NPanel(); // 输出设置左面板
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		NPanel decoderOutputPane = buildDecoderOutputPane(); // 创建“解码输出”面板
		decoderOutputPane.setSize(new Dimension(230, 85));
		NPanel videoOutputPane = buildVideoOutputPane(); // 创建“视频输出”面板
		videoOutputPane.setSize(new Dimension(230, 85));
		
		pane.add(decoderOutputPane);
		pane.add(videoOutputPane);
		
		return pane;
	}
	
	private NPanel buildRightPane() {

		NPanel pane = new NPanel(); // 输出设置右面板
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		// The right column always holds the decoder mode and audio-1 panes. The two switches below
		// add the optional panes by device type.
		NPanel decoderPane = buildDecoderModePane(); // 解码模式面板
		pane.add(decoderPane);
		
		NPanel audio1Pane = buildAudio1OutputPane(); // 音频-1面板
		pane.add(audio1Pane);
		
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 3500 :
			case 5000 :
			case 5003 : {
				NPanel audio2Pane = buildAudio2OutputPane(); // 音频-2面板
				pane.add(audio2Pane);
				break;
			}				
			default :
				break;
		}
		 
		// The alarm pane goes to 5000, 5003, 5004, 5005 and 3500. So 5002 and any unlisted type
		// get no alarm pane, and setVideoOutputInfos and setAudioOutputInfos set alarm enables
		// only for this same set.
		switch (deviceType) {
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 : 
			case 3500 : {
				NPanel alarmPane = buildAVAlarmPane(); // 音视频报警面板
				pane.add(alarmPane);
				break;
			}				
			default :
				break;
		}

		
		return pane;
	}

	protected NPanel buildDecoderOutputPane() {
		
		NPanel pane = new NPanel(); // 解码输出面板
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// 构建解码输出源
		NLabel jlDecoderSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Output Source"), SwingConstants.LEFT); // 解码输出源标签
		jlDecoderSource.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDecoderSource, c);
		
		jcbDecoderSource = new NComboBox(); // 解码输出源组合框
		jcbDecoderSource.setPreferredSize(new Dimension(220, 20));
		// This is a starting list only: 5000/5003 get two ASI entries, 5002/5004/5005 get one, and
		// other types get just Tuner and CI. updateSource replaces the whole list each time
		// program info is displayed.
		int deviceType = this.getDeviceType();
		switch (deviceType) {
			case 5000:
			case 5003: {
				jcbDecoderSource.addItem("ASI-1 Input");
				jcbDecoderSource.addItem("ASI-2 Input");
				break;
			}
			case 5004:
			case 5005:
			case 5002:{
				jcbDecoderSource.addItem("ASI Input");
				break;
			}				
		}
		jcbDecoderSource.addItem("Tuner Input");
		jcbDecoderSource.addItem("CI Input");
		c.gridx = 1;
		pane.add(jcbDecoderSource, c);
		
		// 构建解码输出节目
		NLabel jlDecoderProgram = new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Program"), SwingConstants.LEFT); // 解码输出节目标签
		jlDecoderProgram.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDecoderProgram, c);
		
		jcbDecoderProgram = new NComboBox(); // 解码输出节目组合框
		jcbDecoderProgram.setPreferredSize(new Dimension(220, 20));
		jcbDecoderProgram.setActionCommand("decoder program");
		// Items in this combo are ProgramInfo objects, and DecoderProgramCellRenderer turns them
		// into display text.
		jcbDecoderProgram.setRenderer(new DecoderProgramCellRenderer());
		c.gridx = 1;
		pane.add(jcbDecoderProgram, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder Play")));
		
		return pane;
	}
	
	protected NPanel buildVideoOutputPane() {

		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel(); // 视频输出面板
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// 创建视频制式
		NLabel jlVideoStandard = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Standard"), SwingConstants.LEFT); // 视频制式标签
		jlVideoStandard.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlVideoStandard, c);
		
		jcbVideoStandard = new NComboBox(); // 视频制式组合框
		jcbVideoStandard.setPreferredSize(new Dimension(220, 20));
		// The fixed labels below are matched as exact strings by getVideoStandard and
		// setVideoStandard, so any renamed label must be changed in all three places.
		jcbVideoStandard.addItem("Auto");
		jcbVideoStandard.addItem("625*576I 50");
		jcbVideoStandard.addItem("525*480I 60");
		jcbVideoStandard.addItem("720*576P 50");
		jcbVideoStandard.addItem("720*480P 60");
		jcbVideoStandard.addItem("1280*720P 50");
		jcbVideoStandard.addItem("1280*720P 60");
		jcbVideoStandard.addItem("1920*1080I 50");
		jcbVideoStandard.addItem("1920*1080I 60");
		
		// Reads element 0 of the bean's video output list while building, so the bean must already
		// hold at least one entry when the UI is built.
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		int videoStandard = videoOutputInfo.getVideoStandard(); // 获取视频制式
		int deviceType = getDeviceType(); // 获取DUT型号
		// Bit 16 marks the new-format word. For that format, bits 8–15 carry the number of
		// standards the device supports, and the low byte carries the selected code.
		boolean newType = ((videoStandard >> 16) & 0x01) ==1;
		
		if (newType) {
			int itemNum = (videoStandard >> 8) & 0xFF;
			videoStandardFlag = videoStandard & 0x10000;
			if (jcbVideoStandard.getItemCount() < itemNum) {
				if (deviceType == 3500 ||deviceType == 5003) {
					jcbVideoStandard.insertItemAt("720P 59.94", 6);
				}
			}
			if (itemNum == 0xC) {
				jcbVideoStandard.insertItemAt("480P 59.94", 4);
			}
		}

		
		// For 3500 and 5003 this insertion happens whatever the format, and it always lands just
		// before "1920*1080I 60".
		if (deviceType == 3500 ||deviceType == 5003) {			
			jcbVideoStandard.insertItemAt("1920*1080I 59.94", jcbVideoStandard.getItemCount()-1);
		}
		
		if (newType) {
			// Only new-format devices get this renderer. It rewrites each label into a short form
			// for display, while the combo items keep their full labels for getVideoStandard.
			jcbVideoStandard.setRenderer(new DefaultListCellRenderer() {
				private static final long serialVersionUID = 1L;
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					String valueString = "";
					// The closed combo's own display cell renders with index -1, which also passes
					// this check.
					if (index < jcbVideoStandard.getItemCount()) {
						if (!(value.toString().equals("Auto") || value.toString().equals("720P 59.94") || value.toString().equals("480P 59.94"))) {
							// "525*480I 60" is mapped by hand to "480I 29.97" instead of going
							// through the halving below.
							if (value.toString().equals("525*480I 60")) {
								valueString = "480I 29.97";
							} else if (!(value.equals("720*576P 50") || value.equals("720*480P 60") || value.equals("1280*720P 50") || value.equals("1280*720P 60"))) {
								// Interlaced labels show half the field rate after the part
								// following the "*". For example, "1920*1080I 50" gives 25.0,
								// which is whole, so it shows "1080I 25". "1920*1080I 59.94" gives
								// 29.97 and shows "1080I 29.97". "625*576I 50" shows "576I 25".
								double tempValue = Double.parseDouble(value.toString().split(" ")[1])/2;
								if (tempValue%1 == 0) {
									valueString = value.toString().split(" ")[0].split("\\*")[1] + " " + (int)(tempValue);
								} else {
									valueString = value.toString().split(" ")[0].split("\\*")[1] + " " + tempValue;
								}
								
							} else {
								// The four progressive labels keep their rate, so "1280*720P 60"
								// shows "720P 60".
								valueString = value.toString().split(" ")[0].split("\\*")[1] + " " + Integer.parseInt(value.toString().split(" ")[1]);
							}
						} else {
							valueString = value.toString();
						}
					}
					// The converted text is rendered by the look-and-feel's default list renderer
					// from UIManager, not by this DefaultListCellRenderer instance.
					return ((ListCellRenderer) UIManager.get("List.cellRenderer")).getListCellRendererComponent(list, valueString, index, isSelected, cellHasFocus);
				}
			});
		}
		
		c.gridx = 1;
		pane.add(jcbVideoStandard, c);
		
		// 创建宽高比
		NLabel jlAspectRatio = new NLabel(LanguageProSet.getInstance().getLanProperty("Aspect Ratio"), SwingConstants.LEFT); // 宽高比标签
		jlAspectRatio.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlAspectRatio, c);
		
		jcbAspectRatio = new NComboBox(); // 宽高比组合框
		jcbAspectRatio.setPreferredSize(new Dimension(220, 20));
		jcbAspectRatio.addItem("4:3 Full");
		jcbAspectRatio.addItem("4:3 Letterbox");
		jcbAspectRatio.addItem("16:9 Full");
		jcbAspectRatio.addItem("Auto");
		int aspectRatio = videoOutputInfo.getAspectRatio();
		// For a new-format aspect word, this may insert "16:9 Pillarbox" and records
		// aspectRatioPreFlag. It runs once, at build time only.
		updateVideoAspectRatioItem(aspectRatio);
		c.gridx = 1;
		pane.add(jcbAspectRatio, c);
		
		// 创建DVB字幕语言
		NLabel jlDvbSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("DVB Subtitle Language"), SwingConstants.LEFT); // DVB字幕语言标签
		jlDvbSubtitleLang.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlDvbSubtitleLang, c);
		
		NPanel dvbPane = new NPanel(); // DVB字幕语言面板
		dvbPane.setLayout(new BoxLayout(dvbPane, BoxLayout.LINE_AXIS));
		// Each subtitle row is a checkbox for on/off next to the language combo. Their items come
		// from showAvailableDvbAndEbuSubtitle or a placeholder string.
		jcbDvbSubtitleLangEnable = new NCheckBox("ON");
		jcbDvbSubtitleLangEnable.setPreferredSize(new Dimension(60, 20));
		dvbPane.add(jcbDvbSubtitleLangEnable);
		jcbDvbSubtitleLang = new NComboBox(); // DVB字幕语言组合框
		jcbDvbSubtitleLang.setPreferredSize(new Dimension(160, 20));
		jcbDvbSubtitleLang.setRenderer(new DvbSubtitleListCellRenderer());
		dvbPane.add(jcbDvbSubtitleLang);
		c.gridx = 1;
		pane.add(dvbPane, c);

		// 创建EBU字幕语言
		NLabel jlEbuSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("EBU Subtitle Language"), SwingConstants.LEFT); // EBU字幕语言标签
		jlEbuSubtitleLang.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlEbuSubtitleLang, c);
		
		NPanel ebuPane = new NPanel(); // EBU字幕语言面板
		ebuPane.setLayout(new BoxLayout(ebuPane, BoxLayout.LINE_AXIS));
		jcbEbuSubtitleLangEnable = new NCheckBox("ON");
		jcbEbuSubtitleLangEnable.setPreferredSize(new Dimension(60, 20));
		ebuPane.add(jcbEbuSubtitleLangEnable);
		jcbEbuSubtitleLang = new NComboBox(); // EBU字幕语言组合框
		jcbEbuSubtitleLang.setPreferredSize(new Dimension(160, 20));
		jcbEbuSubtitleLang.setRenderer(new EbuSubtitleListCellRenderer());
		ebuPane.add(jcbEbuSubtitleLang);
		c.gridx = 1;
		pane.add(ebuPane, c);

		// 创建字幕优先级
		NLabel jlSubtitlePriority = new NLabel(LanguageProSet.getInstance().getLanProperty("Subtitle Priority"), SwingConstants.LEFT); // 字幕优先级标签
		jlSubtitlePriority.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSubtitlePriority, c);
		
		jcbSubtitlePriority = new NComboBox(); // 字幕优先级组合框
		jcbSubtitlePriority.setPreferredSize(new Dimension(220, 20));
		jcbSubtitlePriority.addItem("DVB First");
		jcbSubtitlePriority.addItem("EBU First");
		c.gridx = 1;
		pane.add(jcbSubtitlePriority, c);

		// 创建故障模式
		NLabel jlFailureMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Failure Mode"), SwingConstants.LEFT); // 故障模式标签
		jlFailureMode.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlFailureMode, c);
		
		jcbFailureMode = new NComboBox(); // 故障模式组合框
		jcbFailureMode.setPreferredSize(new Dimension(220, 20));
		jcbFailureMode.addItem("Black Screen");
		jcbFailureMode.addItem("Last Screen");
		jcbFailureMode.addItem("No Sync");
		c.gridx = 1;
		pane.add(jcbFailureMode, c);

		// 创建CVBS-PAL
		NLabel jlCvbsPal = new NLabel(LanguageProSet.getInstance().getLanProperty("Video CVBS PAL SUB System"), SwingConstants.LEFT); // CVBS-PAL标签
		jlCvbsPal.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlCvbsPal, c);
		
		jcbCvbsPal = new NComboBox(); // CVBS-PAL组合框
		jcbCvbsPal.setPreferredSize(new Dimension(220, 20));
		jcbCvbsPal.addItem("PALBDGHI");
		jcbCvbsPal.addItem("PALN");
		jcbCvbsPal.addItem("PALN_C");
		jcbCvbsPal.addItem("SECAM");
		c.gridx = 1;
		pane.add(jcbCvbsPal, c);

		// 创建CVBS-NTSC
		NLabel jlCvbsNtsc = new NLabel(LanguageProSet.getInstance().getLanProperty("Video CVBS NTSC SUB System"), SwingConstants.LEFT); // CVBS-NTSC标签
		jlCvbsNtsc.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlCvbsNtsc, c);
		
		jcbCvbsNtsc = new NComboBox(); // CVBS-NTSC组合框
		jcbCvbsNtsc.setPreferredSize(new Dimension(220, 20));
		jcbCvbsNtsc.addItem("NTSCM");
		jcbCvbsNtsc.addItem("NTSCM_J");
		jcbCvbsNtsc.addItem("NTSCM_443");
		jcbCvbsNtsc.addItem("PALM");
		c.gridx = 1;
		pane.add(jcbCvbsNtsc, c);

		// The VBI label is the translated text with a fixed "(TTX/CC/WSS)" suffix. The builder is
		// emptied after use.
		sb.append(LanguageProSet.getInstance().getLanProperty("Video VBI Mode"));
		sb.append("(TTX/CC/WSS)");
		sb.trimToSize();
		// 创建VBI模式
		NLabel jlVbiMode = new NLabel(sb.toString(), SwingConstants.LEFT); // VBI模式标签
		jlVbiMode.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 8;
		pane.add(jlVbiMode, c);
		sb.delete(0, sb.length());
		
		jcbVbiMode = new NComboBox(); // VBI模式组合框
		jcbVbiMode.setPreferredSize(new Dimension(220, 20));
		jcbVbiMode.addItem("Disable");
		jcbVbiMode.addItem("Enable");
		c.gridx = 1;
		pane.add(jcbVbiMode, c);

		// 创建隐藏字幕
		NLabel jlClosedCaption = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Closed Caption"), SwingConstants.LEFT); // 隐藏字幕标签
		jlClosedCaption.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 9;
		pane.add(jlClosedCaption, c);
		
		jcbClosedCaption = new NComboBox(); // 隐藏字幕组合框
		jcbClosedCaption.setPreferredSize(new Dimension(220, 20));
		jcbClosedCaption.addItem("On");
		jcbClosedCaption.addItem("Off");
		c.gridx = 1;
		pane.add(jcbClosedCaption, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Video Output")));
		
		return pane;
	}
	
	@Override
	protected NPanel buildAudio1OutputPane() {
		
		int deviceType = getDeviceType();
		NPanel pane = new NPanel(); // 音频-1输出面板
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// 创建音频-1输出电平
		NLabel jlAudioLevel = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"), SwingConstants.LEFT); // 音频-1输出电平标签
		jlAudioLevel.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAudioLevel, c);
		
		NPanel alPane = buildAudio1LevelPane(); // 音频-1输出电平面板
		c.gridx = 1;
		pane.add(alPane, c);
		
		// 创建音频-1输出模式
		NLabel jlAudioMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Mode"), SwingConstants.LEFT); // 音频-1输出模式标签
		jlAudioMode.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlAudioMode, c);
		
		jcbAudio1Mode = new NComboBox(); // 音频-1输出模式组合框
		jcbAudio1Mode.setPreferredSize(new Dimension(150, 20));
		jcbAudio1Mode.addItem("Stereo");
		jcbAudio1Mode.addItem("Mono");
		jcbAudio1Mode.addItem("Right");
		jcbAudio1Mode.addItem("Left");
		c.gridx = 1;
		pane.add(jcbAudio1Mode, c);
		
		
		// 创建音频-1输出节目语言
		NLabel jlAudio1Lang = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Language"), SwingConstants.LEFT); // 音频-1输出语言标签
		jlAudio1Lang.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlAudio1Lang, c);
		
		jcbAudio1Lang = new NComboBox(); // 音频-1输出语言组合框
		jcbAudio1Lang.setPreferredSize(new Dimension(150, 20));
		// The audio combos hold strings made by showAvailableLanguage. AudioListCellRenderer is
		// resolved outside this file.
		jcbAudio1Lang.setRenderer(new AudioListCellRenderer());
		c.gridx = 1;
		pane.add(jcbAudio1Lang, c);

		// Types with two audio outputs title this pane "Audio-1 Output", and the single-output
		// types title it "Audio Output". Any other device type gets no titled border.
		switch (deviceType) {
			case 3500 :
			case 5000 :
			case 5003 : {
				pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio-1 Output")));
				break;
			}
			case 5002 :
			case 5004 :
			case 5005 : {
				pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio Output")));
				break;
			}
			default :
				break;
		}

		return pane;
	}
	
	protected NPanel buildAudio2OutputPane() {
		
		NPanel pane = new NPanel(); // 音频-2输出面板
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// 创建音频-2输出电平
		NLabel jlAudio2Level = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"), SwingConstants.LEFT); // 音频-2输出电平标签
		jlAudio2Level.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAudio2Level, c);
		
		NPanel alPane = buildAudio2LevelPane(); // 音频-2输出电平面板
		c.gridx = 1;
		pane.add(alPane, c);
		
		// 创建音频-2输出模式
		NLabel jlAudio2Mode = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Mode"), SwingConstants.LEFT); // 音频-2输出模式标签
		jlAudio2Mode.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlAudio2Mode, c);
		
		jcbAudio2Mode = new NComboBox(); // 音频-2输出模式组合框
		jcbAudio2Mode.setPreferredSize(new Dimension(150, 20));
		jcbAudio2Mode.addItem("Stereo");
		jcbAudio2Mode.addItem("Mono");
		jcbAudio2Mode.addItem("Right");
		jcbAudio2Mode.addItem("Left");
		c.gridx = 1;
		pane.add(jcbAudio2Mode, c);

		// 创建音频-2输出节目语言
		NLabel jlAudio2Lang = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Language"), SwingConstants.LEFT); // 音频-2输出语言标签
		jlAudio2Lang.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlAudio2Lang, c);
		
		jcbAudio2Lang = new NComboBox(); // 音频-2输出语言组合框
		jcbAudio2Lang.setPreferredSize(new Dimension(150, 20));
		jcbAudio2Lang.setRenderer(new AudioListCellRenderer());
		c.gridx = 1;
		pane.add(jcbAudio2Lang, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio-2 Output")));
		
		return pane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Text typed in a level field is copied into its slider. The text must parse as an
		// integer, or the Integer constructor throws. stateChanged copies in the other direction.
		if (o == jnfAudio1Level) { // 监听音频-1输出电平格式化文本框
			jsAudio1Level.setValue(new Integer(jnfAudio1Level.getText()));
		} else if (o == jnfAudio2Level) { // 监听音频-2输出电平格式化文本框
			jsAudio2Level.setValue(new Integer(jnfAudio2Level.getText()));
		} else if (o == jcbDecoderProgram) { // 监听解码输出节目组合框
			// The handler is told only when the selection yields a different value from the last
			// one seen. curDecoderProgram is then updated, and setDecoderProgramInfos resets it to
			// 0 on each program list reload.
			int selProgramInfo = getDecoderProgram();
			if (selProgramInfo != curDecoderProgram) {
				decoderInfoHandle.decoderProgramChange();
				curDecoderProgram = selProgramInfo;
			}
		} else if (o == jbApply) { // 监听“应用”按钮
			// Apply and refresh go straight to DecoderInfoHandle. The argument 1 is passed through
			// unchanged.
			decoderInfoHandle.applyAction(1);
		} else if (o == jbRefresh) { // 监听“刷新”按钮
			decoderInfoHandle.refreshAction();
		} else if (o == jcbDvbSubtitleLangEnable) {
			setDvbSubititleLangEnable();
		} else if (o == jcbEbuSubtitleLangEnable) {
			setEbuSubititleLangEnable();
		}
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		// Only events from a P5000DecoderInfoBean with a name and a non-null new value are
		// handled. The casts assume each of the three properties carries a List of the matching
		// type, and other property names are ignored.
		if (o != null && propertyName != null && newValue != null && o instanceof P5000DecoderInfoBean) {
			if ("videoOutputInfos".equals(propertyName)) {
				List<VideoOutputInfo> videoOutputInfos = (List<VideoOutputInfo>) newValue;
				displayVideoOutputInfos(videoOutputInfos);
			} else if ("audioOutputInfos".equals(propertyName)) {
				List<AudioOutputInfo> audioOutputInfos = (List<AudioOutputInfo>) newValue;
				displayAudioOutputInfos(audioOutputInfos);
			} else if ("decoderProgramInfos".equals(propertyName)) {
				List<DecoderProgramInfo> decoderProgramInfos = (List<DecoderProgramInfo>) newValue;
				displayDecoderProgramInfos(decoderProgramInfos);
			}
		}
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		if (o == jsAudio1Level) { // 监听音频-1输出电平滑动条
			String value = String.valueOf(jsAudio1Level.getValue());
			jnfAudio1Level.setText(value);
		} else if (o == jsAudio2Level) { // 监听音频-2输出电平滑动条
			String value = String.valueOf(jsAudio2Level.getValue());
			jnfAudio2Level.setText(value);
		}
		
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		if (o == jcbDecoderSource) { // 监听解码输出源组合框选项变化
			// Reacts only to the SELECTED half of the deselect/select pair. It tells the handler
			// about a source change and then a program change when the chosen code differs from
			// curDecoderSource; curDecoderSource itself is only updated in setDecoderSource.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				int decoderSource = getDecoderSource();
				if (decoderSource != curDecoderSource) {
					decoderInfoHandle.decoderSourceChange();
					decoderInfoHandle.decoderProgramChange();
				}
			}
		} else if (o == jcbDecoderMode) { // 监听解码模式选择框选项变化
			if (e.getStateChange() == ItemEvent.SELECTED) {
				// Mode changes act only while the selected source equals the current one reported
				// by getCurDecoderSource.
				int channel = getDecoderSource();
				int curDecoderSource = getCurDecoderSource();
				if (channel == curDecoderSource) {
					// Index 0 re-enables program choice and restores the remembered program. Any
					// other index stores the current program in decoderProgram, forces index 0 and
					// disables the combo, which showAvailableLanguage also treats as a valid
					// state.
					if (jcbDecoderMode.getSelectedIndex() == 0) {
						jcbDecoderProgram.setEnabled(true);
						if (jcbDecoderProgram.getItemCount() != 0 && decoderProgram != null) {
							jcbDecoderProgram.setSelectedItem(decoderProgram);
						}					
					} else {
						if (jcbDecoderProgram.getItemCount() != 0) {
							decoderProgram = (ProgramInfo) jcbDecoderProgram.getSelectedItem();
							jcbDecoderProgram.setSelectedIndex(0);	
						} 
						jcbDecoderProgram.setEnabled(false);
					}
				}		
			}
		}
	}
	
	/**
	 * Bean updates can come from any thread. Off the event dispatch thread, the same method is
	 * queued with invokeLater and runs again on that thread, where the controls are changed.
	 */
	private void displayDecoderProgramInfos(final List<DecoderProgramInfo> decoderProgramInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) { // 若为事件分发线程
				// The source list is rebuilt before setDecodeProgramInfos, so setDecoderSource
				// selects from entries that match the current input and board types.
				updateSource();
				setDecodeProgramInfos(decoderProgramInfos); // 界面设置解码模式、节目信息
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDecoderProgramInfos(decoderProgramInfos);
					}
				};
				SwingUtilities.invokeLater(runnable); // 将其添加到事件分发线程中
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same thread hop as displayDecoderProgramInfos. Because invokeLater runs tasks in order,
	 * updates queued by displayValues still apply as programs, then video, then audio.
	 */
	private void displayVideoOutputInfos(final List<VideoOutputInfo> videoOutputInfos) {
		if (SwingUtilities.isEventDispatchThread()) { // 若为事件分发线程
			setVideoOutputInfos(videoOutputInfos);
		} else {
			Runnable runnable = new Runnable() {	
				@Override
				public void run() {
					displayVideoOutputInfos(videoOutputInfos);
				}
			};
			SwingUtilities.invokeLater(runnable); // 将其添加到事件分发线程中
		}
	}
	
	private void displayAudioOutputInfos(final List<AudioOutputInfo> audioOutputInfos) {
		if (SwingUtilities.isEventDispatchThread()) { // 若为事件分发线程
			setAudioOutputInfos(audioOutputInfos);
		} else {
			Runnable runnable = new Runnable() {	
				@Override
				public void run() {
					displayAudioOutputInfos(audioOutputInfos);
				}
			};
			SwingUtilities.invokeLater(runnable); // 将其添加到事件分发线程中
		}
	}
	
	private void setDecodeProgramInfos(final List<DecoderProgramInfo> decoderProgramInfos) {
		// Only element 0 is used. Source comes first, then the program list, which
		// setDecoderProgram searches. Mode is set before the program because setDecoderProgram
		// enables the program combo based on the mode index.
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0); // 获取解码输出节目信息
		setDecoderSource(decoderProgramInfo.getSource()); // 设置解码输出源
		setDecoderProgramInfos(decoderProgramInfo.getProgramInfos()); // 设置解码输出节目信息
		setDecoderMode(decoderProgramInfo.getMode()); // 设置解码模式
		setDecoderProgram(decoderProgramInfo.getProgram()); // 设置解码输出节目
	}

	private void setVideoOutputInfos(final List<VideoOutputInfo> videoOutputInfos) {
		// Only element 0 is used. Each setter takes a negative value as "not available" and
		// disables its control where it handles that case.
		VideoOutputInfo videoOutInfo = videoOutputInfos.get(0);
		setVideoStandard(videoOutInfo.getVideoStandard()); // 设置视频制式
		setAspectRatio(videoOutInfo.getAspectRatio());		
		setDvbSubtitleLang(videoOutInfo.getDvbSubtitleLang());
		setEbuSubtitleLang(videoOutInfo.getEbuSubtitleLang());
		setSubtitlePriority(videoOutInfo.getSubtitlePriority());
		setFailureMode(videoOutInfo.getFailureMode());
		setClosedCaption(videoOutInfo.getClosedCaption()); // 设置隐藏字幕
		setVbiMode(videoOutInfo.getVbiMode());
		setCvbsPal(videoOutInfo.getCvbsPal());
		setCvbsNtsc(videoOutInfo.getCvbsNtsc());			
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 : 
			case 3500 : {
				setVideoOutAlarmEnable(videoOutInfo.getVideoOutAlarmEnable());
				break;
			}				
			default :
				break;
		}				
	}
	
	private void setAudioOutputInfos(final List<AudioOutputInfo> audioOutputInfos) {
		// Element 0 feeds audio-1. The second argument 99 is passed to setAudio1Level and
		// setAudio2Level unchanged.
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
		setAudio1Level(audioOutputInfo.getAudioLevel(), 99); // 设置音频-1输出电平
		setAudio1Mode(audioOutputInfo.getAudioMode()); // 设置音频-1输出模式
		setAudio1Lang(audioOutputInfo.getAudioLang()); // 设置音频-1输出语言
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 : 
			case 3500 : {
				setAudioOutAlarmEnable(audioOutputInfo.getAudioOutAlarmEnable());
				break;
			}				
			default :
				break;
		}
		switch (deviceType) {
			case 3500 :
			case 5000 :
			case 5003 : {
				// Device types 3500, 5000 and 5003 read a second element for audio-2, so their
				// list must hold at least two entries.
				audioOutputInfo = audioOutputInfos.get(1);
				setAudio2Level(audioOutputInfo.getAudioLevel(), 99); // 设置音频-2输出电平
				setAudio2Mode(audioOutputInfo.getAudioMode()); // 设置音频-2输出模式
				setAudio2Lang(audioOutputInfo.getAudioLang()); // 设置音频-2输出语言
				break;
			}				
			default :
				break;
		}
		
		
	}

	/**
	 * Maps the selected label to the device's source code: ASI-1 or ASI gives 0; Tuner, E3_G.703
	 * or DS3 gives 1; IP gives 2; CI gives 3; ASI-2 gives 4; BISS gives 5; any other label, such
	 * as "Remux Input", gives 6. A disabled combo gives -1.
	 */
	public int getDecoderSource() {
		int selDecoderSource = -1; 
		if (jcbDecoderSource.isEnabled()) {
			String selItem = (String) jcbDecoderSource.getSelectedItem();
			if (selItem.equals("ASI-1 Input") || selItem.equals("ASI Input")) {
				selDecoderSource = 0; 
			} else if (selItem.equals("ASI-2 Input")) {
				selDecoderSource = 4;
			} else if (selItem.equals("Tuner Input") || selItem.equals("E3_G.703 Input") || selItem.equals("DS3 Input")) {
				selDecoderSource = 1;
			} else if (selItem.equals("CI Input")) {
				selDecoderSource = 3;
			} else if (selItem.equals("BISS Input")) {
				selDecoderSource = 5;
			} else if (selItem.equals("IP Input")) {
				selDecoderSource = 2;
			} else {				
				selDecoderSource = 6;
			}
		}			
		return selDecoderSource;
	}

	protected void setDecoderSource(int decoderSource) {
		// A negative code disables the combo. Any other value is stored as curDecoderSource and
		// re-enables the combo, even when no label for the code is selected.
		if (decoderSource < 0) {
			jcbDecoderSource.setEnabled(false);
		} else {
			curDecoderSource = decoderSource;
			int deviceType = getDeviceType();
			int inputType;
			int externalBoardType;		
			switch (decoderSource) {
				case 0 : {
					switch (deviceType) {
						case 5004:
						case 5005:
						case 5002:{
							jcbDecoderSource.setSelectedItem("ASI Input");
							break;
						}
						case 5000 :
						case 5003 : {
							jcbDecoderSource.setSelectedItem("ASI-1 Input");
							break;
						}
						default :{							
							break;
						}
					}
					break;
				}
				case 1 : {
					// Code 1 covers several physical inputs, so the label is picked by the input
					// type: 1, 2, 3, 5, 8, 9 and 65541 give Tuner, 4 gives DS3 and 7 gives
					// E3_G.703.
					inputType = getInputType();	
					switch (inputType) {
						case 1 :
						case 2 :
						case 3 :
						case 5 :
						case 8 :
						case 9 :
						case 65541 : {
							jcbDecoderSource.setSelectedItem("Tuner Input");
							break;
						}
						case 4 :
							jcbDecoderSource.setSelectedItem("DS3 Input");  
							break;
						case 7 :
							jcbDecoderSource.setSelectedItem("E3_G.703 Input");  
							break;
						default : {
							break;
						}
					}					
					break;
				}
				case 4 : {
					switch (deviceType) {
						case 5000 :
						case 5003 :
							jcbDecoderSource.setSelectedItem("ASI-2 Input"); 
							break;
						default:
							break;
					}
					break;
				}
				case 3 : {
					jcbDecoderSource.setSelectedItem("CI Input"); 
					break;
				}
				case 5 : {
					jcbDecoderSource.setSelectedItem("BISS Input");
					break;
				}
				case 6 : {
					jcbDecoderSource.setSelectedItem("Remux Input");
					break;
				}
				case 2 : {
					// The IP label is chosen from the external board type. If the low byte is 2,
					// it is always chosen. If the low byte is 3, bit 16 must also be set. For
					// example, 0x10003 selects "IP Input" but 0x00003 does not. A negative board
					// type selects nothing.
					externalBoardType = getExternalBoardType();
					if (externalBoardType >= 0) {			
						int externalBoardTypeFlag = externalBoardType&0xFF;
						int defineTypeFlag = (externalBoardType&0x10000)>>16;
						switch (externalBoardTypeFlag){
							case 2:
								jcbDecoderSource.setSelectedItem("IP Input");
								break;
							case 3:	
								if (defineTypeFlag == 0x01) {		
									jcbDecoderSource.setSelectedItem("IP Input"); 
								}
								break;
							default:
								break;
						}
					}
					break;
				}
				default :
					break;
			}
			jcbDecoderSource.setEnabled(true);
		}

	}
	
	/**
	 * Returns the program value from getDecoderOutProgramInfo while either the mode combo or the
	 * program combo is enabled, and -1 otherwise.
	 */
	public int getDecoderProgram() {
		if (jcbDecoderMode.isEnabled()) {
			return getDecoderOutProgramInfo();
		}else if(jcbDecoderProgram.isEnabled()) {
			return getDecoderOutProgramInfo();
		} else {
			return -1;
		}
		
	}

	protected void setDecoderProgram(int decoderProgram) {
		// -1 means no program, so the combo is disabled and left as it is.
		if (decoderProgram == -1) {
			jcbDecoderProgram.setEnabled(false);
			return;
		}else {
			try {
				// The low 16 bits are compared with each program's old program number, and bits
				// 16–28 (13 bits) with its old PMT PID. For example, 0x01000065 gives number 101
				// and PID 256. When both are zero, the method returns without touching the
				// selection or enabled state.
				int decoderSid = decoderProgram & 0xFFFF;	
				int decoderPmtPid = (decoderProgram >> 16) & 0x1FFF;
				if (decoderSid == 0 && decoderPmtPid == 0) {
					return;
				}
				if (jcbDecoderProgram.getItemCount() != 0) {
					// Searches the copy kept by setDecoderProgramInfos and shows only the first
					// match. With no match, the selection is left as it is.
					for (ProgramInfo programInfo : curDecoderProgramList) {
						int oldPn = programInfo.getOldProgramNumber();
						int oldPmtPid = programInfo.getOldPmtPid();
						if (oldPn == decoderSid && oldPmtPid == decoderPmtPid) {
							setShowItem(jcbDecoderProgram, programInfo);
							break;
						}
					}
				}				
				// The program combo is enabled only in decoder mode index 0, which matches the
				// rule in itemStateChanged.
				if (jcbDecoderMode.getSelectedIndex() == 0) {
					jcbDecoderProgram.setEnabled(true);
				}else {
					jcbDecoderProgram.setEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getVideoStandard() {
		if (jcbVideoStandard.isEnabled()) {
			String item = jcbVideoStandard.getSelectedItem().toString(); // 获取所选视频制式
			// "Auto" sends the bare flag, and each other label ORs its fixed code 1–11 into it.
			// For example, a new-format device with "720P 59.94" sends 0x1000A, while an
			// old-format one with "625*576I 50" sends 1. A disabled combo or an unknown label
			// gives -1.
			if (item.equals("Auto")) {
				return videoStandardFlag;
			} else if (item.equals("625*576I 50")) {
				return (videoStandardFlag | 0x01);
			} else if (item.equals("525*480I 60")) {
				return (videoStandardFlag | 0x02);
			} else if (item.equals("720*576P 50")) {
				return (videoStandardFlag | 0x03);
			} else if (item.equals("720*480P 60")) {
				return (videoStandardFlag | 0x04);
			} else if (item.equals("1280*720P 50")) {
				return (videoStandardFlag | 0x05);
			} else if (item.equals("1280*720P 60")) {
				return (videoStandardFlag | 0x06);
			} else if (item.equals("1920*1080I 50")) {
				return (videoStandardFlag | 0x07);
			} else if (item.equals("1920*1080I 60")) {
				return (videoStandardFlag | 0x08);
			} else if (item.equals("1920*1080I 59.94")) {
				return (videoStandardFlag | 0x09);
			} else if (item.equals("720P 59.94")) {
				return (videoStandardFlag | 0x0A);
			} else if (item.equals("480P 59.94")) {
				return (videoStandardFlag | 0x0B);
			}
		}
		return -1;
	}

	@Override
	protected void setVideoStandard(int videoStandard) {
		if (videoStandard < 0) {
			jcbVideoStandard.setEnabled(false);
		} else {
			
			// A new-format word carries the code in its low byte. An old-format word is used
			// whole, so 0x10007 and 7 both select "1920*1080I 50". Codes above 11 leave the
			// selection as it is but still enable the combo.
			boolean newType = ((videoStandard >> 16) & 0x01) ==1;
			int selected = videoStandard;
			if (newType) {
				selected = videoStandard & 0xff;
			}
			switch (selected) { // 设置视频制式
				case 0 :
					jcbVideoStandard.setSelectedItem("Auto");
					break;
				case 1 :
					jcbVideoStandard.setSelectedItem("625*576I 50");
					break;
				case 2 : 
					jcbVideoStandard.setSelectedItem("525*480I 60");
					break;
				case 3 :
					jcbVideoStandard.setSelectedItem("720*576P 50");
					break;
				case 4 :
					jcbVideoStandard.setSelectedItem("720*480P 60");
					break;
				case 5 :
					jcbVideoStandard.setSelectedItem("1280*720P 50");
					break;
				case 6 :
					jcbVideoStandard.setSelectedItem("1280*720P 60");
					break;
				case 7 :
					jcbVideoStandard.setSelectedItem("1920*1080I 50");
					break;
				case 8 :
					jcbVideoStandard.setSelectedItem("1920*1080I 60");
					break;	
				case 9 :
					jcbVideoStandard.setSelectedItem("1920*1080I 59.94");
					break;
				case 10 :
					jcbVideoStandard.setSelectedItem("720P 59.94");
					break;
				case 11 :
					jcbVideoStandard.setSelectedItem("480P 59.94");
					break;
				default :
					break;
			}
			
			jcbVideoStandard.setEnabled(true);
		}
	}
	
	public int getAspectRatio() {
		// Codes are 4:3 Full 0, Letterbox 1, 16:9 Full 2, Auto 3 and Pillarbox 4, with
		// aspectRatioPreFlag ORed in. For example, "16:9 Full" after a build-time word of 0x10502
		// sends 0x10502.
		if (jcbAspectRatio.isEnabled()) {
			String selItem = jcbAspectRatio.getSelectedItem().toString();
			if ("4:3 Full".equals(selItem)) {
				return aspectRatioPreFlag;
			} else if ("4:3 Letterbox".equals(selItem)) {
				return (aspectRatioPreFlag | 0x01);
			} else if ("16:9 Full".equals(selItem)) {
				return (aspectRatioPreFlag | 0x02);
			} else if ("16:9 Pillarbox".equals(selItem)) {
				return (aspectRatioPreFlag | 0x04);
			} else if ("Auto".equals(selItem)) {
				return (aspectRatioPreFlag | 0x03);
			}
		}
		return -1;
	}

	protected void setAspectRatio(int aspectRatio) {
		if (aspectRatio < 0) {
			jcbAspectRatio.setEnabled(false);
		} else {
			// The same bit-16 test as setVideoStandard: a new-format word selects by its low byte,
			// so 0x10504 selects "16:9 Pillarbox", which exists only if the build-time word listed
			// five items.
			int videoScreenDefinedFlag = (aspectRatio & 0x10000)>>16;
			boolean newType = (videoScreenDefinedFlag == 0x01);
			int selected = aspectRatio;
			if (newType) {
				selected = aspectRatio & 0xff;
			}
			switch (selected) {
				case 0 :
					jcbAspectRatio.setSelectedItem("4:3 Full");
					break;
				case 1 :
					jcbAspectRatio.setSelectedItem("4:3 Letterbox");
					break;
				case 2 :
					jcbAspectRatio.setSelectedItem("16:9 Full");
					break;		
				case 3 :
					jcbAspectRatio.setSelectedItem("Auto");
					break;
				case 4 :
					jcbAspectRatio.setSelectedItem("16:9 Pillarbox");
					break;
				default :
					break;
			}
			jcbAspectRatio.setEnabled(true);
		}

	}
	
	public String getDvbSubTitleLang() {
		String title = "";
		StringBuilder sb = new StringBuilder();
		// When the checkbox is off or the placeholder is shown, the result is "Off0" in the
		// four-character format or "Off" once flag is false.
		if (!jcbDvbSubtitleLangEnable.isSelected()) { // 若DVB字幕语言的使能为“OFF”
			if (jcbDvbSubtitleLang.getSelectedItem().toString().equals("No DVB Subtitle")) { // 若字幕为“No DVB Subtitle”
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 	
				}
			} else {
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 
				}
			}
		} else {
			if (jcbDvbSubtitleLang.getSelectedItem().toString().equals("No DVB Subtitle")) { // 若字幕为“No DVB Subtitle”
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 	
				}
			} else {
				DvbSubtitleLanguage dvbSubtitleLanguage = (DvbSubtitleLanguage) jcbDvbSubtitleLang.getSelectedItem();
				String dvbSubtitle = dvbSubtitleLanguage.getSubtitleLanguage(); // 获取所选DVB字幕语言
				if (!flag) {
					title = dvbSubtitle;
				} else {
					// Four-character format: the first three letters of the language plus the
					// item's index. For example, a language starting "eng" at index 2 gives
					// "eng2", which setDvbSubtitleLang splits back into "eng" and 2.
					sb.append(dvbSubtitle.substring(0, 3));
					sb.append(jcbDvbSubtitleLang.getSelectedIndex());
					sb.trimToSize();
					title = sb.toString();
				}		
			}
		}
		return title;
	}

	protected void setDvbSubtitleLang(String dvbSubtitleLang) {
		if (dvbSubtitleLang != null) {
			String dvbSubtitle = ""; // 存新组合
			int index = 0;
			String title = dvbSubtitleLang;
			// 拆分“语言+索引”格式
			if (title.length() == 4) {
				dvbSubtitle = title.substring(0, title.length() - 1);
				index = (new Integer(title.substring(3, title.length()))).intValue();
			} else {
				flag = false;
			}
			// 处理设备返回的语言为"OFF"情况
			if (dvbSubtitle.equalsIgnoreCase("Off") || title.equalsIgnoreCase("Off")) {
				jcbDvbSubtitleLangEnable.setText("OFF");
				jcbDvbSubtitleLangEnable.setSelected(false);
				jcbDvbSubtitleLang.setEnabled(false);
			} else {
				jcbDvbSubtitleLangEnable.setSelected(true);
				for (int i = 0; i < jcbDvbSubtitleLang.getItemCount(); i++) {
					Object item = jcbDvbSubtitleLang.getItemAt(i);
					if (item instanceof DvbSubtitleLanguage) {
						DvbSubtitleLanguage dvbLanguage = (DvbSubtitleLanguage) item;
						String dvbTitle = dvbLanguage.getSubtitleLanguage();
						// && binds tighter than ||, so an item matches when its language equals
						// the whole string, or equals the three-letter prefix and sits at the
						// encoded index. For example, "fre1" selects the "fre" item at index 1
						// only.
						if (title.equals(dvbTitle) || dvbSubtitle.equals(dvbTitle) && index == i) {
							jcbDvbSubtitleLang.setSelectedItem(dvbLanguage);
							break;
						} 
					} else {
						jcbDvbSubtitleLangEnable.setText("OFF");
						jcbDvbSubtitleLangEnable.setSelected(false);
						jcbDvbSubtitleLangEnable.setEnabled(false);
						break;
					}
				}
			}
		}

	}
	
	/**
	 * Builds the EBU string by the same rules as getDvbSubTitleLang: "Off0" or "Off" when off or
	 * showing the placeholder, otherwise three letters plus index, or the plain language once flag
	 * is false.
	 */
	public String getEbuSubtitleLang() {
		String title = "";
		StringBuilder sb = new StringBuilder();
		if (!jcbEbuSubtitleLangEnable.isSelected()) { // 若EBU字幕语言的使能为“OFF”
			if (jcbEbuSubtitleLang.getSelectedItem().toString().equals("No EBU Subtitle")) { // 若字幕为“No EBU Subtitle”
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 	
				}
			} else {
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 
				}
			}
		} else {
			if (jcbEbuSubtitleLang.getSelectedItem().toString().equals("No EBU Subtitle")) { // 若字幕为“No EBU Subtitle”
				if (!flag) {
					title = "Off";
				} else {
					title = "Off0"; 	
				}
			} else {
				EbuSubtitleLanguage ebuTitle = (EbuSubtitleLanguage) jcbEbuSubtitleLang.getSelectedItem();
				String ebuSubtitle = ebuTitle.getSubtitleLanguage(); // 获取所选EBU字幕语言
				if (!flag) {
					title = ebuSubtitle;
				} else {
					sb.append(ebuSubtitle.substring(0, 3));
					sb.append(jcbEbuSubtitleLang.getSelectedIndex());
					sb.trimToSize();
					title = sb.toString();
				}					
			}
		}
		return title;
	}
	
	protected void setEbuSubtitleLang(String ebuSubtitleLang) {
		if (ebuSubtitleLang != null) {
			String ebuSubtitle = ""; // 存新组合
			int index = 0;
			String title = ebuSubtitleLang;
			// 拆分“语言+索引”格式
			if (title.length() == 4) {
				ebuSubtitle = title.substring(0, title.length() - 1);
				index = (new Integer(title.substring(3, title.length()))).intValue();
			} else {
				flag = false;
			}
			// 处理设备返回的语言为"OFF"情况
			if (ebuSubtitle.equalsIgnoreCase("Off") || title.equalsIgnoreCase("Off")) {
				jcbEbuSubtitleLangEnable.setText("OFF");
				jcbEbuSubtitleLangEnable.setSelected(false);
				jcbEbuSubtitleLang.setEnabled(false);
			} else {
				jcbEbuSubtitleLangEnable.setSelected(true);
				for (int i = 0; i < jcbEbuSubtitleLang.getItemCount(); i++) {
					Object item = jcbEbuSubtitleLang.getItemAt(i);
					if (item instanceof EbuSubtitleLanguage) {
						EbuSubtitleLanguage ebuLanguage = (EbuSubtitleLanguage) item;
						String ebuTitle = ebuLanguage.getSubtitleLanguage();
						if (title.equals(ebuTitle) || ebuSubtitle.equals(ebuTitle) && index == i) {
							jcbEbuSubtitleLang.setSelectedItem(ebuLanguage);
							break;
						} 
					} else {
						jcbEbuSubtitleLangEnable.setText("OFF");
						jcbEbuSubtitleLangEnable.setSelected(false);
						jcbEbuSubtitleLangEnable.setEnabled(false);
					}
				}
			}
		}
	}

	@Override
	public int getFailureMode() {
		int selFailureMode = -1;
		if (jcbFailureMode.isEnabled()) {
			// List order and device codes differ: Black Screen (index 0) sends 1, Last Screen
			// (index 1) sends 0, and No Sync or any other index sends 2. setFailureMode applies
			// the inverse mapping.
			int selIndex = jcbFailureMode.getSelectedIndex(); // 获取所选故障模式
			switch (selIndex) {
				case 0 :
					selFailureMode = 1;
					break;
				case 1 :
					selFailureMode = 0;
					break;
				default :
					selFailureMode = 2;
					break;
			}
			
		}
		return selFailureMode;
	}

	@Override
	protected void setFailureMode(int failureMode) {
		if (failureMode < 0) {
			jcbFailureMode.setEnabled(false);
		} else {
			// Codes other than 0–2 leave the selection as it is but still enable the combo.
			switch (failureMode) {
				case 0 :
					jcbFailureMode.setSelectedIndex(1);
					break;
				case 1 :
					jcbFailureMode.setSelectedIndex(0);
					break;
				case 2 :
					jcbFailureMode.setSelectedIndex(2);
					break;
				default :
					break;
			}
			jcbFailureMode.setEnabled(true);
		}
	}
	
	/**
	 * Reloads only the program list from the bean's first decoder entry, without touching source,
	 * mode or selection. Like displayValues, it needs a non-empty list.
	 */
	public void displayDecoderProgramInfos() {
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos(); // 获取解码输出节目信息集
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0); // 获取解码输出节目信息
		List<ProgramInfo> programInfos = decoderProgramInfo.getProgramInfos(); // 获取解码节目信息集
		setDecoderProgramInfos(programInfos);
	}
	
	public void setDecoderProgramInfos(List<ProgramInfo> decoderProgramInfos) {
		// Resetting curDecoderProgram to 0 makes the next program selection with a nonzero value
		// count as a change in actionPerformed.
		curDecoderProgram = 0;
		curDecoderProgramList.clear();
		// Keeps its own list of the entries, which setDecoderProgram searches to match the
		// device's packed program value.
		for (ProgramInfo programInfo : decoderProgramInfos) {
			curDecoderProgramList.add(programInfo);
		}		
		// 清除解码输出节目、DVB字幕、EBU字幕、音频输出元素
		jcbDecoderProgram.removeAllItems();
		jcbDvbSubtitleLang.removeAllItems();
		jcbEbuSubtitleLang.removeAllItems();
		jcbAudio1Lang.removeAllItems();
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 3500 :	
			case 5000 :
			case 5003 : {
				jcbAudio2Lang.removeAllItems();
				break;
			}				
			default :
				break;
		}
		
		for (ProgramInfo programInfo : decoderProgramInfos) {
			jcbDecoderProgram.addItem(programInfo);
		}
		
		// With no programs, every dependent control gets a placeholder entry and is disabled, so
		// the getters read "No DVB Subtitle", "No EBU Subtitle" or "No Audio" instead of an empty
		// combo.
		if (jcbDecoderProgram.getItemCount() == 0) {
			jcbDvbSubtitleLang.addItem("No DVB Subtitle");
			jcbDvbSubtitleLang.setEnabled(false);
			jcbEbuSubtitleLang.addItem("No EBU Subtitle");
			jcbEbuSubtitleLang.setEnabled(false);
			jcbDvbSubtitleLangEnable.setText("OFF");
			jcbDvbSubtitleLangEnable.setSelected(false);
			jcbDvbSubtitleLangEnable.setEnabled(false);
			jcbEbuSubtitleLangEnable.setText("OFF");
			jcbEbuSubtitleLangEnable.setSelected(false);
			jcbEbuSubtitleLangEnable.setEnabled(false);
			jcbAudio1Lang.addItem("No Audio");
			jcbAudio1Lang.setEnabled(false);
			switch (deviceType) {
				case 3500 :	
				case 5000 :
				case 5003 : {
					jcbAudio2Lang.addItem("No Audio");
					jcbAudio2Lang.setEnabled(false);
					break;
				}				
				default :
					break;
			}
		}	
	}
	
	public void showAvailableDvbAndEbuSubtitle() {		
		// Does nothing unless a ProgramInfo is selected, so the subtitle lists then keep their
		// previous contents.
		Object selItem = jcbDecoderProgram.getSelectedItem();
		
		if (selItem instanceof ProgramInfo) {
			ProgramInfo selProgram = (ProgramInfo) selItem;		
			
			List<DvbSubtitleInfo> dvbSubtitleInfos = selProgram.getDvbSubtitleInfos();
			jcbDvbSubtitleLang.removeAllItems();
			// Languages from all subtitle descriptors of the program are placed in one list, in
			// order. Their positions are the indexes used in the four-character codes.
			if (dvbSubtitleInfos.size() != 0) {
				for (DvbSubtitleInfo dvbSubtitleInfo : dvbSubtitleInfos) {
					List<DvbSubtitleLanguage> dvbSubtitleLanguages = dvbSubtitleInfo.getDvbSubtitleLanguages();
					for (DvbSubtitleLanguage dvbSubtitleLanguage : dvbSubtitleLanguages) {
						jcbDvbSubtitleLang.addItem(dvbSubtitleLanguage);
					}
				}				
				// When subtitles exist, the feature is switched on by default; the device's saved
				// choice is applied later by setDvbSubtitleLang.
				jcbDvbSubtitleLangEnable.setText("ON");
				jcbDvbSubtitleLangEnable.setSelected(true);
				jcbDvbSubtitleLangEnable.setEnabled(true);
				jcbDvbSubtitleLang.setEnabled(true);
			} else {
				jcbDvbSubtitleLangEnable.setText("OFF");
				jcbDvbSubtitleLangEnable.setSelected(false);
				jcbDvbSubtitleLangEnable.setEnabled(false);
				jcbDvbSubtitleLang.addItem("No DVB Subtitle");
				jcbDvbSubtitleLang.setEnabled(false);
			}

			List<EbuSubtitleInfo> ebuSubtitleInfos = selProgram.getEbuSubtitleInfos(); 
			jcbEbuSubtitleLang.removeAllItems();
			if (ebuSubtitleInfos.size() != 0) {
				for (EbuSubtitleInfo ebuSubtitleInfo : ebuSubtitleInfos) {
					List<EbuSubtitleLanguage> ebuSubtitleLanguages = ebuSubtitleInfo.getEbuSubtitleLanguages();
					for (EbuSubtitleLanguage ebuSubtitleLanguage : ebuSubtitleLanguages) {
						jcbEbuSubtitleLang.addItem(ebuSubtitleLanguage);
					}
				}
				jcbEbuSubtitleLangEnable.setText("ON");
				jcbEbuSubtitleLangEnable.setSelected(true);
				jcbEbuSubtitleLangEnable.setEnabled(true);
				jcbEbuSubtitleLang.setEnabled(true);
			} else {
				jcbEbuSubtitleLangEnable.setText("OFF");
				jcbEbuSubtitleLangEnable.setSelected(false);
				jcbEbuSubtitleLangEnable.setEnabled(false);
				jcbEbuSubtitleLang.addItem("No EBU Subtitle");
				jcbEbuSubtitleLang.setEnabled(false);
			}
		}
	} 
	
	public void showAvailableLanguage() {
		// Both audio combos are emptied and re-enabled first, so if nothing below runs they stay
		// empty but enabled.
		jcbAudio1Lang.removeAllItems();
		jcbAudio1Lang.setEnabled(true);
		int deviceType = getDeviceType();
		switch (deviceType) {
			case 3500 :	
			case 5000 :
			case 5003 : {
				jcbAudio2Lang.removeAllItems();
				jcbAudio2Lang.setEnabled(true);
				break;
			}				
			default :
				break;
		}
		// Languages are listed while the program combo is enabled, or in mode index 1, where
		// itemStateChanged disables it but the forced selection still names a program.
		if (jcbDecoderProgram.isEnabled() || jcbDecoderMode.getSelectedIndex() == 1) {
			if (jcbDecoderProgram.getItemCount() != 0) {		
				Object selItem = jcbDecoderProgram.getSelectedItem();
				if (selItem instanceof ProgramInfo) {
					ProgramInfo selProgramInfo = (ProgramInfo) selItem;
					List<AudioInfo> audioInfos = selProgramInfo.getAudioInfos(); 
					if (audioInfos != null) {
						List<String> availableLanguages = new ArrayList<String>();
						for (AudioInfo audioInfo : audioInfos) {
							List<AudioLanguage> audioLanguages = audioInfo.getAudioLanguages();
							if (audioLanguages != null) {
								for (AudioLanguage audioLanguage : audioLanguages) {
									String availableLanguage = audioLanguage.getAvailableLanguage();
									
									// 音频PID补齐为四位
									String pidStr = String.valueOf(audioInfo.getAudioPid());
									StringBuilder sb = new StringBuilder();
									for (int j = 0; j < 4 - pidStr.length(); j++) {
										sb.append("0");
									}
									sb.append(pidStr);
									sb.trimToSize();
									pidStr = sb.toString();
									sb.delete(0, sb.length());
									
									// 语言 + 序号 + PID + 音频格式
									sb.append(availableLanguage);
									sb.append(availableLanguages.size());
									sb.append(pidStr);
									sb.append(audioInfo.getAudioFormat());
									sb.trimToSize();
									availableLanguages.add(sb.toString());
									sb = null;
								}			
							}
						}
						// The combo is filled only when the bean's current audio-1 language is
						// known, and setAudio1Lang then picks the matching entry. A null language
						// leaves the combo empty but enabled.
						List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
						AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
						String audioLang = audioOutputInfo.getAudioLang();
						if (audioLang != null) {
							for (String availableLanguage : availableLanguages) {
								jcbAudio1Lang.addItem(availableLanguage);
							}
							setAudio1Lang(audioLang); // 设置音频-1输出语言				
						}
						switch (deviceType) {
							case 3500 :	
							case 5000 :
							case 5003 : {
								// Two-output device types need a second audio output entry for
								// audio-2, which gets the same list.
								audioOutputInfo = audioOutputInfos.get(1);
								audioLang = audioOutputInfo.getAudioLang();
								if (audioLang != null) {
									for (String availableLanguage : availableLanguages) {
										jcbAudio2Lang.addItem(availableLanguage);
									}
									setAudio2Lang(audioLang); // 设置音频-2输出语言				
								}
								break;
							}				
							default :
								break;
						}					
					} else {
						// A program without audio info gets "No Audio" placeholders in disabled
						// combos.
						jcbAudio1Lang.addItem("No Audio");
						jcbAudio1Lang.setEnabled(false);
						switch (deviceType) {
							case 3500 :	
							case 5000 :
							case 5003 : {
								jcbAudio2Lang.addItem("No Audio");
								jcbAudio2Lang.setEnabled(false);
								break;
							}				
							default :
								break;
						}	
					}
				}
			} else {
				jcbAudio1Lang.addItem("No Audio");
				jcbAudio1Lang.setEnabled(false);
				switch (deviceType) {
					case 3500 :	
					case 5000 :
					case 5003 : {
						jcbAudio2Lang.addItem("No Audio");
						jcbAudio2Lang.setEnabled(false);
						break;
					}				
					default :
						break;
				}
			}
		}
	}
	
	/**
	 * Rebuilds the source list from the current input type, device type, external board, BISS mode
	 * and remux settings. Entry order is the input entry, then ASI, IP, CI, BISS and Remux.
	 */
	private void updateSource() {
		
		int deviceType = getDeviceType();
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();				
		int functionSelection = decoderInfoBean.getFunctionSelection();
		int bissMode = decoderInfoBean.getBissMode();	
		int muxSwitch = decoderInfoBean.getMuxSwitch();
		jcbDecoderSource.removeAllItems();
		// curDecoderSource is set to the code of the first entry the list will hold: 1 when a
		// Tuner, DS3 or E3_G.703 entry is added, otherwise 0 for the ASI entry that then comes
		// first. Device type 3500 uses 1 either way.
		curDecoderSource = 1;
		switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 5 :
			case 8 :
			case 9 :
			case 65541 : {
				jcbDecoderSource.addItem("Tuner Input");
				break;
			}
			case 4 :
				jcbDecoderSource.addItem("DS3 Input");  
				break;
			case 7 :
				jcbDecoderSource.addItem("E3_G.703 Input");  
				break;
			default : {
				curDecoderSource = 0;
				break;
			}
		}
		switch (deviceType) {
			case 3500 :
				curDecoderSource = 1;
				break;
			case 5000 :
			case 5003 : {
				jcbDecoderSource.addItem("ASI-1 Input");
				jcbDecoderSource.addItem("ASI-2 Input");
				break;
			}
			// 5005 is listed here, as buildDecoderOutputPane and setDecoderSource treat it
			// as an ASI model.
			case 5002 :
			case 5004 :
			case 5005 :{
				jcbDecoderSource.addItem("ASI Input");
				break;
			}
			default :
				break;
		}
		// Uses the same IP-board rule as setDecoderSource, so a label is added here exactly when
		// setDecoderSource can select it.
		if (externalBoardType >= 0) {			
			int externalBoardTypeFlag = externalBoardType&0xFF;
			int defineTypeFlag = (externalBoardType&0x10000)>>16;
			switch (externalBoardTypeFlag){
				case 2:
					jcbDecoderSource.addItem("IP Input");
					break;	
				case 3:	
					if (defineTypeFlag == 0x01) {		
						jcbDecoderSource.addItem("IP Input");
					}
					break;
				default:
					break;
				}
		}
		jcbDecoderSource.addItem("CI Input"); 
		// BISS is offered only for BISS modes 0, 1 and 2. Remux needs both function selection 1
		// and mux switch 1.
		if (bissMode == 0 || bissMode == 1 || bissMode == 2) {
			jcbDecoderSource.addItem("BISS Input");
		}
		if (functionSelection == 1 && muxSwitch == 1 ) {
			jcbDecoderSource.addItem("Remux Input");
		}
		
	}
	
	
	private void updateVideoAspectRatioItem(int aspectRatio) {
		// A negative word, or one without bit 16, leaves the default four items and a zero prefix.
		if (aspectRatio < 0) {
			return;
		}
		int aspectRatioDefinedFlag = (aspectRatio & 0x10000)>>16;
		boolean newType = (aspectRatioDefinedFlag == 0x01);
		if (newType) {
			// For example, 0x10502 gives an item count of 5, so "16:9 Pillarbox" is inserted at
			// index 3, before "Auto", and the prefix becomes 0x10500.
			int itemNum = (aspectRatio & 0xff00)>>8;
			aspectRatioPreFlag = aspectRatio & 0x01ff00;
			if (itemNum == 5) {
				jcbAspectRatio.insertItemAt("16:9 Pillarbox", 3);
			}
		}
	}

	public P5000DecoderInfoBean getDecoderInfoBean() {
		return decoderInfoBean;
	}

	public P5000DecoderServiceIF getDecoderServiceIF() {
		return decoderServiceIF;
	}
	
	/**
	 * The device, input and board types are read from the bean on each call rather than cached, so
	 * every branch on them sees the bean's current values.
	 */
	private int getDeviceType() {
		return decoderInfoBean.getDeviceType();
	}
	
	private int getInputType() {
		return decoderInfoBean.getInputType();
	}
	
	private int getExternalBoardType() {
		return decoderInfoBean.getExternalBoardType();
	}


}
