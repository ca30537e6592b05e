/*
 * One watched server and the connector rows it owns. getInstanceOID encodes the server name the
 * same way as a connector name, as length then characters. The connectors are kept in the order
 * they were added.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.utils.agent.TableEntry;

import java.util.Vector;

/**
 * One watched server and its connectors; its instance is the encoded server name.
 */
public class CWSnmpICSData implements TableEntry
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private String name = null;
	/**
	 * Connectors are appended in order, and duplicates are not checked.
	 */
	private Vector connectors = new Vector();

	public CWSnmpICSData(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int[] getInstanceOID()
	{
		Vector index = new Vector();
		index.add(new SnmpString(name));
		return CWSnmpMIB.getInstanceIndexOID(index, new String[] {"connServerName"});
	}

	/**
	 * Returns the vector itself, so a caller's later changes or additions show up here.
	 */
	public Vector getAllConnectorData()
	{
		return connectors;
	}

	public void addConnectorData(CWSnmpConnectorData connector)
	{
		connectors.add(connector);
	}
}
