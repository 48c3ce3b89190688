/*
 * Keeps the SI editing tree under a root node labelled "SI" and inserts and removes nodes through
 * the model, so views receive the matching events. Table nodes sit directly under the root and are
 * found, indexed or removed by the int type stored in MyDefaultMutableTreeNode, taking the first
 * match. addNode picks an insert position from the parent's and the node's user objects. Under an
 * NIT section, transport streams go last and other children go before the first transport stream.
 * BAT nodes are appended, bouquet name and country availability descriptors get an index from
 * CheckAndUpdatePid, and anything else goes first.
 */
package com.cysavo.si.ui.model;

import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.tsDispose.table.BatList;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.NitTransportStream;
import com.cysavo.tsDispose.table.descriptor.BouquetNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class SiEditTreeModel extends DefaultTreeModel
{
	private static final long serialVersionUID = 1L;

	public SiEditTreeModel()
	{
		super(new MyDefaultMutableTreeNode("SI"));
	}

	public DefaultMutableTreeNode addInObjectNode(DefaultMutableTreeNode parent, DefaultMutableTreeNode child)
	{
		// Appends the child as the parent's last child and returns it, so callers can insert
		// further nodes under it.
		insertNodeInto(child, parent, parent.getChildCount());
		return child;
	}

	public void addTableNode(TreeNode node)
	{
		// Using the child count as the index puts the table node after all existing table nodes.
		// The node must be a MyDefaultMutableTreeNode or the cast fails.
		int index = (((MyDefaultMutableTreeNode)getRoot()).getChildCount());
		insertNodeInto((MyDefaultMutableTreeNode)node,
				(MyDefaultMutableTreeNode)getRoot(), index);
	}

	public void addNode(TreeNode node, TreeNode parent)
	{
		boolean inserted = false;
		// Parent and node are cast to MyDefaultMutableTreeNode before their user objects are read,
		// so any other TreeNode type raises ClassCastException.
		if (((MyDefaultMutableTreeNode)parent).getUserObject() instanceof NitSection)
		{
			int nodeCount = parent.getChildCount();
			if (nodeCount == 0)
				insertNodeInto((MyDefaultMutableTreeNode)node,
						(MyDefaultMutableTreeNode)parent, parent.getChildCount());
			else
			{
				// Every path through this loop body ends in break, so only the first child is
				// examined as dep1. If that child is not a transport stream, the inner scan below
				// searches all children instead.
				Enumeration<?> dep1Children = parent.children();
				while (dep1Children.hasMoreElements())
				{
					MyDefaultMutableTreeNode dep1 = (MyDefaultMutableTreeNode)dep1Children.nextElement();
					if (dep1.getUserObject() instanceof NitTransportStream)
					{
						if (((MyDefaultMutableTreeNode)node).getUserObject() instanceof NitTransportStream)
						{
							insertNodeInto((MyDefaultMutableTreeNode)node,
									(MyDefaultMutableTreeNode)parent, parent
											.getChildCount());
						} else
						{
							// When the first child is a transport stream, a node that is not a
							// transport stream goes in at index 0, ahead of it.
							int index = parent.getIndex(dep1);
							insertNodeInto((DefaultMutableTreeNode)node,
									(MyDefaultMutableTreeNode)parent, index);
						}
						break;
					}
					Enumeration<?> dep2Children = parent.children();
					while (dep2Children.hasMoreElements())
					{
						MyDefaultMutableTreeNode dep2 = (MyDefaultMutableTreeNode)dep2Children.nextElement();
						if (dep2.getUserObject() instanceof NitTransportStream)
						{
							if (((DefaultMutableTreeNode)node).getUserObject() instanceof NitTransportStream)
							{
								insertNodeInto((MutableTreeNode)node,
										(MutableTreeNode)parent, parent
												.getChildCount());
								inserted = true;
							} else
							{
								// For example, with children [A, TS1, TS2] a new descriptor gets
								// index 1 and the result is [A, new, TS1, TS2]. A new transport
								// stream would go at index 3 instead.
								int index = parent.getIndex(dep2);
								insertNodeInto((DefaultMutableTreeNode)node,
										(DefaultMutableTreeNode)parent, index);
								inserted = true;
							}
						}
						if (inserted)
							break;
					}
					if (inserted)
					{
						inserted = false;
						break;
					}
					// Reached only when no child holds a NitTransportStream, so the node is
					// appended at the end.
					insertNodeInto((MutableTreeNode)node, (MutableTreeNode)parent, parent.getChildCount());
					break;
				}
			}
		} else if (((MyDefaultMutableTreeNode)node).getUserObject() instanceof BatList)
		{
			insertNodeInto((MyDefaultMutableTreeNode)node,
					(MyDefaultMutableTreeNode)parent, parent.getChildCount());
		} else if (((MyDefaultMutableTreeNode)node).getUserObject() instanceof BouquetNameDescriptor)
		{
			// The list passes one fresh instance per descriptor type to combine, which returns the
			// insert index under the parent. The country availability branch below passes three
			// types instead of two.
			ArrayList<Descriptor> types = new ArrayList<Descriptor>();
			types.add(new BouquetNameDescriptor());
			types.add(new PrivateDataSpecifierDescriptor());
			int index = CheckAndUpdatePid.getInstance().combine(node, parent, types);
			insertNodeInto((MutableTreeNode)node,
					(MutableTreeNode)parent, index);
		}else if (((MyDefaultMutableTreeNode)node).getUserObject() instanceof CountryAvailabilityDescriptor)
		{
			ArrayList<Descriptor> types = new ArrayList<Descriptor>();
			types.add(new BouquetNameDescriptor());
			types.add(new CountryAvailabilityDescriptor());
			types.add(new PrivateDataSpecifierDescriptor());
			int index = CheckAndUpdatePid.getInstance().combine(node, parent, types);
			insertNodeInto((MutableTreeNode)node,
					(MutableTreeNode)parent, index);
		} 
		else
		{
			// Nodes of any other kind go in front of the parent's existing children.
			insertNodeInto((MyDefaultMutableTreeNode)node,
					(MyDefaultMutableTreeNode)parent, 0);
		}
	}

	/**
	 * Removes only the first root child with a matching type, through the model, so the views get
	 * the removal event.
	 */
	public void removeTableNodeByType(int type)
	{
		MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode)getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			MyDefaultMutableTreeNode child = (MyDefaultMutableTreeNode)root
			.getChildAt(i);
			// Nodes built without a type hold 0, so a request for type 0 also matches them.
			if (child.getType() == type)
			{
				removeNodeFromParent(child);
				break;
			}
		}
	}

	public int getTableNodeIndex(int type)
	{
		MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode)getRoot();
		MyDefaultMutableTreeNode tableNode = findTableNodeByType(type);
		// If no table node has the type, tableNode is null, and DefaultTreeModel.getIndexOfChild
		// then returns -1.
		return getIndexOfChild(root, tableNode);
	}

	public MyDefaultMutableTreeNode findTableNodeByType(int type)
	{
		MyDefaultMutableTreeNode root = (MyDefaultMutableTreeNode)getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			MyDefaultMutableTreeNode child = (MyDefaultMutableTreeNode)root
			.getChildAt(i);
			if (child.getType() == type)
			{
				return child;
			}
		}
		return null;
	}
}
