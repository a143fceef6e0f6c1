/*
 * Reads a bracket-sectioned key=value WCCP configuration file into fields, lists and objects, and
 * writes the same layout back. The constructor retries opening the file, then routes each line to
 * one of four section parsers chosen by the last header seen. Each parser returns WCCP_READ_DONE
 * when it reaches its section's final key. That closes the section and, for router and web-cache
 * sections, moves the object being filled into its list. Callers edit the live lists and objects
 * returned by the reference getters, then call WriteWccpCfgFile, which builds the whole file as a
 * ".tmp" file and renames it over the original.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the Main-section settings plus a router-group list, a web-cache service list and a single
 * custom service object.
 */
class WccpMainData implements Cloneable
{
    /**
     * Returns the list object itself, so inserts or edits made by a caller are exactly what
     * WriteWccpCfgFile later iterates.
     */
    public LinkList getWccpRouterGroupListReference(){
	    return m_wccpRouterGroupDataList;
    }

    public LinkList getWccpServiceGroupListReference(){
        return m_wccpServiceGroupDataList;
    }

    public WccpCustomGroupData getWccpCustomGroupListReference(){
        return m_wccpCustomGroupData;
    }

    /**
     * Fields keep these defaults unless the file supplies a value; totalRouterGroups is set to 1
     * and then to 0 further down, so it starts the read at 0.
     */
    public WccpMainData(String fileName){
        cacheName = "";
        groupName = "";
        wccpEnable = "No";
        wccpHomeRouter = "0.0.0.0";
        wccpCache = "0.0.0.0";
        version = 1;
        totalRouterGroups = 1;
        wccpRouterConnection = "nonexclusive";
        wccpFileName = fileName;
        Vector mainDataVector = new Vector();
        m_wccpRouterGroupDataList = new LinkList();
        m_wccpServiceGroupDataList = new LinkList();
        m_wccpRouterGroupData = new WccpRouterGroupData();
        m_wccpServiceGroupData = new WccpServiceGroupData();
        m_wccpCustomGroupData = new WccpCustomGroupData();
        version = 1;
        totalRouterGroups = 0;
        int read_status = 0;
        // Maps each web-cache key to its switch case as a String; the parser converts it with
        // Integer.parseInt, so a key absent from this table yields null and a
        // NumberFormatException that the constructor's IOException handler does not catch.
        wccpWebServiceCommandIndexTable =new Hashtable();
        wccpWebServiceCommandIndexTable.put("service_id","0");
        wccpWebServiceCommandIndexTable.put("enable","1");
        wccpWebServiceCommandIndexTable.put("type","2");
        wccpWebServiceCommandIndexTable.put("ports","3");
        wccpWebServiceCommandIndexTable.put("hash","4");
        wccpWebServiceCommandIndexTable.put("router_group","5");
        wccpWebServiceCommandIndexTable.put("password","6");
        // Same keys and indices as the web-cache table, but consulted only by the custom-web-cache
        // parser.
        wccpCustomServiceCommandIndexTable =new Hashtable();
        wccpCustomServiceCommandIndexTable.put("service_id","0");
        wccpCustomServiceCommandIndexTable.put("enable","1");
        wccpCustomServiceCommandIndexTable.put("type","2");
        wccpCustomServiceCommandIndexTable.put("ports","3");
        wccpCustomServiceCommandIndexTable.put("hash","4");
        wccpCustomServiceCommandIndexTable.put("router_group","5");
        wccpCustomServiceCommandIndexTable.put("password","6");
        int count = 0;
        BufferedReader wccpInputLine = null;
        String str;
        // retry opening the config file, waiting 3 seconds between attempts
        while(count <= 10){
            try{
                // After 11 failed opens wccpInputLine is still null, the read loop is skipped, and
                // the default-object branch after the finally block runs.
                wccpInputLine = new BufferedReader(new FileReader(wccpFileName));
                break;
            } catch(IOException e){
                try{
                    Thread.currentThread().sleep(3000);
                } catch(Exception ee){}

                count++;
            }
        }
        try{
            while(wccpInputLine != null && (str = wccpInputLine.readLine()) != null)
            {
                if(str.equals(""))
                    continue;
                // A header line sets mask and is then handed to the same section's parser, which
                // is how router, web-cache and custom sections record their labels. For example
                // "[Router 2]" sets mask 2 and stores name "Router" and number 2. An unrecognised
                // header leaves mask as it was.
                if(str.startsWith("[")){
                    // A '[' line with no ']' gives lastIndexOf -1, and substring then throws
                    // StringIndexOutOfBoundsException.
                    String tempStr = str.substring(1,str.lastIndexOf(']'));
                    if(tempStr.equals("Main")){
                        mask = 1;
                    }else if(tempStr.startsWith("Router")){
                        mask = 2;
                    }else if(tempStr.startsWith("web-cache")){
                        mask = 4;
                    }else if(tempStr.equals("custom-web-cache")){
                        mask = 8;
                    }
                }
                // Main lines are parsed until the routerconnection key returns WCCP_READ_DONE;
                // mask then becomes 0, so any later lines before the next header are ignored.
                if(mask == 1){
                    read_status = ParseAndSetWccpData(str);
                    if(read_status == WCCP_READ_DONE){
                        int temp = mask;
                        mask = 0;
                    }
                }else if(mask == 2){
                    // A fresh object is needed after each completed section, because the previous
                    // one was handed to the list and the field set to null.
                    if(m_wccpRouterGroupData == null)
                        m_wccpRouterGroupData = new WccpRouterGroupData();
                    read_status = ParseAndSetWccpRouterGroupsData(str);
                    if(read_status == WCCP_READ_DONE){
                        int temp = mask;
                        mask = 0;
                        // Only a section that reaches its address key is inserted. Otherwise the
                        // object stays current, and the next router header and keys overwrite it.
                        m_wccpRouterGroupDataList.insert(m_wccpRouterGroupData);
                        m_wccpRouterGroupData = null;
                        setTotalRouterGroup(totalRouterGroups++);
                    }
                }else if(mask == 4){
                    // Same lifecycle as router groups, except that a web-cache section ends at its
                    // password key.
                    if(m_wccpServiceGroupData == null)
                        m_wccpServiceGroupData = new WccpServiceGroupData();
                    read_status = ParseAndSetWccpServiceGroupsData(str);
                    if(read_status == WCCP_READ_DONE){
                        int temp = mask;
                        mask = 0;
                        m_wccpServiceGroupDataList.insert(m_wccpServiceGroupData);
                        m_wccpServiceGroupData = null;
                    }
                }else if(mask == 8){
                    // There is one custom object for the whole file, with no reset, so a second
                    // custom section overwrites the first.
                    read_status = ParseAndSetWccpCustomServiceGroupsData(str);
                    if(read_status == WCCP_READ_DONE){
                        int temp = mask;
                        mask = 0;
                    }
                }
            }
        }catch(IOException e){
            // Values parsed before the error stay in the fields and lists.
            System.out.println(e);
        }finally{
            if(wccpInputLine != null){
                try{
                    wccpInputLine.close();
                } catch(IOException e){}
            }
        }
        // True only when the file never opened, since a reader that opened stays non-null after
        // close. In that case each list gets one default object. A file that opened but had no
        // router sections leaves the router list empty.
        if (wccpInputLine == null){
            m_wccpRouterGroupDataList.insert(m_wccpRouterGroupData);
            m_wccpServiceGroupDataList.insert(m_wccpServiceGroupData);
        }
    }

    /**
     * Key and value are split at the first and last '=', so "password=a=b" yields key "password"
     * and value "b". Lines without '=' return 0 and change nothing.
     */
    public int ParseAndSetWccpCustomServiceGroupsData(String str){
        String wLabel = null;
        String wValue = null;
        if(str.startsWith("[")){
            m_wccpCustomGroupData.setCustomServiceLabel(str.substring(1,str.lastIndexOf(']')));
            return 0;
        }
        if(str.indexOf('=')!=-1){
            wLabel = str.substring(0,str.indexOf('='));
            wValue = str.substring(str.lastIndexOf('=')+1);
            // Case 6 (password) is the only one returning WCCP_READ_DONE, so the password line
            // must come last in a custom section.
            switch (Integer.parseInt((String)wccpCustomServiceCommandIndexTable.get(wLabel))){
            case 0 :
            	m_wccpCustomGroupData.setCustomServiceNumber(Integer.parseInt(wValue));
            	break;
            case 1 : m_wccpCustomGroupData.setCustomServiceEnable(wValue);
            	break;
            case 2 : m_wccpCustomGroupData.setCustomProtocolType(wValue);
            	break;
            case 3 : m_wccpCustomGroupData.setCustomPortNumber(wValue);
            	break;
            case 4 : m_wccpCustomGroupData.setCustomHash(wValue);
            	break;
            case 5 : m_wccpCustomGroupData.setCustomRouterGroup(Integer.parseInt(wValue));
            	break;
            case 6: m_wccpCustomGroupData.setCustomPassword(wValue);
            	return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    /**
     * Uses the same header handling and '=' splitting as the custom parser, but fills the current
     * service object and looks keys up in the web-cache table.
     */
    public int ParseAndSetWccpServiceGroupsData(String str){
        int choice = -1;
        String wLabel = null;
        String wValue = null;
        if(str.startsWith("[")){
        	m_wccpServiceGroupData.setServiceLabel(str.substring(1,str.lastIndexOf(']')));
            return 0;
        }
        if(str.indexOf('=')!=-1){
            wLabel = str.substring(0,str.indexOf('='));
            wValue = str.substring(str.lastIndexOf('=')+1);
            switch (Integer.parseInt((String)wccpWebServiceCommandIndexTable.get(wLabel))){
            case 0 :
            	// service_id and router_group go through Integer.parseInt, so a non-numeric value
            	// throws NumberFormatException.
            	m_wccpServiceGroupData.setServiceID(Integer.parseInt(wValue));
	        	break;
            case 1 : m_wccpServiceGroupData.setServiceEnable(wValue);
            	break;
            case 2 : m_wccpServiceGroupData.setTypeName(wValue);
            	break;
            // setPortNum replaces the port Vector by splitting the value on commas.
            case 3 : m_wccpServiceGroupData.setPortNum(wValue);
            	break;
            case 4 : m_wccpServiceGroupData.setHash(wValue);
            	break;
            case 5 : m_wccpServiceGroupData.setRouterGroup(Integer.parseInt(wValue));
            	break;
            case 6: m_wccpServiceGroupData.setPassword(wValue);
            	return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    // This API is used to Parse and set the Router Group Parameters to the object
    // from a parsed string
    public int ParseAndSetWccpRouterGroupsData(String str){
        int choice = -1;
        String wLabel = null;
        String wValue = null;
        // Brackets become spaces and are trimmed, so "[Router 2]" becomes "Router 2". The name is
        // the text before the first space, and the number is the text after the last space. A
        // header with no space falls through, finds no '=', and returns 0 without storing
        // anything.
        if(str.startsWith("[")){
            str = str.replace('[',' ');
            str = str.replace(']',' ');
            str = str.trim();
            if(str.indexOf(' ') != -1){
                wLabel = str.substring(0,str.indexOf(' '));
                wValue = str.substring(str.lastIndexOf(' ')+1);
                m_wccpRouterGroupData.setBlockRouterName(wLabel);
                m_wccpRouterGroupData.setBlockRouterNum(Integer.parseInt(wValue));
                return 0;
            }
        }
        if(str.indexOf('=')!=-1){
            wLabel = str.substring(0,str.indexOf('='));
            wValue = str.substring(str.lastIndexOf('=')+1);
            // A linear search maps the key to its array position. Unknown keys leave choice at -1
            // and the line is ignored, whereas the table-driven service parsers throw on them.
            int len = wccpRouterGroupsValueLabel.length;
            for (int i=0;i<len;i++)
            {
                if(wccpRouterGroupsValueLabel[i].equals(wLabel))
                    choice = i;
            }
        }
        if(choice != -1){
            switch (choice)
            {
            case 0 :
                m_wccpRouterGroupData.setName(wValue);
                break;
            case 1 :
                m_wccpRouterGroupData.setMulticastEnable(wValue);
                break;
            case 2 :
                m_wccpRouterGroupData.setMulticastGroupAddress(wValue);
                break;
            case 3 :
                // The address key is the last key of a router section; reaching it ends the
                // section.
                m_wccpRouterGroupData.setIPAddress(wValue);
                return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    // This API is used to Parse and set the Main Wccp Data for this Class
    public int ParseAndSetWccpData(String str){
        int choice = -1;
        String wLabel = null;
        String wValue = null;
        if(str.indexOf('=')!=-1){
            wLabel = str.substring(0,str.indexOf('='));
            wValue = str.substring(str.lastIndexOf('=')+1);
            // Case numbers come from positions in wccpMainValueLabel, so reordering that array
            // changes which setter each key reaches.
            int len = wccpMainValueLabel.length;
            for (int i=0;i<len;i++)
            {
                if(wccpMainValueLabel[i].equals(wLabel))
                    choice = i;
            }
        }
        if(choice != -1){
            switch (choice)
            {
            case 0 :
                setCacheName(wValue);
                break;
            case 1 :
                setGroupName(wValue);
                break;
            case 2 :
                setWccpEnable(wValue);
                break;
            case 3 :
                setWccpHomeRouter(wValue);
                break;
            case 4 :
                setWccpCache(wValue);
                break;
            case 5 :
                // version and total_router_groups must be integers, or parseInt throws
                // NumberFormatException.
                setVersion(Integer.parseInt(wValue));
                break;
            case 6 :
                setTotalRouterGroup(Integer.parseInt(wValue));
                break;
            case 7 :
                setWccpRouterConnection(wValue);
                return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    // Checks whether the given address is the home router
    public boolean findWccpHomeRouter(String searchParameter){
        // Plain String equality with the stored address, so a null argument throws
        // NullPointerException.
        if(searchParameter.equals(wccpHomeRouter))
            return true;
        return false;
    }

    // Set the total Router Groups count
    public void setTotalRouterGroup(int wTotalRouterGroups){
        totalRouterGroups = wTotalRouterGroups;
    }

    // increment the Group's Count
    public void incrementTotalRouterGroupNum(){
        totalRouterGroups = totalRouterGroups + 1;
    }

    // Read the Group's Count
    public int getTotalRouterGroup(){
        return totalRouterGroups;
    }

    // Read the RouterConnection
    public String getWccpRouterConnection(){
        return wccpRouterConnection;
    }

    // Set the RouterConnection
    public void setWccpRouterConnection(String wRConnection){
        wccpRouterConnection = wRConnection;
    }

    // Set the Wccp Cache
    public void setWccpCache(String wWccpCache){
        wccpCache = wWccpCache;
    }

    // Read the Wccp Cache
    public String getWccpCache(){
        return wccpCache;
    }

    // Set the Version
    public void setVersion(int wVersion){
        version = wVersion;
    }

    // Read the Version
    public int getVersion(){
        return version;
    }

    // Set the Home Router
    public void setWccpHomeRouter(String wHRouter){
        wccpHomeRouter = wHRouter;
    }

    // Read the Home Router
    public String getWccpHomeRouter(){
        return wccpHomeRouter;
    }

    // Set the Wccp Enable flag
    public void setWccpEnable(String wEnable){
        wccpEnable = wEnable;
    }

    // Read the Wccp Enable flag
    public String getWccpEnable(){
        return wccpEnable;
    }

    // Set the Group Name
    public void setGroupName(String gName){
        groupName = gName;
    }

    public String getGroupName(){
        return groupName;
    }

    public void setCacheName(String cName){
        cacheName = cName;
    }

    public String getCacheName(){
        return cacheName;
    }
    
    private String cacheName;  
    private String groupName; 
    private String wccpEnable; 
    private String wccpHomeRouter; 
    private String wccpCache; 
    private int version;
    // section being parsed: 1 Main, 2 Router, 4 web-cache, 8 custom-web-cache, 0 none
    private int mask;
    // Router Groups variables
    private int totalRouterGroups; 
    
    // CWccp specific variables
    private String wccpRouterConnection; 
    private String wccpFileName; 

    // A list of Router Group data for this file
    private LinkList m_wccpRouterGroupDataList;
    private LinkList m_wccpServiceGroupDataList;
    // holds the Router Group data for this file
    private WccpRouterGroupData m_wccpRouterGroupData;
    // holds the Service Group data for this file
    private WccpServiceGroupData m_wccpServiceGroupData;
    // holds the custom web cache data only one instance will be available
    private WccpCustomGroupData m_wccpCustomGroupData;
    /**
     * These instance arrays read static label fields declared below. Static initialisers run when
     * the class loads, before any instance initialiser, so none of the entries is null.
     */
    private String wccpMainValueLabel[] = {	WCCP_CACHE_NAME_LABEL, 
                                                WCCP_GROUP_NAME_LABEL, 
                                                WCCP_ENABLE_LABEL,
                                                WCCP_HOME_ROUTER_LABEL,
                                                WCCP_CACHE_LABEL,
                                                WCCP_VERSION_LABEL,
                                                WCCP_TOTAL_ROUTER_GROUPS_LABEL,
                                                WCCP_ROUTER_CONNECTION
        };
    /**
     * Positions must match the switch cases in ParseAndSetWccpRouterGroupsData, with address kept
     * at index 3.
     */
    private String wccpRouterGroupsValueLabel[]= {	WCCP_ROUTER_GROUPS_NAME_LABEL,
                                                      WCCP_ROUTER_GROUPS_MULTICAST_LABEL,
                                                      WCCP_ROUTER_GROUPS_GROUP_ADDRESS_LABEL,
                                                      WCCP_ROUTER_GROUPS_ADDRESS_LABEL
        };
    private static String WCCP_CACHE_NAME_LABEL = "cache_name"; 
    private static String WCCP_GROUP_NAME_LABEL ="group_name"; 
    private static String WCCP_ENABLE_LABEL ="enable"; 
    private static String WCCP_HOME_ROUTER_LABEL ="wccp_home_router"; 
    private static String WCCP_CACHE_LABEL ="wccp_cache"; 
    private static String WCCP_VERSION_LABEL ="version"; 
    private static String WCCP_TOTAL_ROUTER_GROUPS_LABEL ="total_router_groups"; 
    private static String WCCP_ROUTER_CONNECTION ="routerconnection"; 
    private static String WCCP_ROUTER_GROUPS_NAME_LABEL ="name"; 
    private static String WCCP_ROUTER_GROUPS_MULTICAST_LABEL ="multicast"; 
    private static String WCCP_ROUTER_GROUPS_GROUP_ADDRESS_LABEL ="group_address"; 
    private static String WCCP_ROUTER_GROUPS_ADDRESS_LABEL ="address";
    
    private Hashtable  wccpWebServiceCommandIndexTable;
    private Hashtable  wccpCustomServiceCommandIndexTable;
    /**
     * Returned by a parser when it reaches a section's closing key; otherwise the parsers return
     * 0.
     */
    private static int WCCP_READ_DONE = 1;
    
    /**
     * Rewrites the config file it was read from, in Main, router, web-cache, custom order, keeping each
     * section's closing key last. Returns false when the open or delete retries run out or a write
     * fails; a write IOException is printed.
     */
    public boolean WriteWccpCfgFile(){
        // Both lists are walked with hasMoreElements, currentElement and nextElement, and each
        // path through the loop bodies calls nextElement once so the walk advances.
        LinkList m_wccpGroupDataList = getWccpRouterGroupListReference();
        LinkList m_wccpServiceDataList = getWccpServiceGroupListReference();
        int size = 0;
        java.io.File wccpFile = new File(wccpFileName);
        int count = 0;
        BufferedWriter out = null;
        // Makes up to 11 open attempts, 3 s apart. The new content goes to a temporary file, which
        // replaces wccp.cfg only once it is complete.
        while(count <= 10){
            try{
                out = new BufferedWriter(new FileWriter(wccpFileName + ".tmp"));
                break;
            } catch(IOException e){
                try{
                    Thread.currentThread().sleep(3000);
                } catch(Exception ee){}
                count++;
            }
        }
        // When no temporary file could be opened, the original file has not been touched.
        if (out == null)
            return false;
        try{
            // do all group list write here.
            m_wccpGroupDataList.reset();
            m_wccpServiceDataList.reset();
            Vector v = null;
            String line = null;
            String addrList = null;
            // Main Section
            line = "\n[Main]\n";
            line = line + "cache_name=" + getCacheName() + "\n";
            line = line + "group_name=" + getGroupName() + "\n";
            line = line + "enable=" + getWccpEnable() + "\n";
            line = line + "wccp_home_router=" + getWccpHomeRouter() + "\n";
            line = line + "wccp_cache=" + getWccpCache() + "\n";
            line = line + "version=" + getVersion() + "\n";
            line = line + "total_router_groups=" + getTotalRouterGroup() + "\n";
            line = line + "routerconnection=" + getWccpRouterConnection() + "\n";
            while(out != null && m_wccpGroupDataList.hasMoreElements()){
            	WccpRouterGroupData e = (WccpRouterGroupData)m_wccpGroupDataList.currentElement();
            	// The header is built from the block name and number, which the router parser
            	// splits apart again. For example, name "Router" and number 2 give "[Router 2]".
            	line = line + "[";
            	line = line + e.getblockRouterName() + " ";
            	line = line + e.getBlockRouterNum() + "]";
            	line = line + "\n";
            	
            	line = line + "name=" + e.getName() + "\n";
            	line = line + "multicast=" + e.getMulticastEnable() + "\n";
            	line = line + "group_address=" + e.getMulticastGroupAddress() + "\n";
            	v = e.getIPAddress();
            	// An empty address list still writes "address=", so on re-read the section reaches
            	// its closing key and is kept. nextElement must run before continue.
            	if(v.size() == 0){
            		line = line + "address=" + "\n";
            		m_wccpGroupDataList.nextElement();
            		continue;
            	}
            	addrList = "";
            	for(int i = 0;i < v.size();i++){
            		addrList = addrList + (String)v.elementAt(i) + ",";
            	}
            	addrList = addrList.trim();
            	addrList = addrList.substring(0,addrList.length() - 1);
            	if(addrList != null)
            		line = line + "address=" + addrList + "\n";
            	m_wccpGroupDataList.nextElement();
            }
            // The collected Main and router text is written before the service groups.
            out.write(line);
            line = "";
            // Each service group is written field by field in the order the web-cache parser
            // expects, with password last because that key closes the section on re-read.
            while(m_wccpServiceDataList.hasMoreElements()){
            	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceDataList.currentElement();
            	line = line + "[web-cache]\n";
            	out.write(line);
                out.flush();
            	line = "service_id=" + e.getServiceID() + "\n";
            	out.write(line);
                out.flush();
            	line = "enable=" + e.getServiceEnable() + "\n";
            	out.write(line);
                out.flush();
            	line = "type=" + e.getTypeName() + "\n";
            	out.write(line);
                out.flush();
            	v = e.getPortNum();
            	addrList = "";
            	for(int i = 0;i < v.size();i++){
            		addrList = addrList + (String)v.elementAt(i) + ",";
            	}
            	addrList = addrList.trim();
            	// drop the trailing comma, if any ports were listed
            	if(addrList.length() > 0)
            		addrList = addrList.substring(0,addrList.length() - 1);
            	if(addrList != null){
            		line = "ports=" + addrList + "\n";
            		out.write(line);
                	out.flush();
            	}
            	line = "hash=" + e.getHash() + "\n";
            	out.write(line);
            	out.flush();
            	line = "router_group=" + e.getRouterGroup() + "\n";
            	out.write(line);
                out.flush();
            	line = "password=" + e.getPassword() + "\n";
            	out.write(line);
            	out.flush();
            	m_wccpServiceDataList.nextElement();
            }
            //custom-web-cache
            line = "[custom-web-cache]\n";
            line = line + "service_id="+m_wccpCustomGroupData.getCustomServiceNumber() + "\n";
            line = line + "enable="+m_wccpCustomGroupData.getCustomServiceEnable() + "\n";
            line = line + "type="+m_wccpCustomGroupData.getCustomProtocolType() + "\n";
            v = m_wccpCustomGroupData.getCustomPortNumber();
            addrList = "";
            for(int i = 0;i < v.size();i++){
            	addrList = addrList + (String)v.elementAt(i) + ",";
            }
            addrList = addrList.trim();
            // drop the trailing comma, if any custom ports were listed
            if(addrList.length() > 0)
                addrList = addrList.substring(0,addrList.length() - 1);
            if(addrList != null){
                line = line + "ports=" + addrList + "\n";
            }
            line = line + "hash="+m_wccpCustomGroupData.getCustomHash() + "\n";
            line = line + "router_group="+m_wccpCustomGroupData.getCustomRouterGroup() + "\n";
            line = line + "password=" + m_wccpCustomGroupData.getCustomPassword() + "\n";
            out.write(line);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try{
                out.close();
            } catch(IOException e){}
        }
        // If the original file cannot be deleted, the method returns false, leaving both the
        // original and the ".tmp" file on disk.
        count = 0;
        // A missing wccp.cfg is not deleted; the temporary file is renamed to it.
        while(wccpFile.exists() && !wccpFile.delete()){
            if (count <= 10){
                try{
                    Thread.currentThread().sleep(3000);
                } catch(Exception e){};
                count++;
            }else{
                break;
            }
        }
        if (count >= 10)
            return false;
        // The result of the rename is what the caller receives; File.renameTo reports failure by
        // returning false rather than throwing.
        return new File(wccpFileName + ".tmp").renameTo(wccpFile);
    }
    
}
