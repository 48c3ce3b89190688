/*
 * Shows one converter's state as a checkbox whose text and icon follow a numeric state code, plus
 * a read-only text area with the state description, inside a titled border numbered with the
 * pane's index. V3000StatusInfoPane creates these panes and pushes each status record to the
 * matching one through setConverterStateValues.
 */
package com.cysavo.app.content.agent3000V.contentui;

import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterStatusInfo;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.LanguageProSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * 编码器状态信息面板
 */

public class V3000TranscoderStatusInfoPane extends JPanel {
	private static final long serialVersionUID = 1L;
	/**编码器ID*/
	private int id;
	/**面板标题KEY*/
	private String titleKey;
	/**编码器状态信息*/
	private JTextArea jtaConverterStateInfo;
	/**编码器状态*/
	private JCheckBox jcbConverterStatus;
	/**语言配置属性*/
	private LanguageProSet languageProSet;
	/**
	 * The three icons are loaded in field initializers, which run before the constructor body,
	 * once for each pane.
	 */
	private ImageIcon startImage = BaseImagesResource.getInstance().getImageIcon("green.gif");;
	private ImageIcon stopImage = BaseImagesResource.getInstance().getImageIcon("red.gif");
	private ImageIcon pauseImage = BaseImagesResource.getInstance().getImageIcon("yellow.gif");
	
	
	public V3000TranscoderStatusInfoPane(String titleKey, int index){
		this.titleKey = titleKey;
		this.id = index;
		// init must come before buildUI, which reads languageProSet for every label.
		init();
		buildUI();
	}
	
	private void init(){
		languageProSet = LanguageProSet.getInstance();
	}
	
	/**
	 * 构建状态信息界面
	 */
	private void buildUI() {
		setLayout(new BorderLayout());
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		/*设置编码器状态标签*/
		JTextArea jlconverterState = new JTextArea(languageProSet.getLanProperty("Converter State"));
		jlconverterState.setPreferredSize(new Dimension(130, 20));
		// A disabled text area serves as the label, so its text shows greyed out and it takes no
		// input.
		jlconverterState.setEnabled(false);
		c.gridx = 0;	c.gridy = 0;
		pane.add(jlconverterState, c);
		
		/*设置编码器状态复选框*/
		jcbConverterStatus = new JCheckBox();
		jcbConverterStatus.setPreferredSize(new Dimension(160, 20));
		jcbConverterStatus.setForeground(Color.GRAY);
		c.gridx = 1;
		pane.add(jcbConverterStatus, c);

		/*设置编码器状态信息输入框*/
		jtaConverterStateInfo = new JTextArea();
		jtaConverterStateInfo.setEnabled(false);
		jtaConverterStateInfo.setPreferredSize(new Dimension(334, 70));
		c.gridwidth = 2;
		c.gridx = 0;	c.gridy = 1;
		pane.add(jtaConverterStateInfo, c);
		
		// The index is appended with no separator, so the third pane shows the translated title
		// followed directly by 3.
		pane.setBorder(BorderFactory.createTitledBorder(languageProSet.getLanProperty(titleKey) + id));
		
		add(pane, BorderLayout.CENTER);
	}
	
	/**
	 * 设置状态信息
	 * 
	 * @param converterStatusInfo 编码器状态信息
	 */
	public void setConverterStateValues(V3000ConverterStatusInfo converterStatusInfo) {
		// The record must not be null; its state code picks the text and icon, and its description
		// fills the area below.
		setConverterState(converterStatusInfo.getConverterState());
		setConverterStateInfo(converterStatusInfo.getConverterStateInfo());
	}

	/**
	 * 更新编码器状态：163为启动，162为暂停，其余为停止
	 * 
	 * @param converterState 编码器状态值
	 */
	private void setConverterState(int converterState) {
		// Any other code, such as 0 or -1, falls through to the stop text and stopImage.
		if(converterState == 163){
			jcbConverterStatus.setText(languageProSet.getLanProperty("Converter Start"));
			jcbConverterStatus.setIcon(startImage);
		}else if(converterState == 162){
			jcbConverterStatus.setText(languageProSet.getLanProperty("Converter Pause"));
			jcbConverterStatus.setIcon(pauseImage);
		}else{
			jcbConverterStatus.setText(languageProSet.getLanProperty("Converter Stop"));
			jcbConverterStatus.setIcon(stopImage);
		}
	}

	/**
	 * 更新编码器状态信息
	 * 
	 * @param converterStateInfo 编码器状态信息文本
	 */
	private void setConverterStateInfo(String converterStateInfo) {
		// Replaces the whole text; a null string clears the area.
		jtaConverterStateInfo.setText(converterStateInfo);
	}
}
