package com.cysavo.alarm.ui.chart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

/**
 * 鼠标的拖动事件监听器
 * 
 */
public class MyMouseMotionListener extends MouseMotionAdapter {

    /** 存储鼠标第一次按下的点 */
    protected transient Point2D start;

    /**
     * ChartPanel刚刚被拖动起来.
     * 
     * @param e
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        // 不需要做任何事情
    }

    /**
     * 鼠标在ChartPanel上移动
     * 
     * @param e
     */
    @Override
    public void mouseMoved(MouseEvent e) {

    }
}
