package com.valredor.snmp;

import IdlStubs.ISnmpAgentPOA;

/**
This class provides an interface to the IDL.
*/

public class IdlSnmpAgent extends ISnmpAgentPOA
{
    public static final String copyrights = "Licensed Material - Property of Acme "
         + "Acme(R) ValreDor(R) Servers(R) Version 4.1, 5724-C10. (C) Copyright Acme Corp. 1997-2002 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or"
         + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
    Constructs an IDL SNMP Agent.

    @param	name	The object name; not used.
	*/
	
	public IdlSnmpAgent(String name)
	{
	}
	 
	/**
    Shutdown the SNMP agent.
	*/

	public void IshutdownImmediate()
	{
		// Shuts down the shared agent instance, not this object.
		CWSnmpAgent.snmpAgent.shutdownSnmpAgent();
	}

	/**
    Reports that the agent is alive; always true.
	*/

    public boolean IisAlive()
	{
		// Answering at all shows the agent is running, so the value is always true.
		return true;
	}
    
    /**
     * Intentionally empty; a successful call is the whole answer.
     */
    public void testAlive() {}
}
