/*
 * Connects a TM3000 mux pane to the inherited MuxInfoDispose flow. The public apply and refresh
 * actions pass the pane to the inherited versions. The protected overrides read the pane's current
 * settings and call the pane's mux service, returning its codes unchanged. Result handling is left
 * entirely to the inherited setResult with this pane.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import com.cysavo.app.content.agent3000TM.contentui.TM3000MuxInfoPane;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000MuxServiceIF;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

public class MuxInfoHandle extends MuxInfoDispose {

  private TM3000MuxInfoPane pane;

  public MuxInfoHandle(TM3000MuxInfoPane pane) {
    this.pane = pane;
  }

  public int applyAction(int basicGig) {
    return applyAction(pane);
  }

  public int refreshAction() {
    return refreshAction(pane);
  }

  /**
   * Whether muxing goes ahead is decided by the inherited checkOutputProgram on this pane.
   */
  protected boolean isMuxFlag() {
    return checkOutputProgram(pane);
  }

  protected int sendMuxInfo() {
    // Sends all mux settings in one applyMuxInfo call, read fresh from the pane each time: the
    // output channel, the remove-CA flag, the BAT, SDT-actual and NIT-actual insertion flags, the
    // TS id as a string, and the packet length.
    int outChannel = pane.getMuxOutputInfo().getChannel();
    boolean removeCA = pane.isRemoveCA();
    boolean insertBAT = pane.isInsertBAT();
    boolean insertSDTActual = pane.isInsertSDTActual();
    boolean insertNITActual = pane.isInsertNITActual();
    String tsId = pane.getTsId();
    int packetLength = pane.getPacketLength();
    TM3000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
    return muxServiceIF.applyMuxInfo(outChannel, removeCA, insertBAT,
        insertSDTActual, insertNITActual, tsId, packetLength);
  }

  protected void clearTsInTreeNode() {
    pane.clearTsInTreeNode();
  }

  protected int refreshMuxInfo() {
    TM3000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
    return muxServiceIF.refreshMuxInfo();
  }

  @Override
  protected void setResult(int result) {
    super.setResult(pane, result);
  }

}
