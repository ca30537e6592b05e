/*
 * Holds one row of the trap forwarding table: id, manager host, manager port and row status, each
 * as an SnmpVar, plus the row's instance. The runtime store writes these rows to its file, which
 * is why the class is Serializable.
 */
package com.valredor.snmp;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.utils.agent.TableEntry;

import java.io.Serializable;

/**
 * One row of the trap forwarding table; saved with the runtime store.
 */
public class CWSnmpTrapData implements TableEntry, Serializable
{
	public static final String copyrights =
		"Licensed Material - Property of Acme Acme(R) Northwind(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Every column starts as null until a SET fills it.
	 */
	private SnmpVar id = null;
	private SnmpVar managerHost = null;
	private SnmpVar managerPort = null;
	private SnmpVar rowStatus = null;
	/**
	 * Starts as an empty instance until setInstanceOID gives the row its index.
	 */
	private int[] instanceOID = new int[0];

	/**
	 * Declares AgentSnmpException but only returns the field, which may be null.
	 */
	public SnmpVar getId() throws AgentSnmpException
	{
		return id;
	}

	public void setId(SnmpVar id)
	{
		this.id = id;
	}

	public SnmpVar getManagerHost() throws AgentSnmpException
	{
		return managerHost;
	}

	public void setManagerHost(SnmpVar managerHost)
	{
		this.managerHost = managerHost;
	}

	public SnmpVar getManagerPort() throws AgentSnmpException
	{
		return managerPort;
	}

	public void setManagerPort(SnmpVar managerPort)
	{
		this.managerPort = managerPort;
	}

	public SnmpVar getRowStatus() throws AgentSnmpException
	{
		return rowStatus;
	}

	public void setRowStatus(SnmpVar rowStatus)
	{
		this.rowStatus = rowStatus;
	}

	public int[] getInstanceOID()
	{
		return instanceOID;
	}

	public void setInstanceOID(int[] instanceOID)
	{
		this.instanceOID = instanceOID;
	}

	/**
	 * A row is complete when its host and port are set.
	 */
	public boolean isComplete()
	{
		// Only host and port count; the id and the row status are not checked.
		return (managerHost != null) && (managerPort != null);
	}
}
