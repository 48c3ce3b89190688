/*
 * Mutable DS3 input settings, namely deinterleave, descramble and input type, which the
 * constructor sets to -1 and clone copies.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * DS3输入信息
 */
public class DS3InputInfo implements Cloneable {

    /**
     * 去交织
     */
    private int deinterleave;

    /**
     * 解扰
     */
    private int descramble;

    /**
     * 输入类型
     */
    private int inputType;

    /**
     * 构造方法
     */
    public DS3InputInfo() {
        // Without these assignments the fields would start at Java's default of 0, not -1.
        this.deinterleave = -1;
        this.descramble = -1;
        this.inputType = -1;
    }

    public int getDeinterleave() {
        return deinterleave;
    }

    public void setDeinterleave(int deinterleave) {
        this.deinterleave = deinterleave;
    }

    public int getDescramble() {
        return descramble;
    }

    public void setDescramble(int descramble) {
        this.descramble = descramble;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * 克隆对象
     */
    @Override
    public Object clone() {
        DS3InputInfo tmpDs3InputInfo = null;
        try {
            // With three int fields, the shallow copy is complete; on CloneNotSupportedException
            // the error is logged and null is returned.
            tmpDs3InputInfo = (DS3InputInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }

        return tmpDs3InputInfo;
    }

}
