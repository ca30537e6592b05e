/*
 * A row of the connector table, holding one connector name. getInstanceOID turns that name into
 * the row's instance through CWSnmpMIB.getInstanceIndexOID: first the name's length, then one
 * sub-identifier per character.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.utils.agent.TableEntry;

import java.util.Vector;

/**
 * One connector of a watched server; its instance is the encoded connector name.
 */
public class CWSnmpConnectorData implements TableEntry
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private String connName = null;

	public CWSnmpConnectorData(String connName)
	{
		this.connName = connName;
	}

	public String getConnName()
	{
		return connName;
	}

	public int[] getInstanceOID()
	{
		// For example, a name "Mail" gives the instance 4.77.97.105.108.
		Vector index = new Vector();
		index.add(new SnmpString(connName));
		return CWSnmpMIB.getInstanceIndexOID(index, new String[] {"connName"});
	}
}
