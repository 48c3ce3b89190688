/*
 * Keeps every added RecordInfo in memory in insertion order and, after each add, hands it
 * synchronously to the listeners in registration order. Nothing is synchronized.
 */
package com.cysavo.common.base.record.impl;

import com.cysavo.common.base.record.RecordIF;
import com.cysavo.common.base.record.RecordListener;
import com.cysavo.common.base.record.bean.RecordInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecordImpl implements RecordIF
{
    private LinkedList<RecordInfo>    recordList          = new LinkedList<RecordInfo>();

    private LinkedList<RecordListener> listenres          = new LinkedList<RecordListener>();

    public void addRecordListener(RecordListener recordListener)
    {
        // The same listener may be added twice and is then called twice per record; remove drops
        // only the first occurrence.
        listenres.add(recordListener);
    }

    public void removeRecordListener(RecordListener recordListener)
    {
        listenres.remove(recordListener);
    }

    public void addRecord(RecordInfo recordInfo)
    {
        recordList.add(recordInfo);
        fireListener(recordInfo);
    }

    private void fireListener(RecordInfo recordInfo)
    {
        Iterator<RecordListener> iterator = listenres.iterator();
        while (iterator.hasNext())
        {
            RecordListener next = iterator.next();
            // A listener that adds or removes listeners from within this call makes the iterator
            // throw ConcurrentModificationException.
            next.addRecord(recordInfo);
        }
    }

    public List<RecordInfo> getRecordInfos()
    {
        // Returns the backing list itself, so callers see later records, and any changes they make
        // alter the store.
        return recordList;
    }

   
}
