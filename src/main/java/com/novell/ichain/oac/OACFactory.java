/*
 * Starts the object access control service by loading its configuration, then running a refresh
 * thread and a server. The static block settles which classpath resource holds the properties, and
 * initOACFactory hands it to OACProcessor.initOACParameters. That call fills the shared properties
 * and the handler list. initOACFactory then copies the delimiters, refresh time, server port and
 * worker count from those properties into static fields. main calls initOACFactory before it
 * builds OACRefresh and OACServer from those fields, and createOACProcessor depends on the handler
 * list that initOACFactory fills.
 */
package com.novell.ichain.oac;

import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import netscape.ldap.LDAPException;

/**
 * This is the Object Access Control Factory class.  This class is responsible for installing
 * the Object Access Control parameters and parameter list processors.
 */
public class OACFactory {

    // OAC Property file parameters
    public static final String INITIAL_CONTEXT_FACTORY = "Initial Context Factory";
    /**
     * OACProcessor also uses these keys when a section leaves one out: it asks the NAS reader for
     * the missing value and adds it if one is found.
     */
    public static final String ISO_OBJECT_NAME_PARAM = "ISO Object Name";
    public static final String PROVIDER_URL = "Provider URL";
    public static final String PORT = "Port";
    public static final String SECURITY_PRINCIPAL = "Security Principal";
    public static final String SECURITY_CREDENTIALS = "Security Credentials";
    public static final String SECURITY_AUTHENTICATION = "Security Authentication";
    public static final String CLIENT_CERTIFICATE_FILE = "Client Certificate File";
    public static final String CONNECTION_TIMEOUT = "Ldap Connection Timeout";
    public static final String LDAP_TIMEOUT = "Ldap Timeout";
    public static final String LDAP_REFERRAL = "Ldap Referral";

    // JVM property names
    public static final String OAC_PROPERTY_FILE = "OACPropName";

    // OAC parameters
    public static final String OAC_SERVER_PORT = "Server Port";
    public static final String OAC_WORKER_COUNT = "Worker Count";
    /**
     * A section whose name matches this, ignoring case, holds the global properties, and every
     * other section is read as a parameter list handler.
     */
    public static final String OAC_FACTORY_NAME = "OAC";
    public static final String OAC_REFRESH_TIME = "Refresh Time";

    // Parameter List Handler parameters
    public static final String CLASS_NAME_TEXT = "Class Name";

    /**
     * buildParamList joins name=value pairs with the parameter delimiter and a parameter's values
     * with the value delimiter, so elements a (x, y) and b (z) give "a=x,y&b=z" before any value
     * encoding.
     */
    public static final String PARAM_DELIMITER = "Parameter Delimiter";
    public static final String PARAM_VALUE_DELIMITER =
            "Parameter/Value Delimiter";
    public static final String VALUE_DELIMITER = "Value Delimiter";

    public static final String DEFAULT_SECURITY_AUTHENTICATION = "simple";
    /**
     * Used when "Server Port" is missing or cannot be parsed, and OACRefresh.main starts from the
     * same default.
     */
    public static final int DEFAULT_OAC_SERVER_PORT = 4444;

    // LDAP Default Port Numbers
    public static final int DEFAULT_LDAP_PORT = 389;
    public static final int DEFAULT_LDAP_SSL_PORT = 636;

    private static final int DEFAULT_OAC_WORKERS_COUNT = 16;
    /**
     * These hold their defaults until initOACFactory replaces them with parsed values.
     */
    private static int oacServerPort = DEFAULT_OAC_SERVER_PORT;
    private static int oacWorkerCount = DEFAULT_OAC_WORKERS_COUNT;

    private static final String DEFAULT_PARAM_DELIMITER = "&";

    /**
     * Stays null until initOACFactory runs, so initOACFactory must run before any parameter list
     * is built.
     */
    public static String paramDelimiter = null;

    private static final String DEFAULT_PARAM_VALUE_DELIMITER = "=";

    public static String paramValueDelimiter = null;

    private static final String DEFAULT_VALUE_DELIMITER = ",";

    public static String valueDelimiter = null;

    private static final int DEFAULT_REFRESH_TIME = 180;

    /**
     * In minutes and passed to OACRefresh, so the default of 180 means a refresh every three
     * hours.
     */
    public static int refreshTime = DEFAULT_REFRESH_TIME;
    /**
     * OACRefresh.main sends this eight-character string, with its leading space, after its length.
     */
    public static final String REFRESH_COMMAND = " REFRESH";

    private static final String ID = "iChainOAC";
    private static final String NAME = "iChain Object Access Control";

    static Tracer tracer = Tracer.getTracer(ID, NAME);

    /**
     * OAC Property file name
     */
    public static final String OAC_PROPERTY_FILENAME = "/oac.properties";
    private static String propFileName = null;

    /* Retrieve the JVM System property for the OAC Property file name. */
    static {

        propFileName = System.getProperty(OAC_PROPERTY_FILE);
        if ((propFileName == null) || (propFileName.length() == 0)) {
            propFileName = OAC_PROPERTY_FILENAME;
        } else {
            // The leading slash makes Class.getResourceAsStream treat the name as an absolute
            // classpath path, so "my.props" becomes "/my.props".
            propFileName = "/" + propFileName;
        }
    }

    /**
     * Location of nas property file.
     */
    public static final String NAS_FILENAME = "SYS:\\etc\\proxy\\appliance\\config\\user\\current.nas";

    /**
     * Never instantiated, because every member is static.
     */
    private OACFactory() {
    }

    /**
     * Reads the OAC parameters, registers the parameter list processors and sets the
     * delimiters, refresh time, server port and worker count.
     */
    public static void initOACFactory() throws FileNotFoundException,
                                               IOException,
                                               ParseException,
                                               LDAPException {

        // Must come first, because it reads the properties file and the NAS file and fills the
        // properties read below. It throws FileNotFoundException if the resource is absent.
        OACProcessor.initOACParameters(propFileName);

        Properties oacProperties = OACProcessor.getOACProperties();

        // The default applies only when the key is absent, and a key that is present with an empty
        // value is used as it is.
        paramDelimiter = oacProperties.getProperty(PARAM_DELIMITER,
                DEFAULT_PARAM_DELIMITER);

        paramValueDelimiter = oacProperties.getProperty(PARAM_VALUE_DELIMITER,
                DEFAULT_PARAM_VALUE_DELIMITER);

        valueDelimiter = oacProperties.getProperty(VALUE_DELIMITER,
                DEFAULT_VALUE_DELIMITER);

        String refreshTimeStr = oacProperties.getProperty(OAC_REFRESH_TIME);

        if (refreshTimeStr != null) {

            try {

                // If parsing fails, the failure is traced and refreshTime keeps its previous
                // value, which is 180 unless it was set before.
                refreshTime = Integer.parseInt(refreshTimeStr);

            } catch (NumberFormatException e) {

                tracer.out(Tracer.BRIEF, "OACFactory.initOACFactory() "
                                + "failed to parse OAC_REFRESH_TIME '"
                                + refreshTimeStr + "'" + e, e);
            }
        }

        String port = oacProperties.getProperty(OAC_SERVER_PORT);

        if (port != null) {

            try {

                // An unparsable port is traced, and the default 4444 stays in effect.
                oacServerPort = Integer.parseInt(port);

            } catch (NumberFormatException e) {

                tracer.out(Tracer.BRIEF, "OACFactory.initOACFactory() "
                                + "failed to parse OAC_SERVER_PORT '"
                                + port + "'" + e, e);
            }
        }

        tracer.out(Tracer.DEBUG5, "OACFactory.initOACFactory() "
                        + "oacServerPort set to " + oacServerPort);

        String workerCount = oacProperties.getProperty(OAC_WORKER_COUNT);

        if (workerCount != null) {

            try {

                // An unparsable count is traced, and the default of 16 workers stays in effect.
                oacWorkerCount = Integer.parseInt(workerCount);

            } catch (NumberFormatException e) {

                tracer.out(Tracer.BRIEF,
                        "OACFactory.initOACFactory() "
                                + "failed to parse OAC_WORKER_COUNT '"
                                + workerCount + "'" + e, e);
            }
        }

        tracer.out(Tracer.DEBUG5, "OACFactory.initOACFactory() "
                + "oacWorkerCount set to " + oacWorkerCount);

    }

    /**
     * Creates an instance of the OAC Processor and initializes it with information required to
     * process the Object Access Control requests.
     */
    public static OACProcessor createOACProcessor() throws ClassNotFoundException,
                                                           InstantiationException,
                                                           IllegalAccessException {

        // init loads each registered handler class by reflection, so this needs initOACFactory to
        // have run first. With no handlers registered, the processor has an empty handler list.
        OACProcessor theProcessor = new OACProcessor();
        theProcessor.init();

        return theProcessor;
    }


    /**
     * Main entry point which starts the refresh thread and the Object Access Control
     * Server.
     */
    public static void main(String[] args) {

        try {

            // Runs first, because it sets refreshTime, the port and the worker count, and passes
            // the resource data to OACRefresh.
            initOACFactory();

            OACRefresh refresher = new OACRefresh(refreshTime);

            refresher.start();

            OACServer server = new OACServer(oacServerPort,
                                  oacWorkerCount);

            // If the server constructor throws, the refresh thread is already running.
            server.start();

            tracer.out(Tracer.BRIEF, "OAC Server started .....");

        } catch (Exception e) {

            // Any startup exception is only traced, and main then returns without a server.
            tracer.out(Tracer.BRIEF, "initOACFactory failed " + e, e);
        }
    }

}
