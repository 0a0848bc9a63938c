/*
 * Shared base for the OS-specific agents, which supply init, initDev and initRouterInfo.
 * startServer sets up a daily rolling log file, loads router settings through initRouterInfo, and
 * creates temp and log folders under getDataPath. It then starts KISService and polls KMSServer
 * until it is ready, retrying every minute on any failure. test reads an XML file and sends each
 * top-level element, wrapped with the device key, to a given host through KMSClient. The static
 * connection fields are shared by every instance and are overwritten by initRouterInfo.
 */
package com.alsarel.konanlink.agent.agent;

import com.alsarel.konanlink.agent.service.KISService;
import com.alsarel.search.agent.KMSClient;
import com.alsarel.search.agent.KMSServer;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.server.KMSProperty;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public abstract class Agent {
	/**
	 * Stays null until setLogger runs inside startServer, which is why other paths check it for
	 * null before logging.
	 */
	protected static Logger logger;
	
	/**
	 * These are defaults only; initRouterInfo replaces them before the service starts.
	 */
	protected static String ROUTER_IP = "router.vendor.example";
	protected static int ROUTER_PORT = 50007;
	protected static int SERVICE_PORT = 50020;
	
	protected static String WAS_IP = "https://www.vendor.example";

	protected static String REG_HOME = "HKCU\\SOFTWARE\\KonanLink";
	protected static String REGKEY_DATFOLDER = "KisDatFolder";
	protected static String REGKEY_BINFOLDER = "KisBinFolder";
	protected static String REGKEY_DEVICEKEY = "LocalKey";
	
	protected static String LOGPATTERN = "%d{yyyy-MM-dd HH:mm:ss} %-5p %m%n";
	protected static String LOGPATH = "/log/kisagentservice.log";
	protected static String LOGDATEPATTERN = "'.'yyyyMMdd";
	
	abstract public void init();
	abstract public void initDev();
	abstract public void initRouterInfo();
	
	public boolean isRunning() {
		// Pings the loopback address on SERVICE_PORT, passing 1000 as the wait argument; true
		// means some process already answers there.
		return KMSClient.ping("127.0.0.1", SERVICE_PORT, 1000);
	}
	
	private void setLogger() {
		logger = Logger.getLogger(getClass());

        try {
        	// The log file is the data path plus /log/kisagentservice.log, and rolled files get a
        	// '.yyyyMMdd' suffix.
        	DailyRollingFileAppender appender = new DailyRollingFileAppender(new PatternLayout(LOGPATTERN), FileUtils.getFile(getDataPath(), LOGPATH).getPath(), LOGDATEPATTERN);
    		
     		appender.setAppend(true);
     		appender.setEncoding("UTF-8");
     		appender.activateOptions();

     		logger.addAppender(appender);
     		logger.setLevel(Level.INFO);
        } catch (IOException e) {
        	// If the appender cannot be built, the logger still exists but writes to no file.
        	logger.error(e.getMessage(), e);
        }
	}
	
	/**
	 * The exception is dropped, so a caller only learns of a failure through the false result.
	 */
	public boolean stopServer() {
		try {
			KISService.getInstance().stopService();
			return true;
		} catch (IOException | InterruptedException e) {}

		return false;
	}
	
	public void startServer(boolean isAgentOnly) {
		this.setLogger();
		// Runs after setLogger so the router settings that initRouterInfo logs reach the file.
		this.initRouterInfo();
		
		String dataPathForAgent = getDataPath();
		File logFolder = FileUtils.getFile(dataPathForAgent, "log");
		File tempFolder = FileUtils.getFile(dataPathForAgent, "temp");
		
		try {
			FileUtils.forceMkdir(tempFolder);
			FileUtils.forceMkdir(logFolder);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		
		// Any exception while starting or waiting is logged, followed by a 60-second pause and
		// another attempt. The method returns only after a successful start.
		while(true) {
			try {
				// Agent-only mode uses the overload without a router address; otherwise the router
				// values from initRouterInfo are passed.
				if (isAgentOnly)
					KISService.getInstance().startService(SERVICE_PORT, tempFolder.getPath(), logger);
				else
					KISService.getInstance().startService(SERVICE_PORT, ROUTER_IP, ROUTER_PORT, tempFolder.getPath(), logger);
				
				// Readiness is polled every 100 ms. isReady is told whether the router is in use.
				logger.info("Service Preparing..............");
				while(!KMSServer.getInstance().isReady(!isAgentOnly)) Thread.sleep(100);
				
				logger.info(String.format("Transaction Started..[Transaction Port:%d] [Router IP:%s, Port:%d].", SERVICE_PORT, ROUTER_IP, ROUTER_PORT));
				return;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}

			try {
				Thread.sleep(60000);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	
	public void test (String targetip, int targetport, String xmlpath, String strDatPath, String strFilename) {
	  	 System.out.println("--------------------------------");
	  	 System.out.println("arg[ip]          :" + targetip);
	  	 System.out.println("arg[port]        :" + targetport);
	  	 System.out.println("arg[xmlpath]     :" + xmlpath);
	  	 System.out.println("arg[tempfolder]  :" + strDatPath);
	  	 System.out.println("arg[tempfilename]:" + strFilename);
	  	 System.out.println("--------------------------------");
	  	 //work
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// no external entities from the test file
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			f.setXIncludeAware(false);
			f.setExpandEntityReferences(false);
			DocumentBuilder parser = f.newDocumentBuilder();
			Document xmlDoc = parser.parse(xmlpath);
			
			Element root = xmlDoc.getDocumentElement();
			
			//hostdevicekey
			// The first hostdevicekey found anywhere under the root supplies the key for every
			// request.
			String deviceKey = root.getElementsByTagName("hostdevicekey").item(0).getTextContent();
			// When test is reached through the selftest command, startServer has not run, so
			// logger is null and only the console output appears.
			if(logger!=null)
				logger.debug("devicekey:" + deviceKey);
			
			// Only direct children of the root become requests; hostdevicekey and non-element
			// nodes such as whitespace text are skipped.
			Node nodeChild = root.getFirstChild();
			while(nodeChild != null){
				if(nodeChild.getNodeName().equals("hostdevicekey")) {
					nodeChild = nodeChild.getNextSibling();
					continue;
				}
				if(nodeChild.getNodeType() != Node.ELEMENT_NODE) {
					nodeChild = nodeChild.getNextSibling();
					continue;
				}
				
				NamedNodeMap att = nodeChild.getAttributes();
				String type = "";
				
				// If the trtype attribute is missing, the lookup throws and type stays empty. No
				// case then matches, the response stays empty, and the loop moves on.
				try {
					type = att.getNamedItem("trtype").getTextContent();
				} catch (Exception e) {
					System.out.println("trtype missing..........................");
				}
				
				System.out.println("trtype:" + type);
			
				// For example, child <search trtype="normal">…</search> with key K is sent as
				// <kms_request><hostdevicekey>K</hostdevicekey><search
				// trtype="normal">…</search></kms_request>, with "search" as the transaction name.
				String transaction = "<kms_request>" + 
						 			   "<hostdevicekey>" + deviceKey + "</hostdevicekey>" + 
						 			   nodeToString(nodeChild) + 
						 		   "</kms_request>";
				
				if(logger!=null)
					logger.debug("transaction:" + transaction);
				System.out.println("transaction:" + transaction);
		  	 
				//transaction
		  	 	String response = "";
		  	 
		  	 	switch(type){
			  	 	case ("normal") :
			  	 		response = new KMSClient(targetip, targetport).callTransaction(nodeChild.getNodeName(), transaction, true);
			  	 	break;
			  	 
			  	 	case("download"):
			  	 		// The downloaded file goes into strDatPath under a random UUID name, so
			  	 		// repeated runs do not reuse a name.
			  	 		response = new KMSClient(targetip, targetport).downloadFile(nodeChild.getNodeName(), transaction, strDatPath, UUID.randomUUID().toString(), null, true);
			  	 	break;
			  	 
			  	 	case("upload"):
			  	 		// Upload sends strFilename from strDatPath. Unknown trtype values leave
			  	 		// the response empty.
			  	 		response = new KMSClient(targetip, targetport).uploadFile(nodeChild.getNodeName(), transaction, strDatPath, strFilename, null, 10, true);
				}
			  	
			  	if(logger!=null)
			  		logger.info("response:" + response);
			  	System.out.println("response:" + response);

		  	 	// Advancing here, after the request, keeps the walk in document order; each node
		  	 	// is sent once.
		  	 	nodeChild = nodeChild.getNextSibling();
			}
	  	
		} catch (ParserConfigurationException | SAXException | IOException | KMSException e) {
			// Any of these errors ends the walk, so the remaining elements are not sent.
			e.printStackTrace();
		}
	}
	
	/**
	 * Serializes the node without an XML declaration and with indentation. On a transform error it
	 * returns whatever was written, which may be empty.
	 */
	private String nodeToString(Node node) {
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			System.out.println("nodeToString Transformer Exception");
		}
		return sw.toString();
	}
	
	/**
	 * Built from user.home. For example, C:\Users\a on Windows gives
	 * C:\Users\a\AppData\Roaming\KonanLink\KonanInternalSearch, and any other OS gets the
	 * Library/Caches path.
	 */
	public String getDataPath() {
		String datapath;
		
		if(SystemUtils.IS_OS_WINDOWS) {
			datapath = System.getProperty("user.home") + "\\AppData\\Roaming\\KonanLink\\KonanInternalSearch";
		} else {
			datapath = System.getProperty("user.home") + "/Library/Caches/KonanLink";
		}

		return datapath;
	}

	/**
	 * Reads the bin folder that init stored under REG_HOME.
	 */
	public String getBinPath() {
		return KMSProperty.readString(REG_HOME, REGKEY_BINFOLDER);
	}
}
