package com.cysavo.common.base.devices.agent.impl;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;

import java.lang.reflect.Constructor;

/**
 * 设备代理工厂：由设备类型创建对应设备族的AgentDelegate
 */
public class AgentDelegateFactory {

	/**
	 * Eager singleton created when the class loads. The class holds no state.
	 */
	private static final AgentDelegateFactory agentDelegateFactory = new AgentDelegateFactory();

	public static final AgentDelegateFactory getInstace() {
		return agentDelegateFactory;
	}

	private AgentDelegateFactory() {

	}

	/**
	 * Creates the delegate of the device type's family through reflection, with the same type
	 * groups as DeviceContentUIFactory. The class is looked up by name so that a family missing
	 * from the build leaves only its own types without a delegate. Returns null when the type has
	 * no family or its delegate class cannot be loaded or built; the delegate's device type is
	 * set by the caller.
	 */
	public AgentDelegateIF createAgentDelegate(int deviceType, BaseServiceIF baseServiceIF) {
		// Every class name is built under this prefix, so each family's delegate must live in
		// com.cysavo.app.content.<family>.
		String className = null, packageNamePrefix = "com.cysavo.app.content.";
		// Each type may appear in one case only. The groups must stay in step with
		// DeviceContentUIFactory, or a device gets a delegate and a UI from different families.
		switch (deviceType) {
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
				className = packageNamePrefix + "agent3800EC.EC3800AgentDelegate";
				break;
			case 11:
			case 18:
			case 24:
			case 47:
			case 56:
			case 240:
			case 1100:
				className = packageNamePrefix + "agent2400TM.TM2400AgentDelegate";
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
				className = packageNamePrefix + "agent1520EC.EC1520AgentDelegate";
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
				className = packageNamePrefix + "agent2200P.P2200AgentDelegate";
				break;
			case 25:
				className = packageNamePrefix + "agent2200MX.MX2200AgentDelegate";
				break;
			case 32:
				className = packageNamePrefix + "agent3000AL.AL3000AgentDelegate";
				break;
			case 40:
				className = packageNamePrefix + "agent5000TM.TM5000AgentDelegate";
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
				className = packageNamePrefix + "agent3000TM.TM3000AgentDelegate";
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
				className = packageNamePrefix + "agent3000TMPlus.TM3000PlusAgentDelegate";
				break;
			case 1520:
			case 1530:
			case 1801:
				className = packageNamePrefix + "agent1300TM.TM1300AgentDelegate";
				break;
			case 1700:
			case 1701:
			case 1702:
				className = packageNamePrefix + "agent1300TMStillPicture.TM1300StillPictureAgentDelegate";
				break;
			case 2222:
			case 2301:
				className = packageNamePrefix + "agent3000MX.MX3000AgentDelegate";
				break;
			case 3000:
				className = packageNamePrefix + "agent3000V.V3000AgentDelegate";
				break;
			case 3500:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
				className = packageNamePrefix + "agent5000P.P5000AgentDelegate";
				break;
			case 4001:
			case 4002:
				className = packageNamePrefix + "agent4100PM.PM4100AgentDelegate";
				break;
			case 4444:
			case 4445:
				className = packageNamePrefix + "agent4000P.P4000AgentDelegate";
				break;
			case 5001:
				className = packageNamePrefix + "agentUDI4000MX.UDI4000MXAgentDelegate";
				break;
			case 5551:
				className = packageNamePrefix + "agent3000ECMX.ECMX3000AgentDelegate";
				break;
			case 5552:
				className = packageNamePrefix + "agent1300EC.EC1300AgentDelegate";
				break;
			case 6501:
				className = packageNamePrefix + "agent2008DPM.DPM2008AgentDelegate";
				break;
			case 6521:
			case 6522:
			case 6531:
				className = packageNamePrefix + "agent2008DTM.DTM2008AgentDelegate";
				break;
			case 7771:
			case 7772:
			case 7773:
			case 7776:
			case 7779:
				className = packageNamePrefix + "agent5000EC.EC5000AgentDelegate";
				break;
			default:
				// no device family for this type (TM3001 1750-1754 and P1300 4510 have a UI
				// mapping but no family)
				return null;
		}
		// The delegate class needs a public constructor that takes exactly BaseServiceIF, because
		// getConstructor finds no other. LinkageError is caught as well, since a missing
		// dependency fails with NoClassDefFoundError, which is not an Exception.
		try {
			// get the delegate class
			Class<?> c = Class.forName(className);
			// get the constructor
			Constructor<?> constructor = c.getConstructor(BaseServiceIF.class);
			// create an instance of this class by the constructor
			return (AgentDelegateIF) constructor.newInstance(baseServiceIF);
		} catch (Exception | LinkageError e) {
			// the family is absent from the build, or present but cannot be linked
			LogManager.getInstance().getLog(AgentDelegateFactory.class).error(e);
		}
		// Reached only after a failure has been logged.
		return null;
	}
}
