/*
 * Swing canvas for the topology view, built on JGraphX's mxGraphComponent. It fills the graph
 * model with cells for one group's children: devices (AgentDelegate) and sub-groups (GroupInfo).
 * When auto layout is on, it arranges them with a stack layout inside an animated morph. It marks
 * alarms with overlays. For an id that has no cell on screen, alarm, recovery and label refresh
 * climb the device tree through parent ids until they reach a shown ancestor. It can also add or
 * remove bend points on the selected edge at a clicked position.
 */
package com.cysavo.topology.ui.graph;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.handler.mxEdgeHandler;
import com.mxgraph.swing.handler.mxGraphHandler;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.util.mxICellOverlay;
import com.mxgraph.swing.util.mxMorphing;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxPoint;
import com.mxgraph.view.mxGraph;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.topology.service.TopologyServiceIF;
import com.cysavo.topology.ui.AlarmCellOverlay2;
import com.cysavo.topology.ui.TopologyMainUI;
import com.cysavo.topology.ui.graph.handle.NGraphHandler;
import com.cysavo.topology.ui.graph.layout.NCircleLayout;
import com.cysavo.topology.ui.graph.layout.NStackLayout;
import com.cysavo.topology.ui.graph.model.AgentDelegateCell;
import com.cysavo.topology.ui.graph.model.EdgeCell;
import com.cysavo.topology.ui.graph.model.GroupCell;
import com.cysavo.topology.ui.listener.GraphListener;
import com.cysavo.topology.ui.tools.TopologyGraphTools;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NGraphComponent extends mxGraphComponent {
   
	private static final long serialVersionUID = 1L;
	private NCircleLayout nCircleLayout ;
	/**
	 * The stack layout despite the field name; it is created on the first autoLayout call and
	 * reused afterwards.
	 */
	private NStackLayout mxFastOrganicLayout ;
	/**
	 * Replaced on every autoLayout call; its "done" listener closes the model update that
	 * autoLayout opened.
	 */
	private mxMorphing morph = null;
	private TopologyServiceIF topologyServiceIF;
	/**
	 * When true, addCells(List) always relays out, while addCells(Object[], GroupInfo) relays out
	 * only if it had to create new cells.
	 */
	private boolean autoLayout = true;
	/**
	 * The group whose children are shown; checkCellAlarm runs against it after every fill.
	 */
	private GroupInfo currentGroupInfo;
	private TopologyMainUI topologyMainUI;
	private GraphListener graphListener;
	
	/**
	 * @return the graphListener
	 */
	public GraphListener getGraphListener() {
		return graphListener;
	}

	public NGraphComponent(mxGraph graph,TopologyServiceIF topologyServiceIF,TopologyMainUI topologyMainUI) {
		super(graph);
		this.topologyServiceIF = topologyServiceIF;
		this.topologyMainUI = topologyMainUI;
		
		// The view starts on the device tree's root group.
		this.currentGroupInfo = topologyServiceIF.getnDeviceTreeModelIF().getRootGroupInfo();
		
		// The listener is given this component, so it can reach the graph and the service through
		// the getters.
		this.graphListener = new GraphListener(this);
		
		this.setToolTips(true);
		
		this.setGridVisible(true);
		this.setAutoscrolls(true);
		this.setAutoExtend(true);
		this.setAutoScroll(true);
		
	    this.setPageBackgroundColor(Color.LIGHT_GRAY);
		
	}
	
	public GroupInfo getCurrentGroupInfo() {
		return currentGroupInfo;
	}

	public void setCurrentGroupInfo(GroupInfo currentGroupInfo) {
		this.currentGroupInfo = currentGroupInfo;
		// The new group is passed as both group arguments when the service's topology listeners
		// are notified.
		topologyServiceIF.fireTopologyListenerByGroup(this.currentGroupInfo, this.currentGroupInfo,14);
	}

	public void autoLayout(){
		if ( mxFastOrganicLayout == null ){
			mxFastOrganicLayout = new NStackLayout(graph,true,50,50,10,0);
		}
		Object cell = graph.getDefaultParent();
        graph.getModel().beginUpdate();
        try {
        	// The layout is sized to the component's current pixel size, so it works with whatever
        	// size the component has when this is called.
        	mxFastOrganicLayout.setWidthHeight(getWidth(),getHeight());
        	mxFastOrganicLayout.execute(cell);
        	
        } finally {
        	// the model update is closed once the morphing animation has finished
        	morph = new mxMorphing(this, 20, 1.2, 15);
    		morph.addListener("done",new mxEventSource.mxIEventListener() {
    			public void invoke(Object sender, mxEventObject evt) {
    				graph.getModel().endUpdate();
    			}
    		});
    		// The layout's changes stay inside the open update until the animation ends and the
    		// listener calls endUpdate.
    		morph.startAnimation();
        }
	}

	/**
	 * Rebuilds the view from scratch: the model is cleared, then a cell is created for each
	 * AgentDelegate or GroupInfo, and other element types are skipped.
	 */
	public void addCells(List<Object> ds){
		
		mxGraphModel m = (mxGraphModel)graph.getModel();
		m.clear();
		graph.getModel().beginUpdate();
		// This local shadows the inherited graph field with the same object cast to NGraph, so the
		// following getModel calls use the same model.
		NGraph graph = (NGraph)getGraph();
		for(Object obj : ds){
			if ( obj instanceof AgentDelegate ){
				AgentDelegate agent = (AgentDelegate)obj;
				graph.createAgentDelegateCell(agent);
				
			}else if ( obj instanceof GroupInfo ){
				GroupInfo groupInfo = (GroupInfo)obj;
				graph.createGroupCell(groupInfo);
				
			}
		}
		
		// The update is closed before autoLayout, which opens its own update that stays open
		// across the animation.
		graph.getModel().endUpdate();
		if ( isAutoLayout() ){
			autoLayout();
		}		
		checkCellAlarm(this.getCurrentGroupInfo());
	}
	
	
	/**
	 * Refills the model from existing cells. An agent cell is kept only if its agent's id is among
	 * the group's direct children, while group and edge cells are always added back.
	 */
	public void addCells(Object [] cells,GroupInfo groupInfo) {
		
		mxGraphModel m = (mxGraphModel)graph.getModel();
		m.clear();
		graph.getModel().beginUpdate();
		for(Object cell : cells){
			if ( cell instanceof AgentDelegateCell){
				String cellId = "";
				
				AgentDelegateCell acell = (AgentDelegateCell)cell;
				Object value = acell.getValue();
				if ( value != null && value instanceof AgentDelegate ){
					AgentDelegate agent = (AgentDelegate)value;	
					cellId = agent.getId();
					
					Map<String, Object> s = graph.getCellStyle(acell);
					String acell_icon_path = (String)s.get(mxConstants.STYLE_IMAGE);
					Icon c_acell_icon = TopologyGraphTools.getTopologyAgentDelegateIcon(agent);
					// The stored image style is compared with the string form of the icon
					// currently chosen for the agent. On a mismatch, the default styles are
					// reapplied with the new icon, so a reused cell shows the agent's current
					// state.
					if ( !acell_icon_path.equals(c_acell_icon.toString()) ){
						TopologyGraphTools.setAgentDelegateCellDefaultStyles((NGraph)graph,acell,c_acell_icon);
					}
				}
			
				//判断此单元格是否属于此组,如果包含，则添加到图上
				String agentId = "";
				List<Object> childList = groupInfo.getChildList();
				Iterator<Object> iter = childList.iterator();
				while(iter.hasNext()){
					Object obj = iter.next();
					if ( obj instanceof AgentDelegate ){
						AgentDelegate agent2 = (AgentDelegate)obj;
						agentId = agent2.getId();
						if ( agentId.equals(cellId) ){
							graph.addCell(cell);
							// Stopping at the first match adds the cell only once, even if the
							// same agent id appears twice in the child list.
							break;
						}
					}
				}
			}else if ( cell instanceof GroupCell || cell instanceof EdgeCell){
				if ( cell != null )
					graph.addCell(cell);
			}
		}
		// Set when some child has no cell yet, so a relayout happens only then and the positions
		// of reused cells are kept otherwise.
		boolean flag = false;
		for(Object obj : groupInfo.getChildList()){
			if ( obj instanceof GroupInfo ){
				GroupInfo gInfo = (GroupInfo)obj;
				// The lookup uses the cell id equal to the child's id; a null result means the
				// child still needs a cell.
				Object o = ((mxGraphModel)graph.getModel()).getCell(gInfo.getId());
				if ( o == null ){
					((NGraph)graph).createGroupCell(gInfo);
					flag = true;
				}
				
			}else if ( obj instanceof AgentDelegate ){
				AgentDelegate agent = (AgentDelegate)obj;
				Object o = ((mxGraphModel)graph.getModel()).getCell(agent.getId());
				if ( o == null ){
					((NGraph)graph).createAgentDelegateCell(agent);
					flag = true;
				}
			}
		}
		graph.getModel().endUpdate();
		if ( flag && isAutoLayout() ){
			autoLayout();
		}
		checkCellAlarm(this.getCurrentGroupInfo());
	}
	
	
	public TopologyServiceIF getTopologyServiceIF() {
		return topologyServiceIF;
	}

	
	/**
	 * Installs the project's own handler in place of JGraphX's default one for moving cells.
	 */
	protected mxGraphHandler createGraphHandler()
	{
		return new NGraphHandler(this);
	}

	/**
	 * Same contract as the inherited method, but the overlay is an AlarmCellOverlay2 anchored
	 * top-left. A null or empty warning removes the cell's overlays and returns null.
	 */
	@Override
	public mxICellOverlay setCellWarning(Object cell, String warning,
			ImageIcon icon, boolean select) {

		if (warning != null && warning.length() > 0)
		{

			// Without a given icon, the component's standard warning icon is used.
			icon = (icon != null) ? icon : warningIcon;

			// Creates the overlay with the image and warning
			AlarmCellOverlay2 overlay = new AlarmCellOverlay2(icon, warning);
			overlay.setVerticalAlign("top");
			overlay.setAlign("left");

			// Adds a mousehandler for selecting the cell
			if (select)
			{
				overlay.addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						if (getGraph().isEnabled())
						{
							getGraph().setSelectionCell(cell);
						}
					}
				});

				overlay.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			// Sets and returns the overlay in the graph
			return addCellOverlay(cell, overlay);
		}

		// Removes and returns any existing overlay
		removeCellOverlays(cell);

		return null;
	}

	public boolean isAutoLayout() {
		return autoLayout;
	}

	public void setAutoLayout(boolean autoLayout) {
		this.autoLayout = autoLayout;
	}

	/**
	 * Looks only at the group's direct children. A sub-group gets an overlay if any agent at any
	 * depth below it is alarmed, and the empty alarm list makes the overlay text the group cell's
	 * value. An alarmed agent with a shown cell gets its trap descriptions joined by spaces.
	 */
	public void checkCellAlarm(GroupInfo groupInfo){
		List<Object> cs = groupInfo.getChildList();
		Iterator<Object> iter = cs.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if ( obj instanceof GroupInfo ){
				GroupInfo temGroupInfo = (GroupInfo)obj;
				boolean flag = checkGroupAlarm(temGroupInfo);
				if ( flag ){
					alarm(temGroupInfo.getId(),new ArrayList<AlarmInfo>());
				}
			}else if ( obj instanceof AgentDelegate ){
				AgentDelegate agent = (AgentDelegate)obj;
				if ( agent.isAlarm() ){
					mxCell cell = (mxCell)((mxGraphModel)graph.getModel()).getCell(agent.getId());
					if ( cell != null ){
						StringBuffer buf = new StringBuffer();
						for(AlarmInfo alarmInfo : agent.getAlarmInfos().values()){
							buf.append(alarmInfo.getTrapDescription() + " ");
						}
						// addCellOverlay appends, so old overlays are removed first to keep
						// repeated checks from stacking icons on the cell.
						removeCellOverlays(cell);
						this.setCellWarning(cell, buf.toString());
					}
				}
			}
		}
	}


	
	/**
	 * Depth-first search that returns true at the first alarmed agent found at any depth. An empty
	 * group, or one with no alarmed agent, gives false.
	 */
	private boolean checkGroupAlarm(GroupInfo groupInfo){
		List<Object> cs = groupInfo.getChildList();
		Iterator<Object> iter = cs.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if ( obj instanceof GroupInfo ){
				GroupInfo temGroupInfo = (GroupInfo)obj;
				boolean flag = checkGroupAlarm(temGroupInfo);
				if ( flag ){
					return true;
				}
			}else if ( obj instanceof AgentDelegate ){
				AgentDelegate agent = (AgentDelegate)obj;
				if ( agent.isAlarm() ){
					
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 指针端响应报警
	 * @param id
	 * @param alarmInfos
	 */
	public void alarm(String id,List<AlarmInfo> alarmInfos){
		// When the id has a cell, the overlay text is the trap descriptions, one per line, or the
		// cell's value if the list is empty. Otherwise the call repeats with the parent id.
		// Example: agent A is inside group G2, which is shown as a cell; alarm(A) finds no cell
		// for A, looks A up in the tree and recurses with G2's id, so the overlay lands on G2. An
		// id not found in the tree ends the climb.
		mxCell cell = (mxCell)((mxGraphModel)this.graph.getModel()).getCell(id);
		if ( cell != null ){
			StringBuffer buf = new StringBuffer();
			for(AlarmInfo alarmInfo : alarmInfos){
				buf.append(alarmInfo.getTrapDescription() + "\n");
			}
			if ( alarmInfos.size() == 0 ){
				buf.append(cell.getValue());
			}
			this.setCellWarning(cell, buf.toString());
		}else{
			Object userObject = topologyServiceIF.getnDeviceTreeModelIF().findNodeUserObjectByID(id);
			if (userObject instanceof GroupInfo)
			{
				GroupInfo groupInfo = (GroupInfo)userObject;
				alarm(groupInfo.getPid(),alarmInfos);
			}else if (userObject instanceof AgentDelegate)
			{
				AgentDelegate agent = (AgentDelegate)userObject;
				alarm(agent.getPid(),alarmInfos);
			}
		}
	}
	
	/**
	 * 指针端报警恢复
	 * @param id
	 */
	public void alarmRecovery(String id){
		// A cell without overlays returns at once. A group cell keeps its overlay while any
		// descendant is still alarmed, and any other cell is cleared. Ids without a cell climb to
		// the parent, as in alarm.
		mxCell cell = (mxCell)((mxGraphModel)this.graph.getModel()).getCell(id);
		if ( cell != null ){
			mxICellOverlay mcos[] = this.getCellOverlays(cell);
			if(mcos == null || mcos.length <= 0) return;
			Object value = cell.getValue();
			if ( value instanceof GroupInfo ){
				GroupInfo groupInfo = (GroupInfo)value;
				if ( !checkGroupAlarm(groupInfo) ){
					this.clearCellOverlays(cell);
				}
			}else{
				this.clearCellOverlays(cell);
			}			
		}else{
			Object userObject = topologyServiceIF.getnDeviceTreeModelIF().findNodeUserObjectByID(id);
			if (userObject instanceof GroupInfo)
			{
				GroupInfo groupInfo = (GroupInfo)userObject;
				alarmRecovery(groupInfo.getPid());
			}else if (userObject instanceof AgentDelegate)
			{
				AgentDelegate agent = (AgentDelegate)userObject;
				alarmRecovery(agent.getPid());
			}
		}
	}
	
	
	
	public void updateCellById(String id){
		
		mxCell pcell = (mxCell)((mxGraphModel)graph.getModel()).getCell(id);
		if ( pcell != null ){
			// Setting the label to its current value, without resizing, makes the graph redraw it
			// after the underlying object has changed.
			graph.cellLabelChanged(pcell, pcell.getValue(), false);
		}
	}
	
	
	public TopologyMainUI getTopologyMainUI() {
		return topologyMainUI;
	}

	/**
	 * Refreshes the label of the nearest shown ancestor of an agent or group by climbing parent
	 * ids. Anything that is neither type, including a failed tree lookup, ends the climb.
	 */
	public void updateCellParentByAgentDelegateAndGroup(Object obj){
		
		if ( obj instanceof AgentDelegate ){
			AgentDelegate agent = (AgentDelegate)obj;
			mxCell pcell = (mxCell)((mxGraphModel)graph.getModel()).getCell(agent.getPid());
			if ( pcell != null ){
				graph.cellLabelChanged(pcell, pcell.getValue(), false);
			}else{
				Object userObject = topologyServiceIF.getnDeviceTreeModelIF().findNodeUserObjectByID(agent.getPid());
				updateCellParentByAgentDelegateAndGroup(userObject);
			}
		}else if ( obj instanceof GroupInfo ){
			GroupInfo g = (GroupInfo)obj;
			mxCell pcell = (mxCell)((mxGraphModel)graph.getModel()).getCell(g.getPid());
			if ( pcell != null ){
				graph.cellLabelChanged(pcell, pcell.getValue(), false);
			}else{
				Object userObject = topologyServiceIF.getnDeviceTreeModelIF().findNodeUserObjectByID(g.getPid());
				updateCellParentByAgentDelegateAndGroup(userObject);
			}
		}
		
	}
	
	public void addLinePoint(int x,int y){
		Object cell = graph.getSelectionCell();
		if ( cell != null && cell instanceof EdgeCell ){
			EdgeCell ecell = (EdgeCell)cell;
			
			mxEdgeHandler edgeHandler = (mxEdgeHandler)this.getSelectionCellsHandler().getHandler(ecell);
			// A negative index means the click is not on an existing handle; only then is a new
			// point inserted.
			int index = edgeHandler.getIndexAt(x, y);
			if ( index < 0 ){
				// The edit is made on a cloned geometry and committed through model.setGeometry,
				// so the change goes through the model.
				mxGeometry geometry = (mxGeometry)ecell.getGeometry().clone();
				List<mxPoint> pointList = geometry.getPoints();
				if ( pointList == null ){
					pointList = new ArrayList<mxPoint>();
					geometry.setPoints(pointList);
				}
				//检测点的位置
				if ( pointList.size() > 0 ){
					Point prevPoint = pointList.get(0).getPoint();
					// Finds the segment between consecutive bend points whose bounding box holds
					// the click. Example: with points (0,0), (100,100) and (200,100), a click at
					// (50,40) lies in the first segment's box 0..100, which gives index 1, so the
					// point is inserted between the first two points.
					for(int i = 1;i < pointList.size();i ++){
						Point cp = pointList.get(i).getPoint();
						Line2D line = new Line2D.Double(prevPoint.x,prevPoint.y,cp.x,cp.y);
						if ( line.getBounds().contains(x, y) ){
							index = i;
							break;
						}
						prevPoint = cp;
					}
					// When no inner segment matches, the segment from the stored source point to
					// the first bend point is tried, giving index 0. Failing that, the point is
					// appended.
					if ( index < 0 ){
						//sourcePoint
						mxPoint sp = geometry.getSourcePoint();
						Point cp = (sp != null) ? sp.getPoint() : null;
						// Before the first bend point the segment starts at the source point,
						// when the geometry stores one; otherwise the point is
						// appended at the end.
						prevPoint = pointList.get(0).getPoint();
						if ( cp != null && new Line2D.Double(cp.x,cp.y,prevPoint.x,prevPoint.y).getBounds().contains(x, y) ){
							index = 0;
						}else{
							index = pointList.size();
						}
					}
				}else{
					// With no bend points, the new point becomes the only one.
					index = pointList.size();
				}
				pointList.add(index, new mxPoint(x,y));
				graph.getModel().setGeometry(cell, geometry);
			}
			
		}

	}
	
	public void deleteLinePoint(int x,int y){
		Object cell = graph.getSelectionCell();
		if ( cell != null && cell instanceof EdgeCell ){
			EdgeCell ecell = (EdgeCell)cell;
			mxEdgeHandler edgeHandler = (mxEdgeHandler)this.getSelectionCellsHandler().getHandler(ecell);
			int index = edgeHandler.getIndexAt(x, y);
			// In mxEdgeHandler, handle 0 is the source terminal and the last handle is the target,
			// so only handles above 0 can be bend points.
			if ( index > 0 ){
				mxGeometry geometry = (mxGeometry)ecell.getGeometry().clone();
				List<mxPoint> pointList = geometry.getPoints();
				if ( pointList == null ){
					pointList = new ArrayList<mxPoint>();
					geometry.setPoints(pointList);
				}
				
				if ( index > 0 ){
					--index;
				}
				// After the shift by one, the target handle maps to pointList.size() and is
				// ignored. Example: with two bend points, handles run from 0 to 3; handle 2
				// removes point 1, and handle 3 removes nothing.
				if ( index < pointList.size() ){
					pointList.remove(index);
					graph.getModel().setGeometry(cell, geometry);
				}
			}
		}

	}
	
}
