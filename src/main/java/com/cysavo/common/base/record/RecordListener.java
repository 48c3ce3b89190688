/*
 * Callback invoked with each RecordInfo as it is added to a record store.
 */
package com.cysavo.common.base.record;

import com.cysavo.common.base.record.bean.RecordInfo;

public interface RecordListener
{
    void addRecord(RecordInfo recordInfo);
}
