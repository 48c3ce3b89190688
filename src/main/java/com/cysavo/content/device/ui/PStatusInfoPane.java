/*
 * Input status panel that puts an "Input Status" titled border on the StatusInfoPane base and
 * offers helpers that turn numeric status codes into text on a given InputStatusPane. Link status,
 * VLAN use, the tuner error label and the tuner strength unit are chosen from codes, with tuner
 * labels taken from LanguageProSet; the other setters pass values straight through.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;

import javax.swing.BorderFactory;

/**
 * This class is used to build the input status info.
 *
 */
public class PStatusInfoPane extends StatusInfoPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This class never assigns these pane fields or jbQuery; its helpers take the target pane as a
	 * parameter instead.
	 */
	protected InputStatusPane asi1Pane;
	protected InputStatusPane asi2Pane;
	protected InputStatusPane tunerPane;
	protected InputStatusPane ipPane;
	protected InputStatusPane e3Pane;
	protected InputStatusPane ds3Pane;
	protected InputStatusPane transEncodePane;
	
	protected NButton jbQuery;
	

	@Override
	protected void buildUI() {
		setBorder(BorderFactory.createTitledBorder("Input Status"));
		
	}

	protected void setInputPackageLength(String packageLength, InputStatusPane inputStatePane) {
		inputStatePane.setPackageLength(packageLength);
	}
	
	protected void setInputStrength(String strength, InputStatusPane inputStatePane) {
		inputStatePane.setStrength(strength);
	}
	
	protected void setInputEbNo(String ebNo, InputStatusPane inputStatePane) {
		inputStatePane.setEbNo(ebNo);
	}
	
	protected void setInputCN(String cn, InputStatusPane inputStatePane) {
		inputStatePane.setCN(cn);
	}
	
	protected void setInputBer(String ber, InputStatusPane inputStatePane) {
		inputStatePane.setBer(ber);
	}
	
	/**
	 * 0 gives "None", 1 gives "10M", and any other code gives "100M".
	 */
	protected void setIpInputLinkStatus(int ipInLinkStatus, InputStatusPane inputStatePane) {
		switch(ipInLinkStatus) {
		case 0: inputStatePane.setLinkStatus("None"); break;
		case 1: inputStatePane.setLinkStatus("10M"); break;
		default: inputStatePane.setLinkStatus("100M"); break;
		}
	}
	
	/**
	 * 0 gives "VLAN ID A", 1 gives "VLAN ID B", and any other code gives "None".
	 */
	protected void setIpInputVlanUsing(int vlanUsing, InputStatusPane inputStatusPane) {
		switch(vlanUsing) {
		case 0: inputStatusPane.setVlanUsingText("VLAN ID A"); break;
		case 1: inputStatusPane.setVlanUsingText("VLAN ID B"); break;
		default: inputStatusPane.setVlanUsingText("None"); break;
		}
	}
	
	protected void stopInputStatePaneStatus(InputStatusPane inputStatePane) {
		inputStatePane.stop();
	}

	/**
	 * Signal type 0 uses the localized "Tuner PER" label; every other type uses "Tuner BER".
	 */
	protected void setTunerBERLabelTextBy(int signalType,InputStatusPane inputStatusPane){
		switch(signalType){
		case 0:inputStatusPane.setTunerBERLabelText(LanguageProSet.getInstance().getLanProperty("Tuner PER"));break;
		default:inputStatusPane.setTunerBERLabelText(LanguageProSet.getInstance().getLanProperty("Tuner BER"));
		}
	}
	
	/**
	 * Device type 4002 uses the older unit mapping and the ten listed types the newer one; any
	 * other device type leaves the strength label unchanged.
	 */
	protected void setTunerStrengthUnitBy(int inputType,InputStatusPane inputStatusPane,int deviceType){	
		switch(deviceType){
		case 4002:setTunerStrengthUnitByOld(inputType, inputStatusPane);break;
		case 4445:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 6501:
		case 6521:
		case 6522:		
		case 6531:setTunerStrengthUnitByNew(inputType, inputStatusPane);break;
		}
	}
	
	protected void  setTunerStrengthLabelText(InputStatusPane inputStatusPane, String text){
		inputStatusPane.setTunerStrengthLabelText(text);
	}
	
	/**
	 * Input types 1, 5 and 65541 get dBm and 2, 3 and 10002 get dBuV; any other type leaves the
	 * label as it was.
	 */
	private void setTunerStrengthUnitByOld(int inputType, InputStatusPane inputStatusPane) {
		StringBuilder sb = new StringBuilder();
		switch(inputType){
			case 1:
			case 5:
			case 65541:
				sb.append(LanguageProSet.getInstance().getLanProperty("Tuner Strength"));
				sb.append("(dBm)");
				sb.trimToSize();
				inputStatusPane.setTunerStrengthLabelText(sb.toString());
				break;
			case 2:
			case 3:
			case 10002:	
				sb.append(LanguageProSet.getInstance().getLanProperty("Tuner Strength"));
				sb.append("(dBuV)");
				sb.trimToSize();
				inputStatusPane.setTunerStrengthLabelText(sb.toString());
				break;
		}
		sb.delete(0, sb.length());
	}

	/**
	 * Differs from the older mapping in that input types 2 and 3 get dBm, leaving only 10002 with
	 * dBuV; other types leave the label unchanged.
	 */
	private void setTunerStrengthUnitByNew(int inputType, InputStatusPane inputStatusPane) {
		StringBuilder sb = new StringBuilder();
		switch(inputType){
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				sb.append(LanguageProSet.getInstance().getLanProperty("Tuner Strength"));
				sb.append("(dBm)");
				sb.trimToSize();
				inputStatusPane.setTunerStrengthLabelText(sb.toString());
				sb.delete(0, sb.length());
				break;
			case 10002:
				sb.append(LanguageProSet.getInstance().getLanProperty("Tuner Strength"));
				sb.append("(dBuV)");
				sb.trimToSize();
				inputStatusPane.setTunerStrengthLabelText(sb.toString());
				sb.delete(0, sb.length());
				break;
		}
	}
}
