/*
 * Builds the Swing component that shows a device's content. If the agent supports web, it builds a
 * web pane; otherwise it creates a panel by reflection from a factory class chosen by the device
 * type, under the com.cysavo.app.content package. A single shared instance is exposed through
 * getInstance, and callers go through initAgentContentPanels, which chooses between the two
 * private builders. The reflective path maps numeric device types to class names, loads the class
 * and calls its constructor that takes an AgentDelegateIF. Any failure on that path is logged and
 * yields null.
 */
package com.cysavo.content.device.ui.factory;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.AgentDelegateUtils;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.device.ui.DeviceWebPane;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 设备显示content的具体类型的panel工厂
 */
public class DeviceContentUIFactory {
	/**
	 * Eagerly created singleton; the private constructor keeps other code from making further
	 * instances.
	 */
	private static final DeviceContentUIFactory deviceContentUIFactory = new DeviceContentUIFactory();

	public static final DeviceContentUIFactory getInstance()
	{
		return deviceContentUIFactory;
	}

	private DeviceContentUIFactory()
	{

	}

	/**
	 * The web check comes first, so an agent that supports web always gets the web pane, even if
	 * its device type also appears in the reflective switch. The result can be null when the
	 * reflective path fails.
	 */
	public JComponent initAgentContentPanels(AgentDelegateIF agentDelegateIF)
	{
		JComponent comp;
		boolean isSupportWeb = AgentDelegateUtils.getInstance().isSupportWeb(agentDelegateIF);
		if (isSupportWeb) {
			comp = buildDeviceWebPane(agentDelegateIF);
		} else {
			comp = buildDeviceContentPane(agentDelegateIF);
		}
		return comp;
	}

	/**
	 * The DeviceWebPane is given a BorderLayout before the panel from its own buildDeviceWebPane
	 * is added, so that inner panel fills the centre of the returned component.
	 */
	private JComponent buildDeviceWebPane(AgentDelegateIF agentDelegateIF)
	{
		DeviceWebPane deviceWebPane = new DeviceWebPane(agentDelegateIF);
		deviceWebPane.setLayout(new BorderLayout());
		JPanel webPane = deviceWebPane.buildDeviceWebPane();
		deviceWebPane.add(webPane, BorderLayout.CENTER);
		return deviceWebPane;
	}

	/**
	 * Resolves a factory class name from the agent's device type and instantiates it reflectively.
	 * This needs agentDelegateIF to be an AgentDelegate, because of the cast below. It also needs
	 * the target class to have a public constructor taking AgentDelegateIF and to produce a
	 * JComponent.
	 */
	private JComponent buildDeviceContentPane(AgentDelegateIF agentDelegateIF)
	{
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		// className stays null for any device type not listed in the switch; for example, type 32
		// gives com.cysavo.app.content.agent3000AL.contentui.AL3000UiFactory.
		String className = null, packageNamePrefix = "com.cysavo.app.content.";
		try {
			// Device types that share one factory fall through to a single assignment, and each
			// group ends with a break. Adding a type means adding a case label to the matching
			// group, and Java rejects the same label in two groups.
			switch (agent.getDeviceType()) {
				case 2:
				case 10:
				case 48:
				case 54:
				case 55:
				case 67:
				case 68:
				case 69:
				case 38005:
				case 38006:
				case 38007:
				case 38008:
				case 38010:
				case 38011:
				case 38012:
				case 38013:
				case 38015:
				case 38016:
				case 38017:
				case 38018:
				case 38019:
					className = packageNamePrefix + "agent3800EC.contentui.EC3800UiFactory";
					break;
				case 11:
				case 18:
				case 24:
				case 47:
				case 56:
				case 240:
				case 1100:
					className = packageNamePrefix + "agent2400TM.contentui.TM2400UiFactory";
					break;
				case 12:
				case 13:
				case 22:
				case 28:
				case 44:
				case 52:
				case 53:
				case 1000:
				case 7000:
					className = packageNamePrefix + "agent1520EC.contentui.EC1520UiFactory";
					break;
				case 17:
				case 20:
				case 21:
				case 23:
				case 29:
				case 41:
				case 42:
				case 43:
				case 45:
				case 49:
				case 50:
				case 70:
				case 71:
				case 2210:
				case 3200:
				case 6000:
				case 6100:
				case 6200:
				case 6400:
					className = packageNamePrefix + "agent2200P.contentui.P2200UiFactory";
					break;
				case 32:
					className = packageNamePrefix + "agent3000AL.contentui.AL3000UiFactory";
					break;
				case 40:
					className = packageNamePrefix + "agent5000TM.contentui.TM5000UiFactory";
					break;
				case 1111:
				case 1112:
				case 1113:
				case 1114:
				case 1120:
				case 1121:
				case 1122:
				case 1811:
				case 1812:
					className = packageNamePrefix + "agent3000TM.contentui.TM3000UiFactory";
					break;
				case 1151:
				case 1152:
				case 1153:
				case 1154:
				case 1155:
				case 1156:
				case 1201:
				case 1211:
				case 3100:
					className = packageNamePrefix + "agent3000TMPlus.contentui.TM3000PlusUiFactory";
					break;
				case 1520:
				case 1530:
				case 1801:
					className = packageNamePrefix + "agent1300TM.contentui.TM1300UiFactory";
					break;
				case 1700:
				case 1701:
				case 1702:
					className = packageNamePrefix + "agent1300TMStillPicture.contentui.TM1300StillPictureUiFactory";
					break;
				case 1750:
				case 1751:
				case 1752:
				case 1753:
				case 1754:
					className = packageNamePrefix + "agent3001TM.contentui.TM3001UiFactory";
					break;
				case 2222:
				case 2301:
					className = packageNamePrefix + "agent3000MX.contentui.MX3000UiFactory";
					break;
				case 3000:
					className = packageNamePrefix + "agent3000V.contentui.V3000UiFactory";
					break;
				case 3500:
				case 5000:
				case 5002:
				case 5003:
				case 5004:
					className = packageNamePrefix + "agent5000P.contentui.P5000UiFactory";
					break;
				case 4001:
				case 4002:
					className = packageNamePrefix + "agent4100PM.contentui.PM4100UiFactory";
					break;
				case 4444:
				case 4445:
					className = packageNamePrefix + "agent4000P.contentui.P4000UiFactory";
					break;
				case 4510:
					className = packageNamePrefix + "agent1300P.contentui.P1300UiFactory";
					break;
				case 5001:
					className = packageNamePrefix + "agentUDI4000MX.contentui.UDI4000MXUiFactory";
					break;
				case 5551:
					className = packageNamePrefix + "agent3000ECMX.contentui.ECMX3000UiFactory";
					break;
				case 5552:
					className = packageNamePrefix + "agent1300EC.contentui.EC1300UiFactory";
					break;
				case 6501:
					className = packageNamePrefix + "agent2008DPM.contentui.DPM2008UiFactory";
					break;
				case 6521:
				case 6522:
				case 6531:
					className = packageNamePrefix + "agent2008DTM.contentui.DTM2008UiFactory";
					break;
				case 7771:
				case 7772:
				case 7773:
				case 7776:
				case 7779:
					className = packageNamePrefix + "agent5000EC.contentui.EC5000UiFactory";
					break;
				default:
					break;
			}

		} catch (NullPointerException e) {
			// Reached when getDeviceType throws a NullPointerException, for instance on a null
			// agent. The error is logged and className remains null, so the reflection block below
			// also fails and null is returned.
			e.printStackTrace();
			LogManager.getInstance().getLog(DeviceContentUIFactory.class).error(e);
		}
		// A null or unknown className, a missing constructor, a constructor that throws, or a
		// result that is not a JComponent all land in the catch below. Each of these is logged and
		// turned into a null return instead of propagating.
		try {
			// get the content pane class
			Class<?> c = Class.forName(className);
			// get the constructor
			Constructor constructor = c.getConstructor(AgentDelegateIF.class);
			// create an instance of this class by the constructor
			return (JComponent) constructor.newInstance(agent);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(DeviceContentUIFactory.class).error(e);

		}
		// initAgentContentPanels passes this null straight to its caller, so callers must handle
		// it.
		return null;
	}
}
