package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;

import java.util.Vector;

/**
 * OIDs of the CWSNMP-MIB and the helpers that split a request OID into column and instance. A string
 * index is encoded as in SNMP: its length, then one sub-identifier per character.
 */
public class CWSnmpMIB
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	public static final String ENTERPRISE_OID_STRING = ".1.3.6.1.4.1.6000";
	/** connectorTable */
	public static final int[] CONNECTOR_GROUP_OID = {1, 3, 6, 1, 4, 1, 6000, 4};
	public static final int[] CONNECTOR_ENTRY_OID = {1, 3, 6, 1, 4, 1, 6000, 4, 1};
	public static final String CONNECTOR_ENTRY_OID_STRING = ".1.3.6.1.4.1.6000.4.1";
	public static final int[] TRAP_ENTRY_OID = {1, 3, 6, 1, 4, 1, 6000, 6, 1};
	public static final int[] SERVER_ACCESS_ENTRY_OID = {1, 3, 6, 1, 4, 1, 6000, 7, 1};

	/**
	 * The sub-identifier right after base, or -1 when oid is not longer; the prefix is not compared.
	 */
	public static int getNodeID(int[] base, int[] oid)
	{
		return (oid.length > base.length) ? oid[base.length] : -1;
	}

	/**
	 * The instance: the sub-identifiers after entry.column, empty when there are none.
	 */
	public static int[] getInstanceOID(int[] entry, int[] oid)
	{
		return AgentUtil.getInstance(oid, entry.length + 1);
	}

	/**
	 * The first sub-identifier of the instance; noSuchInstance when there is none.
	 */
	public static int getIndex(int[] entry, int[] oid) throws AgentSnmpException
	{
		int[] instance = getInstanceOID(entry, oid);
		if (instance.length == 0)
			AgentUtil.throwNoSuchInstance();
		return instance[0];
	}

	/**
	 * Decodes one string per field from the instance; fewer when the instance is short or
	 * malformed, none when there is no instance.
	 */
	public static String[] getInstanceIndexList(int[] entry, int[] oid, String[] fields)
	{
		int[] instance = getInstanceOID(entry, oid);
		Vector values = new Vector();
		int pos = 0;
		while (values.size() < fields.length && pos < instance.length && instance[pos] >= 0
				&& pos + instance[pos] < instance.length) {
			StringBuffer value = new StringBuffer();
			for (int i = 1; i <= instance[pos]; i++)
				value.append((char) instance[pos + i]);
			values.add(value.toString());
			pos += instance[pos] + 1;
		}
		return (String[]) values.toArray(new String[values.size()]);
	}

	/**
	 * Encodes the SnmpString values as an instance, the reverse of getInstanceIndexList.
	 */
	public static int[] getInstanceIndexOID(Vector values, String[] fields)
	{
		Vector subIds = new Vector();
		for (int i = 0; i < values.size(); i++) {
			String value = ((SnmpString) values.elementAt(i)).getVarObject().toString();
			subIds.add(Integer.valueOf(value.length()));
			for (int c = 0; c < value.length(); c++)
				subIds.add(Integer.valueOf(value.charAt(c)));
		}
		int[] instance = new int[subIds.size()];
		for (int i = 0; i < instance.length; i++)
			instance[i] = ((Integer) subIds.elementAt(i)).intValue();
		return instance;
	}
}
