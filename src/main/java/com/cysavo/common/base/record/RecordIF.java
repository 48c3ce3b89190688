/*
 * Contract for a record store: records are added and listed, and registered listeners hear of each
 * added record.
 */
package com.cysavo.common.base.record;

import com.cysavo.common.base.record.bean.RecordInfo;

import java.util.List;

public interface RecordIF
{

    void addRecordListener(RecordListener recordListener);

    void removeRecordListener(RecordListener recordListener);

    void addRecord(RecordInfo recordInfo);

    List<RecordInfo> getRecordInfos();

}
