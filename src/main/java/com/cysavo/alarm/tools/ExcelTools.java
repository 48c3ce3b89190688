/*
 * Imports and exports alarm lists as a one-sheet Excel workbook through jxl, with a header row and
 * then one alarm per row in six fixed columns. The export header order matches the column order
 * that import reads, and AlarmTools converts levels in both directions, so an exported file can be
 * read back.
 */
package com.cysavo.alarm.tools;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelTools {
	
	private static final ExcelTools excelTools = new ExcelTools();
	public static ExcelTools getInstance(){
		return excelTools;
	}
	private ExcelTools(){
	
	}
	/**
	 * Returns null, not an empty list, when file is null or reading fails for any reason; the
	 * failure is logged.
	 */
	public List<AlarmInfo> importExcel(File file){
		if(file!=null){
			try {
				List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
				Workbook book = Workbook.getWorkbook(file);        
	            Sheet sheet = book.getSheet(0);
	            // Row 0 is the header and is skipped; a level label that AlarmTools does not know
	            // is stored as -1.
	            for (int j = 1; j < sheet.getRows(); j++) {
	            	AlarmInfo alarmInfo = new AlarmInfo();
	            	//列的顺序为严重程度 IP 设备名称 发生时间 恢复时间 告警描述
	            	Cell cell = sheet.getCell(0,j);
	            	String value = cell.getContents();
	            	alarmInfo.setTrapLevel(AlarmTools.getLevelByString(value));
	            	cell = sheet.getCell(1,j);
	            	value = cell.getContents();
	            	alarmInfo.setTrapIp(value);
	            	cell = sheet.getCell(2,j);
	            	value = cell.getContents();
	            	alarmInfo.setDeviceName(value);
	            	cell = sheet.getCell(3,j);
	            	value = cell.getContents();
	            	alarmInfo.setTrapOccurrenceTime(value);
	            	cell = sheet.getCell(4,j);
	            	value = cell.getContents();
	            	alarmInfo.setTrapResolutionTime(value);
	            	cell = sheet.getCell(5,j);
	            	value = cell.getContents();
	            	alarmInfo.setTrapDescription(value);
	            	alarmList.add(alarmInfo);
	            }
	            book.close();
	            return alarmList;
			} catch (Exception e) {
				LogManager.getInstance().getLog(ExcelTools.class).error(e);
			}
		}
		return null;
	}
	public void exportExcel(List<AlarmInfo> alarmList,File file){
		if(file!=null){
			try {
				// The header fills row 0, so alarm i lands on row i+1; a level of 5 becomes Clear,
				// and an unknown level becomes an empty cell.
				OutputStream os = new FileOutputStream(file);
				WritableWorkbook wwb = Workbook.createWorkbook(os);
				WritableSheet sheet = wwb.createSheet("alarm", 0);
				String[] columnNames = {"Level","IP","Device Name","Trap Time","Resolution Time","Description"};
				for(int i =0;i<columnNames.length;i++){
					Label label = new Label(i, 0, columnNames[i]);
					sheet.addCell(label);
				}
		
				for(int i=0;i<alarmList.size();i++){
					AlarmInfo alarmInfo = alarmList.get(i);
					sheet.addCell(new Label(0,i+1,AlarmTools.getLevelByInt(alarmInfo.getTrapLevel())));
					sheet.addCell(new Label(1,i+1,alarmInfo.getTrapIp()));
					sheet.addCell(new Label(2,i+1,alarmInfo.getDeviceName()));
					sheet.addCell(new Label(3,i+1,alarmInfo.getTrapOccurrenceTime()));
					sheet.addCell(new Label(4,i+1,alarmInfo.getTrapResolutionTime()));
					sheet.addCell(new Label(5,i+1,alarmInfo.getTrapDescription()));
				}
			
		        // write must come before the workbook is closed, and the workbook is closed before
		        // the stream it writes to.
		        wwb.write();  
	            wwb.close(); 
	            os.close();
			} catch (Exception e) {
				LogManager.getInstance().getLog(getClass()).error(e);
			}
		}
	}
}
