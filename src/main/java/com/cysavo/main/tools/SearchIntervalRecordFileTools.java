/*
 * Stores the interval-search history in the IntervalIPs section of ips.xml. The constructor parses
 * the shared file, creating it first if needed. load gathers every stored ip and hands them to the
 * pane in one setIps call. save replaces the section with the pane's getRecordIps entries and
 * writes the file.
 */
package com.cysavo.main.tools;

import com.cysavo.common.base.file.BaseFileParse;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.main.ui.SearchDeviceByIntervalPane;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class SearchIntervalRecordFileTools extends BaseFileParse {

	private SearchDeviceByIntervalPane searchDeviceByIntervalPane;

	public SearchIntervalRecordFileTools(SearchDeviceByIntervalPane searchDeviceByIntervalPane) {
		this.searchDeviceByIntervalPane = searchDeviceByIntervalPane;
		String file_path;
		file_path = FilePathTools.getConfFilePath("ips.xml");

		initDocument(file_path);
	}

	@Override
	protected void initDocument(String file_path) {
		try {
			this.file_path = file_path;
			File file = new File(file_path);
			
			if (!file.exists()) {
				file = new File(file_path);
				FileOutputStream out;
				out = new FileOutputStream(file_path);

				String s = "<?xml version='1.0' encoding='UTF-8'?>\n"
						+ "<IPs><IntervalIPs/><DeviceIPs/><GatewaysIPs/></IPs>";
				out.write(s.getBytes());
				out.close();
			}
			// A read failure is caught without logging and leaves the document unassigned here.
			document = saxReader.read(file);
		} catch (Exception e) {
		}
	}

	public void load() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		Element ele = rootElement.element("IntervalIPs");
		Iterator<Element> its = ele.elementIterator();
		// The entries are collected first so the pane receives the whole history in one call
		// rather than one ip at a time.
		List<String> ips = new ArrayList<String>();
		while (its.hasNext()) {
			Element e = its.next();
			String ip = e.getText();
			ips.add(ip);
		}
		searchDeviceByIntervalPane.setIps(ips.toArray());

	}
	public void save() {
		Document doc = getDocument();
		if (null == doc) return;
		Element rootElement = doc.getRootElement();
		Element ele = rootElement.element("IntervalIPs");
		if(null == ele) ele = rootElement.addElement("IntervalIPs");
		// Unlike the device and gateway histories, this section is always cleared, so an empty
		// record array empties the stored history.
		ele.clearContent();
		Object[] objs = searchDeviceByIntervalPane.getRecordIps();
		for (Object obj : objs) {
			Element e = ele.addElement("ip");
			e.setText(obj.toString());
		}
		saveFile(doc);
	}
}
