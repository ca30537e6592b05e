// Stand-in for the outside SNMP agent library's OID array helpers.
package com.adventnet.utils.agent;

import com.adventnet.snmp.snmp2.agent.AgentUtil;

public class utils {
    /** The sub-ids of a after the first b.length ones; empty when a is not longer. */
    public static int[] diffOfIntArrays(int[] a, int[] b) {
        return AgentUtil.getInstance(a, b.length);
    }

    /** ".1.2.3" */
    public static String arrayToString(int[] oid) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < oid.length; i++) s.append('.').append(oid[i]);
        return s.toString();
    }
}
