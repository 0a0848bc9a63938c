/*
 * Command-line entry point that picks an agent for the running OS and dispatches on the first
 * argument. The commands init, initdev and selftest run once on that agent and return. Any other
 * command first pings the local service port and exits if something already answers there.
 * Otherwise service or agent starts the server, with or without a router connection, and the main
 * thread then sleeps forever to keep the process alive.
 */
package com.alsarel.konanlink.agent;

import com.alsarel.konanlink.agent.agent.Agent;
import com.alsarel.konanlink.agent.agent.MacAgent;
import com.alsarel.konanlink.agent.agent.WindowsAgent;
import com.alsarel.search.agent.annotation.TransactionConfig;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

@TransactionConfig(packageName = "com.alsarel.konanlink.agent.transaction")
public class KISAgent {
	private static final String TYPE_AGENT = "agent";
	private static final String TYPE_INIT = "init";
	private static final String TYPE_INITDEV = "initdev";
	private static final String TYPE_TEST = "selftest";
	private static final String TYPE_SERVICE = "service";
	private static final String TYPE_CONSOLE = "console";

    public static final String SEPARATOR = "[[0308]]";
    
    private Agent agent;
	
	public static void main( String[] args ) throws InterruptedException {
		KISAgent agent = new KISAgent();
		
		agent.setAgent();
		agent.doWork(args);
	}

	private void setAgent() {
		if (SystemUtils.IS_OS_WINDOWS)
			agent = new WindowsAgent();
		else if (SystemUtils.IS_OS_MAC)
			agent = new MacAgent();
	}
	
	private void doWork(String[] args) {
		// With no arguments the type is console, which matches neither switch: the process still
		// runs the running check and then parks without starting a server.
		String type = StringUtils.defaultString((args.length > 0) ? args[0] : TYPE_CONSOLE);
		System.out.println("type: " + type);
		switch(type) {
			case(TYPE_INIT):
				agent.init(); 
				return;
				
			case(TYPE_INITDEV):
				agent.initDev();
				return;
				
			case(TYPE_TEST):
				// selftest needs exactly six arguments: the type, target ip, port, XML path, data
				// folder and file name. A non-numeric port makes parseInt throw.
				if (args.length != 6) {
					System.out.println("Invalid Argument.");
					System.out.println("example> java -jar kisagent.jar selftest 127.0.0.1 50020 test.xml c:\\ temp.txt");
	                return;
				}
                agent.test(args[1], Integer.parseInt(args[2]), args[3], args[4], args[5]);
                return;
		}
        
		// Stops a second instance from starting a service on the port a first instance already
		// answers on.
		if(agent.isRunning()) {
	        System.out.println("Already Running......");
			return;
		}
		
		// start service
		switch(type) {
			case(TYPE_SERVICE):	agent.startServer(false); break;
			// agent passes true, so startServer uses the overload that takes no router address.
			case(TYPE_AGENT):	agent.startServer(true); break;
			default: break;
		}
	   
		// Keep Thread Alive
        while (true) {
            try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}

}
