/*
 * A non-modal, centered login dialog that lays out labelled rows for username, password, language,
 * network interface and network IP, plus a login button. Button and combo-box actions come back to
 * actionPerformed. From there login and interface selection go to LoginListener, a language switch
 * reloads the properties and relabels, and a chosen IP is stored in NetworkInterfaceTools. A
 * toolkit-wide key listener turns Enter on the main inputs into a login. Label texts and
 * language-list entries are looked up through LanguageProSet each time, so they follow the current
 * language. Cancelling exits the process.
 */
package com.cysavo.main.login;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.main.login.listener.LoginListener;
import com.cysavo.main.tools.SetFont;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NTextField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.NetworkInterface;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class LoginUI extends NDialog implements AWTEventListener {
	private static final long serialVersionUID = 546312324897579687L;
	private NTextField jtfUsername;
	private NPasswordField npfPassword;
	private NButton jbLogin;
	private NComboBox jcbInterfaces;
	private NComboBox jcbLanguage;
	private NComboBox jcbNetworkIP;
	
	private LoginListener loginListener;
	private static Dialog d;
	
	public static String SPACE = "Space";
	public static String PROGRESSBAR_PANE = "ProgressBarPane";
	
	private NLabel jlUsername;
	private NLabel jlPassword;
	private NLabel jlLanguage;
	private NLabel jlInterface;
	private NLabel jlNetworkIP;
	
	
	public LoginUI(){
		super(d);
		this.setModal(false);
		this.setTitle("Headend Device Management System");
		Dimension dim = new Dimension(340, 400);
		setSize(dim);
		setIconImage(ImageTools.appTitleIcon.getImage());
		// setLoginLocation reads the current width and height, so it has to run after setSize.
		setLoginLocation();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Only key events reach eventDispatched, but from every component in the application, which
		// is why it filters by source.
		Toolkit.getDefaultToolkit().addAWTEventListener(this,AWTEvent.KEY_EVENT_MASK);
		// This dereferences the combo boxes and the button created in buildSouthPane, so they must
		// already exist when it runs.
		this.jcbLanguage.addActionListener(this);
		this.loginListener=new LoginListener(this);

		this.jbLogin.addActionListener(this);
		this.jcbInterfaces.addActionListener(this);
		this.jcbNetworkIP.addActionListener(this);
		this.jcbInterfaces.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// A null value returns the renderer without touching it, so it keeps whatever text
				// it last rendered.
				if (value == null) {
					return this;
				}
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				NetworkInterface networkInterface = (NetworkInterface)value;
				setInterfaceToolTipText(this, networkInterface);
				setText(networkInterface.getDisplayName());
				return this;
			}
		});
		
		this.jcbLanguage.setRenderer(new DefaultListCellRenderer(){
			private static final long serialVersionUID = 1L;
			
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value,
						index, isSelected, cellHasFocus);
				// The text is looked up from languageType on every paint rather than taken from
				// the stored language field, so entries show in the newly loaded language after a
				// switch.
				LanguageInfo languageInfo = (LanguageInfo) value;
				String text=LanguageProSet.getInstance().getLanProperty(languageInfo.getLanguageType());
				setText(text);
				setToolTipText(text);
				return c;
			}
		});
	}
	
	/**
	 * Pairs the key LanguageProSet uses for a language with the text looked up for it at creation.
	 * It has no equals override, so setSelectedItem in init matches only these same instances.
	 */
	class LanguageInfo {
		
		String language;
		String languageType;

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getLanguageType() {
			return languageType;
		}

		public void setLanguageType(String languageType) {
			this.languageType = languageType;
		}
		
	}
	
	@Override
	protected void init() {
		super.init();
		List<NetworkInterface> networkInterfaces = NetworkInterfaceTools.getInstance().getAllNetworkInterfaces();
		for (NetworkInterface networkInterface : networkInterfaces) {
			jcbInterfaces.addItem(networkInterface);
		}
		//语言设置
		this.setProgressEnable(false);
		// This selects the entry whose key equals the current language. If no entry matches, the
		// combo keeps its existing selection.
		int count = this.jcbLanguage.getItemCount();
		for (int i = 0; i < count; i++) {
			LanguageInfo languageInfo = (LanguageInfo) jcbLanguage.getItemAt(i);
			if(LanguageProSet.getInstance().getCurrentLanguage().equals(languageInfo.languageType)){
				this.jcbLanguage.setSelectedItem(languageInfo);
				break;
			}
		}
		initTexts();
	}
	/**
	 * A null display name shows as "None". Otherwise only the text before the first hyphen is
	 * kept, so "eth0-virtual" becomes "eth0". The HTML tooltip lists that name and the address
	 * NetworkInterfaceTools reports.
	 */
	public void setInterfaceToolTipText(JComponent jComponent, NetworkInterface networkInterface) {
		String displayName = networkInterface.getDisplayName();
		if (displayName == null) {
			displayName = "None";
		}else {
			displayName = displayName.split("-")[0];
		}
		String htmlText = "<html><body>"
				+ "<ul><li>"+displayName+"</li>"
				+ "<li>"+NetworkInterfaceTools.getInstance().getNetworkInterfaceInetAddress(networkInterface)+"</li></ul>"
						+ "</body></html>";
		jComponent.setToolTipText(htmlText);
	}
	
	private void setLoginLocation(){
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		
		// With the 340x400 size on a 1920x1080 screen, x = 960 - 170 = 790 and y = 540 - 200 =
		// 340.
		int x = dimension.width / 2 - this.getWidth() / 2;
		int y = dimension.height / 2 - this.getHeight() / 2;
		this.setLocation(x, y);
	}

	/**
	 * 构建标题面板
	 */
	public NPanel buildTitlePane() {
		int total_width = this.getWidth();

		titlePane = new NPanel(ImageTools.N_LOGO_ICON);
		titlePane.setLayout(null);

		Icon colseIcon = ImageTools.N_CLOSE_ICON;
		jbtClose = new NButton(colseIcon, 4);
		// The button is a quarter of the icon width wide and sits at the total width minus that
		// quarter, so its right edge meets the dialog's right edge; y of -1 lifts it one pixel.
		jbtClose.setBounds(total_width - colseIcon.getIconWidth() / 4, -1, colseIcon.getIconWidth() / 4, colseIcon.getIconHeight());
		titlePane.add(jbtClose);
		// 设置title
		jlbTitle = new NLabel("", SwingConstants.LEFT);
		jlbTitle.setFont(jlbTitle.getFont().deriveFont(Font.BOLD, 16.0f));
		titlePane.add(jlbTitle);

		titlePane.setOpaque(false);

		return titlePane;
	}
	
	
	/**
	 * 
	 * 创建一个可以使面板显示在中央的面板
	 * 
	 */
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane=super.buildCenterPane();
		// The login form is placed in the center of the pane the superclass builds.
		pane.add(buildSouthPane(), BorderLayout.CENTER);
		return pane;
	}
	
	/**
	 * 创建一个显示登录界面的面板
	 * 
	 */
	private NPanel buildSouthPane(){
		NPanel pane=new NPanel();
		// Rows are stacked with a 17-pixel vertical gap. Each row is 320 wide and holds an
		// 80-pixel label and a 130-pixel field with no horizontal gap. The centered FlowLayout
		// therefore leaves (320 - 210) / 2 = 55 pixels on each side.
		pane.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 17));
		
		NPanel usernamePanel = new NPanel();
		usernamePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		usernamePanel.setPreferredSize(new Dimension(320, 25));
		jlUsername = new NLabel("", SwingConstants.LEFT);
		jlUsername.setPreferredSize(new Dimension(80, 22));
		usernamePanel.add(jlUsername);
		jtfUsername = new NTextField();
		jtfUsername.setPreferredSize(new Dimension(130, 22));
		usernamePanel.add(jtfUsername);
		pane.add(usernamePanel);

		NPanel passwordPanel = new NPanel();
		passwordPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		passwordPanel.setPreferredSize(new Dimension(320, 25));
		jlPassword = new NLabel("", SwingConstants.LEFT);
		jlPassword.setPreferredSize(new Dimension(80, 22));
		passwordPanel.add(jlPassword);
		npfPassword = new NPasswordField();
		npfPassword.setPreferredSize(new Dimension(130, 22));
		passwordPanel.add(npfPassword);
		pane.add(passwordPanel);
		
		NPanel languagePanel = new NPanel();
		languagePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		languagePanel.setPreferredSize(new Dimension(320, 25));
		jlLanguage = new NLabel("", SwingConstants.LEFT);
		jlLanguage.setPreferredSize(new Dimension(80, 22));
		languagePanel.add(jlLanguage);
		jcbLanguage = new NComboBox();
		// The language entries are added as soon as the combo exists, before it is sized and added
		// to its row.
		initLanguage();
		jcbLanguage.setPreferredSize(new Dimension(130, 22));
		languagePanel.add(jcbLanguage);
		pane.add(languagePanel);
		
		NPanel interfacePanel = new NPanel();
		interfacePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		interfacePanel.setPreferredSize(new Dimension(320, 25));
		jlInterface = new NLabel("", SwingConstants.LEFT);
		jlInterface.setPreferredSize(new Dimension(80, 22));
		interfacePanel.add(jlInterface);
		jcbInterfaces = new NComboBox();
		jcbInterfaces.setPreferredSize(new Dimension(130, 22));
		interfacePanel.add(jcbInterfaces);
		pane.add(interfacePanel);

		NPanel networkIPPanel = new NPanel();
		networkIPPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		networkIPPanel.setPreferredSize(new Dimension(320, 25));
		jlNetworkIP = new NLabel("", SwingConstants.LEFT);
		jlNetworkIP.setPreferredSize(new Dimension(80, 22));
		networkIPPanel.add(jlNetworkIP);
		jcbNetworkIP = new NComboBox();
		jcbNetworkIP.setPreferredSize(new Dimension(130, 22));
		networkIPPanel.add(jcbNetworkIP);
		pane.add(networkIPPanel);


		NPanel butPanel = new NPanel();
		// The login button is right-aligned with a 30-pixel horizontal gap, so it stands in from
		// the row's right edge.
		butPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 30, 5));
		butPanel.setPreferredSize(new Dimension(320, 40));
		jbLogin = new NButton("");
		jbLogin.setPreferredSize(new Dimension(85, 25));
		butPanel.add(jbLogin);
		pane.add(butPanel);

		return pane;
	}
	
	/**
	 * Adds Simplified Chinese first and then English. Each entry keeps its fixed key in
	 * languageType, which the renderer and init use for lookups.
	 */
	private void initLanguage(){

		LanguageInfo simplifiedChineseInfo = new LanguageInfo();	
		simplifiedChineseInfo.setLanguage(LanguageProSet.getInstance().getLanProperty("Simplified Chinese"));
		simplifiedChineseInfo.setLanguageType("Simplified Chinese");
		jcbLanguage.addItem(simplifiedChineseInfo);
		
		LanguageInfo englishInfo = new LanguageInfo();
		englishInfo.setLanguage(LanguageProSet.getInstance().getLanProperty("English"));
		englishInfo.setLanguageType("English");
		jcbLanguage.addItem(englishInfo);
		
	}
	
	/**
	 * true disables every input while a login is in progress, and false re-enables them.
	 */
	public void setProgressEnable(boolean flag){

		jtfUsername.setEnabled(!flag);
		npfPassword.setEnabled(!flag);

		jbLogin.setEnabled(!flag);
		jcbLanguage.setEnabled(!flag);
		jcbInterfaces.setEnabled(!flag);
		jcbNetworkIP.setEnabled(!flag);
		
	}
	
	public String getUsername(){
		return jtfUsername.getText();
	}
	
	public String getPassword(){
		// The password char array is turned into a String.
		return String.valueOf(npfPassword.getPassword());
	}
	
	public NetworkInterface getSelectedNInterface(){

		// This is null while the interface list is empty.
		return (NetworkInterface) jcbInterfaces.getSelectedItem();
	}
	
	/**
	 * 
	 * 处理事件
	 * 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own actions first. The source then picks the branch, and any
		// other source falls through untouched.
		super.actionPerformed(e);
		Object o=e.getSource();
		if(o == this.jbLogin){
			loginListener.login();
		}else if (o==this.jcbInterfaces) {
			// Changing the interface notifies the listener, puts the interface's tooltip on the
			// combo itself, and refills the IP list for it.
			loginListener.selectedInterface();
			setInterfaceToolTipText(jcbInterfaces, getSelectedNInterface());
			setNetworkIPText(getSelectedNInterface());
		}else if (o == this.jcbLanguage) {
			// 语言选择框
			Object value = this.jcbLanguage.getSelectedItem();
            if(value!=null&&value instanceof LanguageInfo){
            	LanguageInfo languageInfo = (LanguageInfo) value;
            	String cl = LanguageProSet.getInstance().getCurrentLanguage();
            	// The language is only reloaded when the key differs from the current one. So
            	// re-selecting the current entry, as init does, causes no reload.
            	if (!languageInfo.getLanguageType().equals(cl)) {
            		changeLanguage(languageInfo.getLanguageType());
				}
            }
		}else if (o == jcbNetworkIP) {
			// While setNetworkIPText refills the list, removeAllItems clears the selection and
			// adding the first address selects it. This branch can therefore run first with null
			// and then with that first address.
			String networkIP = (String) jcbNetworkIP.getSelectedItem();
			NetworkInterfaceTools.getInstance().setNetworkIP(networkIP);
		}
	}
	private void setNetworkIPText(NetworkInterface networkInterface) {
		List<String> networkList = NetworkInterfaceTools.getInstance().getSelectedNetworkIp(networkInterface);
		// The old list is cleared first so that addresses from a previously selected interface do
		// not remain.
		jcbNetworkIP.removeAllItems();
		for (String networkIP : networkList) {			
			jcbNetworkIP.addItem(networkIP);
		}
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		if(event instanceof KeyEvent){
	           KeyEvent keyEvent = (KeyEvent) event;
	           Object o=keyEvent.getSource();
	           int keyCode=keyEvent.getKeyCode();
	           // Only KEY_PRESSED events count, and only from the username field, password field,
	           // login button, and the language and interface combos. Enter there acts like
	           // clicking the login button.
	           if (keyEvent.getID() == KeyEvent.KEY_PRESSED && ((o==jtfUsername)||(o==npfPassword)||(o==jbLogin)||(o==jcbLanguage)||(o==this.jcbInterfaces))) {
					
	        	   switch(keyCode){
					case KeyEvent.VK_ENTER:
						loginListener.login();
						break;
	        	   }
				}
		}
	}
	
	@Override
	protected void cancel() {
		super.cancel();
		// Closing the login dialog ends the whole application with status 0.
		System.exit(0);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// The username field gets focus each time visibility is set, and the title label is
		// hidden.
		jtfUsername.requestFocus();
		jlbTitle.setVisible(false);
	}
	
	private void changeLanguage(String type){
		// Loading the new language's properties before initTexts means the labels read the new
		// values.
		LanguageProSet.getInstance().loadLanPropertyBy(type);
		initTexts();
	}
	
	private void updateFont(String type){
		int sizeFont=13;
		// "English" gets Arial at 13 points and any other type gets the other named font.
		// updateComponentTreeUI then reapplies the UI so existing components pick up the new font.
		if ("English".equals(type)) {
			SetFont.getInstance().initGlobalFontSetting("Arial",sizeFont);
		}else {
			SetFont.getInstance().initGlobalFontSetting("\ufffd\ufffd\ufffd\ufffd",sizeFont);
		}
		SwingUtilities.updateComponentTreeUI(this);
	}
	
	private void initTexts() {

		// Each label and the login button is looked up by a fixed key, so a missing key shows
		// whatever getLanProperty returns for it.
		this.jlUsername.setText(LanguageProSet.getInstance().getLanProperty("Username"));
		this.jlPassword.setText(LanguageProSet.getInstance().getLanProperty("Password"));
		this.jlLanguage.setText(LanguageProSet.getInstance().getLanProperty("Language"));
		this.jlInterface.setText(LanguageProSet.getInstance().getLanProperty("Interface"));
		this.jlNetworkIP.setText(LanguageProSet.getInstance().getLanProperty("Network IP"));
		this.jbLogin.setText(LanguageProSet.getInstance().getLanProperty("Log In"));
		
	}
}
