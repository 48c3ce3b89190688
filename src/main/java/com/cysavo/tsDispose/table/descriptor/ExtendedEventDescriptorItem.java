/*
 * Holds one item of an extended event descriptor: a description and an item string, each with a
 * stored length. ExtendedEventDescriptor.clone calls this class's clone for every array element.
 * That works because the class implements Cloneable and because protected access covers classes in
 * the same package.
 */
package com.cysavo.tsDispose.table.descriptor;

public class ExtendedEventDescriptorItem implements Cloneable
{
    private int itemDescriptorLength;
    private String itemDescription;
    private int itemLength;
    private String itemString;

    public String getItemDescription()
    {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    public int getItemDescriptorLength()
    {
        return itemDescriptorLength;
    }

    public void setItemDescriptorLength(int itemDescriptorLength)
    {
        this.itemDescriptorLength = itemDescriptorLength;
    }

    public int getItemLength()
    {
        return itemLength;
    }

    public void setItemLength(int itemLength)
    {
        this.itemLength = itemLength;
    }

    public String getItemString()
    {
        return itemString;
    }

    public void setItemString(String itemString)
    {
        this.itemString = itemString;
    }

    /**
     * A field-by-field copy is enough here because both strings are immutable; on
     * CloneNotSupportedException the trace is printed and null is returned.
     */
    protected Object clone()
    {
        ExtendedEventDescriptorItem tmpExtendedEventDescriptorItem = null;
        try
        {
            tmpExtendedEventDescriptorItem = (ExtendedEventDescriptorItem) super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            cnse.printStackTrace();
        }
        return tmpExtendedEventDescriptorItem;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("extended_event_descriptor_item");
        return sb.toString();
    }
}
