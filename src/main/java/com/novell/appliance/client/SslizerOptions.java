/*
 * Plain holder for SSL accelerator settings, which the option dialog reads and writes directly
 * through package access. The full constructor copies the two Vector lists, and clone builds a new
 * instance through that constructor, so a clone gets its own lists while sharing the immutable
 * strings.
 */
package com.novell.appliance.client;

import java.util.Vector;

public class SslizerOptions {

    String sslizerPort = new String();
    String webServerPort = new String();
    boolean enableSecureAccess;
    boolean isPathBasedMultihomeChild;


    String sslizerKey = new String();
    String trustedRootType = new String();
    /**
     * Copies made through the constructor are shallow, so list elements are shared between copies.
     */
    Vector trustedRootFileList = new Vector();
    Vector trustedRootNDSList = new Vector();


    /**
     * Leaves the strings empty, the flags false and the lists empty.
     */
    SslizerOptions() {
    }

    SslizerOptions(String sslizerPort,
                   String webServerPort,
                   boolean enableSecureAccess,
                   boolean isPathBasedMultihomeChild,
                   String sslizerKey,
                   String trustedRootType,
                   Vector trustedRootFileList,
                   Vector trustedRootNDSList) {

        this.sslizerPort = sslizerPort;
        this.webServerPort = webServerPort;
        this.enableSecureAccess = enableSecureAccess;
        this.isPathBasedMultihomeChild = isPathBasedMultihomeChild;
        this.sslizerKey = sslizerKey;
        this.trustedRootType = trustedRootType;
        // Cloning keeps later adds or removes on either side from affecting the other list; a null
        // list here throws NullPointerException.
        this.trustedRootFileList = (Vector)(trustedRootFileList.clone());
        this.trustedRootNDSList = (Vector)(trustedRootNDSList.clone());
    }


    /**
     * Does not call Object.clone, so it works without Cloneable; the copy comes from the
     * field-by-field constructor.
     */
    public Object clone() {
        return new SslizerOptions(this.sslizerPort,
                                  this.webServerPort,
                                  this.enableSecureAccess,
                                  this.isPathBasedMultihomeChild,
                                  this.sslizerKey,
                                  this.trustedRootType,
                                  this.trustedRootFileList,
                                  this.trustedRootNDSList);


    }
}
