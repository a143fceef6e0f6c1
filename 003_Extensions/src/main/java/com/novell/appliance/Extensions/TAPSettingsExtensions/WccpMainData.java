/*
 * Loads a WCCP configuration file and writes the held values back out. The file-name constructor
 * reads it line by line. Bracketed headers ([Main], [Router n], [Service n]) pick which of three
 * parse methods gets each line, and those methods store label=value pairs in the main fields or in
 * the router or service object being filled. A parse method returns WCCP_READ_DONE at its block's
 * closing key. The constructor then stops feeding that block and, for router and service blocks,
 * lists the finished object. WriteWccpCfgFile needs a file-built instance, because only that
 * constructor creates the lists, and it writes each block's closing key last.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

// WccpMainData class
class WccpMainData implements Cloneable {
    // wccp file main section label
    private static String WCCP_CACHE_NAME_LABEL          = "cache_name";
    private static String WCCP_GROUP_NAME_LABEL          = "group_name";
    private static String WCCP_ENABLE_LABEL              = "enable";
    private static String WCCP_HOME_ROUTER_LABEL         = "wccp_home_router";
    private static String WCCP_CACHE_LABEL               = "wccp_cache" ;
    private static String WCCP_VERSION_LABEL             = "version";
    private static String WCCP_TOTAL_SERVICE_GROUPS_LABEL= "total_service_groups";
    private static String WCCP_TOTAL_ROUTER_GROUPS_LABEL = "total_router_groups";

    // wccp file router section label
    private static String WCCP_ROUTER_GROUPS_NAME_LABEL          = "name";
    private static String WCCP_ROUTER_GROUPS_MULTICAST_LABEL     = "multicast";
    private static String WCCP_ROUTER_GROUPS_GROUP_ADDRESS_LABEL = "group_address";
    private static String WCCP_ROUTER_GROUPS_ADDRESS_LABEL       = "address";

    // wccp file service section label
    private static String WCCP_SERVICE_GROUPS_SERVICE_NUMBER_LABEL = "service_number";
    private static String WCCP_SERVICE_GROUPS_TYPE_LABEL           = "type";
    private static String WCCP_SERVICE_GROUPS_PORTS_LABEL          = "ports";
    private static String WCCP_SERVICE_GROUPS_HASH_LABEL           = "hash";
    private static String WCCP_SERVICE_GROUPS_ROUTERGROUP_LABEL    = "router_group";
    private static String WCCP_SERVICE_GROUPS_PASSWORD_LABEL       = "password";

    /**
     * The three parse methods return this value when they have just read the closing key of their
     * block; every other line gives 0.
     */
    private static int WCCP_READ_DONE = 1;

    // main section values
    private String  cacheName;
    private String  groupName;
    private String  wccpEnable;
    private String  wccpHomeRouter;
    private String  wccpCache;
    private int     version;
    private int     totalServiceGroups;
    private int     totalRouterGroups;

    private String wccpFileName;

    /**
     * Finished router blocks, one object for each block that reached its address key. Only the
     * file constructor creates this list, so it stays null after the no-arg constructor.
     */
    private LinkList m_wccpRouterGroupDataList;
    private LinkList m_wccpServiceGroupDataList;

    /**
     * These are the objects the parse methods are currently filling. The constructor replaces each
     * one with a new object once its block completes, so entries already in the lists are not
     * changed by later lines.
     */
    private WccpRouterGroupData  m_wccpRouterGroupData;
    private WccpServiceGroupData m_wccpServiceGroupData;

    // parsing section label
    private String[] wccpMainValueLabel =
    {
        WCCP_CACHE_NAME_LABEL,
        WCCP_GROUP_NAME_LABEL,
        WCCP_ENABLE_LABEL,
        WCCP_HOME_ROUTER_LABEL,
        WCCP_CACHE_LABEL,
        WCCP_VERSION_LABEL,
        WCCP_TOTAL_SERVICE_GROUPS_LABEL,
        WCCP_TOTAL_ROUTER_GROUPS_LABEL
    };

    /**
     * In each label array, the position is the case number in the matching parse method's switch,
     * so reordering an array sends a key to a different setter. The last entry of each array is
     * the key that closes its block.
     */
    private String[] wccpRouterGroupsValueLabel =
    {
        WCCP_ROUTER_GROUPS_NAME_LABEL,
        WCCP_ROUTER_GROUPS_MULTICAST_LABEL,
        WCCP_ROUTER_GROUPS_GROUP_ADDRESS_LABEL,
        WCCP_ROUTER_GROUPS_ADDRESS_LABEL,
    };

    private String[] wccpServiceGroupsValueLabel =
    {
        WCCP_SERVICE_GROUPS_SERVICE_NUMBER_LABEL,
        WCCP_SERVICE_GROUPS_TYPE_LABEL,
        WCCP_SERVICE_GROUPS_PORTS_LABEL,
        WCCP_SERVICE_GROUPS_HASH_LABEL,
        WCCP_SERVICE_GROUPS_ROUTERGROUP_LABEL,
        WCCP_SERVICE_GROUPS_PASSWORD_LABEL
    };

    /**
     * Returns the live list, not a copy: whatever a caller inserts or changes through it is what
     * WriteWccpCfgFile writes.
     */
    public LinkList getWccpRouterGroupListReference()
    {
        return m_wccpRouterGroupDataList;
    }

    public LinkList getWccpServiceGroupListReference()
    {
        return m_wccpServiceGroupDataList;
    }

    // implement the clone() method
    public Object clone() throws CloneNotSupportedException
    {
        // Only the two in-progress group objects are cloned. The copy's lists, strings and
        // counters keep the no-arg constructor's values (null lists and strings, zero counters).
        // Both in-progress objects are non-null only in instances built by the file constructor.
        WccpMainData m_imageWccpMainData = new WccpMainData();

        m_imageWccpMainData.m_wccpRouterGroupData = (WccpRouterGroupData)m_wccpRouterGroupData.clone();
        m_imageWccpMainData.m_wccpServiceGroupData= (WccpServiceGroupData)m_wccpServiceGroupData.clone();

        return m_imageWccpMainData;
    }

    // WccpMainData constructor
    public WccpMainData()
    {
    }

    // WccpMainData constructor
    public WccpMainData(String fileName)
    {
        // Reads the file once, top to bottom. Any main-section key absent from the file leaves its
        // string field null, while version starts at 1 and both totals at 0.
        wccpFileName = fileName;

        Vector objVector = new Vector();

        m_wccpRouterGroupDataList = new LinkList();
        m_wccpServiceGroupDataList= new LinkList();

        m_wccpRouterGroupData  = new WccpRouterGroupData();
        m_wccpServiceGroupData = new WccpServiceGroupData();

        // initial value
        version            = 1;
        totalServiceGroups = 0;
        totalRouterGroups  = 0;

        int read_status = 0;

        // All three flags start at 1 so that lines before any header go to the main parser. The
        // dispatch below tests the main flag first, and only one branch runs per line.
        int setParseMainDataBlock         = 1;
        int setParseWccpRouterGroupsBlock = 1;
        int setParseWccpServiceGroupsBlock= 1;

        BufferedReader wccpInputLine = null;
        try
        {
            wccpInputLine = new BufferedReader(new FileReader(wccpFileName));

            String textLine;

            while((textLine=wccpInputLine.readLine()) != null)
            {
                // Blank lines are dropped before any dispatch, so they never end a block or reach
                // a parser.
                if (textLine.equals(""))
                    continue;

                // A header only switches the flags here and then falls through to the dispatch, so
                // the router and service parsers also receive it and take the block name and
                // number from it. For example, "[Service 2]" selects the service parser, which
                // then sets index 2. A header with any other name leaves the flags unchanged.
                if (textLine.startsWith("["))
                {
                    String tempStr = textLine;

                    tempStr = tempStr.replace('[',' ');
                    tempStr = tempStr.replace(']',' ');
                    tempStr = tempStr.trim();

                    // For a numbered header such as "[Router 2]", the comparison below sees only
                    // "Router".
                    if (tempStr.indexOf(' ') != -1)
                    {
                        tempStr = tempStr.substring(0,textLine.indexOf(' '));
                        tempStr = tempStr.trim();
                    }
                    // the next data block is main block label
                    if (tempStr.equals("Main"))
                    {
                        setParseMainDataBlock          = 1;
                        setParseWccpRouterGroupsBlock  = 0;
                        setParseWccpServiceGroupsBlock = 0;
                    }
                    // the next data block is  router block label
                    else if (tempStr.equals("Router"))
                    {
                        setParseMainDataBlock          = 0;
                        setParseWccpRouterGroupsBlock  = 1;
                        setParseWccpServiceGroupsBlock = 0;
                    }
                    // the next data block is  service block label
                    else if (tempStr.equals("Service"))
                    {
                        setParseMainDataBlock          = 0;
                        setParseWccpRouterGroupsBlock  = 0;
                        setParseWccpServiceGroupsBlock = 1;
                    }
                }
            // A block's flag drops to 0 once its parser reports WCCP_READ_DONE, so the rest of
            // that block up to the next header is ignored. Any key written after the closing key
            // is lost.
            if (setParseMainDataBlock == 1)
            {
                read_status = ParseAndSetWccpData(textLine);
                if (read_status == WCCP_READ_DONE)
                    setParseMainDataBlock = 0;
            }

            else if (setParseWccpRouterGroupsBlock ==  1)
            {
                if (m_wccpRouterGroupData == null)
                m_wccpRouterGroupData = new WccpRouterGroupData();

                read_status = ParseAndSetWccpRouterGroupsData(textLine);
                if (read_status == WCCP_READ_DONE)
                {
                    setParseWccpRouterGroupsBlock = 0;
                    // A router object is stored only when its address line is read. A block
                    // without one is never listed, and the values it set stay in the object that
                    // the next router block goes on filling.
                    m_wccpRouterGroupDataList.insert(m_wccpRouterGroupData);
                    // the next router block fills a fresh object
                    m_wccpRouterGroupData = new WccpRouterGroupData();

                    //
                    // total router group
                    //
                    setTotalRouterGroup(totalRouterGroups++);
                }
            }
            else if (setParseWccpServiceGroupsBlock == 1)
            {
                if (m_wccpServiceGroupData == null)
                m_wccpServiceGroupData = new WccpServiceGroupData();

                read_status = ParseAndSetWccpServiceGroupsData(textLine);
                if (read_status == WCCP_READ_DONE)
                {
                    setParseWccpServiceGroupsBlock = 0;
                    m_wccpServiceGroupDataList.insert(m_wccpServiceGroupData);
                    // the next service block fills a fresh object
                    m_wccpServiceGroupData = new WccpServiceGroupData();
                }
            }
        }
        }
        catch (IOException e)
        {
            // A missing or unreadable file ends parsing here. The exception is printed and the
            // object keeps whatever was read before, with empty lists if nothing was.
            System.out.println(e);
        }
        finally
        {
            if (wccpInputLine != null)
            {
                try { wccpInputLine.close(); } catch (IOException e) { System.out.println(e); }
            }
        }
    }

    /**
     * Handles one line of a service block. A header such as "[Service 4]" sets the label to the
     * text before its first space and the index to the text after its last space. "[Service]" has
     * no space and no '=', so it changes nothing. Keys must match exactly, with no trimming, so
     * "type = http" is ignored. Service number and router group go through Integer.parseInt, whose
     * NumberFormatException is caught neither here nor in the constructor.
     */
    public int ParseAndSetWccpServiceGroupsData(String  textLine)
    {
        String wLabel = null;
        String wValue = null;

        int choice = -1;

        // block header line: store the service label and index
        if (textLine.startsWith("["))
        {
            textLine = textLine.replace('[',' ');
            textLine = textLine.replace(']',' ');
            textLine = textLine.trim();

            if (textLine.indexOf(' ') != -1)
            {
                // Add data block
                wLabel = textLine.substring(0,textLine.indexOf(' '));
                wValue = textLine.substring(textLine.lastIndexOf(' ')+1);

                m_wccpServiceGroupData.setServiceLabel(wLabel);
                m_wccpServiceGroupData.setServiceIndex(Integer.parseInt(wValue));

                return 0;
            }
        }
        if (textLine.indexOf('=') != -1)
        {
                // The label ends at the first '=' and the value begins after the last '=', so
                // "password=a=b" stores "b".
                wLabel = textLine.substring(0, textLine.indexOf('='));
                wValue = textLine.substring(textLine.lastIndexOf('=')+1);

                final int len = wccpServiceGroupsValueLabel.length;

                // The labels in the array are distinct, so at most one matches. An unknown label
                // leaves choice at -1 and the line returns 0.
                for (int i=0; i<len; ++i)
                {
                    if (wccpServiceGroupsValueLabel[i].equals(wLabel))
                        choice = i;
                }
        }
        if (choice != -1)
        {
            switch(choice)
            {
                case 0:
                m_wccpServiceGroupData.setServiceNum(Integer.parseInt(wValue));
                break;
                case 1:
                m_wccpServiceGroupData.setTypeName(wValue);
                break;
                case 2:
                m_wccpServiceGroupData.setPortNum(wValue);
                break;
                case 3:
                m_wccpServiceGroupData.setHash(wValue);
                break;
                case 4:
                m_wccpServiceGroupData.setRouterGroup(Integer.parseInt(wValue));
                break;
                case 5:
                // password is the service block's closing key: returning WCCP_READ_DONE makes the
                // constructor list this object and start a new one.
                m_wccpServiceGroupData.setPassword(wValue);
                return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    /**
     * Uses the same scheme as the service parser, for router blocks. A header like "[Router 3]"
     * sets block name "Router" and number 3, and only the address key returns WCCP_READ_DONE.
     */
    public int ParseAndSetWccpRouterGroupsData(String  textLine)
    {
        String wLabel = null;
        String wValue = null;

        int choice = -1;

        // block header line: store the router block name and number
        if (textLine.startsWith("["))
        {
            textLine = textLine.replace('[',' ');
            textLine = textLine.replace(']',' ');
            textLine = textLine.trim();

            if (textLine.indexOf(' ') != -1)
            {
                // Add data block
                wLabel = textLine.substring(0,textLine.indexOf(' '));
                wValue = textLine.substring(textLine.lastIndexOf(' ')+1);

                m_wccpRouterGroupData.setBlockRouterName(wLabel);
                m_wccpRouterGroupData.setBlockRouterNum(Integer.parseInt(wValue));

                return 0;
            }
        }
        if (textLine.indexOf('=') != -1)
        {
            wLabel = textLine.substring(0, textLine.indexOf('='));
            wValue = textLine.substring(textLine.lastIndexOf('=')+1);

            final int len = wccpRouterGroupsValueLabel.length;

            for (int i=0; i<len; ++i)
            {
                if (wccpRouterGroupsValueLabel[i].equals(wLabel))
                    choice = i;
            }
        }
        if (choice != -1)
        {
            switch(choice)
            {
                case 0:
                m_wccpRouterGroupData.setName(wValue);
                break;
                case 1:
                m_wccpRouterGroupData.setMulticastEnable(wValue);
                break;
                case 2:
                m_wccpRouterGroupData.setMulticastGroupAddress(wValue);
                break;
                case 3:
                // setIPAddress appends to the object's address list. An empty value adds nothing
                // but still closes the block, which is how an "address=" line written for an empty
                // list reads back.
                m_wccpRouterGroupData.setIPAddress(wValue);
                return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    /**
     * Header lines reach this method too, but with no '=' they match nothing and return 0.
     * total_router_groups is the key that ends the main block.
     */
    public int ParseAndSetWccpData(String  textLine)
    {
        String wLabel = null;
        String wValue = null;

        int choice = -1;

        // label=value line of the main section
        if (textLine.indexOf('=') != -1)
        {
                wLabel = textLine.substring(0, textLine.indexOf('='));
                wValue = textLine.substring(textLine.lastIndexOf('=')+1);

                final int len = wccpMainValueLabel.length;

                for (int i=0; i<len; ++i)
                {
                    if (wccpMainValueLabel[i].equals(wLabel))
                        choice = i;
                }
        }
        if (choice != -1)
        {
            switch(choice)
            {
                case 0:
                setCacheName(wValue);
                break;
                case 1:
                setGroupName(wValue);
                break;
                case 2:
                setWccpEnable(wValue);
                break;
                case 3:
                setWccpHomeRouter(wValue);
                break;
                case 4:
                setWccpCache(wValue);
                break;
                case 5:
                // version and both totals must be decimal integers. A value such as "1.0" makes
                // Integer.parseInt throw NumberFormatException, which propagates out of the
                // constructor.
                setVersion(Integer.parseInt(wValue));
                break;
                case 6:
                setTotalServiceGroup(Integer.parseInt(wValue));
                break;
                case 7:
                setTotalRouterGroup(Integer.parseInt(wValue));
                return WCCP_READ_DONE;
            }
        }
        return 0;
    }

    // check whether the given router is the wccp home router
    public boolean findWccpHomeRouter(String searchParameter)
    {
        // Exact, case-sensitive comparison with the home router read from the file. Returns false
        // when none was read; searchParameter must not be null.
        if (searchParameter.equals(wccpHomeRouter))
            return true;
        return false;
    }

    /**
     * Nothing ties the totals to the lists: inserting into or removing from a list leaves these
     * counters as they were.
     */
    public void setTotalRouterGroup (int wTotalRouterGroups)
    {
        totalRouterGroups = wTotalRouterGroups;
    }

    public void incrementTotalRouterGroupNum()
    {
        totalRouterGroups++;
    }
    public int  getTotalRouterGroup()
    {
        return totalRouterGroups;
    }

    public void setTotalServiceGroup (int wTotalServiceGroups)
    {
        totalServiceGroups = wTotalServiceGroups;
    }
    public void incrementTotalServiceGroupNum()
    {
        totalServiceGroups++;
    }
    public int getTotalServiceGroup()
    {
        return totalServiceGroups;
    }

    public void setWccpCache (String wWccpCache)
    {
        wccpCache = wWccpCache;
    }
    public String getWccpCache()
    {
        return wccpCache;
    }

    public void setVersion (int wVersion)
    {
        version =  wVersion;
    }
    public int getVersion()
    {
        return version;
    }

    public void setWccpHomeRouter(String wHRouter)
    {
        wccpHomeRouter = wHRouter;
    }

    public String getWccpHomeRouter()
    {
        return wccpHomeRouter;
    }

    public void setWccpEnable(String wEnable)
    {
        wccpEnable = wEnable;
    }

    public String getWccpEnable()
    {
        return wccpEnable;
    }

    public void setGroupName(String gName)
    {
        groupName = gName;
    }
    public String getGroupName()
    {
        return groupName;
    }

    public void setCacheName(String cName)
    {
        cacheName = cName;
    }
    public String getCacheName()
    {
        return cacheName;
    }

    // rewrite the whole wccp config file from the current config data
    public boolean WriteWccpCfgFile()
    {
        // Both lists come from the file constructor, so this method needs such an instance; after
        // the no-arg constructor both are null.
        LinkList m_wccpGroupDataList   = getWccpRouterGroupListReference();
        LinkList m_wccpServiceDataList = getWccpServiceGroupListReference();

        WccpServiceGroupData serviceElement;

        String line;
        String addrList;

        int size = 0;

        // The old wccp.cfg is deleted only after the new content is written. The new content
        // reaches that name only through the rename at the end.
        File tcpaccessfileorgin = new File("\\etc\\proxy\\wccp.cfg");

        BufferedWriter out = null;
        try {
        // This method returns false when writing fails; the IOException is printed.
        out = new BufferedWriter(new FileWriter("\\etc\\proxy\\wccp.temp"));

        // first of all, we move the pointer to the first position
        m_wccpGroupDataList.reset();
        m_wccpServiceDataList.reset();

        // The main keys go out in the parser's label order, ending with total_router_groups so the
        // block closes on read-back. The totals written are the stored counters, not the list
        // sizes, and a null string field is written as the text "null". The leading newline only
        // adds a blank line, which the reader skips.
        line = "\n[Main]\n"+
            "cache_name=" + getCacheName()+"\n" +
            "group_name=" + getGroupName()+"\n" +
            "enable="     + getWccpEnable()+"\n" +
            "wccp_home_router=" + getWccpHomeRouter()+"\n" +
            "wccp_cache=" + getWccpCache()+"\n" +
            "version="    + getVersion()+"\n" +
            "total_service_groups=" + getTotalServiceGroup()+"\n" +
            "total_router_groups="  + getTotalRouterGroup()+"\n" ;

        out.write(line);
        out.flush();

        // Each router block ends with its address line so that it closes when read back. The
        // header is built from the stored block name and number, e.g. "[Router 2]".
        while(m_wccpGroupDataList.hasMoreElements())
        {
            WccpRouterGroupData e = (WccpRouterGroupData)m_wccpGroupDataList.currentElement();

            line = "["+ e.getblockRouterName()+" "+e.getBlockRouterNum() +"]" + "\n";
            out.write(line);
            out.flush();

            line = "name=" +e.getName()+"\n";
            out.write(line);
            out.flush();

            line = "multicast=" + e.getMulticastEnable()+"\n";
            out.write(line);
            out.flush();

            line = "group_address=" + e.getMulticastGroupAddress()+"\n";
            out.write(line);
            out.flush();

            Vector v = e.getIPAddress();

            // An empty address list still writes "address=" so the block keeps its closing key.
            // Because continue skips the rest of the loop body, nextElement is called here as
            // well.
            if (v.size() == 0)
            {
                line = "address="+"\n";
                out.write(line);
                out.flush();
                m_wccpGroupDataList.nextElement();
                continue;
            }

            // Example: addresses "a" and "b" build "a,b,", and cutting the last character gives
            // "a,b". This point is reached only with at least one address, so there is always a
            // trailing comma to cut.
            addrList = "";
            for (int i=0; i<v.size(); ++i)
            {
                addrList += ((String)v.elementAt(i))+",";
            }
            addrList = addrList.trim();
            addrList = addrList.substring(0,addrList.length()-1);

            if (addrList != null)
            {
                line = "address=" + addrList+"\n";
                out.write(line);
                out.flush();
            }
            m_wccpGroupDataList.nextElement();
        }

        // Service headers are always written as "[Service n]" from the stored index, whatever the
        // stored label. Each block ends with password, its closing key on read-back.
        while(m_wccpServiceDataList.hasMoreElements())
        {
            serviceElement = (WccpServiceGroupData)m_wccpServiceDataList.currentElement();

            line = "[Service "+ serviceElement.getServiceIndex()+"]" + "\n";
            out.write(line);
            out.flush();

            line = "service_number=" + serviceElement.getServiceNum()+"\n";
            out.write(line);
            out.flush();

            line = "type=" + serviceElement.getTypeName() + "\n";
            out.write(line);
            out.flush();

            Vector v = serviceElement.getPortNum();

            // Ports have no early exit: an empty list writes "ports=", which setPortNum reads back
            // as no ports.
            addrList = "";
            for (int i=0; i<v.size(); ++i)
            {
                addrList += ((String)v.elementAt(i))+",";
            }
            addrList = addrList.trim();
            // drop the trailing comma; an empty port list stays empty
            if (addrList.length() > 0)
                addrList = addrList.substring(0, addrList.length()-1);

            if (addrList != null)
            {
                line = "ports=" + addrList+"\n";
                out.write(line);
                out.flush();
            }

            line = "hash="+ serviceElement.getHash()+"\n";
            out.write(line);
            out.flush();
            line = "router_group="+serviceElement.getRouterGroup()+"\n";
            out.write(line);
            out.flush();
            line = "password="+serviceElement.getPassword()+"\n";
            out.write(line);
            out.flush();

            m_wccpServiceDataList.nextElement();
        }

        // Closing here flushes the temp file before it is renamed below. The second close in
        // finally has no effect on an already closed BufferedWriter.
        out.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            if (out != null)
            {
                try { out.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        // Reached only after a successful write. The results of delete and renameTo are discarded,
        // so the return value reflects the write step alone.
        tcpaccessfileorgin.delete();
        File tcpaccessfiletemp = new File("\\etc\\proxy\\wccp.temp");
        tcpaccessfiletemp.renameTo(new File("\\etc\\proxy\\wccp.cfg"));

        return true;
  }
}
