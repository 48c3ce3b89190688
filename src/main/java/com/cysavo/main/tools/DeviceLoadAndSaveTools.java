/*
 * Stores the device tree and topology in a file named devices.xml, written with Java object
 * serialization rather than XML, and rebuilds them from it. save writes a three-element list: the
 * group nodes, the root children with groups removed, and the topology cell map. loadFilea reads
 * that list back in two passes. Every list element first rebuilds groups in DeviceTreeModel and
 * registers fresh agent delegates; every map element is then handed to the topology service, so
 * devices exist before topology is loaded.
 */
package com.cysavo.main.tools;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.impl.AgentDelegateFactory;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.FilePathTools;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.model.DeviceTreeModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * device and topology TreeObject saving and querying tool class
 * 
 */
public class DeviceLoadAndSaveTools {

	/**
	 * Eagerly created single instance, reached through getInstance.
	 */
	private static final DeviceLoadAndSaveTools deviceLoadAndSaveTools = new DeviceLoadAndSaveTools();
	
	private DeviceLoadAndSaveTools(){ }
	
	public static DeviceLoadAndSaveTools getInstance(){
		return deviceLoadAndSaveTools;
	}
	
	/**
	 * load devices.xml into device list and topologyMap
	 */
	public void loadDeviceListAndTopologys(){
		loadFilea(FilePathTools.getConfFilePath("devices.xml"));
	}
	
	/**
	 * A missing file makes loadFile return null and nothing is loaded. Any exception, including
	 * cast failures, is printed and stops the load, leaving whatever was added so far in place.
	 */
	public void loadFilea(String path) {
		try {
			Object fobj = loadFile(path);
			if(fobj != null){
				if(fobj instanceof List){
					List<?> list = (List<?>)fobj;
					for(Object obj : list){
						if(obj instanceof List){
							List<?> groupList = (List<?>)obj;
							for(Object group : groupList){
								if(group instanceof GroupInfo){
									GroupInfo groupInfo = (GroupInfo)group;
									// getgroupInfo removes nested GroupInfo entries from this
									// group's child list in place, so only its direct non-group
									// children are re-added here.
									groupInfo = getgroupInfo(groupInfo);
									// The children are copied before the group is added because
									// the group's own child list is cleared afterwards; addChilds
									// walks the copy.
									List<Object> cs = new ArrayList<Object>(groupInfo.getChildList());
							        DeviceTreeModel.getInstance().addGroup(groupInfo);
							        addChilds(cs);
							        groupInfo.getChildList().clear();
								}else if(group instanceof AgentDelegate){
									AgentDelegate agentDelegate = (AgentDelegate)group;
									List<Object> cs = new ArrayList<Object>();
							        cs.add(agentDelegate);
							        addChilds(cs);
								}
							}
						}
					}
					
					// The second pass runs only after every list element has been processed, which
					// keeps topology loading behind device registration.
					for(Object obj : list){
						if(obj instanceof Map){
							// The cast is unchecked; map values of another type fail only when the
							// topology service uses them.
							Map<String, Object[]> tempTopologyMap = (Map<String, Object[]>)obj;
							ServiceFactory.getInstance().getTopologyServiceIF().load(tempTopologyMap);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private GroupInfo getgroupInfo(GroupInfo groupInfo){
		// A child list that is not an ArrayList throws ClassCastException, which loadFilea catches
		// and prints.
		ArrayList<Object> list = (ArrayList<Object>)groupInfo.getChildList(); 
		Iterator<Object> iter = list.iterator(); 
		while(iter.hasNext()) { 
			Object object = iter.next();
			if (object instanceof GroupInfo) { 
				iter.remove(); 
			}
		}
		return groupInfo;
	}
	
	/**
	 * Recursive walk. Each GroupInfo has its children copied, its list cleared and itself added to
	 * the tree before recursing. Each AgentDelegate is replaced by a new delegate from the factory
	 * for its device type, with its fields copied and status forced to 3. A null from the factory
	 * silently skips that device.
	 */
	private void addChilds(List<Object> cs){
		for(Object obj : cs){
			if(obj instanceof GroupInfo){
				GroupInfo ginfo = (GroupInfo)obj;
				List<Object> cs1 = new ArrayList<Object>(ginfo.getChildList());
				ginfo.getChildList().clear();
				DeviceTreeModel.getInstance().addGroup(ginfo);
				addChilds(cs1);
			}else if(obj instanceof AgentDelegate){
				AgentDelegate temagent = (AgentDelegate)obj;
				AgentDelegateIF agentIF = AgentDelegateFactory.getInstace().createAgentDelegate(temagent.getDeviceType(), ServiceFactory.getInstance().getBaseServiceIF());
				if( agentIF != null ){
					AgentDelegate agent = (AgentDelegate)agentIF;
					agent.setDeviceType(temagent.getDeviceType());
					agent.setStatus(3);
					agent.setId(temagent.getId());
					agent.setIp(temagent.getIp());
					agent.setName(temagent.getName());
					agent.setPort(temagent.getPort());
					agent.setPid(temagent.getPid());
					agent.setOtherName(temagent.getOtherName());
					agent.setUseOtherName(temagent.isUseOtherName());
					agent.setAlarmSettings(temagent.getAlarmSettings());
					agent.setSystem_sysUpTime(temagent.getSystem_sysUpTime());
					ServiceFactory.getInstance().getBaseServiceIF().getDevicesManagerIF().addAgentDelegate(agent);
				}

			}
		}
	}

	/**
	 * special devices information, topology information, and saved to the
	 * devices.xml file of the conf directory
	 * 
	 */
	public void save() {
		save(FilePathTools.getConfFilePath("devices.xml"));
	}

	/**
	 * special devices information, topology information, and saved to a file
	 * 
	 * @param path
	 *            : File Name
	 */
	public void save(String path) {
		// A null or blank path writes nothing.
		if (path == null || path.trim().equals("")) {
			return;
		}
		
		List<Object> list = new LinkedList<Object>();
		
		//Process group list data
		List<GroupInfo> groupList = DeviceTreeModel.getInstance().getGroupNodes();
		list.add(groupList);
		
		//Treatment of the child nodes
		List<Object> objects = DeviceTreeModel.getInstance().getRootChilds();
		// Groups are removed from the returned list because they are already stored in the first
		// element.
		for (Iterator<Object> iterable = objects.iterator(); iterable.hasNext();) {
			Object object = iterable.next();
			if (object instanceof GroupInfo) { 
				iterable.remove(); 
			}
		}
		list.add(objects);

		//Collecting topology
		Map<String, Object[]> topologyMap = ServiceFactory.getInstance().getTopologyServiceIF().getCells();
		list.add(topologyMap);
		
		//Write to file
		try {
			saveFile(list, path);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void saveFile(Object obj, String fileName)
			throws FileNotFoundException, IOException, Exception {
		if (fileName == null || fileName.trim().equals("")) {
			return;
		}
		
		File fo = new File(fileName);
		if (!fo.exists()) {
			fo = new File(fileName);
		}
		// The false flag overwrites any existing file rather than appending to it.
		ObjectOutputStream fos = new ObjectOutputStream(new FileOutputStream(fo, false));
		fos.writeObject(obj);
		fos.flush();
		fos.close();
	}

	/**
	 * load file, Those objects will be as a return value
	 * 
	 * @param objSource  : File Name
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws Exception
	 */
	public static Object loadFile(String objSource)
			throws FileNotFoundException, IOException, Exception {
		// Returns null when the file does not exist; otherwise returns the single object read from
		// it.
		File fin = new File(objSource);
		if (fin.exists()) {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fin));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		}
		return null;
	}
	
}
