/*
 * Reads and writes a still-picture agent's modulated output settings over SNMP and mirrors them in
 * the agent delegate's shared output bean. getOutputInfo reads the output mode, makes sure the
 * bean holds exactly one ModulationOutputInfo, and fills its QAM or COFDM part from device reads.
 * getStatus only re-reads status and bit rates into that existing entry. applyQamOutputInfo and
 * applyCofdmOutputInfo validate their string inputs, send each value to the device, then copy the
 * same values into the bean. All state lives in the delegate's bean, so getOutputInfo (reached
 * through getData or refreshOutputInfo) must run before getStatus or an apply call reads list
 * entry 0 and its QAM or COFDM object.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.Utility;
import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class TM1300StillPictureOutputServiceImpl implements TM1300StillPictureOutputServiceIF {
    /**
     * Held as the general interface, but every method casts it to TM1300StillPictureAgentDelegate,
     * so a delegate of another type makes those calls throw ClassCastException.
     */
    private AgentDelegateIF agentIF;

    /**
     *
     * @param agentIF
     *            TM1300StillPictureAgentDelegate
     */
    public TM1300StillPictureOutputServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
    }

    /**
     *
     * @return 3 when the agent is offline, otherwise 0
     */
    @Override
    public int getStatus() {
        // Stays 0 unless the agent is offline; the refresh below writes into the bean and never
        // changes the returned code.
        int result = 0;

        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;

        // 3: agent offline
        if (3 == agent.getStatus())
            return 3;

        // Runs outside any try block, so an SNMP or list error propagates to the caller; it needs
        // the bean entry that getOutputInfo fills first.
        getOutputStatusInfo();

        return result;
    }

    /**
     *
     * @param object：TM1300StillPictureOutputInfoBean
     */
    @Override
    public void apply(Object object) {
        // Any other type, including null, is ignored without error.
        if (object instanceof TM1300StillPictureOutputInfoBean) {
            TM1300StillPictureOutputInfoBean outputInfoBean = (TM1300StillPictureOutputInfoBean) object;

            applyOutputInfo(outputInfoBean);
        }
    }


    /**
     *
     * @return TM1300StillPictureAgentDelegate
     */
    @Override
    public AgentDelegateIF getAgentDelegateIF() {

        return this.agentIF;
    }

    /**
     *
     * @return null
     */
    @Override
    public Object getData() {
        // Refreshes the agent's bean in place; callers read the results from the delegate's output
        // bean, not from the return value.
        getOutputInfo();
        return null;
    }


    @Override
    public int applyQamOutputInfo(String strRfFrequency, String strSymbolRate, int constellation, String strRfLevel,
                                  int iqInversion, int modulation, int asiOutMode) {
        int rfFrequency;
        int symbolRate;
        int rfLevel;
        int result = 0;

        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;

        // The offline check comes before validation, so an offline agent returns 3 even for
        // invalid strings.
        if (3 == agent.getStatus())
            return 3;

        ValidateTM1300StillPictureValues validatePara = ValidateTM1300StillPictureValues.getInstance();

        // The validator takes symbol rate first, then frequency, then level, which differs from
        // this method's parameter order. Only these three strings are checked; the int codes are
        // passed on as given. A nonzero code is returned unchanged.
        result = validatePara.validateQamOutInfo(strSymbolRate, strRfFrequency, strRfLevel);

        if (0 != result)
            return result;

        // Parsing happens only after validation returned 0; a string that still isn't an int would
        // throw NumberFormatException here.
        rfFrequency = Integer.parseInt(strRfFrequency);
        symbolRate = Integer.parseInt(strSymbolRate);
        rfLevel = Integer.parseInt(strRfLevel);

        // Device first, bean second, so the bean only takes on values after all sends return; if a
        // send throws, the bean keeps its previous values.
        sendQamOutputInfo(rfFrequency, symbolRate, constellation, rfLevel, iqInversion, modulation, asiOutMode);
        // Requires modulation entry 0 to hold a QamOutputInfo, which getOutputInfo creates when
        // the device reports mode 1.
        updateQamOutputInfo(rfFrequency, symbolRate, constellation, rfLevel, iqInversion, modulation, asiOutMode);

        return result;
    }

    @Override
    public int applyCofdmOutputInfo(int asiOutMode, int qamOrder, int bandwidth, int fec, int guardInterval,
                                    int modulation, String strRfFrequency, int iqInversion, String strRfAttenuation) {
        int rfFrequency;
        int rfAttenuation;
        int result = 0;

        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;

        if (3 == agent.getStatus())
            return 3;

        ValidateTM1300StillPictureValues validatePara = ValidateTM1300StillPictureValues.getInstance();

        // Only frequency and attenuation are validated here; the other int codes are sent without
        // checks.
        result = validatePara.validateCofdmOutInfoType(strRfFrequency, strRfAttenuation);
        if (0 != result)
            return result;

        rfFrequency = Integer.parseInt(strRfFrequency);
        rfAttenuation = Integer.parseInt(strRfAttenuation);

        sendCofdmOutputInfo(asiOutMode, qamOrder, bandwidth, fec, guardInterval, modulation, rfFrequency, iqInversion, rfAttenuation);
        // Needs entry 0 to hold a CofdmOutputInfo, which getOutputInfo creates only when the
        // device reports mode 2.
        updateCofdmOutputInfo(asiOutMode, qamOrder, bandwidth, fec, guardInterval, modulation, rfFrequency, iqInversion, rfAttenuation);
        return result;
    }

    @Override
    public int refreshOutputInfo() {

        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;

        if (3 == agent.getStatus())
            return 3;

        // Errors inside getOutputInfo are caught and logged there, so this still returns 0 after a
        // failed read.
        getOutputInfo();

        return 0;
    }

    /**
     * Public and not guarded by the offline check; refreshOutputInfo adds that check. Any
     * exception, from SNMP or the bean, is printed and logged, which can leave the bean partly
     * updated.
     */
    public void getOutputInfo() {
        try {
            /**
             * output mode defaults to QAM
             */
            TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
            TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
            List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
            // A missing list is replaced by a new one, which only reaches the bean through the set
            // call at the end of this method.
            if (null == modulationOutputInfos) {
                modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
            }
            ModulationOutputInfo modulationOutputInfo;
            // Enforces exactly one entry. For example, an empty list, or one with 2 entries, is
            // cleared and gets one new ModulationOutputInfo, dropping old QAM and COFDM data. A
            // single entry is reused, so its cached sub-objects survive.
            if (modulationOutputInfos.size() != 1) {
                modulationOutputInfos.clear();
                modulationOutputInfo = new ModulationOutputInfo();
                modulationOutputInfos.add(modulationOutputInfo);

                if (modulationOutputInfos instanceof ArrayList) {
                    ((ArrayList) modulationOutputInfos).trimToSize();
                }
            } else {
                modulationOutputInfo = modulationOutputInfos.get(0);
            }
            int outputMode = 1;  //  QAM
            {
                SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
                String targetIp = agent.getIp();
                outputMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);

                // Keeps the low four bits: a read of 0x21 (33) becomes 1 and selects QAM, while
                // 0x12 (18) becomes 2 and selects COFDM.
                outputMode = outputMode & 0xF;

                if (outputMode < 0) {
                    outputMode = 1;
                }
            }
            // The masked mode is stored even when it is neither 1 nor 2; in that case no
            // sub-object is filled.
            modulationOutputInfo.setOutputMode(outputMode);
            switch (outputMode) {
                case 1:
                    QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
                    // The sub-object is created on first need and kept on the entry, so later
                    // status reads and apply calls can reach it.
                    if (null == qamOutputInfo) {
                        qamOutputInfo = new QamOutputInfo();
                        modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
                    }
                    getQamOutputInfo(qamOutputInfo);
                    break;
                case 2:
                    CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
                    if (null == cofdmOutputInfo) {
                        cofdmOutputInfo = new CofdmOutputInfo();
                        modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
                    }
                    getCofdmOutputInfo(cofdmOutputInfo);
                    break;
                default:
                    break;
            }

            outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
            // Tuner type receives the same masked mode value as the entry.
            outputInfoBean.setTunerType(outputMode);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    /**
     * Reads each QAM setting and status value with one SNMP get per OID, then computes the total
     * bit rate from values just read.
     */
    private void getQamOutputInfo(QamOutputInfo qamOutputInfo) {

        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();

        int packageLength;

        // ASI output packet length
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();

        packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
        // Only bit 0 is kept, so 5 gives 1 and 4 gives 0; the masked value goes both to the bean
        // and to the bit rate calculation.
        packageLength = packageLength & 0x01;
        // Packet length is stored on the outer bean, not on the QAM object.
        outputInfoBean.setPacketLength(packageLength);
        int qamNumber;
        int symbolRate;
        int iqInversion;
        int modulation;
        int rfFrequency;
        int rfLevel;
        //set QAM param
        qamNumber = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
        qamOutputInfo.setConstellation(qamNumber);

        symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
        qamOutputInfo.setSymbolRate(symbolRate);

        iqInversion = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
        qamOutputInfo.setIqInversion(iqInversion);

        modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
        qamOutputInfo.setModulation(modulation);

        rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
        qamOutputInfo.setRfFrequency(rfFrequency);

        rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
        qamOutputInfo.setRfLevel(rfLevel);

        //set output status param
        int validBitRate;
        int asiOutMode;
        int outStatus;

        validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
        qamOutputInfo.setValidBitRate(validBitRate);

        asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
        qamOutputInfo.setAsiOutMode(asiOutMode);

        outStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
        qamOutputInfo.setStatus(outStatus);

        Utility utility = Utility.getInstance();
        // Computed locally by Utility.OutputRate_C from constellation, symbol rate and packet
        // length rather than read from the device.
        int totalBitRate = utility.OutputRate_C(qamNumber, symbolRate, packageLength);
        qamOutputInfo.setTotalBitRate(totalBitRate);

    }


    /**
     * Reads many of the OIDs the QAM reader uses but stores them under COFDM names: the OID read
     * as symbol rate in QAM mode becomes bandwidth here, and the one read as IQ inversion in QAM
     * mode becomes fec, while IQ inversion comes from a separate OID.
     */
    private void getCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();

        int validBitRate;
        int bandwidth;
        int asiOutMode;
        int constellation;
        int fec;
        int qamOrder;
        int guardInterval;
        int modulation;
        int rfFrequency;
        int iqInversion;
        int rfLevel;
        int outStatus;

        validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
        cofdmOutputInfo.setValidBitRate(validBitRate);

        bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
        cofdmOutputInfo.setBandwidth(bandwidth);

        asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
        cofdmOutputInfo.setAsiOutMode(asiOutMode);

        // only used for the total bit rate
        constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);

        fec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
        cofdmOutputInfo.setFec(fec);

        guardInterval = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.5.0", targetIp);
        cofdmOutputInfo.setGuardInterval(guardInterval);

        qamOrder = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
        cofdmOutputInfo.setQamOrder(qamOrder);

        modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
        cofdmOutputInfo.setModulation(modulation);

        rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
        cofdmOutputInfo.setRfFrequency(rfFrequency);

        rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
        cofdmOutputInfo.setRfLevel(rfLevel);

        iqInversion = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.10.0", targetIp);
        cofdmOutputInfo.setIqInversion(iqInversion);

        outStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
        cofdmOutputInfo.setStatus(outStatus);

        Utility utility = Utility.getInstance();
        // Uses the constellation read from its own OID, which is not kept on the bean, together
        // with bandwidth, FEC and guard interval.
        int totalBitRate = utility.OutputRate_T(bandwidth, constellation, fec, guardInterval);
        cofdmOutputInfo.setTotalBitRate(totalBitRate);
    }

    /**
     * A lighter refresh for getStatus: re-reads the mode and dispatches to a status reader that
     * updates only status, valid bit rate and total bit rate of the existing entry.
     */
    private void getOutputStatusInfo() {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
        // Assumes getOutputInfo already left one entry; a null or empty list throws here.
        ModulationOutputInfo outputInfo = modulationOutputInfos.get(0);

        String targetIp = agent.getIp();
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        int modulationType;

        // Only the low four bits of the mode value are kept, as in getOutputInfo, so a value with
        // upper bits set still selects the matching branch.
        modulationType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);
        modulationType = modulationType & 0xF;

        // The mode read here is not written back. The matching sub-object must already exist from
        // an earlier getOutputInfo in the same mode, because the status readers dereference it
        // directly.
        switch (modulationType) {
            case 1:
                getQamStatus(outputInfo);
                break;

            case 2:
                getCofdmStatus(outputInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Takes constellation and symbol rate from the bean as cached by the last full read, not from
     * the device, and pairs them with a freshly read packet length.
     */
    private void getQamStatus(ModulationOutputInfo outputInfo) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        QamOutputInfo qamOutputInfo = outputInfo.getQamOutputInfo();
        int constellation = qamOutputInfo.getConstellation();
        int symbolRate = qamOutputInfo.getSymbolRate();

        int packageLength;

        packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
        packageLength = packageLength & 0x01;
        getOutStatus4Qam(qamOutputInfo, constellation, symbolRate, packageLength);
    }

    private void getOutStatus4Qam(QamOutputInfo qamOutputInfo, int constellation, int symbolRate, int outPackageLength) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        int qamStatus;
        int totalBitRate;
        int ValidBitRate;

        qamStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);

        // Masking again leaves an already masked 0 or 1 unchanged, so a raw packet-length value
        // would give the same result.
        outPackageLength = outPackageLength & 0x01;

        Utility utility = Utility.getInstance();
        totalBitRate = utility.OutputRate_C(constellation, symbolRate, outPackageLength);

        ValidBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);

        // All three setters run after both device reads, so a failing get leaves the previous
        // status values in place.
        qamOutputInfo.setStatus(qamStatus);
        qamOutputInfo.setTotalBitRate(totalBitRate);
        qamOutputInfo.setValidBitRate(ValidBitRate);
    }

    /**
     * Bandwidth, FEC and guard interval come from the bean, while constellation is read fresh,
     * since CofdmOutputInfo does not hold it.
     */
    private void getCofdmStatus(ModulationOutputInfo outputInfo) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        CofdmOutputInfo cofdmOutputInfo = outputInfo.getCofdmOutputInfo();
        int bandwidth = cofdmOutputInfo.getBandwidth();
        int fec = cofdmOutputInfo.getFec();
        int guardInterval = cofdmOutputInfo.getGuardInterval();
        int constellation;

        constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);

        getOutStatus4Cofdm(cofdmOutputInfo, bandwidth, constellation, fec, guardInterval);

    }

    private void getOutStatus4Cofdm(CofdmOutputInfo cofdmOutputInfo, int bandwidth, int constellation, int fec, int guardInterval) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        int validBitRate;
        int totalBitRate;
        int outStatus;

        validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);

        Utility utility = Utility.getInstance();
        totalBitRate = utility.OutputRate_T(bandwidth, constellation, fec, guardInterval);

        outStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);

        // As in the QAM case, fields change only after both gets succeed.
        cofdmOutputInfo.setStatus(outStatus);
        cofdmOutputInfo.setValidBitRate(validBitRate);
        cofdmOutputInfo.setTotalBitRate(totalBitRate);
    }

    /**
     * Sends seven values in a fixed order, one SNMP set each, to the same OIDs that
     * getQamOutputInfo reads for those fields.
     */
    private void sendQamOutputInfo(int rfFrequency, int symbolRate, int constellation, int rfLevel,
                                   int iqInversion, int modulation, int asiOutMode) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();

        //Fc
        snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);

        //symbol Rate
        snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);

        //Qam Mode
        snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);

        //Power
        snmpManagerIF.sendIntegerToAgent(rfLevel, "1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);

        //Invert
        snmpManagerIF.sendIntegerToAgent(iqInversion, "1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);

        //QAM symbol Mode
        snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);

        //ASI Out Mode
        snmpManagerIF.sendIntegerToAgent(asiOutMode, "1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
    }

    /**
     * Writes the same seven values into the cached QAM object; total bit rate, valid bit rate and
     * status stay as they were until the next read.
     */
    private void updateQamOutputInfo(int rfFrequency, int symbolRate, int constellation, int rfLevel,
                                     int iqInversion, int modulation, int asiOutMode) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        QamOutputInfo qamOutputInfo = outputInfoBean.getModulationOutputInfos().get(0).getQamOutputInfo();

        qamOutputInfo.setConstellation(constellation);
        qamOutputInfo.setSymbolRate(symbolRate);
        qamOutputInfo.setIqInversion(iqInversion);
        qamOutputInfo.setModulation(modulation);
        qamOutputInfo.setRfFrequency(rfFrequency);
        qamOutputInfo.setRfLevel(rfLevel);
        qamOutputInfo.setAsiOutMode(asiOutMode);
    }

    /**
     * Several OIDs are shared with the QAM sender: bandwidth goes to the OID the QAM path uses for
     * symbol rate, fec to the one the QAM path uses for IQ inversion, and attenuation to the RF
     * level OID, matching where getCofdmOutputInfo reads them back.
     */
    private void sendCofdmOutputInfo(int asiOutMode, int qamOrder, int bandwidth, int fec, int guardInterval,
                                     int modulation, int rfFrequency, int iqInversion, int rfAttenuation) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();

        /*
         Constellation
         */
        snmpManagerIF.sendIntegerToAgent(qamOrder, "1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
        /*
         Symbol Rate
         */
        snmpManagerIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
        /*
         Code Rate
         */
        snmpManagerIF.sendIntegerToAgent(fec, "1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);

        /*
         Guard Factor
         */
        snmpManagerIF.sendIntegerToAgent(guardInterval, "1.3.6.1.4.1.1070.3.1.1.102.3.5.0", targetIp);
        /*
         QAM Mode
         */
        snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);

        /*
         Fc
         */
        snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
        /*
         Invert
         */
        snmpManagerIF.sendIntegerToAgent(iqInversion, "1.3.6.1.4.1.1070.3.1.1.102.3.10.0", targetIp);

        /*
         Power
         */
        snmpManagerIF.sendIntegerToAgent(rfAttenuation, "1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);

        /*
         ASI Out Mode
         */
        snmpManagerIF.sendIntegerToAgent(asiOutMode, "1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
    }

    /**
     * Attenuation is stored as rfLevel, the field that getCofdmOutputInfo fills from the same OID.
     */
    private void updateCofdmOutputInfo(int asiOutMode, int qamOrder, int bandwidth, int fec, int guardInterval,
                                       int modulation, int rfFrequency, int iqInversion, int rfAttenuation) {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        CofdmOutputInfo cofdmOutputInfo = outputInfoBean.getModulationOutputInfos().get(0).getCofdmOutputInfo();
        cofdmOutputInfo.setAsiOutMode(asiOutMode);
        cofdmOutputInfo.setQamOrder(qamOrder);
        cofdmOutputInfo.setBandwidth(bandwidth);
        cofdmOutputInfo.setFec(fec);
        cofdmOutputInfo.setGuardInterval(guardInterval);
        cofdmOutputInfo.setModulation(modulation);
        cofdmOutputInfo.setRfFrequency(rfFrequency);
        cofdmOutputInfo.setIqInversion(iqInversion);
        cofdmOutputInfo.setRfLevel(rfAttenuation);
    }

    private void applyOutputInfo(TM1300StillPictureOutputInfoBean outputInfoBean) {
    }
}
