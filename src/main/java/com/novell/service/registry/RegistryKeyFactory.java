/*
 * Hands out registry key objects and runs a hand-driven test suite against them. Whether the three
 * getRegistryKey overloads build a NativeRegistryKey or throw RegistryException is settled once,
 * from the OS name, when the class loads. main loads the native library "RegJNI" and then calls
 * the test methods in a fixed order. Apart from testRoot, each test opens HKEY_LOCAL_MACHINE,
 * creates a "FOO" sub-key, exercises one operation and prints what it sees. It then closes the
 * sub-key handles before deleting "FOO" and closing the root. Problems are printed rather than
 * thrown, so only a RegistryException that escapes a test stops the run.
 */
package com.novell.service.registry;

import java.util.Enumeration;

/**
 * Implementing Constants lets the code use the HKEY_*, REG_*, KEY_ALL_ACCESS and REG_OPTION_*
 * names without qualification.
 */
public class RegistryKeyFactory
    implements Constants {

  /**
   * Set once during class initialization and read by every factory overload to choose between
   * building a native key and throwing.
   */
  private static final boolean netWare;
  private static final String SYSTEM_PROP_OS_NAME    = "os.name";   // System
                                                                      // Properties

  static {
    // The match is a case-sensitive prefix test, so an os.name of "NetWare 6" passes and "netware"
    // does not. If the property were absent, startsWith would throw a NullPointerException and
    // class initialization would fail.
    netWare = System.getProperty(SYSTEM_PROP_OS_NAME).startsWith("NetWare");
  }

  /**
   * Opens up an existing registry key (HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG,
   * etc.) and returns a RegistryKey for it.
   * 
   * @param startingPoint
   *          the registry key to open
   * @param accessFlags
   *          the access desired on the key
   * @return the RegistryKey that was opened
   */
  public static RegistryKey getRegistryKey(int startingPoint, int accessFlags)
    throws RegistryException {
    // On any other platform no key object is created and the caller gets a RegistryException with
    // no detail, so every test below fails at its first getRegistryKey call.
    if (netWare) {
      return new NativeRegistryKey(startingPoint, accessFlags);
    }
    else {
      throw new RegistryException();
    }
  }

  /**
   * Open up a registry key under one of the registry's basic roots. The
   * "startingPoint" parameter is one of the values in Constants
   * (HKEY_CURRENT_USER, HKEY_CURRENT_CONFIG, etc.) and the "keyName" is the
   * actual name of a key beneath the root (e.g., "Control
   * Panel\Appearance\Colors", etc...)
   * 
   * @param startingPoint
   *          the registry key that is considered the root of the opened key
   * @param keyName
   *          the relative name of a sub-key beneath the root
   * @param accessFlags
   *          access desired on the key
   * @return the RegistryKey that was opened
   */
  public static RegistryKey getRegistryKey(int startingPoint, String keyName,
                                           int accessFlags)
    throws RegistryException {
    // Same platform gate as the root-only overload; here keyName is resolved beneath the chosen
    // root by the native key's constructor.
    if (netWare) {
      return new NativeRegistryKey(startingPoint, keyName, accessFlags);
    }
    else {
      throw new RegistryException();
    }
  }

  /**
   * Open up a registry key under an existing registry key. This method allows
   * one to specify a starting point other than one of the standard registry
   * roots.
   * 
   * @param key
   *          the registry key that is considered the root of the opened key
   * @param subKeyName
   *          the relative name of a sub-key beneath the root
   * @param accessFlags
   *          access desired on the key
   * @return the RegistryKey that was opened
   */
  public static RegistryKey getRegistryKey(RegistryKey key, String subKeyName,
                                           int accessFlags)
    throws RegistryException {
    if (netWare) {
      // The cast requires the parent to be a NativeRegistryKey; any other RegistryKey
      // implementation raises ClassCastException before the constructor runs, not a
      // RegistryException.
      return new NativeRegistryKey((NativeRegistryKey) key, subKeyName,
                                   accessFlags);
    }
    else {
      throw new RegistryException();
    }
  }

  /**
   * Returns a new Object instance of the appropriate class for the given
   * registry value type.
   * 
   * @param valueType
   *          the registry value type of which to create an instance of the
   *          associated class
   * @return the newly created object instance
   */
  private static Object newObj(int valueType) {
    // Gives sample data matching a value type for testEnumSetValue: a byte array, a String, an
    // Integer or a String array; a type matching none of the cases yields null.
    switch (valueType) {
      case REG_NONE:
        // Fall through - intentional
      case REG_BINARY:
        // Fall through - intentional
      case REG_DWORD_BIG_ENDIAN:
        // Fall through - intentional
      case REG_LINK:
        // Fall through - intentional
      case REG_RESOURCE_LIST:
        // Fall through - intentional
      case REG_FULL_RESOURCE_DESCRIPTOR:
        // Fall through - intentional
      case REG_RESOURCE_REQUIREMENTS_LIST: {
        // Fifteen bytes holding 1 through 15, so a printed value shows each byte in order.
        byte[] arr2 = new byte[15];
        for (int i = 0; i < arr2.length; i++) {
          arr2[i] = (byte) (i + 1);
        }
        return arr2;
      }
      case REG_SZ:
        // Fall through - intentional
      case REG_EXPAND_SZ: {
        // REG_SZ and REG_EXPAND_SZ share the same plain string sample.
        return "This is a test string";
      }
      case REG_DWORD:
        return new Integer(0xbc614e);
      case REG_MULTI_SZ: {
        // Ten strings "1" through "10", one per element of the multi-string value.
        String[] arr1 = new String[10];
        for (int i = 0; i < arr1.length; i++) {
          arr1[i] = String.valueOf(i + 1);
        }
        return arr1;
      }

    }

    // Reached for any valueType not listed above; the caller still passes the null on as the
    // Value's data.
    return null;
  }

  /**
   * Test HKEY_ROOT functionality.
   */
  public static void testRoot()
    throws RegistryException {
    System.out.println("Testing HKEY_ROOT...");
    // Each of the four operations below is expected to throw on this root. A variable still null
    // after its catch means the call failed as intended; a non-null one means it returned
    // normally.
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_ROOT, KEY_ALL_ACCESS);
    RegistryKey buf = null;
    Enumeration enumeration = null;

    try {
      enumeration = key.list();
    }
    catch (RegistryException exc) {
      System.out.println("caught expected exception calling list()");
    }
    if (enumeration != null) {
      System.out.println("error: no exception calling list()");
    }
    // Reset so that a leftover result cannot affect the next check.
    enumeration = null;

    try {
      buf = key.create("FOO", 63);
    }
    catch (RegistryException exc) {
      System.out.println("caught expected exception calling create()");
    }
    if (buf != null) {
      System.out.println("error: no exception calling create()");
    }
    buf = null;

    try {
      buf = key.lookup("HKEY_LOCAL_MACHINE", KEY_ALL_ACCESS);
    }
    catch (RegistryException exc) {
      System.out.println("caught expected exception calling lookup()");
    }
    if (buf != null) {
      System.out.println("error: no exception calling lookup()");
    }
    buf = null;

    try {
      key.setValue(new Value(REG_SZ, "FOO_VALUE", "This is a String"));
      // setValue has no result to store, so assigning key here is what marks that the call
      // returned without throwing.
      buf = key;
    }
    catch (RegistryException exc) {
      System.out.println("caught expected exception calling setValue()");
    }
    if (buf != null) {
      System.out.println("error: no exception calling setValue()");
    }
    buf = null;

    // The closing message prints whatever error lines appeared above it; only an exception
    // escaping this method stops the run.
    key.close();
    System.out.println("success testing HKEY_ROOT\n");
  }

  // ****************************************************************************
  // PUBLIC STATIC METHODS
  // ****************************************************************************

  /**
   * Test functionality of create and delete.
   */
  public static void testCreateDelete()
    throws RegistryException {
    System.out.println("Testing create and delete...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    // The new key is closed before delete so that no handle stays open on "FOO" while it is
    // removed.
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    key2.close();
    key.delete("FOO");
    key.close();
    System.out.println("success testing create and delete\n");
  }

  /**
   * Test functionality of the lookup method.
   */
  public static void testLookup()
    throws RegistryException {
    System.out.println("Testing lookup...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    Enumeration enumeration = key2.values();
    // Opens the same "FOO" key a second time by name, so the two enumerations below should see the
    // same set of values.
    RegistryKey key3 = key.lookup("FOO");
    Enumeration enum2 = key3.values();

    // The counter goes up once per value from the created handle and down once per value from the
    // looked-up handle. For example, 3 values against 2 leaves i at 1 and prints the error; equal
    // counts return it to 0.
    int i = 0;
    while (enumeration.hasMoreElements()) {
      i++;
      enumeration.nextElement();
    }

    while (enum2.hasMoreElements()) {
      i--;
      enum2.nextElement();
    }

    if (i != 0) {
      System.out.println("error: values of lookup() don't match orig.");
    }

    // Both handles on "FOO" are closed before it is deleted from the parent.
    key3.close();
    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing lookup\n");
  }

  /**
   * Test functionality of the getKeyInfo method.
   */
  public static void testGetInfo()
    throws RegistryException {
    System.out.println("Testing getKeyInfo...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    // The child handle is closed at once. "FOO" is thus left with one sub-key and one named value
    // when getKeyInfo reads its statistics.
    key2.create("FOO2", REG_OPTION_NON_VOLATILE).close();
    key2.setValue(new Value(REG_SZ, "FOO_VALUE_NAME", "THIS IS A TEST"));
    Information info = key2.getKeyInfo();

    System.out.println("subKeyCount: " + info.subKeyCount);
    System.out.println("maxSubKeyNameLength: " + info.maxSubKeyNameLength);
    System.out.println("valueCount: " + info.valueCount);
    System.out.println("maxValueNameLength: " + info.maxValueNameLength);
    System.out.println("maxValueSize: " + info.maxValueSize);
    System.out.println("lastWriteTime: " + info.lastWriteTime);

    key2.close();

    // "FOO" still holds the sub-key "FOO2" when it is deleted here; no call removes "FOO2" first.
    key.delete("FOO");
    key.close();
    System.out.println("success testing getKeyInfo\n");
  }

  /**
   * Test functionality of enumerating values of a key as well as setting values
   * of a key.
   */
  public static void testEnumSetValue()
    throws RegistryException {
    System.out.println("Testing get and set value...");
    int x = 0;
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    RegistryKey key3 = key2.create("FOO2", REG_OPTION_NON_VOLATILE);
    // These first two counts cover HKEY_LOCAL_MACHINE itself, not the new keys, so they depend on
    // what the machine's registry already holds.
    Enumeration enumeration = key.valueNames();

    while (enumeration.hasMoreElements()) {
      enumeration.nextElement();
      x++;
    }
    System.out.println("value names of 'key': " + x);
    enumeration = key.values();
    x = 0;
    while (enumeration.hasMoreElements()) {
      enumeration.nextElement();
      x++;
    }
    System.out.println("values of 'key': " + x);

    // The loop index serves both as the value type and as the argument to newObj, so each value
    // "Value i" gets sample data of its own type. For example, i equal to REG_SZ stores "This is a
    // test string".
    for (int i = 0; i < 11; i++) {
      key3.setValue(new Value(i, "Value " + i, newObj(i)));
    }
    // The enumeration has to be fetched again: the previous one is exhausted, and this count must
    // include the eleven values just written.
    enumeration = key3.values();
    x = 0;
    while (enumeration.hasMoreElements()) {
      enumeration.nextElement();
      x++;
    }
    System.out.println("value names of 'key3': " + x);
    System.out.println("values of 'key3':");
    // Fetched once more because the counting loop above consumed the previous enumeration; this
    // pass prints each element with its index.
    enumeration = key3.values();
    x = 0;
    while (enumeration.hasMoreElements()) {
      System.out.println("" + (x++) + ": " + enumeration.nextElement());
    }

    // key3 is closed before its parent key2, and both before the parent of "FOO" deletes it.
    key3.close();
    key2.close();

    key.delete("FOO");
    key.close();

    System.out.println("success testing get and set value\n");
  }

  /**
   * Test functionality of the save method.
   */
  public static void testSaveKey()
    throws RegistryException {
    System.out.println("Testing save...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    key2.create("FOO2", REG_OPTION_NON_VOLATILE).close();
    key2.setValue(new Value(REG_SZ, "FOO_VALUE_NAME", "THIS IS A TEST"));
    // Writes the "FOO" sub-tree to "TEST.REG" with flags 0. Nothing in this method removes that
    // file afterwards.
    key2.save("TEST.REG", 0);

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing save\n");
  }

  /**
   * Test functionality of the getValue method.
   */
  public static void testGetValue()
    throws RegistryException {
    System.out.println("Testing getValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);

    key2.setValue(new Value(REG_SZ, "FOO_VALUE_NAME", "THIS IS A TEST"));
    Value v = key2.getValue("FOO_VALUE_NAME");
    System.out.println(v);

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing getValue\n");
  }

  /**
   * Test functionality of the get and set DefaultValue methods.
   */
  public static void testGetSetDefaultValue()
    throws RegistryException {
    System.out.println("Testing getDefaultValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);

    key2.setDefaultValue("THIS IS A TEST");

    System.out.println("value: " + key2.getDefaultValue());

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing getDefaultValue\n");
  }

  /**
   * Test functionality of reading several named values at once.
   */
  public static void testGetValues()
    throws RegistryException {
    System.out.println("Testing multiple values...");
    int i = 0;
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);

    key2.setValue(new Value(REG_SZ, "FOO1", "THIS IS A TEST1"));
    key2.setValue(new Value(REG_SZ, "FOO2", "THIS IS A TEST2"));
    key2.setValue(new Value(REG_SZ, "FOO3", "THIS IS A TEST3"));
    key2.setValue(new Value(REG_SZ, "FOO4", "THIS IS A TEST4"));
    key2.setValue(new Value(REG_SZ, "FOO5", "THIS IS A TEST5"));

    // Requests three of the five names, and the loop expects them back in the requested order.
    Enumeration enumeration = key2.values(new String[] { "FOO1", "FOO3",
        "FOO5" });
    while (enumeration.hasMoreElements()) {
      i++;
      Object obj = ((Value) enumeration.nextElement()).value;

      // A match leads to continue, which fetches the next element. A mismatch breaks out of the
      // switch and then out of the loop at the break below, so only the first bad value is
      // reported. For example, if "FOO3" came back first, i=1 compares it with "THIS IS A TEST1",
      // prints the failure and stops. Fewer than three results end the loop silently.
      switch (i) {
        case 1:
          if (!obj.equals("THIS IS A TEST1")) {
            System.out.println("obj: " + obj);
            System.out.println("failed on attr 1");
            break;
          }
          else {
            continue;
          }
        case 2:
          if (!obj.equals("THIS IS A TEST3")) {
            System.out.println("obj: " + obj);
            System.out.println("failed on attr 2");
            break;
          }
          else {
            continue;
          }
        case 3:
          if (!obj.equals("THIS IS A TEST5")) {
            System.out.println("obj: " + obj);
            System.out.println("failed on attr 3");
            break;
          }
          else {
            continue;
          }
        // A fourth element means more values came back than were asked for; the loop stops after
        // this message.
        default:
          System.out.println("failed because too many values");
      }
      break;
    }

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing multiple values\n");
  }

  /**
   * Test functionality of the getStringValue method.
   */
  public static void testGetStringValue()
    throws RegistryException {
    System.out.println("Testing getStringValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);
    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    key2.setValue(new Value(REG_SZ, "FOO_TEST_VALUE", "THIS"));
    System.out
        .println("value(string): " + key2.getStringValue("FOO_TEST_VALUE"));

    // Overwrites the same name with the four bytes 'T','H','I','S' stored as REG_BINARY, to show
    // what getStringValue returns for binary data.
    key2.setValue(new Value(REG_BINARY, "FOO_TEST_VALUE", new byte[] { (byte) 'T',
        (byte) 'H', (byte) 'I', (byte) 'S' }));
    System.out
        .println("value(binary): " + key2.getStringValue("FOO_TEST_VALUE"));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing getStringValue\n");
  }

  /**
   * Test functionality of the getIntValue method.
   */
  public static void testGetIntValue()
    throws RegistryException {
    System.out.println("Testing getIntValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);

    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    key2.setValue(new Value(REG_BINARY, "FOO_TEST_VALUE", new byte[] { (byte) 1 }));
    // The int is printed in base 16. A negative result would appear with a leading minus sign
    // rather than as its two's-complement digits.
    System.out.println("value: 0x"
        + Integer.toString(key2.getIntValue("FOO_TEST_VALUE"), 16));

    key2.setValue(new Value(REG_BINARY, "FOO_TEST_VALUE", new byte[] {
        (byte) 1, (byte) 2 }));
    System.out.println("value: 0x"
        + Integer.toString(key2.getIntValue("FOO_TEST_VALUE"), 16));

    // A three-byte binary value is expected to make getIntValue throw. If it does not, the value
    // is printed and no error line appears.
    try {
      key2.setValue(new Value(REG_BINARY, "FOO_TEST_VALUE", new byte[] {
          (byte) 1, (byte) 2, (byte) 3 }));
      System.out.println("value: 0x"
          + Integer.toString(key2.getIntValue("FOO_TEST_VALUE"), 16));
    }
    catch (RegistryException exc) {
      System.out.println("caught expected 3-byte exception");
    }

    // The four-byte case follows the failing three-byte one, so a value that could not be read is
    // replaced before the next getIntValue call.
    key2.setValue(new Value(REG_BINARY, "FOO_TEST_VALUE", new byte[] {
        (byte) 1, (byte) 2, (byte) 3, (byte) 4 }));
    System.out.println("value: 0x"
        + Integer.toString(key2.getIntValue("FOO_TEST_VALUE"), 16));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing getIntValue\n");
  }

  /**
   * Test functionality of the getBinaryValue method.
   */
  public static void testGetBinaryValue()
    throws RegistryException {
    System.out.println("Testing getBinaryValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);

    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    key2.setValue(new Value(REG_SZ, "FOO_VALUE_TEST", "THIS IS A TEST"));
    // The returned bytes are wrapped in a throwaway REG_BINARY Value only so that Value's string
    // form is used for printing.
    System.out.println("value: "
        + (new Value(REG_BINARY, "FOO_VALUE_TEST", key2
            .getBinaryValue("FOO_VALUE_TEST"))));

    // A DWORD value is read back as bytes, showing how getBinaryValue turns an integer into a byte
    // array.
    key2.setValue(new Value(REG_DWORD, "FOO_VALUE_TEST", new Integer(0x12345678)));
    System.out.println("value: "
        + (new Value(REG_BINARY, "FOO_VALUE_TEST", key2
            .getBinaryValue("FOO_VALUE_TEST"))));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing getBinaryValue\n");
  }

  /**
   * Test functionality of the setStringValue method.
   */
  public static void testSetStringValue()
    throws RegistryException {
    System.out.println("Testing setStringValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);

    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    // Each pair of prints shows a value before and after setStringValue overwrites it. The
    // starting types are REG_DWORD, then REG_EXPAND_SZ, then REG_BINARY, so the type
    // setStringValue leaves behind can be compared in each case.
    key2.setValue(new Value(REG_DWORD, "FOO_VALUE_TEST", new Integer(14)));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setStringValue("FOO_VALUE_TEST", "THIS IS A TEST");
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.setValue(new Value(REG_EXPAND_SZ, "FOO_VALUE_TEST", "TESTING"));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setStringValue("FOO_VALUE_TEST", "THIS IS A TEST");
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.setValue(new Value(REG_BINARY, "FOO_VALUE_TEST", new byte[] { (byte) 'T',
        (byte) 'H', (byte) 'I', (byte) 'S' }));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setStringValue("FOO_VALUE_TEST", "THIS IS A TEST");
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing setStringValue\n");
  }

  /**
   * Test functionality of the setIntValue method.
   */
  public static void testSetIntValue()
    throws RegistryException {
    System.out.println("Testing setIntValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);

    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    // As in the string test, each block prints the stored value before and after setIntValue. The
    // first block writes the same number 14 over a DWORD, and the later ones start from a string
    // and from four bytes.
    key2.setValue(new Value(REG_DWORD, "FOO_VALUE_TEST", new Integer(14)));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setIntValue("FOO_VALUE_TEST", 14);
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.setValue(new Value(REG_SZ, "FOO_VALUE_TEST", "TESTING"));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setIntValue("FOO_VALUE_TEST", 42);
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    // These four bytes match the digits of the integer written by setIntValue below, so the two
    // prints can be compared directly.
    key2.setValue(new Value(REG_BINARY, "FOO_VALUE_TEST", new byte[] {
        (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78 }));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setIntValue("FOO_VALUE_TEST", 0x12345678);
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing setIntValue\n");
  }

  /**
   * Test functionality of the setBinaryValue method.
   */
  public static void testSetBinaryValue()
    throws RegistryException {
    System.out.println("Testing setBinaryValue...");
    RegistryKey key = RegistryKeyFactory.getRegistryKey(HKEY_LOCAL_MACHINE, KEY_ALL_ACCESS);

    RegistryKey key2 = key.create("FOO", REG_OPTION_NON_VOLATILE);
    // Each block starts from a different type (DWORD, string, multi-string) and then overwrites it
    // with setBinaryValue, printing both forms.
    key2.setValue(new Value(REG_DWORD, "FOO_VALUE_TEST", new Integer(14)));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    key2.setBinaryValue("FOO_VALUE_TEST", new byte[] { (byte) 0x42, (byte) 0x42 });
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.setValue(new Value(REG_SZ, "FOO_VALUE_TEST", "TESTING"));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    // The trailing NUL byte ends the "THIS" characters the way a stored string value would be
    // terminated.
    key2.setBinaryValue("FOO_VALUE_TEST", new byte[] { (byte) 'T', (byte) 'H',
        (byte) 'I', (byte) 'S', (byte) '\0' });
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.setValue(new Value(REG_MULTI_SZ, "FOO_VALUE_TEST",
        new String[] { "NOW", "NOW" }));
    System.out.println(key2.getValue("FOO_VALUE_TEST"));
    // These eleven bytes form two NUL-terminated "THIS" strings followed by one more NUL, the
    // layout of a multi-string value.
    key2.setBinaryValue("FOO_VALUE_TEST", new byte[] { (byte) 'T', (byte) 'H',
        (byte) 'I', (byte) 'S', (byte) '\0', (byte) 'T', (byte) 'H', (byte) 'I',
        (byte) 'S', (byte) '\0', (byte) '\0' });
    System.out.println(key2.getValue("FOO_VALUE_TEST"));

    key2.close();

    key.delete("FOO");
    key.close();
    System.out.println("success testing setBinaryValue\n");
  }

  // ****************************************************************************
  // TEST STUFF
  // ****************************************************************************

  public static void main(String[] argv)
    throws Exception {
    // The native library is loaded before any test. Each test may then build a native key, which
    // happens only on a platform where netWare is true.
    System.loadLibrary("RegJNI");

    // The tests run in this fixed order. A RegistryException escaping any one of them leaves main
    // and skips every test after it.
    testRoot();
    testCreateDelete();
    testLookup();
    testGetInfo();
    testEnumSetValue();
    testSaveKey();
    testGetValue();
    testGetSetDefaultValue();
    testGetValues();
    testGetStringValue();
    testGetIntValue();
    testGetBinaryValue();
    testSetStringValue();
    testSetIntValue();
    testSetBinaryValue();
  }
}
