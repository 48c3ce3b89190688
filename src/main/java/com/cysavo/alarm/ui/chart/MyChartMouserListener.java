/*
 * When a bar is clicked, finds that bar's row and column in the dataset, tells the shared renderer
 * to highlight it and shows its value in a message dialog over the chart window. Clicks anywhere
 * else do nothing.
 */
package com.cysavo.alarm.ui.chart;

import javax.swing.JOptionPane;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.data.category.CategoryDataset;

/**
 * 自定义鼠标事件监听器，要让ChartPanel知道鼠标点了哪个部分。
 * 
 * 
 */
public class MyChartMouserListener implements ChartMouseListener {
    
    // 柱形图的渲染器
    private MyBarRenderer barRenderer;

    private AlarmHistoryChartUI chartUI;

    public MyChartMouserListener(AlarmHistoryChartUI chartUI, MyBarRenderer barRenderer) {
        this.barRenderer = barRenderer;
        this.chartUI = chartUI;
    }

    /**
     * ChartPanel的某些区域发生单击行为
     * 
     * @param e
     */
    @Override
    public void chartMouseClicked(ChartMouseEvent e) {

        ChartEntity entity = e.getEntity();
        if (entity instanceof CategoryItemEntity) {
            CategoryItemEntity itemEntity = (CategoryItemEntity) entity;
            CategoryDataset dataset = itemEntity.getDataset();

            // Indexes are looked up from the entity's keys because the renderer and getValue work
            // by position. For example, a click on the bar in level row 1 of group column 0
            // highlights (1, 0).
            int rowIndex = dataset.getRowIndex(itemEntity.getRowKey());
            int colIndex = dataset.getColumnIndex(itemEntity.getColumnKey());

            barRenderer.setHightlightItem(rowIndex, colIndex);

            // chartUI is the parent, so the message appears over the chart dialog.
            JOptionPane.showMessageDialog(chartUI, new StringBuilder("Value is :")
                    .append(dataset.getValue(rowIndex, colIndex)).toString());
        }
    }

    /**
     * ChartPanel的某些区域发生移动行为
     * 
     * @param e
     */
    public void chartMouseMoved(ChartMouseEvent e) {
        // 不需要实现
    }
}
