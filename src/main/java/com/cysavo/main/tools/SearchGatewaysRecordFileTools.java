/*
 * Stores the gateway-search history in the GatewaysIPs section of ips.xml, the file the device and
 * interval histories also use. Construction parses the file immediately, first creating it with
 * all three empty sections if it is missing. load hands each stored address to the pane, and save
 * rewrites the section from the pane's current list before writing the file.
 */
package com.cysavo.main.tools;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.main.ui.SearchDeviceByGatewaysPane;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class SearchGatewaysRecordFileTools extends BaseFileParse {

	private SearchDeviceByGatewaysPane searchDeviceByGatewaysPane;
		
	public SearchGatewaysRecordFileTools(SearchDeviceByGatewaysPane searchDeviceByGatewaysPane) {
		this.searchDeviceByGatewaysPane = searchDeviceByGatewaysPane;
		String file_path;
		file_path = FilePathTools.getConfFilePath("ips.xml");

		initDocument(file_path);
	}

	@Override
	protected void initDocument(String file_path) {
		try {
			this.file_path = file_path;
			File file = new File(file_path);
			
			// A missing file gets all three sections, so any of the three history classes can be
			// the first to create it.
			if (!file.exists()) {
				file = new File(file_path);
				FileOutputStream out;
				out = new FileOutputStream(file_path);

				String s = "<?xml version='1.0' encoding='UTF-8'?>\n"
						+ "<IPs><IntervalIPs/><DeviceIPs/><GatewaysIPs/></IPs>";
				out.write(s.getBytes());
				out.close();
			}
			document = saxReader.read(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		// GatewaysIPs must already exist here; load does not create it as save does.
		Element ele = rootElement.element("GatewaysIPs");
		Iterator<Element> its = ele.elementIterator();
		while (its.hasNext()) {
			Element e = its.next();
			String ip = e.getText();
			searchDeviceByGatewaysPane.fillHistorySearchGateway(ip);
		}
	}
	public void save() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		Element ele = rootElement.element("GatewaysIPs");
		if(null == ele) ele = rootElement.addElement("GatewaysIPs");
		List<Object> allSearchGateways = searchDeviceByGatewaysPane.getAllSearchGateways();
		int size = allSearchGateways.size();
		// Old gateway entries are cleared only when the pane has some, so an empty list keeps the
		// stored ones.
		if(size > 0) {
			ele.clearContent();
		}
		for (Object obj : allSearchGateways) {
			Element e = ele.addElement("ip");
			e.setText(obj.toString());
		}
		saveFile(doc);

	}
	
	
}
