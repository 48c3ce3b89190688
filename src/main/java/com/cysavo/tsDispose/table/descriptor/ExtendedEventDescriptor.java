/*
 * Holds the fields of an extended event descriptor: numbering, a language code kept as an int, an
 * array of ExtendedEventDescriptorItem entries and a text string, each with a getter and setter.
 * clone returns a copy whose item array and items are its own. getDescriptor formats one reflected
 * field by name, returning a String for scalar fields and a List of strings for the items array.
 * Unlike some sibling descriptors, no constructor here sets descriptorTag, so the tag holds
 * whatever the parser assigns.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ExtendedEventDescriptor extends Descriptor
{
    private int descriptorNumber;
    private int lastDescriptorNumber;
    /**
     * The language code is kept as an int, and getDescriptor prints it as a decimal number.
     */
    private int iso639LanguageCode;
    /**
     * lengthOfItems and textLength are stored as given; setItems and setText do not recompute
     * them.
     */
    private int lengthOfItems;
    private ExtendedEventDescriptorItem[] items;
    private int textLength;
    private String text;

    public int getDescriptorNumber()
    {
        return descriptorNumber;
    }

    public void setDescriptorNumber(int descriptorNumber)
    {
        this.descriptorNumber = descriptorNumber;
    }

    public int getIso639LanguageCode()
    {
        return iso639LanguageCode;
    }

    public void setIso639LanguageCode(int iso639LanguageCode)
    {
        this.iso639LanguageCode = iso639LanguageCode;
    }

    public ExtendedEventDescriptorItem[] getItems()
    {
        return items;
    }

    public void setItems(ExtendedEventDescriptorItem[] items)
    {
        this.items = items;
    }

    public int getLengthOfItems()
    {
        return lengthOfItems;
    }

    public void setLengthOfItems(int lengthOfItems)
    {
        this.lengthOfItems = lengthOfItems;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getTextLength()
    {
        return textLength;
    }

    public void setTextLength(int textLength)
    {
        this.textLength = textLength;
    }

    public int getLastDescriptorNumber()
    {
        return lastDescriptorNumber;
    }

    public void setLastDescriptorNumber(int lastDescriptorNumber)
    {
        this.lastDescriptorNumber = lastDescriptorNumber;
    }

    /**
     * Clones the array and then replaces each slot with a clone of its item, so editing an item in
     * the copy leaves the original untouched; text needs no copy because String is immutable. A
     * null items array becomes an empty array in the copy. If super.clone throws, the trace is
     * printed and null is returned.
     */
    public Object clone()
    {
        ExtendedEventDescriptor tmpExtendedEventDescriptor = null;
        try
        {
            tmpExtendedEventDescriptor = (ExtendedEventDescriptor) super.clone();

            ExtendedEventDescriptorItem[] tempItems;
            if (items != null)
            {
                tempItems = items.clone();
                for (int i = 0; i < items.length; i++)
                {
                    tempItems[i] = (ExtendedEventDescriptorItem) items[i].clone();
                }
            }
            else
            {
                tempItems = new ExtendedEventDescriptorItem[0];
            }
            tmpExtendedEventDescriptor.setItems(tempItems);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return tmpExtendedEventDescriptor;
    }

    /**
     * Chooses the output by f.getName(). The items branch returns a List<Object> and every other
     * branch returns a String, so callers must check the type. An unmatched name gives an empty
     * string.
     */
    public Object getDescriptor(Field f)
    {
        StringBuilder sb = new StringBuilder();
        if (f.getName().equals("descriptorTag"))
        {
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(this.descriptorTag);
            sb.append(" ");
            sb.append("(0x");

            sb.append(Integer.toHexString(this.descriptorTag));
            sb.append(")");
        }
        else if (f.getName().equals("descriptorLength"))
        {
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(this.descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        }
        else if (f.getName().equals("descriptorNumber"))
        {
            sb.append("descriptor_number");
            sb.append(" = ");
            sb.append(this.descriptorNumber);
        }
        else if (f.getName().equals("lastDescriptorNumber"))
        {
            sb.append("last_descriptor_number");
            sb.append("= ");
            sb.append(this.lastDescriptorNumber);
        }
        else if (f.getName().equals("iso639LanguageCode"))
        {
            sb.append("iso_639_language_code");
            sb.append("= ");
            sb.append(this.iso639LanguageCode);
        }
        else if (f.getName().equals("lengthOfItems"))
        {
            sb.append("length_of_items");
            sb.append(" = ");
            sb.append(this.lengthOfItems);
        }
        else if (f.getName().equals("items"))
        {
            // Each item adds four lines in a fixed order (descriptor length, description, length,
            // string) to one flat list, so two items give eight entries.
            List<Object> descriptorItems = new ArrayList<Object>();

            for (ExtendedEventDescriptorItem item : items)
            {
                int itemDescriptorLength = item.getItemDescriptorLength();
                String itemDescription = item.getItemDescription();
                int itemLength = item.getItemLength();
                String itemString = item.getItemString();

                sb.append("item_descriptor_length");
                sb.append(" = ");
                sb.append(itemDescriptorLength);
                descriptorItems.add(sb.toString());

                // The builder is cleared after each line so it can be reused for the next entry;
                // without the delete, each string would carry all the text before it.
                sb.delete(0, sb.length());

                sb.append("item_description");
                sb.append(" = ");
                sb.append(itemDescription);
                descriptorItems.add(sb.toString());

                sb.delete(0, sb.length());

                sb.append("item_length");
                sb.append(" = ");
                sb.append(itemLength);
                descriptorItems.add(sb.toString());

                sb.delete(0, sb.length());

                sb.append("item_string");
                sb.append(" = ");
                sb.append(itemString);
                descriptorItems.add(sb.toString());

                sb.delete(0, sb.length());
            }
            return descriptorItems;
        }
        else if (f.getName().equals("textLength"))
        {
            sb.append("textLength");
            sb.append(" = ");
            sb.append(this.textLength);

            return (sb.toString());
        }
        else if (f.getName().equals("text"))
        {
            sb.append("text");
            sb.append(" = ");
            sb.append(this.text);

            return (sb.toString());
        }
        return (sb.toString());
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("extended_event_descriptor");
        return sb.toString();
    }
}
