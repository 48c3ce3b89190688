/*
 * Removes invalid entries in place from a PN mapping list and a PID mapping list, through one
 * eagerly created shared instance that both getInstance and getInstance_2 return.
 */
package com.cysavo.content.device.service.tools;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;

public class MXServiceDispose extends AgentServiceDispose {

    private static final MXServiceDispose instance = new MXServiceDispose();

    public static MXServiceDispose getInstance_2()
    {
        return instance;
    }

    private MXServiceDispose()
    {}

    /**
     * Both loops walk from the end so that remove(i) shifts only entries already visited; a
     * forward walk would skip the entry after each removal.
     */
    public void cleanUpFilterTableInfo(List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos) {
        for(int i = filterPnInfos.size()-1; i >= 0 ; i--) {
            AgentPNInfoMapping pnInfo = filterPnInfos.get(i);

            final int oldPn = pnInfo.getOldPn();
            final int newPn = pnInfo.getNewPn();
            if((oldPn == 0) ||(newPn == 0)) {
                filterPnInfos.remove(i);
                continue;
            }
        }

        for(int i = filterPidInfos.size()-1; i >= 0; i--) {
            AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);

            final int oldPid = pidInfo.getOldPid();
            final int newPid = pidInfo.getNewPid();
            // Unlike the PN rule, an oldPid of 0 is kept here, and an oldPid of 8191 is dropped
            // while a newPid of 8191 is kept.
            if((oldPid >= 8191 || newPid == 0 || newPid > 8191)) {
                filterPidInfos.remove(i);
                continue;
            }
        }
    }

    public static MXServiceDispose getInstance()
    {
        return getInstance_2();
    }
}
