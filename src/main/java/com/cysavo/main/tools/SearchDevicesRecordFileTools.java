/*
 * Stores the device-search IP history in the DeviceIPs section of ips.xml and moves it to and from
 * the pane given to the constructor. The constructor parses the file at once, first creating it
 * with empty IntervalIPs, DeviceIPs and GatewaysIPs sections if it is missing. load pushes each
 * stored ip to the pane one at a time, and save writes the pane's list back.
 */
package com.cysavo.main.tools;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.main.ui.SearchDeviceByDevicesPane;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class SearchDevicesRecordFileTools extends BaseFileParse {
	
	private SearchDeviceByDevicesPane searchDeviceByDevicesPane;
	
	public SearchDevicesRecordFileTools(SearchDeviceByDevicesPane searchDeviceByDevicesPane) {
		this.searchDeviceByDevicesPane = searchDeviceByDevicesPane;
		String file_path;
		file_path = FilePathTools.getConfFilePath("ips.xml");

		initDocument(file_path);
	}

	@Override
	protected void initDocument(String file_path) {
		try {
			this.file_path = file_path;
			File file = new File(file_path);
			
			// The seed file holds all three sections because the gateway and interval history
			// classes read this same file.
			if (!file.exists()) {
				file = new File(file_path);
				FileOutputStream out;
				out = new FileOutputStream(file_path);

				String s = "<?xml version='1.0' encoding='UTF-8'?>\n"
						+ "<IPs><IntervalIPs/><DeviceIPs/><GatewaysIPs/></IPs>";
				out.write(s.getBytes());
				out.close();
			}
			// If parsing fails, document stays unset and load/save do nothing.
			document = saxReader.read(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		// load expects DeviceIPs to exist; only save adds it when absent.
		Element ele = rootElement.element("DeviceIPs");
		Iterator<Element> its = ele.elementIterator();
		while (its.hasNext()) {
			Element e = its.next();
			String ip = e.getText();
			searchDeviceByDevicesPane.fillHistorySearchIp(ip);
		}
	}
	public void save() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		Element ele = rootElement.element("DeviceIPs");
		if(null == ele) ele = rootElement.addElement("DeviceIPs");
		List<Object> allSearchIps = searchDeviceByDevicesPane.getAllSearchIps();
		int size = allSearchIps.size();
		// An empty pane list leaves the stored IPs in place, so an empty list in the pane does not
		// erase the saved history.
		if(size > 0) {
			ele.clearContent();
		}
		for (Object obj : allSearchIps) {
			Element e = ele.addElement("ip");
			e.setText(obj.toString());
		}
		saveFile(doc);

	}

}
