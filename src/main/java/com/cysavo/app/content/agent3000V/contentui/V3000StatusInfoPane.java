/*
 * Lays out one V3000TranscoderStatusInfoPane per converter in a two-column grid and refreshes them
 * from the V3000StatusInfoBean, once at construction and again whenever the bean fires a
 * "converterStateInfo" change. The sub-panes are kept in paneMap under their 0-based index, and
 * each incoming status record is routed to the pane whose key equals its converter id. A manual
 * query button below the grid hands the request to StatusInfoHandle. That handler is built with
 * this pane and can reach the bean and the agent service through the getters at the end.
 */
package com.cysavo.app.content.agent3000V.contentui;

import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterStatusInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000StatusInfoBean;
import com.cysavo.app.content.agent3000V.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * 状态信息面板类
 */

public class V3000StatusInfoPane extends NPanel implements PropertyChangeListener, ActionListener {
	private static final long serialVersionUID = 1L;
	/**状态信息封装模型对象*/
	private V3000StatusInfoBean statusInfoBean;
	/**编码器服务代理接口类对象*/
	private V3000AgentDelegateServiceIF agentServiceIF;
	/**状态信息面板集合*/
	private Map<Integer, V3000TranscoderStatusInfoPane> paneMap;
	/**状态事件处理接口类*/
	private StatusInfoHandle statusInfoHandle;
	/**立即查询按钮*/
	private NButton jbQuery;
	
	/**
	 * Builds nothing by itself; only the two-argument constructor creates the map, the components
	 * and the listeners.
	 */
	public V3000StatusInfoPane(){
	}
	
	public V3000StatusInfoPane(V3000StatusInfoBean statusInfoBean, V3000AgentDelegateServiceIF agentServiceIF){
		this();
		
		this.statusInfoBean = statusInfoBean;
		this.agentServiceIF = agentServiceIF;
		
		// The order matters: paneMap must exist before buildUI fills it, and jbQuery is created
		// inside buildUI, so initListener can only run after it.
		init();
		buildUI();
		initListener();
		displayValues();
	}
	
	private void init(){
		paneMap = new HashMap<Integer, V3000TranscoderStatusInfoPane>();
	}

	private void initListener(){
		/*添加状态封装模型对象属性更新事件监听*/
		statusInfoBean.addPropertyChangeListener(this);
		statusInfoHandle = new StatusInfoHandle(this);
		
		/*添加状态信息面板事件监听*/
		jbQuery.addActionListener(this);
	}

	private void displayValues(){
		List<V3000ConverterStatusInfo> converterStatusInfos = statusInfoBean.getConverterStatusInfos();
		displayStatusInfo(converterStatusInfos);
	}
	
	/**
	 * 构建状态信息界面
	 */
	private void buildUI(){
		this.setLayout(new BorderLayout());
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		c.gridx = 0;
		c.gridy = 0;
		// Places two panes per row: i=0 goes to (0,0), i=1 to (1,0), i=2 resets to (0,1) and i=3
		// goes to (1,1). A count of -1 or 0 adds no panes.
		for(int i = 0; i<statusInfoBean.getConverterCount(); i++){
			V3000TranscoderStatusInfoPane transcoderStatusInfoPane = new V3000TranscoderStatusInfoPane("Converter Status Info", i + 1);
			if(i==0){
				pane.add(transcoderStatusInfoPane, c);
				c.gridx++;
			}else if (i%2 == 0){
				c.gridx = 0;
				c.gridy++;
				pane.add(transcoderStatusInfoPane, c);
				c.gridx++;
			}else{
				pane.add(transcoderStatusInfoPane, c);
			}
			
			// Keys are 0-based while the titles show i+1, so status records must carry ids from 0
			// to count-1; any other id finds no pane.
			paneMap.put(i, transcoderStatusInfoPane);
		}
		
		NPanel momentQueryPane = buildMomentQueryPane();
		// The query pane goes in column 1, one row below the last grid row; with no converters
		// that is (1,1), and with three it is (1,2).
		c.gridx = 1;
		c.gridy++;
		pane.add(momentQueryPane, c);
		
		add(pane, BorderLayout.CENTER);
		
	}
	
	/**
	 * 构建手动立即查询面板
	 * 
	 * @return 手动查询面板
	 */
	private NPanel buildMomentQueryPane() {
		NPanel panel = new NPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		
		// An empty 250 by 25 label acts as a spacer and pushes the titled button group to the
		// right within the row.
		NLabel tmpLabel = new NLabel("");
		tmpLabel.setPreferredSize(new Dimension(250, 25));
		panel.add(tmpLabel);
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		/*立即查询按钮*/
		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Immediately"));
		jbQuery.setPreferredSize(new Dimension(75, 25));
		// actionPerformed matches on the source object, so this command string is not consulted
		// there.
		jbQuery.setActionCommand("moment");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jbQuery, c);

		panel.add(pane);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Query Manual")));
		
		return panel;
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbQuery){
			statusInfoHandle.getStatusAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		/*判断编码器状态信息属性更新事件,更新编码器界面--状态信息*/
		if("converterStateInfo".equals(propertyName)){
			@SuppressWarnings("unchecked")
			List<V3000ConverterStatusInfo> statusInfos = (List<V3000ConverterStatusInfo>)newValue;
			displayStatusInfo(statusInfos);
		}
	}

	/**
	 * 更新状态信息面板
	 * 
	 * @param statusInfos 编码器状态信息集合
	 */
	private void displayStatusInfo(List<V3000ConverterStatusInfo> statusInfos) {
		// An empty list changes nothing, and a null list throws at the loop.
		for(V3000ConverterStatusInfo statusInfo : statusInfos){
			int id = statusInfo.getConverterId();
			V3000TranscoderStatusInfoPane transcoderStateInfoPane = paneMap.get(id);
			transcoderStateInfoPane.setConverterStateValues(statusInfo);
		}
	}

	public V3000AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}
	
	public V3000StatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}
}
