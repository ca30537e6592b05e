package com.valredor.snmp;

import CxCommon.CxServerStandIn;

import java.util.Vector;

/**
 * Maps the connector table onto the watched servers, and hands their status events to the trap
 * service.
 */
public class CWSnmpICSMapper
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	private Vector ics = new Vector();

	public CWSnmpICSMapper(String[] servers)
	{
		for (int i = 0; i < servers.length; i++) {
			CWSnmpICSData server = new CWSnmpICSData(servers[i]);
			String[] connectors = CxServerStandIn.getConnectors(servers[i]);
			for (int c = 0; c < connectors.length; c++)
				server.addConnectorData(new CWSnmpConnectorData(connectors[c]));
			ics.add(server);
		}
		CxServerStandIn.addStatusListener(new CxServerStandIn.StatusListener() {
			public void statusChanged(String server, String name, int kind, int value)
			{
				CWSnmpAgent.trapService.sendStatusTrap(server, name, kind, value);
			}
		});
	}

	public Vector getICS()
	{
		return ics;
	}

	public boolean isConnExist(String conn, String server)
	{
		for (int i = 0; i < ics.size(); i++) {
			CWSnmpICSData data = (CWSnmpICSData) ics.elementAt(i);
			if (data.getName().equals(server)) {
				Vector connectors = data.getAllConnectorData();
				for (int c = 0; c < connectors.size(); c++)
					if (((CWSnmpConnectorData) connectors.elementAt(c)).getConnName().equals(conn))
						return true;
			}
		}
		return false;
	}

	/**
	 * @param key the MIB column label with 'C' first, for example ConnStatus
	 */
	public String getConnInfo(String key, String conn, String server)
	{
		return CxServerStandIn.getConnectorInfo(server, conn, key);
	}

	/**
	 * Asks the server to change the connector; 0 when done, -1 when it failed.
	 */
	public int setConnInfo(String key, String server, String conn, String value)
	{
		return CxServerStandIn.setConnectorInfo(server, conn, key, value);
	}
}
